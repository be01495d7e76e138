// Stand-in for the JDK-internal annotation that Java 17 no longer has; it marks a parameter that
// must not be null and does nothing else.
package com.sun.istack.internal;

public @interface NotNull {
}
