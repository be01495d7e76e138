/*
 * Registers the three image request classes with ZApiRequestFactory in a static initializer, which
 * runs once when this class is first initialized.
 */
package com.valtatia.wallpaperappapi.main;

import com.valtatia.wallpaperappapi.requests.RImages_Add_Download;
import com.valtatia.wallpaperappapi.requests.RImages_Admin_Add;
import com.valtatia.wallpaperappapi.requests.RImages_Get;
import com.valtatia.ztoolsfrontend.main.ZApiRequestFactory;

public class RequestFactory extends ZApiRequestFactory {

    static {
        put(RImages_Admin_Add.class);
        put(RImages_Add_Download.class);
        put(RImages_Get.class);
    }

}
