/*
 * Background login shared by email and Facebook sign-in. doInBackground calls the subclass's
 * fetchLoginResponse off the main thread and keeps the token and profile, then onPostExecute hands
 * the result back on the main thread. Success posts a LoginEvent and tells the fragment; failure
 * shows an error and clears fragment.loginTask so another attempt can start.
 */
package net.rensarel.app.fragments;

import android.os.AsyncTask;

import net.rensarel.app.R;
import net.rensarel.app.bus.EventBusProvider;
import net.rensarel.app.bus.events.LoginEvent;
import net.rensarel.app.rest.dto.LoginResponse;

public abstract class LoginTask extends AsyncTask<Void, Void, Boolean> {

	final LoginFragment fragment;

	String token;
	LoginResponse.Profile profile;

	public LoginTask(LoginFragment fragment) {
		this.fragment = fragment;
	}

	protected abstract LoginResponse fetchLoginResponse();

	protected Boolean login(Void... params) {
		LoginResponse response = fetchLoginResponse();

		// A response without a token counts as a failure, just like no response.
		if (response == null || response.getToken() == null) {
			return false;
		} else {
			token = response.getToken();
			profile = response.getProfile();
			return true;
		}
	}

	protected void onLoginResult(Boolean result) {
		fragment.showProgress(false);

		if (result) {
			EventBusProvider.getBus().post(new LoginEvent(token, profile));
			fragment.onLoginSuccess();
		} else {
			fragment.passwordField.setError(fragment.getString(R.string.error_incorrect_password));
			fragment.passwordField.requestFocus();
			// On success loginTask stays set, which keeps attemptLogin from starting another
			// login.
			fragment.loginTask = null;
		}
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return login(params);
	}

	@Override
	protected void onCancelled() {
		// Cleared here as well, so a cancelled task does not block later attempts.
		fragment.loginTask = null;
		fragment.showProgress(false);
	}

	@Override
	protected void onPostExecute(final Boolean success) {
		onLoginResult(success);
	}

}
