package com.tencent.synopsis.base;

import com.facebook.soloader.SoLoader;

/**
 * The host's part for every Robolectric test: Robolectric uses this class (its name is the
 * manifest's application with the "Test" prefix) in place of SYNApplication. A test host has no
 * native library folder for the app, so the image library's native loader is put in its test mode
 * before SYNApplication.onCreate runs; everything else is SYNApplication's own.
 */
public class TestSYNApplication extends SYNApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
