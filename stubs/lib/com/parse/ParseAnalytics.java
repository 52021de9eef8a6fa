// Stand-in for the Parse SDK ParseAnalytics (com.parse): app opens are logged, not sent.
package com.parse;

import android.content.Intent;
import android.util.Log;

public class ParseAnalytics {
    public static void trackAppOpenedInBackground(Intent intent) {
        Log.d("Parse", "app opened");
    }
}
