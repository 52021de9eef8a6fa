// Stand-in for the Parse SDK ParsePushBroadcastReceiver (com.parse): dispatches push actions to its hooks.
package com.parse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ParsePushBroadcastReceiver extends BroadcastReceiver {
    public static final String KEY_PUSH_DATA = "com.parse.Data";
    public static final String ACTION_PUSH_RECEIVE = "com.parse.push.intent.RECEIVE";
    public static final String ACTION_PUSH_OPEN = "com.parse.push.intent.OPEN";
    public static final String ACTION_PUSH_DELETE = "com.parse.push.intent.DELETE";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_PUSH_RECEIVE.equals(action)) onPushReceive(context, intent);
        else if (ACTION_PUSH_OPEN.equals(action)) onPushOpen(context, intent);
        else if (ACTION_PUSH_DELETE.equals(action)) onPushDismiss(context, intent);
    }

    protected void onPushReceive(Context context, Intent intent) {
        // In this stub a received push is only logged; the Parse SDK's receiver builds and shows a
        // notification from the push data here.
        Log.i("Parse", "push received: " + intent.getStringExtra(KEY_PUSH_DATA));
    }

    /** Opens the app's launcher activity with the push data, as a tapped notification would. */
    protected void onPushOpen(Context context, Intent intent) {
        ParseAnalytics.trackAppOpenedInBackground(intent);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) return;
        launch.putExtras(intent);
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(launch);
    }

    protected void onPushDismiss(Context context, Intent intent) {
    }
}
