/*
 * Defines an action request that records one download of an image. One constructor builds it from
 * an id to send. The other rebuilds it from JSON by reading image_id, the same key that
 * putAfterIndex writes.
 */
package com.valtatia.wallpaperappapi.requests;

import com.valtatia.ztools.classes.json.ZJson;
import com.valtatia.ztoolsfrontend.requests.ZApiRequest_Action;

public class RImages_Add_Download extends ZApiRequest_Action {

    public static final String JSON_IMAGE_ID = "image_id";

    public long imageId;

    public RImages_Add_Download(long imageId) {
        this.imageId = imageId;
    }

    /**
     * super(zJson) reads the base request fields first; only then is the id read under
     * JSON_IMAGE_ID.
     */
    public RImages_Add_Download(ZJson zJson) {
        super(zJson);
        this.imageId = zJson.getLong(JSON_IMAGE_ID);
    }

    @Override
    protected void putAfterIndex(ZJson zJson) {
        zJson.put(JSON_IMAGE_ID, imageId);
    }

}
