/*
 * Builds URLs from loosely formed strings and downloads their whole content as bytes. The blocking
 * getBytesFromURL opens the URL from makeUrl and reads it into memory. The callback overload runs
 * that download on a new worker thread and hands the bytes, or null on failure, to the callback on
 * the main thread.
 */
package com.valtatia.zsupportandroid.tools;

import android.support.annotation.AnyThread;
import android.support.annotation.WorkerThread;

import com.valtatia.ztools.interfaces.ZCallbackResult;
import com.valtatia.ztools.static_tools.ZLog;
import com.valtatia.ztools.static_tools.ZToolsString;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

public class ZAnToolsNetwork {
    private ZAnToolsNetwork() {
    }

    /**
     * Slashes, colons, the query's ?, & and = and the % of existing escapes are swapped for
     * placeholders before URL-encoding and restored after, so separators survive. For example,
     * "a b/c?d=%20" becomes "a+b/c?d=%20".
     */
    public static URL makeUrl(String src) throws IOException {
        // The placeholders hold only letters and digits, which URLEncoder leaves unchanged, so
        // they can be found again after encoding.
        String link = ZToolsString.castToWebLink(URLEncoder.encode(
                src.replaceAll("/", "XXslx1splXX")
                        .replaceAll(":", "XXslx2splXX")
                        .replaceAll("\\?", "XXslx3splXX")
                        .replaceAll("&", "XXslx4splXX")
                        .replaceAll("=", "XXslx5splXX")
                        .replaceAll("%", "XXslx6splXX"), "UTF-8")
                .replaceAll("XXslx1splXX", "/")
                .replaceAll("XXslx2splXX", ":")
                .replaceAll("XXslx3splXX", "?")
                .replaceAll("XXslx4splXX", "&")
                .replaceAll("XXslx5splXX", "=")
                .replaceAll("XXslx6splXX", "%"));
        // A string that still doesn't form a valid URL throws MalformedURLException, which is an
        // IOException.
        return new URL(link);
    }

    @WorkerThread
    public static byte[] getBytesFromURL(String src) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // makeUrl runs outside the try, so its IOException reaches the caller instead of becoming
        // null.
        URL url = makeUrl(src);

        try (InputStream stream = url.openStream()) {
            byte[] buffer = new byte[1024];
            int n;

            while (-1 != (n = stream.read(buffer))) {
                output.write(buffer, 0, n);
            }
        } catch (Exception e) {
            // Any failure while opening or reading gives null, and a partial download is
            // discarded.
            return null;
        }

        return output.toByteArray();
    }

    @AnyThread
    public static void getBytesFromURL(final String src, final ZCallbackResult<byte[]> bitmapListener) {
        ZAnToolsThread.thread(new ZAnToolsThread.ZRunnable() {
            @Override
            public void run() {
                byte[] bytesFromURL = null;
                try {
                    bytesFromURL = getBytesFromURL(src);
                } catch (IOException e) {
                    // A makeUrl failure is only logged, so the callback sees the same null as for
                    // a read failure.
                    ZLog.print(e);
                }

                final byte[] bytes = bytesFromURL;
                // This runs on the worker thread, so the callback is posted to the main looper.
                ZAnToolsHandler.handler(new ZAnToolsHandler.ZHandler() {
                    @Override
                    public void run() {
                        bitmapListener.callback(bytes);
                    }
                });
            }
        });
    }
}
