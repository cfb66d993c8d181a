// Stand-in for the OneSignal push SDK, written for this project (the real SDK is not available
// here). Nothing is registered; the set-up calls are only remembered.
package com.onesignal;

import android.content.Context;

public final class OneSignal {

    /**
     * The stand-in's only observable state, not part of the real API: the context passed to
     * initWithContext (its application context when it has one) and the id passed to setAppId.
     * Both are null until those calls happen; tests may reset them to null.
     */
    public static Context appContext;
    public static String appId;

    private OneSignal() {
    }

    public static void initWithContext(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
    }

    public static void setAppId(String id) {
        appId = id;
    }
}
