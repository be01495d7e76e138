/*
 * Accepts TCP connections on one port in a dedicated thread and hands each one, wrapped in a
 * ZNetworkConnection, to the listener. The port is bound in the constructor, so it is taken before
 * start; start runs the accept loop and stop closes the socket to end it. onConnected runs on the
 * server thread, so no further connection is accepted until it returns.
 */
package com.valtatia.ztools.network;

import com.valtatia.ztools.static_tools.ZLog;

import java.io.IOException;
import java.net.ServerSocket;

public class ZNetworkServer implements Runnable {
    /**
     * volatile so that the loop sees the value stop writes from another thread.
     */
    private volatile boolean run = false;
    private final ZNetworkServerListener zNetworkServerListener;
    private final ServerSocket serverSocket;
    private final Thread serverThread;

    public ZNetworkServer(int port, ZNetworkServerListener zNetworkServerListener) throws IOException {
        this.zNetworkServerListener = zNetworkServerListener;
        serverSocket = new ServerSocket(port);
        // Created but not started here; a Thread can be started only once, so a second start call
        // throws IllegalThreadStateException.
        serverThread = new Thread(this);
    }

    public void start() {
        run = true;
        serverThread.start();
    }

    /**
     * Clears the flag and closes the listening socket, which frees the port and ends the blocking
     * accept, so the loop ends.
     */
    public void stop() {
        run = false;
        try {
            serverSocket.close();
        } catch (IOException e) {
            ZLog.printException(e);
        }
    }

    @Override
    public void run() {
        while (run) {
            try {
                zNetworkServerListener.onConnected(new ZNetworkConnection(serverSocket.accept()));
            } catch (Exception ex) {
                ZLog.printException(ex);
            }
        }
    }

    public interface ZNetworkServerListener {
        void onConnected(ZNetworkConnection connection);
    }
}
