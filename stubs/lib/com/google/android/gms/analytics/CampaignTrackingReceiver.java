// Stand-in for Google Analytics (play-services-analytics) CampaignTrackingReceiver: logs the install referrer.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CampaignTrackingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("GAv4", "campaign referrer: " + intent.getStringExtra("referrer"));
    }
}
