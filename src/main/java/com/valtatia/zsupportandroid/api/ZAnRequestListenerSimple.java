package com.valtatia.zsupportandroid.api;

import com.valtatia.ztools.classes.json.ZJson;
import com.valtatia.ztoolsfrontend.main.ZApiException;

/**
 * Implements both callbacks as no-ops, so a subclass overrides only the one it needs.
 */
public class ZAnRequestListenerSimple implements ZAnRequestListener {

    @Override
    public void onResult(ZJson r) {

    }

    @Override
    public void onRequestError(ZApiException e) {

    }
}
