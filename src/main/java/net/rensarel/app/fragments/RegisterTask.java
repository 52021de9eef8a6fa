/*
 * Sends one registration request on a background thread and reports the result back to the
 * RegisterFragment on the main thread. doInBackground builds the parameter map and calls the
 * fragment's injected REST service. When a token comes back, it keeps the token and the profile.
 * onPostExecute clears the fragment's in-flight guard and restores the form. It then either posts
 * a LoginEvent and completes login, or shows an error toast.
 */
package net.rensarel.app.fragments;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import net.rensarel.app.R;
import net.rensarel.app.bus.EventBusProvider;
import net.rensarel.app.bus.events.LoginEvent;
import net.rensarel.app.rest.dto.LoginResponse;

import retrofit.RetrofitError;

public class RegisterTask extends AsyncTask<Void, Void, Boolean> {
    private final String firstName;
    private final String lastName;
    private final String gender;
    private final String email;
    private final String password;
    LoginResponse.Profile profile;
    private String token;
    final RegisterFragment fragment;

    RegisterTask(RegisterFragment fragment, String firstName, String lastName, String gender, String email, String password) {
        this.fragment = fragment;
        this.firstName = firstName;
        this.lastName = lastName;
        this.gender = gender;
        this.email = email;
        this.password = password;
    }

    /**
     * Sends the five fields under fixed lowercase keys; a RetrofitError is logged and turned into
     * a null response.
     */
    private LoginResponse register() {
        LoginResponse response;

        Map<String, String> params = new HashMap<>();
        params.put("email", this.email);
        params.put("password", this.password);
        params.put("firstname", this.firstName);
        params.put("lastname", this.lastName);
        params.put("gender", this.gender);

        try {
            response = fragment.restService.register(params);
        } catch (RetrofitError error) {
            response = null;

            Log.v("registration", "credentials not valid");
        }

        return response;
    }

    protected Boolean registerInBackground(Void... params) {
        LoginResponse response = register();

        // A response without a token counts as failure, even though one arrived.
        if (response != null && response.getToken() != null) {
            token = response.getToken();
            profile = response.getProfile();

            return true;
        }

        return false;
    }

    protected void onRegistrationResult(Boolean success) {
        fragment.registerTask = null;
        fragment.showProgress(false);

        if (success) {
            // The LoginEvent carries the token and profile that the background step kept.
            EventBusProvider.getBus().post(new LoginEvent(token, profile));

            fragment.completeLogin();
        } else {
            // After the fragment is detached, getActivity returns null and the toast is skipped.
            Activity activity = fragment.getActivity();

            if (activity != null) {
                Toast.makeText(activity, R.string.error_register_account, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected Boolean doInBackground(Void[] params) {
        return registerInBackground(params);
    }

    @Override
    protected void onPostExecute(final Boolean success) {
        onRegistrationResult(success);
    }

    @Override
    protected void onCancelled() {
        // Cancellation resets the same state as a finished request but shows no message.
        fragment.registerTask = null;
        fragment.showProgress(false);
    }
}
