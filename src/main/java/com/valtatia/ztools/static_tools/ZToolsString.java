package com.valtatia.ztools.static_tools;

public class ZToolsString {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * Two lowercase hex digits per byte, so {1, -1} gives "01ff".
     */
    public static String bytesToHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0xF];
            chars[i * 2 + 1] = HEX[bytes[i] & 0xF];
        }
        return new String(chars);
    }

    /**
     * Reverses bytesToHex; either letter case is read.
     */
    public static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * A link without a scheme gets "http://", so "site.org/a" becomes "http://site.org/a".
     */
    public static String castToWebLink(String link) {
        return link.matches("(?i)^[a-z][a-z0-9+.-]*://.*") ? link : "http://" + link;
    }
}
