/*
 * Keeps the signed-in user's session in the private SharedPreferences file named default.
 * saveLogin stores the token and the profile, starts a workout result sync, fetches the Parse
 * installation so that ProfileSaveCallback can stamp it with the user id, and tracks an Adjust
 * event. isLoggedIn needs both a stored userId and accepted terms, and clear removes every key
 * that saveLogin and saveProfile write. Every write uses apply, which updates the in-memory values
 * at once and writes to disk asynchronously.
 */
package net.rensarel.app.domain;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.facebook.AccessToken;
import com.parse.ParseInstallation;

import net.rensarel.app.CustomApplication;
import net.rensarel.app.bus.events.LoginEvent;
import net.rensarel.app.rest.dto.LoginResponse;
import net.rensarel.app.tasks.AcceptTermsTask;
import net.rensarel.app.tasks.WorkoutResultSyncTask;

public class SharedPreferencesUserSession implements UserSession {

    CustomApplication application;

    public SharedPreferencesUserSession(CustomApplication application) {
        this.application = application;
    }

    /**
     * Fetched on every call rather than cached, and every key lives in this one file.
     */
    private SharedPreferences preferences() {
        return this.application.getSharedPreferences("default", Context.MODE_PRIVATE);
    }

    private void registerInstallation() {
        ParseInstallation.getCurrentInstallation()
            .fetchInBackground(new ProfileSaveCallback(this));
    }

    @Override
    public void setProfileImgUrl(String imageUrl) {
        preferences().edit().putString("profileImgUrl", imageUrl).apply();
    }

    @Override
    public void saveLogin(LoginEvent event) {
        preferences().edit()
            .putString("token", event.token)
            .apply();

        // saveProfile runs before registerInstallation so that the userId ProfileSaveCallback
        // reads is already in the preferences.
        saveProfile(event.profile);
        // Runs the sync on the shared thread pool, so it is not queued behind other AsyncTasks on
        // the default serial executor.
        new WorkoutResultSyncTask(application).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
        registerInstallation();
        Adjust.trackEvent(new AdjustEvent("YOUR_ADJUST_EVENT_TOKEN"));
    }

    @Override
    public void saveProfile(LoginResponse.Profile profile) {
        // Each key written here is also removed in clear, so a key added here needs adding there
        // too.
        preferences().edit()
            .putString("firstName", profile.getFirstname())
            .putString("lastName", profile.getLastname())
            .putString("gender", profile.getGender())
            .putString("email", profile.getEmail())
            .putString("profileImgUrl", profile.getProfilePicture())
            .putLong("registered", profile.getRegistered())
            .putLong("userId", profile.getUserId())
            .putBoolean("tacAccepted", profile.getTacAccepted())
            .apply();
    }

    @Override
    public void setTacAccepted(boolean accepted) {
        // The flag is always stored locally, but only true starts AcceptTermsTask with the app's
        // rest service; false is never reported.
        preferences().edit().putBoolean("tacAccepted", accepted).apply();

        if(accepted) {
            new AcceptTermsTask(application.getAppComponent().getRestService()).execute((Void) null);
        }
    }

    /**
     *
     * @return isLoggedIn.
     */
    @Override
    public boolean isLoggedIn() {
        boolean isLoggedIn = false;

        // A stored user id alone is not enough: without accepted terms the user counts as logged
        // out.
        if (preferences().contains("userId")) {
            isLoggedIn = isTacAccepted();
        }

        return isLoggedIn;
    }

    @Override
    public long getUserId() {
        // Gives 0 when no user is stored.
        return preferences().getLong("userId", 0);
    }

    @Override
    public String getToken() {
        return preferences().getString("token", null);
    }

    @Override
    public boolean hasFacebookToken() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        // True only for a current Facebook token that has not expired, and unrelated to the stored
        // preferences.
        return (token != null) && (!token.isExpired());
    }

    @Override
    public void clear() {
        // The token is removed too, so getToken returns null afterwards, and isLoggedIn becomes
        // false.
        preferences().edit()
            .remove("userId")
            .remove("token")
            .remove("firstName")
            .remove("lastName")
            .remove("gender")
            .remove("email")
            .remove("profileImgUrl")
            .remove("registered")
            .remove("tacAccepted")
            .apply();
    }

    @Override
    public boolean isTacAccepted() {
        return (preferences().getBoolean("tacAccepted", false));
    }

    @Override
    public String getFirstName() {
        return preferences().getString("firstName", null);
    }

    @Override
    public String getLastName() {
        return preferences().getString("lastName", null);
    }

    @Override
    public String getProfileImgUrl() {
        return preferences().getString("profileImgUrl", null);
    }

    @Override
    public Long getRegistered() {
        // Gives 0 boxed as a Long when nothing is stored, never null.
        return preferences().getLong("registered", 0);
    }

}
