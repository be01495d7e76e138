/*
 * Holds the theme colors as ARGB int constants, all with a fully opaque alpha byte, grouped as
 * primary, secondary and accent, with light and dark shades.
 */
package com.valtatia.wallpaperappapi.main;

import com.valtatia.ztoolsfrontend.main.ZApiConstants;

public class API_INFO implements ZApiConstants {

    public static final int COLOR_PRIMARY_LIGHT = 0xFFFFFFFF;
    public static final int COLOR_PRIMARY = 0xFFFAFAFA;
    public static final int COLOR_PRIMARY_DARK = 0xFFE0E0E0;

    public static final int COLOR_SECONDARY = 0xFFF5F5F5;

    public static final int COLOR_ACCENT_LIGHT = 0xFF81D4FA;
    public static final int COLOR_ACCENT = 0xFF29B6F6;
    public static final int COLOR_ACCENT_DARK = 0xFF0288D1;

}
