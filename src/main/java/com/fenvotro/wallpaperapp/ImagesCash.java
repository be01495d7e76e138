/*
 * Caches image preview bitmaps in memory and loads missing ones one at a time on a background
 * thread. getImg answers from the cache at once or queues a request. The loader thread drains the
 * queue: it first serves requests whose bitmap is already cached, then fetches one queued preview
 * and hands it to every other request for the same id. Bitmaps load as strong or soft, and
 * checkCashSize evicts the oldest soft ones first, then the oldest strong ones, until the
 * estimated size is within the limit. cash, the index lists and totalWeight are changed under the
 * class lock.
 */
package com.fenvotro.wallpaperapp;

import android.graphics.Bitmap;
import android.support.annotation.AnyThread;
import android.support.annotation.MainThread;
import android.support.v4.util.LongSparseArray;

import com.valtatia.wallpaperappapi.requests.RImages_Get;
import com.valtatia.zsupportandroid.api.ZAnRequestListenerSimple;
import com.valtatia.zsupportandroid.tools.ZAnToolsBitmap;
import com.valtatia.zsupportandroid.tools.ZAnToolsHandler;
import com.valtatia.zsupportandroid.tools.ZAnToolsThread;
import com.valtatia.ztools.classes.ZLockedArrayList;
import com.valtatia.ztools.classes.json.ZJson;
import com.valtatia.ztoolsfrontend.main.ZApiException;

import java.util.ArrayList;

public class ImagesCash {

    public interface LoadImgListener{
        @MainThread
        void onImgLoad(boolean isLoaded, long imgId, Bitmap img);
    }

    /**
     * 100 * 1024 * 1024 = 104,857,600 estimated bytes. At 3 per pixel, 44 previews of 1080 by 720
     * (2,332,800 each) fit, and a 45th goes over.
     */
    private final static int MAX_CASH_SIZE = 100 * 1024 * 1024; //Мб

    /**
     * Keyed by image id; an id is present only while its bitmap counts toward totalWeight.
     */
    private final static LongSparseArray<Bitmap> cash = new LongSparseArray<>();
    /**
     * Ids in load order, oldest first, which is also the eviction order.
     */
    private static final ArrayList<Long> softIndexes = new ArrayList<>();
    private static final ArrayList<Long> strongIndexes = new ArrayList<>();

    /**
     * Pending requests, read and changed only inside getAcces callbacks.
     */
    private static final ZLockedArrayList<TurnItem> turnList = new ZLockedArrayList<>();
    /**
     * The size estimate is width * height * 3.
     */
    private static long totalWeight = 0;

    static {
        // One loader thread for the process, started when the class loads; it polls every 50 ms
        // while the queue is empty.
        ZAnToolsThread.thread(new ZAnToolsThread.ZRunnable() {
            @Override
            public void run() {
                while (true) {
                    if(!turnList.isEmpty()){
                        while (!turnList.isEmpty()) {
                            turnList.getAcces(new ZLockedArrayList.ZLockedArrayAccess<TurnItem>() {
                                @Override
                                public void onZLockedArrayAccess(ArrayList<TurnItem> array) {
                                    if(array.isEmpty()) return;

                                    for(int i = 0; i<array.size(); i++) {
                                        Bitmap bitmap;
                                        // A request is answered from the cache when another
                                        // request has loaded its id in the meantime. Such
                                        // listeners get isLoaded false, meaning the bitmap came
                                        // from the cache.
                                        synchronized (ImagesCash.class) { bitmap = cash.get(array.get(i).imageId); }
                                        if(bitmap!=null){
                                            invalidateListener(array.get(i).loadImgListener, false, array.get(i).imageId, bitmap);
                                            // i-- keeps the index on the element that shifted into
                                            // the removed slot.
                                            array.remove(i);
                                            i--;
                                        }
                                    }

                                    if(array.isEmpty()) return;

                                    // The oldest remaining request is fetched. load blocks until
                                    // its request ends, so one preview is fetched at a time.
                                    TurnItem item = array.remove(0);
                                    Bitmap bitmap = load(item.imageId, item.strong, item.loadImgListener);
                                    // A failed load is not passed on: other requests for the id stay
                                    // queued and get their own try.
                                    if(bitmap==null) return;

                                    // Other requests for the same id share the fetched bitmap with
                                    // isLoaded true, which saves a second fetch.
                                    for(int i = 0; i<array.size(); i++) {
                                        if(array.get(i).imageId == item.imageId){
                                            invalidateListener(array.get(i).loadImgListener, true, array.get(i).imageId, bitmap);
                                            array.remove(i);
                                            i--;
                                        }
                                    }
                                }
                            });
                            // Eviction runs after each pass, so a queue that never drains still
                            // keeps the cache under the limit.
                            checkCashSize();
                        }
                    }else{
                        ZAnToolsThread.sleep(50);
                    }
                }
            }
        });
    }

    private ImagesCash(){

    }

    //////////////////////////////////////////////////////////
    ///Получение изображения
    //////////////////////////////////////////////////////////


    @AnyThread
    public synchronized static void getImg(final long imageId, final boolean strong, final LoadImgListener loadImgListener){
        // Ids below 1 throw.
        if(imageId<1) throw new RuntimeException("bad img id ["+imageId+"]");

        Bitmap bitmap = cash.get(imageId);
        if(bitmap!=null){
            // A cache hit reports isLoaded false; a bitmap loaded just now reports true.
            invalidateListener(loadImgListener, false, imageId, bitmap);
        }else{
            // Queuing happens on a new thread, so the caller never waits on the queue.
            ZAnToolsThread.thread(new ZAnToolsThread.ZRunnable() {
                @Override
                public void run() {
                    turnList.getAcces(new ZLockedArrayList.ZLockedArrayAccess<TurnItem>() {
                        @Override
                        public void onZLockedArrayAccess(ArrayList<TurnItem> array) {
                            array.add(new TurnItem(imageId, strong, loadImgListener));
                        }
                    });
                }
            });

        }
    }

    /**
     * Removes every queued request for the id, so their listeners are not called. A fetch already
     * under way still finishes and caches its bitmap.
     */
    public static void stopLoading(final long imgId){
        ZAnToolsThread.thread(new ZAnToolsThread.ZRunnable() {
            @Override
            public void run() {
                turnList.getAcces(new ZLockedArrayList.ZLockedArrayAccess<TurnItem>() {
                    @Override
                    public void onZLockedArrayAccess(ArrayList<TurnItem> array) {
                        for(int i = 0; i<array.size(); i++) {
                            if(array.get(i).imageId == imgId){
                                array.remove(i);
                                i--;
                            }
                        }
                    }
                });
            }
        });
    }



    /**
     * Its weight leaves the total. The id stays in its index list, and checkCashSize skips it when
     * reached.
     */
    public synchronized static void clearImg(long imgId){
        Bitmap bitmap = cash.get(imgId);
        if(bitmap==null) return;
        cash.remove(imgId);
        // Uses the same width * height * 3 estimate as load, so the total returns to its value
        // before the put.
        totalWeight -= bitmap.getWidth() * bitmap.getHeight() * 3;
    }

    /**
     * Blocks the calling thread, polling every 5 ms until a bitmap is set or the request fails. A
     * request error, or a response without a decodable preview, gives null and the listener is not
     * called.
     */
    private static Bitmap load(final long imageId, final boolean strong, final LoadImgListener loadImgListener){
        // Only the preview bytes are fetched, not the full image.
        RImages_Get r = new RImages_Get();
        r.addCondition(RImages_Get.F_ID, new long[]{imageId});
        r.setFields(RImages_Get.F_IMAGE_PREVIEW_BYTES);
        final Bitmap[] result = new Bitmap[1];
        final boolean[] failed = new boolean[1];
        Controller.api.printRequest(r, new ZAnRequestListenerSimple() {
            @Override
            public void onResult(ZJson response) {
                ZJson json = response.getJson(RImages_Get.class);
                final byte[] bytes = json == null ? null : json.getBytes(RImages_Get.F_IMAGE_PREVIEW_BYTES);
                final Bitmap bitmap = bytes == null ? null : ZAnToolsBitmap.decodeBitmap(bytes);
                if(bitmap==null){
                    failed[0] = true;
                    return;
                }
                synchronized (ImagesCash.class) {
                    cash.put(imageId, bitmap);
                    totalWeight += bitmap.getWidth() * bitmap.getHeight() * 3;
                    if(strong){
                        strongIndexes.add(imageId);
                    }else{
                        softIndexes.add(imageId);
                    }
                }
                // The requesting listener is notified here, in the response, so the loader loop
                // does not notify it again.
                invalidateListener(loadImgListener, true, imageId, bitmap);
                result[0] = bitmap;
            }

            @Override
            public void onRequestError(ZApiException ex) {
                failed[0] = true;
            }
        });

        // Polled rather than awaited; the 5 ms step bounds the delay after the response arrives.
        while (result[0] == null && !failed[0]){
            ZAnToolsThread.sleep(5);
        }
        return result[0];

    }

    private synchronized static void checkCashSize(){
        // Example: with a total of 110,000,000 and soft ids A and B, removing A at 6,000,000
        // leaves 104,000,000, which is under 104,857,600, so B stays.
        while(totalWeight > MAX_CASH_SIZE && !softIndexes.isEmpty()){
            // clearImg does nothing for an id already cleared, so stale entries are simply
            // dropped.
            clearImg(softIndexes.remove(0));
        }

        // Strong ids are evicted only once no soft id is left.
        while(totalWeight > MAX_CASH_SIZE && softIndexes.isEmpty() && !strongIndexes.isEmpty()){
            clearImg(strongIndexes.remove(0));
        }
    }

    @AnyThread
    private static void invalidateListener(final LoadImgListener loadImgListener, final boolean isLoaded, final long imgId, final Bitmap bitmap){
        // A null listener is allowed and skipped.
        if(loadImgListener!=null){
            ZAnToolsHandler.handler(new ZAnToolsHandler.ZHandler() {
                @Override
                public void run() {
                    loadImgListener.onImgLoad(isLoaded, imgId, bitmap);
                }
            });
        }
    }


    /**
     * One queued preview request; strong decides which index list the loaded id joins.
     */
    private static class TurnItem{

        private final long imageId;
        private final boolean strong;
        private final LoadImgListener loadImgListener;

        private TurnItem(long imageId, boolean strong, LoadImgListener loadImgListener) {
            this.imageId = imageId;
            this.strong = strong;
            this.loadImgListener = loadImgListener;
        }
    }

}
