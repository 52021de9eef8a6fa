/*
 * Sets up the app once per process start and then reacts to login and logout on the shared event
 * bus. onCreate registers the object on the bus and starts the analytics SDKs. It then builds the
 * dependency component, initialises the ActiveAndroid database, bumps the launch counter in the
 * "default" preferences and starts content refreshes through the sync manager. The order matters:
 * getAppComponent() returns null until the component is built, and the first-launch check reads
 * the count just written. Other code uses the public helpers to check the network, read preference
 * flags or start ResultSyncService.
 */
package net.rensarel.app;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.provider.Settings;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.facebook.FacebookSdk;
import com.parse.Parse;
import com.parse.ParseInstallation;
import com.squareup.otto.Subscribe;

import java.util.Date;

import net.rensarel.app.bus.EventBusProvider;
import net.rensarel.app.bus.events.LoginEvent;
import net.rensarel.app.bus.events.LogoutEvent;
import net.rensarel.app.database.facades.WorkoutResultFacade;
import net.rensarel.app.database.models.Exercise;
import net.rensarel.app.database.models.ExerciseScaling;
import net.rensarel.app.database.models.Mobility;
import net.rensarel.app.database.models.MobilityExercise;
import net.rensarel.app.database.models.Training;
import net.rensarel.app.database.models.VideoCache;
import net.rensarel.app.database.models.Warmup;
import net.rensarel.app.database.models.Workout;
import net.rensarel.app.database.models.WorkoutResult;
import net.rensarel.app.di.AppComponent;
import net.rensarel.app.di.AppComponentImpl;
import net.rensarel.app.di.AppModule;
import net.rensarel.app.tasks.ProfileSyncTask;
import net.rensarel.app.util.UpdateScheduler;

public class CustomApplication extends Application {

    /**
     * Null until onCreate builds it; every data-source and sync-manager lookup here goes through
     * it.
     */
    AppComponent appComponent;
    /**
     * Taken from the component during onCreate; the login handler uses it to start refreshes.
     */
    UpdateScheduler dataSyncManager;

    private void configureAdjust() {
        String appToken = getString(R.string.adjust_app_token);
        // Only the exact resource value "production" selects the production environment; any other
        // value, including an empty one, falls back to sandbox.
        String environment = "production".equals(getString(R.string.adjust_environment))
                ? AdjustConfig.ENVIRONMENT_PRODUCTION
                : AdjustConfig.ENVIRONMENT_SANDBOX;

        AdjustConfig config = new AdjustConfig(this, appToken, environment);
        // Verbose logging is set in both environments, not only in sandbox.
        config.setLogLevel(LogLevel.VERBOSE);

        Adjust.onCreate(config);
    }

    /**
     * Stores the first-launch time once, then adds one to "numLaunches" (default 0) and returns
     * the new value. On a fresh install the stored count is 0, so 1 is written and returned.
     */
    private int incrementLaunchCount() {
        int launchCount;
        long firstLaunch;

        SharedPreferences preferences = getSharedPreferences("default", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        // The presence check means firstLaunch is written once and never overwritten on later
        // launches.
        if (!preferences.contains("firstLaunch")) {
            try {
                firstLaunch = getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime;
            } catch (PackageManager.NameNotFoundException e) {
                // If the package lookup fails, the current time stands in for the install time.
                firstLaunch = System.currentTimeMillis();
            }
            editor.putLong("firstLaunch", firstLaunch);
        }

        launchCount = preferences.getInt("numLaunches", 0) + 1;
        editor.putInt("numLaunches", launchCount);

        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the returned count is already visible to getLaunchCount.
        editor.apply();

        return launchCount;
    }

    // Due when the last update is more than two hours old
    private boolean isExerciseSyncDue() {
        final Date now = new Date();
        SharedPreferences preferences = getSharedPreferences("default", MODE_PRIVATE);
        long lastUpdate = preferences.getLong("lastExerciseUpdate", 0);

        // 7200000 ms is two hours. A missing key reads as 0, so with no recorded update the sync
        // is always due.
        return now.getTime() > (lastUpdate + 7200000L);
    }

    /**
     * Applies the same two-hour rule to "lastMobilityExerciseUpdate"; nothing in this class writes
     * either timestamp key.
     */
    private boolean isMobilitySyncDue() {
        final Date now = new Date();
        SharedPreferences preferences = getSharedPreferences("default", MODE_PRIVATE);
        long lastUpdate = preferences.getLong("lastMobilityExerciseUpdate", 0);

        return now.getTime() > lastUpdate + 7200000L;
    }

    /**
     * The three addModelClasses calls together give the builder nine model classes, and all of
     * them are registered before initialize runs.
     */
    @SuppressWarnings("unchecked")
    protected void initActiveAndroid() {
        Configuration.Builder builder = new Configuration.Builder(this);
        builder.addModelClasses(Exercise.class,
                ExerciseScaling.class,
                Training.class);
        builder.addModelClasses(Mobility.class,
                MobilityExercise.class);
        builder.addModelClasses(VideoCache.class,
                Workout.class,
                WorkoutResult.class,
                Warmup.class);

        ActiveAndroid.initialize(builder.create());
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Returns false when there is no active network, and true while a connection is still
        // being set up as well as when it is up.
        return activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
    }

    public String getAndroidId() {
        return Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * Sends no "triggeredByAlarm" extra, so the service treats this as a manual run and schedules
     * the retry alarm if results stay unsynced.
     */
    public void startResultSync() {
        Intent intent = new Intent(this, ResultSyncService.class);
        startService(intent);
    }

    /**
     * Reads the count without changing it; it is 0 until onCreate has run incrementLaunchCount
     * once.
     */
    public int getLaunchCount() {
        SharedPreferences preferences = getSharedPreferences("default", MODE_PRIVATE);
        return preferences.getInt("numLaunches", 0);
    }

    /**
     * Returns false when the flag has never been stored; this class never writes it.
     */
    public boolean isKickstartActive() {
        SharedPreferences preferences = getSharedPreferences("default", MODE_PRIVATE);
        return preferences.getBoolean("is_kickstart_active", false);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The login and logout handlers use appComponent and dataSyncManager, which are only set
        // further down in this method.
        EventBusProvider.getBus().register(this);

        FacebookSdk.sdkInitialize(this);

        configureAdjust();

        // Create the injection component
        this.appComponent = AppComponentImpl.builder()
                .setAppModule(new AppModule(this))
                .build();

        // ActiveAndroid
        initActiveAndroid();

        // 3rd party library initializers
        LibraryInitializer.initialize(this);

        // Increment launch counter
        int launches = incrementLaunchCount();

        // Get instance of our data sync manager
        dataSyncManager = getAppComponent().getSyncManager();

        // A logged-in user whose stored id is 0 has no profile yet, so it is fetched in the
        // background. The thread-pool executor lets this run alongside other AsyncTasks instead of
        // waiting in the serial queue.
        if (appComponent.getDataSource().isLoggedIn()
                && (appComponent.getDataSource().getUserId() == 0)) {
            ProfileSyncTask task = new ProfileSyncTask(this);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
        }

        // The first launch updates everything. Later launches refresh exercises, mobility, training
        // and kickstart only when either timestamp is over two hours old.
        if (launches == 1) {
            dataSyncManager.updateAll();
        } else  {
            if (isExerciseSyncDue() || isMobilitySyncDue()) {
                dataSyncManager.updateExercises();
                dataSyncManager.updateMobility();
                dataSyncManager.updateTraining();
                dataSyncManager.updateKickstart();
            }
        }

        /* Parse */
        Parse.initialize(this, getString(R.string.parse_application_id),
                getString(R.string.parse_client_key));

        // Parse.initialize must come before getCurrentInstallation. userId and lastWorkout are
        // added only for a logged-in user, but the installation is saved in either case.
        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        if (getAppComponent().getDataSource().isLoggedIn()) {
            installation.put("userId", getAppComponent().getDataSource().getUserId());
            Date lastUpdate = WorkoutResultFacade.getLastWorkoutDate();
            // The last workout date is null when no result exists, and then it is left out.
            if (lastUpdate != null) {
                installation.put("lastWorkout", lastUpdate);
            }
        }
        installation.saveInBackground();
    }

    /**
     * Otto calls this when a LoginEvent is posted. The login is saved first, then training,
     * exercises and kickstart are refreshed; unlike the timed refresh in onCreate, mobility is not
     * refreshed here.
     */
    @Subscribe
    public void onLoginSuccess(LoginEvent event) {
        // Save login data
        appComponent.getDataSource().saveLogin(event);

        // Start loading user training data
        dataSyncManager.updateTraining();
        dataSyncManager.updateExercises();
        dataSyncManager.updateKickstart();
    }

    /**
     * Only the stored login data is cleared; the sync alarm and the Parse installation fields are
     * left as they are.
     */
    @Subscribe
    public void onLogoutEvent(LogoutEvent event) {
        // Clear login data
        appComponent.getDataSource().clear();
    }

    /**
     * Android calls onTerminate only in emulated process environments, so on devices the database
     * is not disposed here.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();

        // ActiveAndroid
        ActiveAndroid.dispose();
    }
}
