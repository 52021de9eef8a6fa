// Stand-in for the Facebook SDK LoginButton (com.facebook.login.widget): a tap logs in locally, with
// a token that stays the same for this app install, and hands the result to the registered callback.
package com.facebook.login.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.UUID;

public class LoginButton extends Button {
    private String[] permissions = {};
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText().length() == 0) setText("Log in with Facebook");
        setOnClickListener(v -> logIn());
    }

    public void setReadPermissions(String... permissions) {
        this.permissions = permissions;
    }

    public void setFragment(Fragment fragment) {
        // No login activity is started, so no result has to come back through the fragment.
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    private void logIn() {
        SharedPreferences preferences = getContext().getSharedPreferences("com.facebook.stub", Context.MODE_PRIVATE);
        String token = preferences.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            preferences.edit().putString("token", token).apply();
        }
        Log.d("LoginButton", "login with " + Arrays.toString(permissions));
        AccessToken accessToken = new AccessToken(token);
        AccessToken.setCurrentAccessToken(accessToken);
        if (callback != null) callback.onSuccess(new LoginResult(accessToken));
    }
}
