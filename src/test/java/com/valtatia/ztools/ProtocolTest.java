/*
 * Checks the layers the requests rest on. A RImages_Get with a count, conditions and fields
 * survives toJson and RequestFactory.parse. ZJson values of several kinds read back after
 * serialising to bytes. ZNetworkConnection frames arrive whole over a real socket pair, and a
 * negative length is refused. A stopped ZNetworkServer frees its port. Each socket test uses a
 * port the system picks.
 */
package com.valtatia.ztools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.valtatia.wallpaperappapi.main.RequestFactory;
import com.valtatia.wallpaperappapi.requests.RImages_Add_Download;
import com.valtatia.wallpaperappapi.requests.RImages_Get;
import com.valtatia.ztools.classes.json.ZJson;
import com.valtatia.ztools.classes.json.ZJsonArray;
import com.valtatia.ztools.network.ZNetworkConnection;
import com.valtatia.ztools.network.ZNetworkServer;
import com.valtatia.ztoolsfrontend.requests.conditions.ZApiConditionLong;
import com.valtatia.ztoolsfrontend.requests.conditions.ZApiConditionString;

import org.junit.Test;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/** The rules the requests rest on: request JSON through RequestFactory, ZJson values, framing. */
public class ProtocolTest {

    @Test
    public void requestsSurviveTheRoundTripThroughRequestFactory() {
        RImages_Get get = new RImages_Get();
        get.count = 5;
        // The true argument is read back below as the condition's force flag.
        get.addCondition("project_name", "Terraria", true);
        // A long array makes a ZApiConditionLong and the string above a ZApiConditionString; both
        // land in the first group, in the order added.
        get.addCondition("id", new long[]{3, 9});
        get.setFields("id", "image_bytes");

        RImages_Get parsed = (RImages_Get) new RequestFactory().parse(new ZJson(get.toJson()));
        assertEquals(5, parsed.count);
        assertArrayEquals(new String[]{"id", "image_bytes"}, parsed.fields);
        // No sort field is set above, yet the parsed request's is "id".
        assertEquals("id", parsed.requestSortField);
        ZApiConditionString name = (ZApiConditionString) parsed.conditionsGroups.get(0).conditions.get(0);
        assertEquals("project_name", name.field);
        assertEquals("Terraria", name.value);
        assertTrue(name.force);
        ZApiConditionLong ids = (ZApiConditionLong) parsed.conditionsGroups.get(0).conditions.get(1);
        assertArrayEquals(new long[]{3, 9}, ids.values);
        // A condition added to a parsed request is sent with the rest.
        parsed.addCondition("downloads_count", 0);
        RImages_Get again = (RImages_Get) new RequestFactory().parse(new ZJson(parsed.toJson()));
        // The original two conditions plus the one added after parsing.
        assertEquals(3, again.conditionsGroups.get(0).conditions.size());

        assertEquals(42, ((RImages_Add_Download) new RequestFactory().parse(new ZJson(new RImages_Add_Download(42).toJson()))).imageId);
        // An unknown request_index makes parse throw.
        assertThrows(RuntimeException.class, () -> new RequestFactory().parse(new ZJson("{\"request_index\":\"RNope\"}")));
    }

    @Test
    public void zJsonValuesReadBackAfterParsing() {
        ZJson inner = new ZJson();
        inner.put("n", 7);
        ZJsonArray rows = new ZJsonArray();
        rows.put(inner);
        ZJson json = new ZJson();
        json.put("bytes", new byte[]{0, 15, -1, -128});
        json.put("longs", new long[]{1, 5000000000L});
        json.put("strings", new String[]{"a", null});
        json.put("nested", inner);
        json.put("rows", rows);
        // Before any parse, a nested object or array reads back as the one put.
        assertSame(inner, json.getJson("nested"));
        assertSame(rows, json.getJsonArray("rows"));
        ZJsonArray ints = new ZJsonArray();
        ints.put(1, -2);
        assertArrayEquals(new int[]{1, -2}, ints.getInts());

        ZJson parsed = new ZJson(json.toBytes());
        // Each byte is two hex digits: 0 gives 00, 15 gives 0f, -1 gives ff and -128 gives 80.
        assertEquals("000fff80", parsed.getString("bytes"));
        assertArrayEquals(new byte[]{0, 15, -1, -128}, parsed.getBytes("bytes"));
        // 5000000000 is beyond int range, so the values must come back as longs.
        assertArrayEquals(new long[]{1, 5000000000L}, parsed.getLongs("longs"));
        assertArrayEquals(new String[]{"a", null}, parsed.getStrings("strings"));
        assertEquals(7, parsed.getJson("nested").getInt("n"));
        // An array of JSON texts reads as one object (its first) or as all of them.
        assertEquals(7, parsed.getJson("rows").getInt("n"));
        assertEquals(7, parsed.getJsons("rows")[0].getInt("n"));
        // With a default, a missing key yields it; without one, reading throws.
        assertNull(parsed.getString("missing", null));
        assertThrows(RuntimeException.class, () -> parsed.getString("missing"));
    }

    @Test
    public void framesKeepTheirBytesAndABadLengthIsRefused() throws IOException {
        try (ServerSocket server = new ServerSocket(0);
             Socket client = new Socket("127.0.0.1", server.getLocalPort());
             Socket accepted = server.accept()) {
            ZNetworkConnection sender = new ZNetworkConnection(client);
            ZNetworkConnection receiver = new ZNetworkConnection(accepted);
            // 20000 bytes of the repeating pattern 0, 1, ..., 127, -128, ..., -1.
            byte[] big = new byte[20000];
            for (int i = 0; i < big.length; i++) big[i] = (byte) i;
            sender.print(big);
            // The empty frame is read back second as a zero-length array, so frames stay separate
            // and in order.
            sender.print(new byte[0]);
            assertArrayEquals(big, receiver.read(true));
            assertEquals(0, receiver.read(true).length);

            // A bare 4-byte big-endian -1 written outside print's framing, as a length prefix.
            new DataOutputStream(client.getOutputStream()).writeInt(-1);
            assertThrows(IOException.class, () -> receiver.read(true));
        }
    }

    @Test
    public void aStoppedServerFreesItsPort() throws Exception {
        int port;
        // Binding port 0 finds a port the system has free; closing it at once lets ZNetworkServer
        // take it.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        ZNetworkServer server = new ZNetworkServer(port, connection -> { });
        server.start();
        server.stop();
        // The socket is released once the accepting thread has left accept.
        Thread.sleep(200);
        // This bind succeeds only if the stopped server released the port; otherwise the
        // constructor throws and the test fails.
        new ServerSocket(port).close();
    }
}
