// Stand-in for the wallpaper server, which can't be had here: a small working server that keeps
// its images in memory and answers the app's requests over the same framed-JSON protocol.
// Start: WallpaperServer [port, default 4020] [token; when given, any other token is refused].
package server;

import com.valtatia.wallpaperappapi.main.API;
import com.valtatia.wallpaperappapi.main.RequestFactory;
import com.valtatia.wallpaperappapi.requests.RImages_Add_Download;
import com.valtatia.wallpaperappapi.requests.RImages_Admin_Add;
import com.valtatia.wallpaperappapi.requests.RImages_Get;
import com.valtatia.ztools.classes.json.ZJson;
import com.valtatia.ztools.classes.json.ZJsonArray;
import com.valtatia.ztools.network.ZNetworkConnection;
import com.valtatia.ztools.network.ZNetworkServer;
import com.valtatia.ztools.static_tools.ZToolsThread;
import com.valtatia.ztoolsfrontend.main.ZApiConstants;
import com.valtatia.ztoolsfrontend.main.ZApiException;
import com.valtatia.ztoolsfrontend.requests.ZApiRequest;
import com.valtatia.ztoolsfrontend.requests.conditions.ZApiCondition;
import com.valtatia.ztoolsfrontend.requests.conditions.ZApiConditionLong;
import com.valtatia.ztoolsfrontend.requests.conditions.ZApiConditionString;
import com.valtatia.ztoolsfrontend.requests.conditions.ZApiConditionsGroup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class WallpaperServer implements ZNetworkServer.ZNetworkServerListener {

    private static final List<String> FIELDS = Arrays.asList(RImages_Get.F_ID, RImages_Get.F_PROJECT_NAME,
            RImages_Get.F_DOWNLOADS_COUNT, RImages_Get.F_IMAGE_BYTES, RImages_Get.F_IMAGE_PREVIEW_BYTES);

    private final RequestFactory requestFactory = new RequestFactory();
    /** Kept in id order; an image's id is its place in this list plus one. */
    private final ArrayList<Image> images = new ArrayList<>();
    private final String token;
    private final ZNetworkServer networkServer;

    public WallpaperServer(int port, String token) throws IOException {
        this.token = token;
        this.networkServer = new ZNetworkServer(port, this);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : API.PORT_RELEASE;
        new WallpaperServer(port, args.length > 1 ? args[1] : null).start();
        System.out.println("Wallpaper server stand-in listening on port " + port);
    }

    public WallpaperServer start() {
        networkServer.start();
        return this;
    }

    @Override
    public void onConnected(final ZNetworkConnection connection) {
        // One request per connection, answered on its own thread so the next accept is not held up.
        ZToolsThread.thread(new Runnable() {
            @Override
            public void run() {
                try {
                    connection.print(answer(new ZJson(connection.read(true))).toBytes());
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    connection.closeConnection();
                }
            }
        });
    }

    /** Gives {result_code: 1, result} or {result_code: 0, zapiexception}. */
    ZJson answer(ZJson body) {
        ZJson answer = new ZJson();
        try {
            if (token != null && !token.equals(body.getString(ZApiConstants.JSON_TOKEN, null))) {
                throw new ZApiException(ZApiConstants.ERROR_BAD_TOKEN, "Bad token");
            }
            ZApiRequest request;
            try {
                request = requestFactory.parse(new ZJson(body.getString(ZApiConstants.JSON_REQUEST)));
            } catch (RuntimeException e) {
                throw new ZApiException(ZApiConstants.ERROR_UNKNOWN, "Unknown request: " + e.getMessage());
            }
            answer.put(ZApiConstants.JSON_RESULT, serve(request));
            answer.put(ZApiConstants.JSON_RESULT_CODE, ZApiConstants.TRUE);
        } catch (ZApiException e) {
            answer.put(ZApiConstants.JSON_ZAPIEXCEPTION, e);
            answer.put(ZApiConstants.JSON_RESULT_CODE, ZApiConstants.FALSE);
        }
        return answer;
    }

    private synchronized ZJson serve(ZApiRequest request) throws ZApiException {
        ZJson result = new ZJson();
        if (request instanceof RImages_Admin_Add) {
            RImages_Admin_Add add = (RImages_Admin_Add) request;
            images.add(new Image(images.size() + 1, add.projectName, add.imageBytes, add.imagePreviewBytes));
        } else if (request instanceof RImages_Add_Download) {
            find(((RImages_Add_Download) request).imageId).downloadsCount++;
        } else if (request instanceof RImages_Get) {
            // Rows go under the request's class name, where the client's getJsons and getJson read
            // them.
            result.put(RImages_Get.class.getSimpleName(), get((RImages_Get) request));
        } else {
            throw new ZApiException(ZApiConstants.ERROR_UNKNOWN, "Unserved request " + request.getClass().getSimpleName());
        }
        return result;
    }

    private Image find(long id) throws ZApiException {
        if (id < 1 || id > images.size()) throw new ZApiException(ZApiConstants.ERROR_UNKNOWN, "No image with id " + id);
        return images.get((int) id - 1);
    }

    /** The images that match every condition, in id order, at most count of them (0: no limit). */
    private ZJsonArray get(RImages_Get request) throws ZApiException {
        String[] fields = request.fields != null ? request.fields : FIELDS.toArray(new String[0]);
        for (String field : fields) checkField(field);
        ZJsonArray rows = new ZJsonArray();
        for (Image image : images) {
            if (request.count > 0 && rows.size() == request.count) break;
            if (!matches(image, request.conditionsGroups)) continue;
            ZJson row = new ZJson();
            for (String field : fields) row.putObject(field, image.get(field));
            rows.put(row);
        }
        return rows;
    }

    private static boolean matches(Image image, List<ZApiConditionsGroup> groups) throws ZApiException {
        for (ZApiConditionsGroup group : groups) {
            for (ZApiCondition condition : group.conditions) {
                checkField(condition.field);
                Object value = image.get(condition.field);
                if (condition instanceof ZApiConditionString) {
                    ZApiConditionString c = (ZApiConditionString) condition;
                    // A forced condition wants the whole value; otherwise a part of it is enough.
                    boolean match = c.force ? Objects.equals(value, c.value)
                            : value != null && c.value != null && value.toString().contains(c.value);
                    if (!match) return false;
                } else if (condition instanceof ZApiConditionLong && ((ZApiConditionLong) condition).orientation == 0) {
                    ZApiConditionLong c = (ZApiConditionLong) condition;
                    boolean in = value instanceof Number && c.values != null
                            && Arrays.stream(c.values).anyMatch(v -> v == ((Number) value).longValue());
                    if (in == c.not) return false;
                } else {
                    throw new ZApiException(ZApiConstants.ERROR_UNKNOWN, "Unserved condition on " + condition.field);
                }
            }
        }
        return true;
    }

    private static void checkField(String field) throws ZApiException {
        if (!FIELDS.contains(field)) {
            throw new ZApiException(ZApiConstants.ERROR_REQUEST_UNKNOWN_FIELD_INDEX, "Unknown field " + field);
        }
    }

    private static class Image {
        private final long id;
        private final String projectName;
        private final byte[] imageBytes;
        private final byte[] previewBytes;
        private int downloadsCount;

        private Image(long id, String projectName, byte[] imageBytes, byte[] previewBytes) {
            this.id = id;
            this.projectName = projectName;
            this.imageBytes = imageBytes;
            this.previewBytes = previewBytes;
        }

        private Object get(String field) {
            switch (field) {
                case RImages_Get.F_ID: return id;
                case RImages_Get.F_PROJECT_NAME: return projectName;
                case RImages_Get.F_DOWNLOADS_COUNT: return downloadsCount;
                case RImages_Get.F_IMAGE_BYTES: return imageBytes;
                default: return previewBytes;
            }
        }
    }
}
