/*
 * Supplies the request token; the controller calls regenerateToken after a bad-token reply.
 */
package com.valtatia.ztoolsfrontend.accounts;

public interface ZApiTokenProvider {
    String getToken();
    void regenerateToken();
}
