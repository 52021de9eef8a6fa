// Stand-in for the Fabric SDK (io.fabric.sdk.android.Fabric): no network, kit start-up is logged.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    public static void with(Context context, Kit... kits) {
        for (Kit kit : kits) Log.i("Fabric", "initialized " + kit.getClass().getName());
    }
}
