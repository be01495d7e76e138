/*
 * Implements the token provider with no token: getToken returns null and regenerateToken does
 * nothing.
 */
package com.fenvotro.wallpaperapp;

import com.valtatia.ztoolsfrontend.accounts.ZApiTokenProvider;

public class TokenProvider implements ZApiTokenProvider {

    public String getToken() {
        return null;
    }

    public void regenerateToken() {
    }

}
