/*
 * Declares a callback with no argument and no result, for code to run later.
 */
package com.valtatia.ztools.interfaces;

public interface ZCallback {
    void callback();
}
