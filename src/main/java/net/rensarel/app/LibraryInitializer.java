package net.rensarel.app;

import android.app.Application;

import com.crashlytics.android.Crashlytics;

/**
 * Class that contains custom 3rd party library initializers.
 */
public class LibraryInitializer extends ClientConfigurator {

    /**
     * This call gets called on every application launch.
     */
    public static void initialize(Application application) {
        // Runs on every launch, after ActiveAndroid is set up and before the launch count is
        // increased.
        io.fabric.sdk.android.Fabric.with(application, new Crashlytics());
    }

}
