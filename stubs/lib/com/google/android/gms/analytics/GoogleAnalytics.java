// Stand-in for Google Analytics (play-services-analytics) GoogleAnalytics: no network, hits are logged.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    public void setLocalDispatchPeriod(int seconds) {
        // Nothing is queued or dispatched: every hit is logged when sent.
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
