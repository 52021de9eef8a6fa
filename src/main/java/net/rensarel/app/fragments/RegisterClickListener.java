/*
 * Click handler for the register link. When the login screen's host is a LoginActivity it switches
 * to the registration fragment; otherwise, including when the fragment is detached, it does
 * nothing.
 */
package net.rensarel.app.fragments;

import android.view.View;

import net.rensarel.app.activities.LoginActivity;

class RegisterClickListener implements View.OnClickListener {

	final LoginFragment fragment;

	RegisterClickListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		android.support.v4.app.FragmentActivity activity = fragment.getActivity();
		if (activity != null && activity instanceof LoginActivity) {
			((LoginActivity) activity).showRegisterFragment();
		}
	}

}
