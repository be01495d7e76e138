/*
 * Error carried between server and client as JSON with a code, an optional message and an info
 * object; it can be built locally or read back from the object toJson writes.
 */
package com.valtatia.ztoolsfrontend.main;

import com.valtatia.ztools.classes.json.ZJson;
import com.valtatia.ztools.classes.json.ZJsonSerializable;

public class ZApiException extends Exception implements ZJsonSerializable {
    private static final String JSON_CODE = "code";
    private static final String JSON_MESSAGE = "message";
    private static final String JSON_INFO = "info";

    public static final String JSON_BAN_DATE = "ban_date";
    public static final String JSON_TARGET_TYPE = "target_type";

    public String code;
    public String message;
    public ZJson info;

    /**
     * Leaves the message null and info an empty object.
     */
    public ZApiException(String code) {
        this(code, null);
    }

    /**
     * info is read as alternating key and value pairs, so it needs an even count with String keys;
     * for example ("ban_date", d) gives info {ban_date: d}.
     */
    public ZApiException(String code, String message, Object... info) {
        this.code = code;
        this.message = message;
        this.info = new ZJson();
        for (int i = 0; i < info.length; i += 2) {
            this.info.putObject((String) info[i], info[i + 1]);
        }
    }

    /**
     * Reads the same three keys toJson writes; onError uses this on the reply's zapiexception
     * object.
     */
    public ZApiException(ZJson zJson) {
        this.code = zJson.getString(JSON_CODE);
        this.message = zJson.getString(JSON_MESSAGE);
        this.info = zJson.getJson(JSON_INFO);
    }

    @Override
    public String toJson() {
        ZJson zJson = new ZJson();
        zJson.put(JSON_CODE, this.code);
        zJson.put(JSON_MESSAGE, this.message);
        zJson.put(JSON_INFO, this.info);
        return zJson.toString();
    }
}
