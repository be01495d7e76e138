/*
 * Shows a full-screen interstitial ad at intervals in whichever of four project builds is running.
 * init picks the ad unit and app id that match Controller.PROJECT_NAME, initializes the Mobile Ads
 * SDK, creates one interstitial that reloads itself after every close or failed load, and starts
 * one background runnable. That runnable waits, then keeps posting a check to the main thread. A
 * loaded ad is shown and the next check waits the full interval, while an ad that is not loaded is
 * checked again after one second. Controller.PROJECT_NAME must be set before init, or initKeys
 * throws.
 */
package com.fenvotro.wallpaperapp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public final class AdController {

    private static final String testId = "ca-app-pub-3940256099942544/1033173712";

    private static final String ad_Minecraft = "YOUR_MINECRAFT_AD_UNIT_ID";
    private static final String app_Minecraft = "YOUR_MINECRAFT_APP_ID";

    private static final String ad_FNAF = "YOUR_FNAF_AD_UNIT_ID";
    private static final String app_FNAF = "YOUR_FNAF_APP_ID";

    private static final String ad_CSGO = "YOUR_CSGO_AD_UNIT_ID";
    private static final String app_CSGO = "YOUR_CSGO_APP_ID";

    private static final String ad_Terraria = "YOUR_TERRARIA_AD_UNIT_ID";
    private static final String app_Terraria = "YOUR_TERRARIA_APP_ID";

    /**
     * Chosen once by initKeys, then read by MobileAds.initialize and initAd.
     */
    private static String adId;
    private static String appId;
    private static InterstitialAd ad;
    private static AdThread adThread;

    private AdController() {
    }

    /**
     * initKeys must run first because both the SDK initialization and the ad unit use the ids it
     * chooses.
     */
    public static void init(Context context){
        initKeys();
        MobileAds.initialize(context, appId);
        initAd(context);
        startThreadIfNeed();
    }


    /**
     * Any project name other than the four known ones throws, so startup stops rather than running
     * ads with no unit id.
     */
    private static void initKeys(){
        if (Controller.PROJECT_NAME.equals(Controller.PROJECT_NAME_MINECRAFT)) {
            adId = ad_Minecraft;
            appId = app_Minecraft;
        } else if (Controller.PROJECT_NAME.equals(Controller.PROJECT_NAME_FNAF)) {
            adId = ad_FNAF;
            appId = app_FNAF;
        } else if (Controller.PROJECT_NAME.equals(Controller.PROJECT_NAME_CSGO)) {
            adId = ad_CSGO;
            appId = app_CSGO;
        } else if (Controller.PROJECT_NAME.equals(Controller.PROJECT_NAME_TERRARIA)) {
            adId = ad_Terraria;
            appId = app_Terraria;
        } else {
            throw new RuntimeException("Unknown project name [" + Controller.PROJECT_NAME + "]");
        }
    }

    private static void initAd(Context context){
        ad = new InterstitialAd(context);
        ad.setAdUnitId(adId);
        ad.loadAd(new AdRequest.Builder().build());
        // Reloading on close and on failure keeps an ad on its way for the next timer check.
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                ad.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdClosed() {
                ad.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    private static void startThreadIfNeed(){
        // A second init call keeps the runnable already started, so the process has one display
        // loop.
        if(adThread == null) {
            adThread = new AdThread();
            new Thread(adThread).start();
        }
    }

    private static class AdThread implements Runnable{

        boolean needShow = false;
        /**
         * 80 * 1000 = 80,000 ms, so the first ad comes at least 80 seconds after init, and each
         * shown ad is followed by another 80-second wait.
         */
        int sleepTime = 80 * 1000;

        @Override
        public void run() {

            sleepSilent(sleepTime);
            while (true){
                final boolean[] done = new boolean[1];
                // The ad is touched only on the main thread through this post. done lets the
                // background loop wait until the check has run before it reads needShow.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if(ad.isLoaded()){
                            needShow = false;
                            ad.show();
                        }else{
                            needShow = true;
                        }
                        done[0] = true;
                    }
                });
                while (!done[0]) sleepSilent(1000);
                // For example, an ad that is not loaded sets needShow, so the loop checks again
                // after 1 second; once an ad is shown, the loop waits 80 seconds.
                sleepSilent(needShow ? 1 * 1000 : sleepTime);
            }

        }

        /**
         * An interrupt is logged and only cuts the current sleep short; the loop carries on.
         */
        private void sleepSilent(int time){
            try {
                Thread.sleep(time);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }



}
