/*
 * End-to-end checks of ZApi request handling against the in-memory WallpaperServer started in this
 * JVM, or against a bare server socket. Requests go out through printRequest and their answers
 * arrive at a listener; send turns that into a blocking call by completing a future. Each test
 * uses its own port, so images added in one test stay out of the others, and none of these servers
 * is stopped here.
 */
package com.valtatia.ztoolsfrontend.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.valtatia.wallpaperappapi.main.API;
import com.valtatia.wallpaperappapi.requests.RImages_Add_Download;
import com.valtatia.wallpaperappapi.requests.RImages_Admin_Add;
import com.valtatia.wallpaperappapi.requests.RImages_Get;
import com.valtatia.zsupportandroid.api.ZAnRequestListenerSimple;
import com.valtatia.ztools.classes.json.ZJson;
import com.valtatia.ztools.network.ZNetworkClient;
import com.valtatia.ztoolsfrontend.accounts.ZApiTokenProvider;
import com.valtatia.ztoolsfrontend.requests.ZApiRequest;

import org.junit.Test;

import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import server.WallpaperServer;

/** Requests through ZApi, against the server stand-in on this machine. */
public class ZApiTest {

    /** Gives the answer: the result, or the error's code. */
    public static Object send(ZApi api, ZApiRequest request) throws Exception {
        // Only the first listener call completes the future; send returns whatever it holds.
        CompletableFuture<Object> answer = new CompletableFuture<>();
        api.printRequest(request, new ZApiRequestListener() {
            public void onResult(ZJson result) { answer.complete(result); }
            // The error is reduced to its code so a test can compare it with a ZApiConstants
            // value.
            public void onRequestError(ZApiException e) { answer.complete(e.code); }
        });
        // Waits at most 10 s; a request that never gets an answer ends in a TimeoutException and
        // fails the test.
        return answer.get(10, TimeUnit.SECONDS);
    }

    static ZApi api(int port, ZApiTokenProvider tokens) {
        return new ZApi(new ZNetworkClient("127.0.0.1", port, null), tokens, false);
    }

    /**
     * Token source that starts as "old", turns to "new" on regeneration and counts the
     * regenerations.
     */
    static class Tokens implements ZApiTokenProvider {
        String token = "old";
        int regenerated;
        public String getToken() { return token; }
        public void regenerateToken() { regenerated++; token = "new"; }
    }

    @Test
    public void addedImageIsListedForItsProjectWithNoDownloads() throws Exception {
        new WallpaperServer(API.PORT_DEBUG, null).start();
        API api = new API("127.0.0.1", API.TYPE_SERVER_DEBUG, false, null, new Tokens());
        // Each send waits for its answer, so the adds reach the server in order and the first
        // image gets id 1.
        send(api, new RImages_Admin_Add(new byte[]{1, -2}, new byte[]{3}, "Terraria"));
        send(api, new RImages_Admin_Add(new byte[]{4}, new byte[]{5}, "FNAF"));

        RImages_Get get = new RImages_Get();
        get.addCondition("project_name", "Terraria", true);
        get.setFields("id", "downloads_count", "image_bytes");
        ZJson[] rows = ((ZJson) send(api, get)).getJsons(RImages_Get.class);
        assertEquals(1, rows.length);
        assertEquals(1, rows[0].getLong("id"));
        assertEquals(0, rows[0].getInt("downloads_count"));
        // The bytes {1, -2} come back as hex: 1 is 01, and -2 as an unsigned byte is fe.
        assertEquals("01fe", rows[0].getString("image_bytes"));
    }

    @Test
    public void errorAnswerReachesTheListener() throws Exception {
        new WallpaperServer(4031, null).start();
        // No image has id 7 on this fresh server, so the download can't be counted and the answer
        // is ERROR_UNKNOWN.
        assertEquals(ZApiConstants.ERROR_UNKNOWN, send(api(4031, new Tokens()), new RImages_Add_Download(7)));
    }

    @Test
    public void badTokenIsRegeneratedAndTheRequestResent() throws Exception {
        // This server accepts only "new" while Tokens starts with "old", so the first attempt is
        // refused; the test expects one regeneration and a resent request that returns an empty
        // list.
        new WallpaperServer(4032, "new").start();
        Tokens tokens = new Tokens();
        ZJson result = (ZJson) send(api(4032, tokens), new RImages_Get());
        assertEquals(0, result.getJsons(RImages_Get.class).length);
        assertEquals(1, tokens.regenerated);
    }

    @Test
    public void requestSentBeforeTheServerIsUpIsDeliveredOnceItIs() throws Exception {
        CompletableFuture<Object> answer = new CompletableFuture<>();
        api(4033, new Tokens()).printRequest(new RImages_Get(), new ZApiRequestListener() {
            public void onResult(ZJson result) { answer.complete(result); }
            // Completes with the exception itself, so any reported error, such as a refused
            // connection, fails the check below.
            public void onRequestError(ZApiException e) { answer.complete(e); }
        });
        // Nothing listens on 4033 yet, so after 1.5 s the request must still be pending, neither
        // answered nor failed.
        Thread.sleep(1500);
        assertNull(answer.getNow(null));
        new WallpaperServer(4033, null).start();
        assertEquals(0, ((ZJson) answer.get(10, TimeUnit.SECONDS)).getJsons(RImages_Get.class).length);
    }

    @Test
    public void clearedRequestIsNotSentAgain() throws Exception {
        // Port 0 picks a free port; this socket accepts connections but never answers them.
        try (ServerSocket server = new ServerSocket(0)) {
            ZApi api = api(server.getLocalPort(), new Tokens());
            api.printRequest(new RImages_Get(), new ZAnRequestListenerSimple());
            server.setSoTimeout(10000);
            // The request's first connection must arrive within 10 s, and it is left unanswered.
            server.accept();
            Thread.sleep(200);
            api.cleatRequets();
            server.setSoTimeout(2500);
            // After the clear, no further connection may arrive within 2.5 s, so an accept that
            // times out is the pass.
            assertThrows(SocketTimeoutException.class, server::accept);
        }
    }
}
