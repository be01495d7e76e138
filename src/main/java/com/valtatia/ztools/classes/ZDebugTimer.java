/*
 * Measures elapsed time and prints it through ZLog. Each instance keeps its own start in
 * milliseconds, set by set(). The static side keeps one shared start in nanoseconds, set by
 * setStatic() and printed either in ms or in ns. Printing before the matching set call measures
 * from -1.
 */
package com.valtatia.ztools.classes;

import com.valtatia.ztools.static_tools.ZLog;

/**
 * ZDebugTimer
 * <b>Класс для замеров времени.<b/>
 */
public class ZDebugTimer {

    public static long timeStatic = -1;
    public long t;

    public ZDebugTimer() {
        this.t = -1;
    }

    public void set() {
        // Wall-clock millis; the static timer uses nanoTime instead.
        this.t = System.currentTimeMillis();
    }

    public void print(String pre) {
        ZLog.print(pre + " Time [" + (System.currentTimeMillis() - this.t) + "]");
    }

    public static void setStatic() {
        ZDebugTimer.timeStatic = System.nanoTime();
    }

    public static void printStaticMilli(String pre) {
        // Integer division by 1,000,000 turns ns into whole ms, so 2,499,999 ns prints as 2.
        ZLog.print(pre + " time[" + ((System.nanoTime() - ZDebugTimer.timeStatic) / 1000000) + "]ms");
    }

    public static void printStaticMilli() {
        ZDebugTimer.printStaticMilli("");
    }

    public static void printStaticNano(String pre) {
        ZLog.print(pre + " time[" + ((System.nanoTime() - ZDebugTimer.timeStatic)) + "]nano");
    }

    public static void printStaticNano() {
        ZDebugTimer.printStaticNano("");
    }

}
