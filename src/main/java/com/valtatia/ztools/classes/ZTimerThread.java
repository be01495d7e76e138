/*
 * Timer that runs on a thread from ZToolsThread. run sleeps, then calls the listener's onTimeOut,
 * and loops while repeat is on and stop has not been called. The first sleep uses firstSleep when
 * it is set and later ones use time, while a ZDelayProvider, once set, gives every delay instead.
 * stop only sets a flag, so a sleep already in progress finishes first, but the listener is
 * skipped after it.
 */
package com.valtatia.ztools.classes;

import com.valtatia.ztools.static_tools.ZToolsThread;

/**
 * <b>Поток таймер.</b>
 */
public class ZTimerThread implements Runnable {

    private ZDelayProvider delayProvider;
    private ZTimerListener listener;

    /**
     * Written by stop() and read by the timer thread, hence volatile.
     */
    private volatile boolean stoped;
    private boolean repeat;

    private long time;
    private long firstSleep;

    public ZTimerThread(boolean repeat, ZTimerListener listener) {
        this(-1, -1, repeat, listener);
    }

    public ZTimerThread(long time, boolean repeat, ZTimerListener listener) {
        this(-1, time, repeat, listener);
    }

    public ZTimerThread(long firstSleep, long time, boolean repeat, ZTimerListener listener) {
        this.firstSleep = firstSleep;
        this.listener = listener;
        this.time = time;
        this.repeat = repeat;
    }

    public void start() {
        // Does nothing once stopped, so a stopped timer cannot be started again.
        if (!this.stoped) {
            this.stoped = false;
            ZToolsThread.thread(this);
        }
    }

    public void stop() {
        this.stoped = true;
    }

    @Override
    public void run() {
        do {
            if (this.delayProvider == null) {
                // -1 in firstSleep means no separate first delay, so time is used.
                ZToolsThread.sleep(this.firstSleep != -1 ? this.firstSleep : this.time);
            } else {
                ZToolsThread.sleep(this.delayProvider.getDelay());
            }

            // Cleared after the first round, so later rounds sleep for time.
            this.firstSleep = -1;

            // Checked again after the sleep, so a stop during the sleep skips the callback.
            if (!this.stoped) {
                if (this.listener != null) {
                    this.listener.onTimeOut();
                }
            }

        } while (this.repeat && !this.stoped);
    }

    public void setDelayProvider(ZDelayProvider delayProvider) {
        this.delayProvider = delayProvider;
    }

    public interface ZTimerListener {
        void onTimeOut();
    }

    public interface ZDelayProvider {
        long getDelay();
    }

}
