/*
 * Registration screen: reads name, email, password, gender and terms acceptance from a form,
 * checks them locally and starts a RegisterTask for the server call. submitForm marks each failing
 * field and focuses the first one in form order. When every check passes, it swaps the form for a
 * progress bar. registerTask acts as the in-flight guard: it is set when a request starts and
 * cleared by the task when the request finishes or is cancelled. On success the task calls
 * completeLogin, which hands control to the hosting LoginActivity.
 */
package net.rensarel.app.fragments;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import net.rensarel.app.R;
import net.rensarel.app.activities.LoginActivity;
import net.rensarel.app.rest.RestService;

public class RegisterFragment extends BaseFragment {
    RestService restService;
    EditText lastNameField;
    EditText firstNameField;
    EditText emailField;
    EditText passwordField;
    CheckBox tacCheckBox;
    RadioGroup genderGroup;
    RadioButton maleButton;
    RadioButton femaleButton;
    View formView;
    ProgressBar progressBar;
    /**
     * Non-null while a request runs; RegisterTask resets it to null in both of its completion
     * callbacks.
     */
    RegisterTask registerTask = null;

    private boolean isValidEmail(String email) {
        // Only checks for an at sign, so "a@" passes and "ab" fails.
        return email.contains("@");
    }

    private boolean isValidPassword(String password) {
        // Counts characters only: "12345" fails and "123456" passes.
        return password.length() >= 6;
    }

    @Override
    public CharSequence getScreenName() {
        return "Registration";
    }

    /**
     * Shows the progress UI and hides the registration form, or the other way round.
     */
    protected void showProgress(final boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        formView.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * (re) validate form fields and send register request in background
     */
    public void submitForm() {
        // A second tap while a request is running is ignored.
        if (registerTask != null) {
            return;
        }

        // Errors from a previous attempt are cleared first, so only the current failures show.
        firstNameField.setError(null);
        lastNameField.setError(null);
        emailField.setError(null);
        passwordField.setError(null);
        tacCheckBox.setError(null);
        maleButton.setError(null);
        femaleButton.setError(null);

        // Store values at the time of the registration attempt.
        String firstName = firstNameField.getText().toString();
        String lastName = lastNameField.getText().toString();
        String email = emailField.getText().toString();
        String password = passwordField.getText().toString();

        View focusView = null;
        boolean cancel = false;

        // Gender errors go on both radio buttons but never take focus.
        if (!maleButton.isChecked() && !femaleButton.isChecked()) {
            cancel = true;
            maleButton.setError(getString(R.string.error_gender_required));
            femaleButton.setError(getString(R.string.error_gender_required));
        }

        // Focus goes to the first failing field in this order: first name, last name, password,
        // email, terms. With an empty last name and a five-character password, focus lands on last
        // name.
        if (TextUtils.isEmpty(firstName)) {
            firstNameField.setError(getString(R.string.error_first_name_required));
            focusView = firstNameField;
            cancel = true;
        }

        if (TextUtils.isEmpty(lastName)) {
            lastNameField.setError(getString(R.string.error_last_name_required));
            if (focusView == null) {
                focusView = lastNameField;
            }
            cancel = true;
        }

        if (TextUtils.isEmpty(password) || !isValidPassword(password)) {
            passwordField.setError(getString(R.string.error_invalid_password));
            if (focusView == null) {
                focusView = passwordField;
            }
            cancel = true;
        }

        // An empty email and one without an at sign get different messages.
        if (TextUtils.isEmpty(email)) {
            emailField.setError(getString(R.string.error_field_required));
            if (focusView == null) {
                focusView = emailField;
            }
            cancel = true;
        } else if (!isValidEmail(email)) {
            emailField.setError(getString(R.string.error_invalid_email));
            if (focusView == null) {
                focusView = emailField;
            }
            cancel = true;
        }

        if (!tacCheckBox.isChecked()) {
            tacCheckBox.setError(getString(R.string.error_tac_not_accepted));
            if (focusView == null) {
                focusView = tacCheckBox;
            }
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt registration and focus the first
            // form field with an error.
            if (focusView != null) {
                // focusView stays null when gender is the only failure, so no field gets focus.
                focusView.requestFocus();
            }
        } else {
            // Show a progress spinner, and kick off a background task to
            // perform the registration attempt.
            showProgress(true);

            String gender;

            // Validation guarantees one button is checked here, so anything other than male is
            // sent as female.
            if (maleButton.isChecked()) {
                gender = "male";
            } else {
                gender = "female";
            }

            // The task gets the strings read at validation time, so later edits to the form don't
            // change the request.
            registerTask = new RegisterTask(this, firstName, lastName, gender, email, password);
            // Runs the request off the main thread; the result comes back through RegisterTask's
            // onPostExecute.
            registerTask.execute((Void) null);
        }
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.title_registration);
    }

    /**
     * Completes the login on the host. The host must be a LoginActivity, and nothing happens once
     * the fragment is detached.
     */
    protected void completeLogin() {
        if (isAdded()) {
            LoginActivity activity = (LoginActivity)getActivity();
            activity.onLoginCompleted();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills restService (see RegisterFragment_MembersInjector), which RegisterTask
        // reads from this fragment when the request runs.
        app.getAppComponent().inject(this);

        // The action bar title is only set while the fragment is attached; the cast assumes an
        // AppCompatActivity host.
        if (isAdded()) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            ActionBar actionBar = activity.getSupportActionBar();

            if (actionBar != null) {
                actionBar.setTitle(getTitle());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflateView leaves the inflated layout in rootView, and every lookup below uses it.
        inflateView(R.layout.fragment_register, inflater, container);

        lastNameField = (EditText) rootView.findViewById(R.id.lastname);
        firstNameField = (EditText) rootView.findViewById(R.id.firstname);
        emailField = (EditText) rootView.findViewById(R.id.email);
        passwordField = (EditText) rootView.findViewById(R.id.password);
        genderGroup = (RadioGroup) rootView.findViewById(R.id.gender);
        maleButton = (RadioButton) rootView.findViewById(R.id.radioMale);
        femaleButton = (RadioButton) rootView.findViewById(R.id.radioFemale);
        tacCheckBox = (CheckBox) rootView.findViewById(R.id.tac);

        progressBar = (ProgressBar)rootView.findViewById(R.id.register_progress);
        formView = rootView.findViewById(R.id.register_form);

        // Tapping the terms label opens the terms page; the register button runs submitForm.
        rootView.findViewById(R.id.tacLabel).setOnClickListener(new TacLinkListener(this));
        rootView.findViewById(R.id.register).setOnClickListener(new RegisterSubmitListener(this));

        return rootView;
    }
}
