/*
 * Handles the Facebook login button's result for an onboarding slide: a success hides the button
 * and starts a FacebookTokenTask to trade the Facebook token for an API token, errors are
 * reported, and a cancel is ignored.
 */
package net.rensarel.app.onboarding;

import android.view.View;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import net.rensarel.app.util.ErrorReporter;

class FacebookLoginCallback implements FacebookCallback {

    final OnboardingSlideFragment fragment;

    FacebookLoginCallback(OnboardingSlideFragment fragment) {
        this.fragment = fragment;
    }

    public void onLoginSuccess(LoginResult loginResult) {
        fragment.facebookButton.setVisibility(View.GONE);
        fragment.setLoading(true);
        fragment.tokenTask = new FacebookTokenTask(fragment, loginResult.getAccessToken().getToken());
        fragment.tokenTask.execute((Void) null);
        fragment.sendEvent("onboarding", "login", "", 0);
    }

    @Override
    public void onCancel() {}

    @Override
    public void onError(FacebookException error) {
        ErrorReporter.report(error);
    }

    @Override
    public void onSuccess(Object result) {
        // The callback type is raw, so the result arrives as Object and is cast here.
        onLoginSuccess((LoginResult) result);
    }
}
