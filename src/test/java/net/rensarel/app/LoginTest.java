/*
 * Checks the login paths through Robolectric against the test backend: e-mail login, registration,
 * Facebook login with its terms dialog, first-launch onboarding, tutorial tracking, a failed
 * result import while the server is down, and the forced logout on a rejected token. Session state
 * is read back from the "default" shared preferences the app writes. An activity started by
 * another is built by hand from the captured intent, and its result is fed back to the starter
 * with receiveResult between pause and resume, as Android would deliver it.
 */
package net.rensarel.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;

import java.util.Arrays;

import net.rensarel.app.activities.*;
import net.rensarel.app.bus.EventBusProvider;
import net.rensarel.app.bus.events.LoginEvent;
import net.rensarel.app.database.facades.WorkoutFacade;
import net.rensarel.app.database.facades.WorkoutResultFacade;
import net.rensarel.app.fragments.RegisterFragment;
import net.rensarel.app.leaderboard.LeaderboardFragment;
import net.rensarel.app.rest.dto.LoginResponse;
import net.rensarel.app.tasks.WorkoutResultSyncTask;
import net.rensarel.app.traininglist.WorkoutsFragment;
import net.rensarel.app.views.ScoreType;
import org.junit.*;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Issue 12: e-mail, register and Facebook login, the terms, the forced logout and onboarding. */
public class LoginTest extends AppTest {

    /**
     * Runs after each test, clearing the app state and the current Facebook token so no later test
     * starts with a Facebook session.
     */
    @After
    public void release() {
        TestSupport.releaseApp();
        AccessToken.setCurrentAccessToken(null);
    }

    static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; the file name must match the one the app writes its session to.
        return RuntimeEnvironment.getApplication().getSharedPreferences("default", 0);
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * Waits for any dialog and casts the latest one, so a different kind of dialog showing last
     * would fail the cast.
     */
    static AlertDialog termsDialog() {
        TestSupport.waitFor("the terms dialog", () -> ShadowDialog.getLatestDialog() != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void emailLoginStoresSessionImportsResultsAndShowsLoggedInDrawer() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Choosing the login item makes the main screen start LoginActivity, which the helper
        // below completes.
        main.get().onNavigationItemSelected(new RoboMenuItem(R.id.navigation_item_login));
        logInAsAnnaAndReturn(main);
        assertNotNull(prefs().getString("token", null));
        // The seeded user has id 1; the default of 0 stands for no stored id.
        assertEquals(1, prefs().getLong("userId", 0));
        TestSupport.waitFor("the imported results", () -> WorkoutResultFacade.getWorkoutHistory().size() == 4);
        assertLoggedInDrawer(main.get());
    }

    /** Logs in on the login screen that the main screen started last and hands its result back. */
    static void logInAsAnnaAndReturn(ActivityController<MainActivity> main) {
        Intent request;
        // Drops earlier started activities, such as the onboarding of a first launch, until the
        // login screen's intent turns up.
        while (!(request = shadowOf(main.get()).getNextStartedActivity()).getComponent().getClassName()
                .equals(LoginActivity.class.getName())) { }
        // Built from the captured request so the login screen sees the same extras the main screen
        // sent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, request).setup().get();
        type(login.getWindow().getDecorView(), R.id.email, "anna@example.com");
        type(login.getWindow().getDecorView(), R.id.password, "secret1");
        login.findViewById(R.id.loginBtn).performClick();

        TestSupport.waitFor("the login", login::isFinishing);
        // The login screen finishes with result code 1, the code the main screen is handed back
        // below.
        assertEquals(1, shadowOf(login).getResultCode());
        // Pausing first means the result arrives before onResume, the order in which Android
        // delivers an activity result.
        main.pause();
        shadowOf(main.get()).receiveResult(request, 1, null);
        main.resume();
    }

    static void assertLoggedInDrawer(MainActivity main) {
        NavigationView nav = main.findViewById(R.id.naviView);
        // The profile item is only in the drawer menu once logged in.
        assertNotNull(nav.getMenu().findItem(R.id.navigation_item_profile));
        assertEquals("Anna Berg", ((TextView) nav.getHeaderView(0).findViewById(R.id.name)).getText().toString());
    }

    static Fragment board(ActivityController<MainActivity> main) {
        return main.get().getSupportFragmentManager().findFragmentById(R.id.content);
    }

    @Test
    public void loginFromTheLeaderboardShowsTheBoardsAndTheLoggedInDrawer() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The helper reads workout 25 from the database, so the first content sync must have
        // stored it.
        TestSupport.waitFor("the content", () -> WorkoutFacade.getByUid(25) != null);
        LeaderboardProfileTest.openWhiteboardOfWorkout25(main.get());
        // Logged out, the leaderboard shows a login button in place of the boards.
        TestSupport.waitFor("the login prompt", () -> board(main).getView().findViewById(R.id.loginBtn).isShown());

        board(main).getView().findViewById(R.id.loginBtn).performClick();
        logInAsAnnaAndReturn(main);
        // After the login result comes back, the same fragment swaps the button for the pager
        // holding the boards.
        assertTrue(board(main).getView().findViewById(R.id.pager).isShown());
        assertLoggedInDrawer(main.get());
    }

    @Test
    public void wrongPasswordShowsTheError() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login.getWindow().getDecorView(), R.id.email, "anna@example.com");
        type(login.getWindow().getDecorView(), R.id.password, "wrong-one");
        login.findViewById(R.id.loginBtn).performClick();

        EditText password = login.findViewById(R.id.password);
        TestSupport.waitFor("the error", () -> password.getError() != null && password.isShown());
        // A rejected password puts the error on the password field, keeps the login screen open
        // and stores no token.
        assertEquals(login.getString(R.string.error_incorrect_password), password.getError().toString());
        assertFalse(login.isFinishing());
        assertFalse(prefs().contains("token"));
    }

    @Test
    public void registerRejectsAnEmptyFieldThenCreatesTheAccount() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register).performClick();
        TestSupport.waitFor("the form", () -> login.getSupportFragmentManager().findFragmentById(R.id.content) instanceof RegisterFragment);
        View form = login.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        type(form, R.id.firstname, "Dora");
        type(form, R.id.email, "dora@example.com");
        type(form, R.id.password, "secret4");
        form.findViewById(R.id.radioFemale).performClick();
        form.findViewById(R.id.tac).performClick();
        // The last name is still empty, so the form sets an error there and stays shown without
        // creating an account.
        form.findViewById(R.id.register).performClick();
        assertNotNull(((EditText) form.findViewById(R.id.lastname)).getError());
        assertTrue(form.findViewById(R.id.register_form).isShown());

        type(form, R.id.lastname, "Engel");
        form.findViewById(R.id.register).performClick();
        TestSupport.waitFor("the registration", login::isFinishing);
        assertEquals(1, shadowOf(login).getResultCode());
        assertEquals("Dora", prefs().getString("firstName", null));
        // The new account's stored id must exceed 3, which sets it apart from the accounts the
        // backend already holds.
        assertTrue(prefs().getLong("userId", 0) > 3);
    }

    @Test
    public void facebookLoginAsksForTheTermsAndAcceptStoresThemOnTheServer() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The Facebook button asks for the terms first; accepting them completes the login and
        // closes the screen with code 1.
        login.findViewById(R.id.btnFbLogin).performClick();
        termsDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        TestSupport.waitFor("the login screen to close", login::isFinishing);
        assertEquals(1, shadowOf(login).getResultCode());
        CustomApplication app = (CustomApplication) RuntimeEnvironment.getApplication();
        assertTrue(app.getAppComponent().getDataSource().isLoggedIn());
        // Polled because the accepted terms reach the server asynchronously after the login has
        // finished.
        TestSupport.waitFor("the terms on the server",
                () -> app.getAppComponent().getRestService().getOwnProfile().getTacAccepted());
    }

    @Test
    public void onboardingShowsOnFirstLaunchDecliningTheTermsAfterFacebookLogsOutAndSkipLeavesForGood() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // On a first launch the main screen starts onboarding before anything else.
        Intent request = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), request.getComponent().getClassName());
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class, request).setup().get();
        assertTrue(TestSupport.texts(onboarding.getWindow().getDecorView())
                .contains(onboarding.getString(R.string.slide1_headline)));

        onboarding.findViewById(R.id.fbButton).performClick();
        // Declining the terms after the Facebook login logs out again, so neither the user id nor
        // the token may remain.
        termsDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.waitFor("the dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(prefs().contains("userId"));
        assertFalse(prefs().contains("token"));

        // Skip finishes onboarding with code 1, which is passed back to the main screen so it
        // shows the workouts list.
        onboarding.findViewById(R.id.skip).performClick();
        assertTrue(onboarding.isFinishing());
        assertEquals(1, shadowOf(onboarding).getResultCode());
        main.pause();
        shadowOf(main.get()).receiveResult(request, shadowOf(onboarding).getResultCode(), null);
        main.resume();
        TestSupport.waitFor("the workouts list", () -> main.get().getSupportFragmentManager()
                .findFragmentById(R.id.content) instanceof WorkoutsFragment);
        // A second launch starts no activity, so onboarding is not shown again after being
        // skipped.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(next).getNextStartedActivity());
    }

    @Test
    public void theTutorialCountsAsFinishedOnceWhenTheLastSlideShows() {
        Intent request = shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getNextStartedActivity();
        ActivityController<OnboardingActivity> onboarding = Robolectric.buildActivity(OnboardingActivity.class, request).setup();
        // The analytics library logs each tracked event as "event" plus its token under the Adjust
        // tag.
        String finished = "event " + onboarding.get().getString(R.string.adjust_tutorial_finished_token);
        // Four taps move from slide 1 to slide 5; before each tap the finished event must not have
        // been logged yet.
        for (int slide = 2; slide <= 5; slide++) {
            assertEquals(0, ShadowLog.getLogsForTag("Adjust").stream().filter(log -> log.msg.equals(finished)).count());
            onboarding.get().findViewById(R.id.next).performClick();
            TestSupport.waitFor("the next slide", () -> true);
        }
        // A pause and resume on the last slide must not log the event a second time, so exactly
        // one stays.
        onboarding.pause().resume();
        assertEquals(1, ShadowLog.getLogsForTag("Adjust").stream().filter(log -> log.msg.equals(finished)).count());
    }

    @Test
    public void aLoginWhileTheServerIsDownReportsTheFailedResultImport() {
        // The token is fetched before the backend stops, so only the result import after the login
        // event can fail.
        LoginResponse login = LeaderboardProfileTest.annasLogin();
        backend.stop();
        try {
            EventBusProvider.getBus().post(new LoginEvent(login.getToken(), login.getProfile()));
            // Looks for a reported exception whose stack passes through the result sync task,
            // which shows the failed import was reported rather than silently dropped.
            TestSupport.waitFor("the reported import", () -> ShadowLog.getLogsForTag("Crashlytics").stream()
                    .anyMatch(log -> Arrays.stream(log.throwable.getStackTrace())
                            .anyMatch(frame -> frame.getClassName().equals(WorkoutResultSyncTask.class.getName()))));
        } finally {
            backend = TestSupport.startBackend();
        }
        // Nothing was imported, so the local store holds no completed result.
        assertEquals(0, WorkoutResultFacade.getCompletedCount());
    }

    @Test
    public void unauthorizedLeaderboardLoadLogsOut() {
        // A stored user id, accepted terms and a token the backend will reject make the app behave
        // as logged in until its first request.
        prefs().edit().putLong("userId", 1).putBoolean("tacAccepted", true).putString("token", "expired").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putInt("workout_uid", 25);
        args.putSerializable("score_type", ScoreType.TIME);
        LeaderboardFragment board = new LeaderboardFragment();
        board.setArguments(args);
        main.getSupportFragmentManager().beginTransaction().add(R.id.content, board).commit();

        // The rejected leaderboard request logs out, clearing the stored user id and token.
        TestSupport.waitFor("the logout", () -> !prefs().contains("userId"));
        assertFalse(prefs().contains("token"));
    }
}
