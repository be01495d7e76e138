package com.valtatia.ztools.network;

import com.valtatia.ztools.static_tools.ZLog;

import java.io.IOException;
import java.net.ServerSocket;

public class ZNetworkServer implements Runnable {
    private boolean run = false;
    private final ZNetworkServerListener zNetworkServerListener;
    private final ServerSocket serverSocket;
    private final Thread serverThread;

    public ZNetworkServer(int port, ZNetworkServerListener zNetworkServerListener) throws IOException {
        this.zNetworkServerListener = zNetworkServerListener;
        serverSocket = new ServerSocket(port);
        serverThread = new Thread(this);
    }

    /**
     * Call once only. Starting the same Thread a second time throws IllegalThreadStateException.
     */
    public void start() {
        run = true;
        serverThread.start();
    }

    /**
     * Only clears the flag. The loop ends after the blocking accept next returns.
     */
    public void stop() {
        run = false;
    }

    @Override
    public void run() {
        while (run) {
            try {
                // The listener runs on the server thread, so a listener that blocks delays the
                // next accept. Exceptions from accept or from the listener are logged and the loop
                // goes on.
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
