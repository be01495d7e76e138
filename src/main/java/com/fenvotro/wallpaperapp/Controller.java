/*
 * Drives the single wallpaper screen through static state that outlives activity recreation. init
 * runs once: it picks the project from the application id, builds the API client, starts ads and
 * requests every image id and download count for the project, and the response fills images and
 * the pager on the main thread. resetView binds each newly inflated layout, rebuilds the pages
 * from images, and restores the saved page and any open crop. The download button writes the full
 * image to the public Downloads folder. The wallpaper button opens the crop view, and onCropped
 * crops the full image and sets it as the wallpaper.
 */
package com.fenvotro.wallpaperapp;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.valtatia.wallpaperappapi.main.API;
import com.valtatia.wallpaperappapi.requests.RImages_Add_Download;
import com.valtatia.wallpaperappapi.requests.RImages_Get;
import com.valtatia.zsupportandroid.ZAndroidContext;
import com.valtatia.zsupportandroid.api.ZAnRequestListenerSimple;
import com.valtatia.zsupportandroid.tools.ZAnToolsBitmap;
import com.valtatia.zsupportandroid.tools.ZAnToolsDevice;
import com.valtatia.zsupportandroid.tools.ZAnToolsHandler;
import com.valtatia.zsupportandroid.tools.ZAnToolsResources;
import com.valtatia.zsupportandroid.tools.ZAnToolsSave;
import com.valtatia.zsupportandroid.views.widgets.pager.VPager;
import com.valtatia.ztools.classes.json.ZJson;
import com.valtatia.ztools.interfaces.ZCallback;
import com.valtatia.ztools.interfaces.ZCallbackResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class Controller {



    public static final int CONNECTION_MAIN_RELEASE_SERVER = 2;
    public static final int CONNECTION_LOCAL_DEBUG_SERVER = 1;
    /**
     * Chooses which branch of init builds the API client.
     */
    public static final int CONNECTION_TYPE = CONNECTION_MAIN_RELEASE_SERVER;

    /**
     * Resolved from string resources when the class first loads; MainActivity initializes
     * ZAndroidContext before its first call into Controller.
     */
    public static final String PROJECT_NAME_MINECRAFT = ZAnToolsResources.getString(R.string.project_name_minecraft);
    public static final String PROJECT_NAME_FNAF = ZAnToolsResources.getString(R.string.project_name_fnaf);
    public static final String PROJECT_NAME_CSGO = ZAnToolsResources.getString(R.string.project_name_csgo);
    public static final String PROJECT_NAME_TERRARIA = ZAnToolsResources.getString(R.string.project_name_terraria);

    /**
     * Set only by init, and compared with the four names by AdController.initKeys.
     */
    public static String PROJECT_NAME;

    public static API api;

    /**
     * Preference key under which the pager position is saved and restored across views.
     */
    private static final String CURRENT_PAGE = "CURRENT_PAGE";


    /**
     * Single listener instances, so resetView can detach them from old views before attaching them
     * to new ones.
     */
    private static final PagerListener pagerListener = new PagerListener();
    private static final ClicksListener clicksListener = new ClicksListener();


    private static View vDownload;
    private static View vWallpaper;
    private static VPager vPager;
    private static View vProgressView;
    private static VCropView vCropView;

    /**
     * Null until the image-list response arrives; resetView keeps the progress overlay shown while
     * it is null.
     */
    private static CImage[] images;

    /**
     * Stays true from wallpaper() until onCropped, so a recreated view reopens the crop.
     */
    private static boolean cropInProgress = false;

    public static void init(Context context){

          // Each build's application id maps to one project, and any other id throws at startup.
          switch (BuildConfig.APPLICATION_ID){
              case "com.fenvotro.wallpaperappminecraft": PROJECT_NAME = PROJECT_NAME_MINECRAFT; break;
              case "com.fenvotro.wallpaperappfnaf": PROJECT_NAME = PROJECT_NAME_FNAF; break;
              case "com.fenvotro.wallpaperappcsgo": PROJECT_NAME = PROJECT_NAME_CSGO; break;
              case "com.fenvotro.wallpaperappterraria": PROJECT_NAME = PROJECT_NAME_TERRARIA; break;
              default: throw new RuntimeException("Unknown application id ["+BuildConfig.APPLICATION_ID+"]");
          }


        switch(CONNECTION_TYPE){
            case CONNECTION_MAIN_RELEASE_SERVER: api = new API(API.TYPE_SERVER_RELEASE, true, null, new TokenProvider()); break;
            case CONNECTION_LOCAL_DEBUG_SERVER: api = new API("192.168.1.57", API.TYPE_SERVER_DEBUG, true, null, new TokenProvider()); break;
            default: throw new RuntimeException("Unknown connection type ["+CONNECTION_TYPE+"]");
        }


        // Runs after PROJECT_NAME is set, which AdController.initKeys needs.
        AdController.init(context);


        RImages_Get r = new RImages_Get();
        // Integer.MAX_VALUE asks for all matching images in one response. Only the id and download
        // count are fetched; image bytes are requested later, page by page.
        r.count = Integer.MAX_VALUE;
        r.addCondition(RImages_Get.F_PROJECT_NAME, PROJECT_NAME, true);
        r.setFields(RImages_Get.F_ID, RImages_Get.F_DOWNLOADS_COUNT);

        api.printRequest(r, new ZAnRequestListenerSimple() {
            @Override
            public void onResult(ZJson response) {
                // Each JSON record becomes a CImage in response order, which is also the order of
                // the pages.
                ZJson[] json = response.getJsons(RImages_Get.class);
                final CImage[] list = new CImage[json.length];
                for(int i = 0; i< json.length; i++){
                    list[i] = new CImage(json[i]);
                }


                ZAnToolsHandler.handler(new ZAnToolsHandler.ZHandler() {
                    @Override
                    public void run() {
                        // Kept static so a later resetView can rebuild the pages without a new
                        // request. Set on the main thread, so a resetView running meanwhile adds
                        // no pages that this callback adds again.
                        images = list;
                        // The overlay is hidden only if a view has already been bound.
                        if(vProgressView !=null) vProgressView.setVisibility(View.INVISIBLE);
                        for(CImage i: images){
                            vPager.addPage(new VPage(i));
                        }
                        // Restores the last saved page, or page 0 when nothing was saved.
                        vPager.setCurrentItem(ZAnToolsSave.getInt(CURRENT_PAGE, 0));
                    }
                });

            }
        });

    }

    private Controller(){

    }

    /**
     * Called for every new activity layout. Listeners are first removed from the previous views so
     * those views stop calling into the shared state; the fields then point at the new layout's
     * views.
     */
    public static void resetView(View main){
        if(vPager !=null) {
            vPager.removeOnPageChangeListener(pagerListener);
            vDownload.setOnClickListener(null);
            vWallpaper.setOnClickListener(null);
        }
        vDownload = main.findViewById(R.id.download);
        vWallpaper = main.findViewById(R.id.wollpaper);
        vPager = main.findViewById(R.id.pager);
        vProgressView = main.findViewById(R.id.progress_layout);
        vCropView = main.findViewById(R.id.crop);


        vCropView.setVisibility(cropInProgress?View.VISIBLE:View.INVISIBLE);
        // The overlay stays visible until the image list has loaded.
        vProgressView.setVisibility(images==null?View.VISIBLE:View.INVISIBLE);
        vDownload.setOnClickListener(clicksListener);
        vWallpaper.setOnClickListener(clicksListener);

        // A new pager starts empty, so pages are rebuilt from the stored list. Before the response
        // arrives, the init callback adds them instead.
        if(images!=null) {
            for (CImage i : images) {
                vPager.addPage(new VPage(i));
            }
        }


        vPager.addOnPageChangeListener(pagerListener);
        // The position is restored before onSetCurrentPage so that it saves the same position and
        // previews the right page.
        vPager.setCurrentItem(ZAnToolsSave.getInt(CURRENT_PAGE, 0));
        onSetCurrentPage();

        // A crop that was open when the activity was recreated is reopened, and its preview is
        // loaded into the new crop view.
        if(cropInProgress){
            wallpaper();
        }
    }

    /**
     * Keeps only the selected page's preview. It saves the position, asks the current page to
     * preview and clears every other page; with five pages and page 2 selected, pages 0, 1, 3 and
     * 4 are cleared. It returns early when there are no pages, as before the list has loaded.
     */
    private static void onSetCurrentPage(){
        if(vPager.getPageCount()==0) return;
        int cp = vPager.getCurrentItem();
        ZAnToolsSave.put(CURRENT_PAGE, cp);
        ((VPage)vPager.getCurrentPage()).toPreview();
        for(int i=0; i<vPager.getPageCount(); i++){
            if(i!=cp){
                ((VPage)vPager.getPage(i)).clear();
            }
        }
    }

    /**
     * During a swipe, the current page and its neighbours preview so the page sliding into view is
     * ready. The bounds checks skip the missing neighbour on the first and last page. Nothing is
     * cleared here; onSetCurrentPage does that once a page is selected.
     */
    private static void onScroll(){
        if(vPager.getPageCount()==0) return;
        int cp = vPager.getCurrentItem();
        ((VPage)vPager.getCurrentPage()).toPreview();
        if(cp!=vPager.getPageCount()-1){
            ((VPage)vPager.getPage(cp+1)).toPreview();
        }
        if(cp!=0){
            ((VPage)vPager.getPage(cp-1)).toPreview();
        }
    }

    //////////////////////////////////////////////////////////
    ///Загрузка изображения
    //////////////////////////////////////////////////////////


    private static void getFullSizeImage(final long imageId, final ZCallbackResult<byte[]> callbackResult){

        // Records a download on the server before the fetch; with no listener, its result is
        // ignored.
        api.printRequest(new RImages_Add_Download(imageId), null);

        // Fetches only the full image bytes for this one id.
        RImages_Get r = new RImages_Get();
        r.addCondition(RImages_Get.F_ID, new long[]{imageId});
        r.setFields(RImages_Get.F_IMAGE_BYTES);

        api.printRequest(r, new ZAnRequestListenerSimple() {
            @Override
            public void onResult(ZJson response) {
                ZJson json = response.getJson(RImages_Get.class);
                // Callers post their view updates through ZAnToolsHandler rather than touching
                // views in this callback.
                callbackResult.callback(json.getBytes(RImages_Get.F_IMAGE_BYTES));
            }
        });
    }



    //////////////////////////////////////////////////////////
    ///Сохранение обоев
    //////////////////////////////////////////////////////////

    private static void save(){
        // The overlay is shown before the permission request and hidden after the file is
        // written, or by onWriteRefused when writing is refused.
        vProgressView.setVisibility(View.VISIBLE);
        // The write runs only in the grant callback; a refusal reaches onWriteRefused through
        // MainActivity instead.
        ZAnToolsDevice.getWritePermission(new ZCallback() {
            @Override
            public void callback() {
                // The image id is read when permission is granted, so it belongs to the page that
                // is current then, not at the click.
                long imageId = ((VPage)vPager.getCurrentPage()).getImageId();
                getFullSizeImage(imageId, new ZCallbackResult<byte[]>() {
                    @Override
                    public void callback(byte[] bytes) {
                        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                        directory.mkdirs();
                        // A millisecond timestamp in the name keeps successive saves from
                        // overwriting one another.
                        final File file = new File(directory,"/w_app_img_"+System.currentTimeMillis()+".jpg");
                        try {
                            FileOutputStream out = new FileOutputStream(file);
                            try {
                                out.write(bytes);
                            } finally {
                                // Closing in finally releases the file even when the write throws.
                                out.close();
                            }
                            // The toast, overlay and page counter are updated on the main thread;
                            // incrementDownloads matches the download recorded in
                            // getFullSizeImage.
                            ZAnToolsHandler.handler(new ZAnToolsHandler.ZHandler() {
                                @Override
                                public void run() {
                                    Toast.makeText(ZAndroidContext.context, "Saved to " + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                                    vProgressView.setVisibility(View.INVISIBLE);
                                    ((VPage)vPager.getCurrentPage()).incrementDownloads();
                                }
                            });

                        }catch (Exception e){
                            // A write failure is rethrown as an unchecked exception.
                            throw new RuntimeException(e);
                        }
                    }
                });
            }
        });
    }

    /**
     * A refused write permission ends the save that asked for it, so its overlay goes.
     */
    public static void onWriteRefused(){
        vProgressView.setVisibility(View.INVISIBLE);
    }

    //////////////////////////////////////////////////////////
    ///Установка обоев
    //////////////////////////////////////////////////////////

    private static void wallpaper(){
        cropInProgress = true;
        vCropView.setVisibility(View.VISIBLE);
        // Loads the current page's preview with strong set to false; a cached preview reaches the
        // listener without a network request.
        ImagesCash.getImg(((VPage)vPager.getCurrentPage()).getImageId(), false, new ImagesCash.LoadImgListener() {
            @Override
            public void onImgLoad(boolean isLoaded, long imgId, Bitmap img) {
                vCropView.initBitmap(img);
            }
        });


    }

    /**
     * Null points mean the crop was cancelled: the view closes and nothing is fetched. Otherwise
     * the full image is fetched, cropped and set as the wallpaper.
     */
    public static void onCropped(final float [] points){
        cropInProgress = false;
        vCropView.setVisibility(View.INVISIBLE);

        if(points==null) return;


        long imageId = ((VPage)vPager.getCurrentPage()).getImageId();
        vProgressView.setVisibility(View.VISIBLE);
        getFullSizeImage(imageId, new ZCallbackResult<byte[]>() {
            @Override
            public void callback(byte[] bytes) {
                // Crop points are scaled by 3.84 to full-size image coordinates
                int left = (int)(points[0] * 3.84);
                int top = (int)(points[1] * 3.84);
                int right = (int)(points[2] * 3.84);
                int bottom = (int)(points[5] * 3.84);

                Bitmap source = ZAnToolsBitmap.decodeBitmap(bytes);
                // The width and height are right - left and bottom - top in full-size pixels. For
                // example, points[0] 100 and points[2] 400 give left 384 and right 1536, so the
                // width is 1152.
                Bitmap cropped = Bitmap.createBitmap(source, left, top, right - left, bottom - top);


                try {
                    WallpaperManager.getInstance(ZAndroidContext.activity.getApplicationContext()).setBitmap(cropped);
                } catch (IOException e) {
                    // An IOException from setting the wallpaper is rethrown unchecked.
                    throw new RuntimeException(e);
                }

                ZAnToolsHandler.handler(new ZAnToolsHandler.ZHandler() {
                    @Override
                    public void run() {
                        Toast.makeText(ZAndroidContext.context, "Wallpaper saved!", Toast.LENGTH_SHORT).show();
                        vProgressView.setVisibility(View.INVISIBLE);
                        ((VPage)vPager.getCurrentPage()).incrementDownloads();
                    }
                });
            }
        });
    }

    //////////////////////////////////////////////////////////
    ///Слушатели событий
    //////////////////////////////////////////////////////////

    private static class ClicksListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            // One listener serves both buttons and tells them apart by identity with the views
            // bound now.
            if(view==vDownload){
                save();
            }else if(view==vWallpaper){
                wallpaper();
            }
        }
    }

    private static class PagerListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Called on every scroll frame, so previews are asked for again and again during a
            // drag.
            onScroll();
        }

        @Override
        public void onPageSelected(int position) {
            // Fires once a page settles as the current one.
            onSetCurrentPage();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


}
