// Stand-in for the Facebook SDK (com.facebook.FacebookSdk): nothing to set up without a network.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
        Log.i("FacebookSdk", "initialized for " + context.getPackageName());
    }
}
