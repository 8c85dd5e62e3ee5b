/*
 * Installs MultiDex as soon as the base context is attached, so classes in secondary dex files can
 * load before onCreate runs.
 */
package com.symevan.sspensions.online;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

public class App extends Application {
    @Override public final void attachBaseContext(Context base) { super.attachBaseContext(base); MultiDex.install(base); }
    @Override public final void onCreate() { super.onCreate(); }
}
