package net.rensarel.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.login.widget.LoginButton;

import net.rensarel.app.R;
import net.rensarel.app.activities.LoginActivity;
import net.rensarel.app.domain.UserSession;
import net.rensarel.app.rest.RestService;

/**
 * A login screen that offers login via email/password.
 */
public class LoginFragment extends BaseFragment {

	// UI references.
	EditText emailField;
	EditText passwordField;
	View loginForm;
	ProgressBar progressBar;
	LoginButton facebookLoginButton;

	RestService restService;
	UserSession session;

	CallbackManager callbackManager;

	/**
	 * Non-null while an attempt runs, and attemptLogin and onStart start nothing then. It is
	 * cleared on failure or cancel but stays set after success.
	 */
	LoginTask loginTask = null;

	/**
	 * Only checks for "@", e.g. "a@b" passes.
	 */
	private boolean isValidEmail(String email) {
		return email.contains("@");
	}

	/**
	 * At least six characters.
	 */
	private boolean isValidPassword(String password) {
		return password.length() >= 6;
	}

	@Override
	public CharSequence getScreenName() {
		return "Login";
	}

	/**
	 * Shows the progress UI and hides the login form.
	 */
	protected void showProgress(boolean show) {
		progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
		loginForm.setVisibility(show ? View.GONE : View.VISIBLE);
	}

	@Override
	public CharSequence getTitle() {
		return getString(R.string.title_fragment_login);
	}

	/**
	 * Attempts to sign in the account specified by the login form.
	 * If there are form errors (invalid email, missing fields, etc.), the
	 * errors are presented and no actual login attempt is made.
	 */
	public void attemptLogin() {
		// Taps are ignored while a login is running.
		if (loginTask != null) {
			return;
		}

		// Reset errors.
		emailField.setError(null);
		passwordField.setError(null);

		// Store values at the time of the login attempt.
		String email = emailField.getText().toString();
		String password = passwordField.getText().toString();

		boolean cancel = false;
		View focusView = null;

		// Check for a valid password.
		if (TextUtils.isEmpty(password) || !isValidPassword(password)) {
			passwordField.setError(getString(R.string.error_invalid_password));
			focusView = passwordField;
			cancel = true;
		}

		// Check for a valid email address.
		if (TextUtils.isEmpty(email)) {
			emailField.setError(getString(R.string.error_field_required));
			focusView = emailField;
			cancel = true;
		} else if (!isValidEmail(email)) {
			emailField.setError(getString(R.string.error_invalid_email));
			focusView = emailField;
			cancel = true;
		}

		if (cancel) {
			// There was an error; don't attempt login and focus the first
			// form field with an error.
			focusView.requestFocus();
		} else {
			// Show a progress spinner, and kick off a background task to
			// perform the user login attempt.
			showProgress(true);
			loginTask = new EmailLoginTask(this, email, password);
			loginTask.execute((Void) null);
		}
	}

	protected void onLoginSuccess() {
		LoginActivity activity = (LoginActivity) getActivity();
		if (activity != null) {
			activity.onLoginCompleted();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The Facebook SDK needs this result to finish a login started by the button, or its
		// callback never fires.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Injects restService and session, which the base class injection does not set.
		app.getAppComponent().inject(this);
		super.setFullscreen(true);

		// Must exist before onCreateView registers the button callback with it.
		callbackManager = CallbackManager.Factory.create();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		super.inflateView(R.layout.fragment_login, inflater, container);

		facebookLoginButton = (LoginButton) rootView.findViewById(R.id.btnFbLogin);
		facebookLoginButton.setReadPermissions("public_profile", "email", "user_friends");
		// Makes the SDK start its login from this fragment, so the result reaches onActivityResult
		// here.
		facebookLoginButton.setFragment(this);

		facebookLoginButton.registerCallback(callbackManager, new LoginCallback(this));

		// Set up the login form.
		passwordField = (EditText) rootView.findViewById(R.id.password);

		emailField = (EditText) rootView.findViewById(R.id.email);

		progressBar = (ProgressBar) rootView.findViewById(R.id.login_progress);
		loginForm = rootView.findViewById(R.id.login_form);

		rootView.findViewById(R.id.loginBtn).setOnClickListener(new LoginClickListener(this));

		rootView.findViewById(R.id.register).setOnClickListener(new RegisterClickListener(this));

		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();

		// if already logged in with facebook, just run the login task
		if (loginTask == null && session.hasFacebookToken()) {
			showProgress(true);
			loginTask = new FacebookLoginTask(this, AccessToken.getCurrentAccessToken().getToken());
			loginTask.execute((Void) null);
		}
	}

}
