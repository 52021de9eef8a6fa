// Stand-in for the Adjust SDK AdjustReferrerReceiver (com.adjust.sdk): logs the install referrer.
package com.adjust.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AdjustReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Adjust.log("referrer " + intent.getStringExtra("referrer"));
    }
}
