/*
 * Holds one image's id and download count, read from one JSON record of an image-list response.
 */
package com.fenvotro.wallpaperapp;

import com.valtatia.wallpaperappapi.requests.RImages_Get;
import com.valtatia.ztools.classes.json.ZJson;

public class CImage {

    public long imageId;
    public int downloadsCount;

    public CImage(ZJson json){
        imageId = json.getLong(RImages_Get.F_ID);
        downloadsCount = json.getInt(RImages_Get.F_DOWNLOADS_COUNT);
    }

}
