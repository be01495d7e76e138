/*
 * Public entry point that owns one request controller built from the given network client, token
 * provider and debug flag. Requests given to printRequest go to that controller, which sends them
 * in the background and reports through the listener.
 */
package com.valtatia.ztoolsfrontend.main;

import com.sun.istack.internal.NotNull;
import com.valtatia.ztools.network.ZNetworkClient;
import com.valtatia.ztoolsfrontend.accounts.ZApiTokenProvider;
import com.valtatia.ztoolsfrontend.requests.ZApiRequest;

public class ZApi implements ZApiConstants {

    private final ZApiClientRequestController zApiClientRequestController;

    public ZApi(ZNetworkClient zNetworkClient, ZApiTokenProvider zApiTokenProvider, boolean debugOutRequests) {
        zApiClientRequestController = new ZApiClientRequestController(zNetworkClient, zApiTokenProvider, debugOutRequests);
    }

    /**
     * Closes the connection of every request still in progress; none of them is sent again.
     */
    public void cleatRequets() {
        zApiClientRequestController.cleatRequests();
    }

    /**
     * Delegates to addRequest, which runs the send inside a Runnable given to ZToolsThread.thread,
     * so the listener is called from that Runnable rather than from this call.
     */
    public void printRequest(ZApiRequest request, @NotNull ZApiRequestListener listener) {
        zApiClientRequestController.addRequest(request, listener);
    }

    public ZApiClientRequestController getRequestsController() {
        return zApiClientRequestController;
    }
}
