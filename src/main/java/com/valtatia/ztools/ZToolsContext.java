/*
 * Sets up ZLog with an output target and an on/off switch. TRUE and FALSE are plain int flags with
 * the values 1 and 0.
 */
package com.valtatia.ztools;

import com.valtatia.ztools.interfaces.ZLogOut;
import com.valtatia.ztools.static_tools.ZLog;

/**
 * <b>Контекст инструментов ZTools.</b>
 */
public class ZToolsContext {

    public static final int TRUE = 1;
    public static final int FALSE = 0;

    public static void init(ZLogOut pLogOut, boolean pLogOut_ON) {
        ZLog.setLogOut(pLogOut);
        ZLog.setOutput(pLogOut_ON);
    }

}
