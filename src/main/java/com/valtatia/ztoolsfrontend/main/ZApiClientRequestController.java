/*
 * Sends API requests at most five at a time and resends them until the server gives an answer the
 * listener can take. addRequest records the caller's stack and hands a Request to print inside a
 * ZToolsThread runnable. print waits for a free slot, lists the request in requestsInProgress and
 * loops over printRequest, which sends the token and request JSON, reads the reply and routes it
 * to the listener or to onError. requestsInProgress and executeCount are shared across threads and
 * touched only under the controller's lock; cleatRequests empties the list, which stops each loop
 * at its next check.
 */
package com.valtatia.ztoolsfrontend.main;

import com.sun.istack.internal.NotNull;
import com.valtatia.ztools.classes.json.ZJson;
import com.valtatia.ztools.network.ZNetworkClient;
import com.valtatia.ztools.network.ZNetworkConnection;
import com.valtatia.ztools.static_tools.ZLog;
import com.valtatia.ztools.static_tools.ZToolsThread;
import com.valtatia.ztoolsfrontend.accounts.ZApiTokenProvider;
import com.valtatia.ztoolsfrontend.requests.ZApiRequest;
import com.valtatia.ztoolsfrontend.requests.ZApiRequest_LongPolling;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Objects;

public class ZApiClientRequestController {
    /**
     * Being in this list is what keeps a request's loop going; print removes the request on
     * success, and cleatRequests removes everything.
     */
    private final ArrayList<Request> requestsInProgress = new ArrayList<>();

    private final ZNetworkClient networkClient;
    private final ZApiTokenProvider tokenProvider;
    /**
     * Number of print calls past the slot gate; raised in the wait loop and lowered when print
     * ends.
     */
    private int executeCount;
    private final boolean debugOut;

    ZApiClientRequestController(ZNetworkClient networkClient, ZApiTokenProvider tokenProvider, boolean debugOut) {
        this.networkClient = networkClient;
        this.tokenProvider = tokenProvider;
        this.debugOut = debugOut;
    }

    /**
     * The RuntimeException is never thrown; it only holds this thread's stack so onError can log
     * where a failing request was added.
     */
    public void addRequest(final ZApiRequest request, final ZApiRequestListener listener) {
        // Captures the caller's stack trace for later error reporting
        final Exception stack = new RuntimeException("=== Print Stack ===");
        ZToolsThread.thread(new Runnable() {
            @Override
            public void run() {
                print(new Request(request, listener, stack));
            }
        });
    }

    /**
     * Closes each connection as it removes the request; a loop then stops at its membership check
     * instead of starting another pass.
     */
    synchronized void cleatRequests() {
        while (!requestsInProgress.isEmpty()) {
            Request r = requestsInProgress.remove(0);
            if (r.networkConnection != null) {
                r.networkConnection.closeConnection();
            }
        }
    }

    private void print(final Request requestClass) {
        // Polls every 20 ms until fewer than five requests are running, so a sixth caller waits
        // until one of the five reaches the decrement at the end.
        while (true) {
            synchronized (this) {
                if (executeCount < 5) {
                    executeCount++;
                    break;
                }
            }
            ZToolsThread.sleep(20);
        }

        // Each pass closes the last pass's connection and opens a new one. An IOException,
        // including a timeout on a request that is not long polling, is logged and retried after
        // 1000 ms. A false result after a bad token is retried at once. A request that
        // cleatRequests took off the list is not sent again.
        synchronized (this) {
            // Listed before the first pass so cleatRequests can reach this request's connection
            // while it is sending or waiting.
            requestsInProgress.add(requestClass);
        }
        toend:
        while (true) {
            try {
                if (requestClass.networkConnection != null) requestClass.networkConnection.closeConnection();
                requestClass.networkConnection = this.networkClient.createConnection();

                // true means the request is done, whether the listener got a result, got an error,
                // or the reply was empty; false comes only after a bad-token reply.
                if (printRequest(requestClass, requestClass.listener)) {
                    requestClass.networkConnection.closeConnection();
                    synchronized (this) {
                        requestsInProgress.remove(requestClass);
                    }
                    break toend;
                }

            } catch (IOException e) {
                ZLog.print(e);
                ZToolsThread.sleep(1000);
            }
            synchronized (this) {
                // Reached after a false result or an IOException; if cleatRequests removed the
                // request meanwhile, it is not sent again.
                if (!requestsInProgress.contains(requestClass)) break toend;
            }
        }

        // Releases the slot taken in the wait loop so a waiting request can go.
        synchronized (this) {
            executeCount--;
        }
    }

    private boolean printRequest(Request requestClass, @NotNull ZApiRequestListener listener) throws IOException {

        // Set on each pass because every pass uses a new connection; other requests keep the
        // connection's own timeout.
        if (requestClass.request instanceof ZApiRequest_LongPolling) {
            requestClass.networkConnection.setTimeOut(ZApiConstants.LONG_POOL_TIMEOUT);
        }

        ZJson zJson = new ZJson();
        // The token is read on every pass, so a pass after regenerateToken sends the new one.
        zJson.put(ZApiConstants.JSON_TOKEN, tokenProvider.getToken());
        zJson.put(ZApiConstants.JSON_REQUEST, requestClass.request.toJson());
        if (debugOut) {
            ZLog.print("Sending [" + requestClass.request.getClass().getSimpleName() + "]");
        }
        requestClass.networkConnection.print(zJson.toBytes());

        byte[] bytes;
        try {
            bytes = requestClass.networkConnection.read(true);
        } catch (SocketTimeoutException e) {
            // A long-poll timeout reaches the listener as ERROR_LONG_POOL_TIME_OUT and ends the
            // request; any other request's timeout goes up as an IOException and is resent.
            if (requestClass.request instanceof ZApiRequest_LongPolling) {
                listener.onRequestError(new ZApiException(ZApiConstants.ERROR_LONG_POOL_TIME_OUT));
                return true;
            } else {
                throw e;
            }
        }

        // The request counts as finished here, and neither listener method is called.
        if (bytes == null || bytes.length == 0) {
            ZLog.print("API ERROR --- Request error. Server return EMPTY response.");
            return true;
        }

        ZJson zJsonInput = new ZJson(bytes);

        // Only TRUE (1) counts as success; any other value, FALSE included, sends the reply to
        // onError.
        int response_code = zJsonInput.getInt(ZApiConstants.JSON_RESULT_CODE);

        if (response_code == ZApiConstants.TRUE) {
            if (listener != null) {
                listener.onResult(zJsonInput.getJson(ZApiConstants.JSON_RESULT));
            }
            return true;
        } else {
            return onError(zJsonInput, requestClass, listener);
        }
    }

    /**
     * Returns false only for ERROR_BAD_TOKEN: the token is regenerated and print's loop sends the
     * request again with it. Every other code reaches the listener and ends the request with true.
     */
    private boolean onError(ZJson zJson, Request requestClass, ZApiRequestListener listener) {
        boolean ret = false;
        ZApiException zApiException = new ZApiException(zJson.getJson(ZApiConstants.JSON_ZAPIEXCEPTION));

        if (Objects.equals(zApiException.code, ZApiConstants.ERROR_BAD_TOKEN)) {
            ZLog.print("API Regenerate token");
            tokenProvider.regenerateToken();
        } else if (Objects.equals(zApiException.code, ZApiConstants.ERROR_LONG_POOL_TIME_OUT)) {
            if (listener != null) {
                listener.onRequestError(zApiException);
            }
            ret = true;
        } else {
            ZLog.print("API ERROR --- Request error. Error code[" + zApiException.code + "]" + (zApiException.message != null ? " Message{" + zApiException.message + "]" : ""));
            // Logs the stack captured in addRequest, showing where the failed request came from.
            ZLog.print(requestClass.stack);
            if (listener != null) {
                listener.onRequestError(zApiException);
            }
            ret = true;
        }
        return ret;
    }

    /**
     * Per-request state; networkConnection is replaced on each pass and may be closed by
     * cleatRequests from another thread.
     */
    private class Request {
        private ZNetworkConnection networkConnection;
        private final ZApiRequest request;
        private final ZApiRequestListener listener;
        private final Exception stack;

        private Request(ZApiRequest request, ZApiRequestListener listener, Exception stack) {
            this.request = request;
            this.listener = listener;
            this.stack = stack;
        }
    }
}
