/*
 * Opens TCP connections to one fixed host and port. Each createConnection call builds a new
 * socket, connects it with a timeout, wraps it in a ZNetworkConnection and hands that connection
 * the listener given to the constructor. Every connection from one client therefore reports its
 * I/O failures to the same listener.
 */
package com.valtatia.ztools.network;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class ZNetworkClient {
    private final String ip;
    private final int port;
    private final ZNetworkConnection.NetworkExceptionListener networkExceptionListener;

    public ZNetworkClient(String ip, int port, ZNetworkConnection.NetworkExceptionListener networkExceptionListener) {
        this.ip = ip;
        this.port = port;
        this.networkExceptionListener = networkExceptionListener;
    }

    public ZNetworkConnection createConnection() throws IOException {
        // Uses a 15000 ms connect timeout; the wrapped connection then sets its own 7 s read
        // timeout separately.
        return createConnection(15000);
    }

    public ZNetworkConnection createConnection(int timeOut) throws IOException {
        Socket socket = new Socket();
        // connect throws SocketTimeoutException, an IOException, if the handshake takes longer
        // than timeOut ms; 0 waits without limit.
        socket.connect(new InetSocketAddress(ip, port), timeOut);
        ZNetworkConnection zNetworkConnection = new ZNetworkConnection(socket);
        zNetworkConnection.setNetworkExceptionListener(networkExceptionListener);
        return zNetworkConnection;
    }
}
