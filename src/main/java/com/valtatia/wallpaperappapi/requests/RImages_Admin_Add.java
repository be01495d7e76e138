/*
 * Defines an action request that uploads an image and its preview bytes under a project name. The
 * field constructor sets the three values to send, and putAfterIndex writes them under three JSON
 * keys. The ZJson constructor reads them back from the same keys, so renaming a key constant
 * changes both sides at once.
 */
package com.valtatia.wallpaperappapi.requests;

import com.valtatia.ztools.classes.json.ZJson;
import com.valtatia.ztoolsfrontend.requests.ZApiRequest_Action;

public class RImages_Admin_Add extends ZApiRequest_Action {

    public static final String JSON_IMAGE_BYTES = "image_bytes";
    public static final String JSON_IMAGE_PREVIEW_BYTES = "image_preview_bytes";
    public static final String JSON_PROJECT_NAME = "project_name";

    public byte[] imageBytes;
    public byte[] imagePreviewBytes;
    public String projectName;

    public RImages_Admin_Add(byte[] imageBytes, byte[] imagePreviewBytes, String projectName) {
        this.imageBytes = imageBytes;
        this.imagePreviewBytes = imagePreviewBytes;
        this.projectName = projectName;
    }

    /**
     * The base class reads its own fields from zJson before this class reads the image, preview
     * and project values.
     */
    public RImages_Admin_Add(ZJson zJson) {
        super(zJson);
        this.imageBytes = zJson.getBytes(JSON_IMAGE_BYTES);
        this.imagePreviewBytes = zJson.getBytes(JSON_IMAGE_PREVIEW_BYTES);
        this.projectName = zJson.getString(JSON_PROJECT_NAME);
    }

    @Override
    protected void putAfterIndex(ZJson zJson) {
        // All three values are put as they are, whatever their contents, including null.
        zJson.put(JSON_IMAGE_BYTES, imageBytes);
        zJson.put(JSON_IMAGE_PREVIEW_BYTES, imagePreviewBytes);
        zJson.put(JSON_PROJECT_NAME, projectName);
    }

}
