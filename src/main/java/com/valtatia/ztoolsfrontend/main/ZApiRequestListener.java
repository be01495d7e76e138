/*
 * Receives a request's outcome: a result JSON or a ZApiException.
 */
package com.valtatia.ztoolsfrontend.main;

import com.valtatia.ztools.classes.json.ZJson;

public interface ZApiRequestListener {
    void onResult(ZJson result);
    void onRequestError(ZApiException zApiException);
}
