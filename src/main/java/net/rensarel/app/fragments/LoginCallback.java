/*
 * Receives the Facebook login button's outcome for LoginFragment: success shows the progress bar
 * and starts a FacebookLoginTask with the new token, an error goes to ErrorReporter, and
 * cancelling does nothing.
 */
package net.rensarel.app.fragments;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import net.rensarel.app.util.ErrorReporter;

class LoginCallback implements FacebookCallback<LoginResult> {

	final LoginFragment fragment;

	LoginCallback(LoginFragment fragment) {
		this.fragment = fragment;
	}

	public void handleLoginResult(LoginResult loginResult) {
		fragment.showProgress(true);
		// Stored on the fragment so that attemptLogin and onStart see a running task and start no
		// second one.
		fragment.loginTask = new FacebookLoginTask(fragment, loginResult.getAccessToken().getToken());
		fragment.loginTask.execute((Void) null);
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onError(FacebookException e) {
		ErrorReporter.report(e);
	}

	@Override
	public void onSuccess(LoginResult loginResult) {
		handleLoginResult(loginResult);
	}

}
