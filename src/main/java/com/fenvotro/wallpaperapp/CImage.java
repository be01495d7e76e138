package com.fenvotro.wallpaperapp;

import com.valtatia.ztools.classes.json.ZJson;

public class CImage {

    public long imageId;
    public int downloadsCount;

    /**
     * Reads only the two fields that Controller.init requests: id and downloads_count.
     */
    public CImage(ZJson json){
        imageId = json.getLong("id");
        downloadsCount = json.getInt("downloads_count");
    }

}
