/*
 * Reports the lifecycle of push notifications to Adjust. Each override first runs Parse's default
 * handling and then tracks an Adjust event for received, opened or dismissed, with the event token
 * read from a string resource. Adjust must already be set up by the application's onCreate before
 * these fire.
 */
package net.rensarel.app;

import android.content.Context;
import android.content.Intent;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.parse.ParsePushBroadcastReceiver;

public class CustomParsePushBroadcastReceiver extends ParsePushBroadcastReceiver {

    @Override
    protected void onPushDismiss(Context context, Intent intent) {
        super.onPushDismiss(context, intent);

        AdjustEvent adjustEvent = new AdjustEvent(context.getString(R.string.adjust_pn_dismissed));
        Adjust.trackEvent(adjustEvent);
    }

    @Override
    protected void onPushOpen(Context context, Intent intent) {
        super.onPushOpen(context, intent);

        AdjustEvent adjustEvent = new AdjustEvent(context.getString(R.string.adjust_pn_opened));
        Adjust.trackEvent(adjustEvent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        AdjustEvent adjustEvent = new AdjustEvent(context.getString(R.string.adjust_pn_received));
        Adjust.trackEvent(adjustEvent);
    }

}
