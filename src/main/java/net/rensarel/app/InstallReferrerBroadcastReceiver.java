package net.rensarel.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.adjust.sdk.AdjustReferrerReceiver;
import com.google.android.gms.analytics.CampaignTrackingReceiver;

/**
 * Receiver to capture the campaignData attributed to Google Analytics.
 */
public class InstallReferrerBroadcastReceiver extends BroadcastReceiver {

    /**
     * Hands the same referrer broadcast first to Google Analytics and then to Adjust, each through
     * a new receiver instance.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Dispatch to Google Analytics
        CampaignTrackingReceiver campaignTrackingReceiver = new CampaignTrackingReceiver();
        campaignTrackingReceiver.onReceive(context, intent);

        // Dispatch to Adjust
        AdjustReferrerReceiver adjustReferrerReceiver = new AdjustReferrerReceiver();
        adjustReferrerReceiver.onReceive(context, intent);
    }

}
