/*
 * Declares a callback that receives a single result value of type K.
 */
package com.valtatia.ztools.interfaces;

public interface ZCallbackResult<K> {
    void callback(K result);
}
