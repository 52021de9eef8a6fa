/*
 * Click handler for the login button; it hands off to LoginFragment.attemptLogin, which validates
 * the form.
 */
package net.rensarel.app.fragments;

import android.view.View;

class LoginClickListener implements View.OnClickListener {

	final LoginFragment fragment;

	LoginClickListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.attemptLogin();
	}

}
