/*
 * Application subclass that, on startup, initializes xUtils, stores itself in the static instance
 * and runs NetworkSetup with the application context.
 */
package ug.smart.shopurluq;

import android.app.Application;

import org.xutils.x;

import network.NetworkSetup;

public class BaseContext extends Application {

    public static BaseContext instance;

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        getApplicationContext();
        instance = this;
        new NetworkSetup().init(getApplicationContext());
    }


}
