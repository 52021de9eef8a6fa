/*
 * Exchanges a Facebook access token for the app's API token on a background thread, then reports
 * back to the slide fragment that started it. The background step sends the token under the key
 * access_token through the fragment's RestService, and onPostExecute then runs on the main thread.
 * On success it posts a LoginEvent carrying the API token and profile and opens the terms dialog;
 * on failure or cancellation it clears the fragment's tokenTask field.
 */
package net.rensarel.app.onboarding;

import android.os.AsyncTask;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import net.rensarel.app.bus.EventBusProvider;
import net.rensarel.app.bus.events.LoginEvent;
import net.rensarel.app.rest.dto.LoginResponse;

import retrofit.RetrofitError;

public class FacebookTokenTask  extends AsyncTask<Void, Object, Boolean> {

    final OnboardingSlideFragment fragment;
    final String facebookToken;
    LoginResponse.Profile profile;
    String apiToken;

    FacebookTokenTask(OnboardingSlideFragment fragment, String facebookToken) {
        this.fragment = fragment;
        this.facebookToken = facebookToken;
    }

    protected Boolean loginInBackground(Void... params) {
        boolean success = true;
        LoginResponse response = requestToken();
        // A RetrofitError leaves the response null, so both a failed call and a reply without a
        // token end as false.
        if(response != null && response.getToken() != null) {
            this.apiToken = response.getToken();
            profile = response.getProfile();
        } else {
            success = false;
        }
        return success;
    }

    protected LoginResponse requestToken() {
        LoginResponse response = null;
        Map<String,String> postBody = new HashMap<String,String>();
        postBody.put("access_token", facebookToken);
        try {
            response = fragment.restService.getTokenForFacebook(postBody);
        } catch(RetrofitError e) {
            Log.v("getTokenForFacebook", "credentials not valid");
        }

        return response;
    }

    protected void onLoginResult(Boolean authSuccess) {
        fragment.setLoading(false);
        if (authSuccess) {
            EventBusProvider.getBus().post(new LoginEvent(apiToken, profile));
            fragment.showTermsDialog();
        } else {
            fragment.tokenTask = null;
        }
    }

    @Override
    protected Boolean doInBackground(Void[] params) {
        return loginInBackground(params);
    }

    @Override
    protected void onCancelled() {
        fragment.tokenTask = null;
        fragment.setLoading(false);
    }

    @Override
    protected void onPostExecute(final Boolean success) {
        onLoginResult(success);
    }
}
