/*
 * Hosts the wallpaper screen. The first creation in a process initializes the support context and
 * Controller, and later creations only point the context at the new activity; each creation then
 * hands its layout to Controller.resetView.
 */
package com.fenvotro.wallpaperapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valtatia.zsupportandroid.ZAndroidContext;
import com.valtatia.zsupportandroid.tools.ZAnToolsDevice;

public class MainActivity extends AppCompatActivity {

    public static boolean inited = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(!inited){
            inited = true;
            ZAndroidContext.init(this, this, true);
            Controller.init(this);
        }else{
            ZAndroidContext.resetActivity(this);
        }

        setContentView(R.layout.main);
        Controller.resetView(findViewById(R.id.root));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A false result from the permission handler counts as a refusal and hides the save
        // overlay.
        if (!ZAnToolsDevice.onRequestPermissionsResult(requestCode)) Controller.onWriteRefused();
    }

}
