package com.selbetor.remov.ads;

import android.app.Application;

/**
 * Holds the application for app-open ads. The ads SDK here loads no ad, so there is none to show.
 */
public class AppOpenManager {

    public final Application application;

    public AppOpenManager(Application application) {
        this.application = application;
    }
}
