/*
 * Facebook login step for LoginTask: it sends the Facebook access token string, under
 * access_token, to the token endpoint from the task's background thread.
 */
package net.rensarel.app.fragments;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import net.rensarel.app.rest.dto.LoginResponse;

import retrofit.RetrofitError;

public class FacebookLoginTask extends LoginTask {

	private final String accessToken;

	FacebookLoginTask(LoginFragment fragment, String accessToken) {
		super(fragment);
		this.accessToken = accessToken;
	}

	@Override
	protected LoginResponse fetchLoginResponse() {
		Map<String, String> params = new HashMap<>();
		params.put("access_token", accessToken);

		LoginResponse loginResponse = null;
		// A RetrofitError of any kind yields null, so LoginTask treats it as a failed login.
		try {
			loginResponse = fragment.restService.getTokenForFacebook(params);
		} catch (RetrofitError e) {
			// wrong credentials
			Log.v("getTokenForFacebook", "credentials not valid");
		}

		return loginResponse;
	}

}
