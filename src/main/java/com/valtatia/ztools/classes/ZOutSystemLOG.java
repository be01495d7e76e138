/*
 * ZLogOut that writes log lines to standard error; exception stack traces go there too through
 * printStackTrace.
 */
package com.valtatia.ztools.classes;

import com.valtatia.ztools.interfaces.ZLogOut;

/**
 * ZOutSystemLOG.
 */
public class ZOutSystemLOG implements ZLogOut {

    @Override
    public void out(String aS) {
        System.err.println(aS);
    }

    @Override
    public void outException(Exception e) {
        e.printStackTrace();
    }

}
