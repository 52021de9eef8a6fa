// Stand-in for the Adjust SDK (com.adjust.sdk.Adjust): no network, session and event calls are logged.
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
    private static AdjustConfig config;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        log("start " + config.appToken + " (" + config.environment + ")");
    }

    public static void onResume() {
        log("resume");
    }

    public static void onPause() {
        log("pause");
    }

    public static void trackEvent(AdjustEvent event) {
        log("event " + event.eventToken);
    }

    static void log(String message) {
        Log.println(config != null ? config.logLevel.priority : Log.INFO, "Adjust", message);
    }
}
