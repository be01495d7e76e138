/*
 * Defines a get request for images. It names the JSON fields of an image record (id, project name,
 * download count, full and preview bytes) and makes ZApiRequest_Get sort by id. The no-argument
 * constructor creates a new request; the other rebuilds one from JSON with the request factory.
 */
package com.valtatia.wallpaperappapi.requests;

import com.valtatia.ztools.classes.json.ZJson;
import com.valtatia.ztoolsfrontend.main.ZApiRequestFactory;
import com.valtatia.ztoolsfrontend.requests.ZApiRequest_Get;

public class RImages_Get extends ZApiRequest_Get {

    public static final String F_ID = "id";
    public static final String F_PROJECT_NAME = "project_name";
    public static final String F_DOWNLOADS_COUNT = "downloads_count";
    public static final String F_IMAGE_BYTES = "image_bytes";
    public static final String F_IMAGE_PREVIEW_BYTES = "image_preview_bytes";

    public RImages_Get() {
    }

    public RImages_Get(ZJson zJson, ZApiRequestFactory requestFactory) {
        super(zJson, requestFactory);
    }

    @Override
    protected String getSortField() {
        // Results are sorted by the id field.
        return F_ID;
    }

}
