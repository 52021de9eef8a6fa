/*
 * Base for the onboarding pager slides: it inflates the shared slide layout, wires a Facebook
 * login button to a CallbackManager and FacebookLoginCallback, and hides the action bar. Login
 * goes from the button through FacebookLoginCallback and FacebookTokenTask back to
 * showTermsDialog, whose buttons accept or clear the session. The fields are package-visible so
 * those helpers can read and set them, and restService and sessionManager are filled by injection
 * in onCreate before the views are built. Screen tracking covers only the slide the pager shows.
 */
package net.rensarel.app.onboarding;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.login.widget.LoginButton;

import net.rensarel.app.R;
import net.rensarel.app.activities.OnboardingActivity;
import net.rensarel.app.domain.UserSession;
import net.rensarel.app.fragments.BaseFragment;
import net.rensarel.app.rest.RestService;

public abstract class OnboardingSlideFragment extends BaseFragment {

    LoginButton facebookButton;
    CallbackManager callbackManager;
    RestService restService;
    /**
     * The token exchange in flight, or null; FacebookTokenTask sets it back to null on failure and
     * on cancel.
     */
    FacebookTokenTask tokenTask;
    UserSession sessionManager;
    TextView bodyText;

    // Only track the slide that is actually shown in the pager
    @Override
    protected void trackScreen() {
        if (getUserVisibleHint()) {
            super.trackScreen();
        }
    }

    /**
     * Called with true when the token exchange starts and with false when it ends or is cancelled;
     * the base version is empty, so subclasses may override it to show progress.
     */
    protected void setLoading(boolean loading) {
    }

    @Override
    public CharSequence getTitle() {
        return "";
    }

    protected void showTermsDialog() {
        if (getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(Html.fromHtml(getString(R.string.tac_dialog_msg))).setTitle(getString(R.string.tac_dialog_title))
                    .setPositiveButton(getString(R.string.yes), new AcceptClickListener(this))
                    .setNegativeButton(getString(R.string.no), new DeclineClickListener(this));
            AlertDialog dialog = builder.create();
            // The message view exists only after show, and it needs LinkMovementMethod so that
            // links in the HTML text can be tapped.
            dialog.show();
            ((TextView)dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the Facebook login activity result on to the CallbackManager that the login
        // button registered with.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes first so restService and sessionManager are set before any view or login
        // callback uses them.
        app.getAppComponent().inject(this);
        OnboardingActivity activity = (OnboardingActivity) getActivity();
        if (activity != null) {
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
        callbackManager = CallbackManager.Factory.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_onboarding_slide, container, false);
        bodyText = (TextView)rootView.findViewById(R.id.longText);
        facebookButton = (LoginButton) rootView.findViewById(R.id.fbButton);
        facebookButton.setReadPermissions("public_profile", "email", "user_friends");
        facebookButton.setFragment(this);
        facebookButton.registerCallback(callbackManager, new FacebookLoginCallback(this));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(sessionManager.isLoggedIn()) {
            facebookButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager changes visibility without a resume, so tracking runs here too. trackScreen
        // ignores the hidden case; before the first resume (no tracker yet) onResume tracks.
        if (isResumed()) trackScreen();
    }
}
