// Stand-in for the Parse SDK (com.parse.Parse): no server; initialize only records the app id in the log.
package com.parse;

import android.content.Context;
import android.util.Log;

public class Parse {
    public static void initialize(Context context, String applicationId, String clientKey) {
        Log.i("Parse", "initialized for " + applicationId);
    }
}
