package com.valtatia.zsupportandroid.api;

import android.support.annotation.WorkerThread;

import com.valtatia.ztools.classes.json.ZJson;
import com.valtatia.ztoolsfrontend.main.ZApiException;
import com.valtatia.ztoolsfrontend.main.ZApiRequestListener;

/**
 * Both callbacks are marked to run on a worker thread, not the UI thread.
 */
public interface ZAnRequestListener extends ZApiRequestListener {

    @Override
    @WorkerThread
    void onResult(ZJson r);

    @Override
    @WorkerThread
    void onRequestError(ZApiException e);

}
