/*
 * Supplies the application-level objects: the stored CustomApplication, the GoogleAnalytics
 * instance and its Tracker, and the session and scheduler bindings, which return their argument
 * unchanged under an interface type. Its factories call these methods; the only state it keeps is
 * the application.
 */
package net.rensarel.app.di;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import net.rensarel.app.CustomApplication;
import net.rensarel.app.R;
import net.rensarel.app.domain.SharedPreferencesUserSession;
import net.rensarel.app.domain.UserSession;
import net.rensarel.app.util.UpdateManager;
import net.rensarel.app.util.UpdateScheduler;

public class AppModule {

    CustomApplication application;


    public AppModule(CustomApplication application) {
        this.application = application;
    }

    GoogleAnalytics provideGoogleAnalytics(CustomApplication application) {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(application);
        // 30 * 60 gives 1800 seconds, so locally stored hits are dispatched every 30 minutes.
        analytics.setLocalDispatchPeriod(30 * 60);
        return analytics;
    }

    Tracker provideTracker(GoogleAnalytics analytics, CustomApplication application) {
        // The tracking id comes from the ga_id string resource.
        return analytics.newTracker(application.getString(R.string.ga_id));
    }

    CustomApplication getApplication() {
        return application;
    }
    
    UserSession provideDataSource(SharedPreferencesUserSession session) {
        return session;
    }

    UpdateScheduler provideSyncManager(UpdateManager updateManager) {
        return updateManager;
    }

}
