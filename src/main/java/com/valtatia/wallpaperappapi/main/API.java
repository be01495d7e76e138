/*
 * Builds the API client for the wallpaper server. Both constructors lead to
 * prepareZOutputRequestStream. It picks the port from the server type and the host from the given
 * ip, falling back to IP. The resulting ZNetworkClient, the token provider and the outRequests
 * flag then go to ZApi.
 */
package com.valtatia.wallpaperappapi.main;

import com.valtatia.ztools.network.ZNetworkClient;
import com.valtatia.ztools.network.ZNetworkConnection;
import com.valtatia.ztoolsfrontend.accounts.ZApiTokenProvider;
import com.valtatia.ztoolsfrontend.main.ZApi;

public class API extends ZApi {

    /**
     * This is the host used whenever no ip is given. The system property wallpaperapp.server
     * points it at another host, such as this machine.
     */
    private static final String IP  = System.getProperty("wallpaperapp.server", "203.0.113.10");
    /**
     * Server type codes accepted by the constructors; each maps to one of the ports below.
     */
    public static final int TYPE_SERVER_DEBUG = 1;
    public static final int TYPE_SERVER_RELEASE = 2;

    public static final int PORT_DEBUG = 4021;
    public static final int PORT_RELEASE = 4020;

    public API(int typeServer, boolean outRequests, ZNetworkConnection.NetworkExceptionListener networkExceptionListener, ZApiTokenProvider tokenProvider) {
        // A null ip makes prepareZOutputRequestStream fall back to IP.
        this(null, typeServer, outRequests, networkExceptionListener, tokenProvider);
    }

    public API(String ip, int typeServer, boolean outRequests, ZNetworkConnection.NetworkExceptionListener networkExceptionListener, ZApiTokenProvider tokenProvider) {
        super(prepareZOutputRequestStream(ip, typeServer, networkExceptionListener), tokenProvider, outRequests);
    }

    private static ZNetworkClient prepareZOutputRequestStream(String ip, int typeServer, ZNetworkConnection.NetworkExceptionListener networkExceptionListener){
        // Stays -1 for any type other than the two constants; for example typeServer 0 sends port
        // -1 to ZNetworkClient.
        int port = -1;
        switch (typeServer){
            case TYPE_SERVER_DEBUG: port = PORT_DEBUG; break;
            case TYPE_SERVER_RELEASE: port = PORT_RELEASE; break;
        }
        return new ZNetworkClient(ip==null? IP:ip, port, networkExceptionListener);
    }

}
