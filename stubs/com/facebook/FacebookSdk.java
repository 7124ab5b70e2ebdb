package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK, of which the app uses only the application context: the real SDK
 * won't start without a Facebook app id and calls Facebook's servers. FileManagerApplication
 * initializes it when it starts.
 */
public final class FacebookSdk {
    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /**
     * Before sdkInitialize this gives null, where Facebook's SDK throws.
     */
    public static Context getApplicationContext() {
        return applicationContext;
    }
}
