/*
 * Declares a log sink: ZLog sends plain text lines and exceptions to it.
 */
package com.valtatia.ztools.interfaces;

public interface ZLogOut {
    void out(String string);
    void outException(Exception exception);
}
