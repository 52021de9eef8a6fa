/*
 * Drives the main screen through Robolectric against the test backend to check the leaderboard of
 * stored workout 25, public profiles, the own profile's result history and the profile picture
 * upload. Setup posts a login event on the bus and waits until four results reach the local
 * history before MainActivity is built, so every test starts logged in with its data in place.
 * top() reads whichever fragment currently fills R.id.content, and the tests poll it to follow
 * each navigation step. The static helpers annasLogin and openWhiteboardOfWorkout25 are shared
 * with LoginTest and ResultSyncTest.
 */
package net.rensarel.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.*;
import java.time.Duration;
import java.util.*;

import net.rensarel.app.activities.MainActivity;
import net.rensarel.app.bus.EventBusProvider;
import net.rensarel.app.bus.events.LoginEvent;
import net.rensarel.app.database.facades.*;
import net.rensarel.app.leaderboard.LeaderboardFragment;
import net.rensarel.app.profile.*;
import net.rensarel.app.rest.dto.LoginResponse;
import net.rensarel.app.workout.details.*;
import org.junit.*;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

/** Issue 13: leaderboards, public and own profile, the profile picture and the result history. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LeaderboardProfileTest extends AppTest {
    /**
     * Kept as the controller so a test can later drive the activity's lifecycle, as the refetch
     * check does with pause, stop, restart and resume.
     */
    ActivityController<MainActivity> screen;
    MainActivity main;

    /** Anna logs in (her 4 results on the server come along), then the main screen opens. */
    @Before
    public void logInAsAnna() {
        // The token comes straight from the REST service rather than the login screen, so the
        // login event is posted without any UI.
        LoginResponse response = annasLogin();
        EventBusProvider.getBus().post(new LoginEvent(response.getToken(), response.getProfile()));
        // The wait must end before the activity is built, otherwise the own profile could render a
        // partial history.
        TestSupport.waitFor("the imported results", () -> WorkoutResultFacade.getWorkoutHistory().size() == 4);
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
    }

    /** Anna's token and profile, as the backend answers the e-mail login. */
    static LoginResponse annasLogin() {
        // Uses the REST service from the app's own component, so the request goes through the same
        // client the app uses.
        CustomApplication app = (CustomApplication) RuntimeEnvironment.getApplication();
        Map<String, String> form = new HashMap<>();
        form.put("email", "anna@example.com");
        form.put("password", "secret1");
        return app.getAppComponent().getRestService().getToken(form);
    }

    /**
     * findFragmentById returns the fragment added last to the container, so a fragment added over
     * another counts as the top one; before anything is added it is null, and every instanceof
     * check on it is then false.
     */
    Fragment top() {
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Opens stored workout 25's details over the main screen and taps See whiteboard. */
    static void openWhiteboardOfWorkout25(MainActivity main) {
        // The workout must already be stored, or getByUid yields nothing for the details screen to
        // show; LoginTest waits for that before calling this helper.
        Bundle args = new Bundle();
        args.putSerializable("workout_obj", WorkoutFacade.getByUid(25));
        WorkoutDetailsFragment details = new WorkoutDetailsFragment();
        details.setArguments(args);
        // Uses add rather than replace, so the details sit over the current content and become
        // what top() returns.
        main.getSupportFragmentManager().beginTransaction().add(R.id.content, details).commit();
        // The commit runs later on the main thread, so the view does not exist until the
        // transaction has executed.
        TestSupport.waitFor("the details", () -> details.getView() != null);
        details.getView().findViewById(R.id.seeWhiteboard).performClick();
    }

    @Test
    public void leaderboardRanksBothUsersLikeMeKeepsTheSameGenderAndARowOpensTheProfile() {
        openWhiteboardOfWorkout25(main);
        TestSupport.waitFor("the leaderboard", () -> top() instanceof LeaderboardFragment);
        // The child fragments come in tab order: index 0 is the overall board and index 1 the
        // board limited to users like the logged-in one.
        List<Fragment> tabs = top().getChildFragmentManager().getFragments();
        ListView overall = tabs.get(0).getView().findViewById(R.id.whiteboard);
        ListView likeMe = tabs.get(1).getView().findViewById(R.id.whiteboard);
        // Two rows overall for the two users, but a single row in the like-me tab, because only
        // the same-gender user stays there.
        TestSupport.waitFor("both boards", () -> overall.getChildCount() == 2 && likeMe.getChildCount() == 1);

        // texts flattens each row in order into rank, name and time, so the list reads row by row.
        assertEquals(List.of("1.", "Anna Berg", "06:52", "2.", "Ben Cole", "07:10"), TestSupport.texts(overall));
        assertEquals(List.of("1.", "Anna Berg", "06:52"), TestSupport.texts(likeMe));

        // Position 1 is the second row, the other user's.
        overall.performItemClick(overall.getChildAt(1), 1, 1);
        // Waiting for more than one child matters because the list also holds a header view, as
        // checked at the end of this test.
        TestSupport.waitFor("Ben's profile", () -> top() instanceof PublicProfileFragment
                && ((ListView) top().getView().findViewById(R.id.public_profile_list)).getChildCount() > 1);
        List<String> profile = TestSupport.texts(top().getView());
        assertEquals("Ben Cole", main.getSupportActionBar().getTitle());
        assertTrue(profile.toString(), profile.contains("07:10"));

        ListView history = top().getView().findViewById(R.id.public_profile_list);
        // The adapter is captured so the refetch can be detected by a new adapter instance rather
        // than by changed rows.
        ListAdapter shown = history.getAdapter();
        screen.pause().stop().restart().resume(); // back to the app: the profile is fetched again
        TestSupport.waitFor("the new fetch", () -> history.getAdapter() != shown);
        // After the refetch the list must still carry exactly one header, so a reload does not
        // stack a second one.
        assertEquals(1, history.getHeaderViewsCount());
    }

    @Test
    public void anUnknownProfileEndsItsSpinner() {
        Bundle args = new Bundle();
        // No user with this id exists on the backend, so the profile request fails and the spinner
        // must still be hidden instead of running forever.
        args.putLong("userId", 999);
        PublicProfileFragment unknown = new PublicProfileFragment();
        unknown.setArguments(args);
        main.getSupportFragmentManager().beginTransaction().add(R.id.content, unknown).commit();
        TestSupport.waitFor("the failed request", () -> unknown.getView() != null
                && unknown.getView().findViewById(R.id.public_profile_progress).getVisibility() == View.GONE);
    }

    @Test
    public void ownProfileListsTheResultsARowOpensItsDetailsAndRepeatOpensTheWorkout() {
        // The drawer's profile item opens the own profile when logged in.
        main.onNavigationItemSelected(new RoboMenuItem(R.id.navigation_item_profile));
        TestSupport.waitFor("the profile", () -> top() instanceof OwnProfileFragment);
        ListView history = top().getView().findViewById(R.id.workout_history_list);
        // Counts the adapter's items rather than visible children, so rows off screen are included
        // too.
        TestSupport.waitFor("the history rows", () -> history.getAdapter().getCount() == 5);
        assertTrue(TestSupport.texts(history).containsAll(List.of("4", "06:52", "150 reps", "Benchmark Three Rounds")));

        // Taps the second child; the id argument of 0 is what the click listener receives.
        history.performItemClick(history.getChildAt(1), 1, 0);
        TestSupport.waitFor("the result details", () -> top() instanceof WorkoutHistoryDetailsFragment);
        assertTrue(TestSupport.texts(top().getView()).contains("14:00"));
        top().onOptionsItemSelected(new RoboMenuItem(R.id.workout_history_repeat));
        TestSupport.waitFor("the workout", () -> top() instanceof WorkoutDetailsFragment && top().getView() != null);
        assertTrue(TestSupport.texts(top().getView()).contains("Three rounds for time, rest between rounds."));
    }

    @Test
    public void changedPictureIsUploadedAndShown() throws Exception {
        main.onNavigationItemSelected(new RoboMenuItem(R.id.navigation_item_profile));
        TestSupport.waitFor("the profile", () -> top() instanceof OwnProfileFragment);
        top().onOptionsItemSelected(new RoboMenuItem(R.id.change_profile_picture));
        // The picker intent is captured so the test can answer it with a chosen image.
        Intent chooser = shadowOf(main).getNextStartedActivity();

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 7 by 5 bitmap, so its width of 7 later identifies this picture in the image view.
        Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/1");
        // Makes the content resolver serve the PNG bytes for the picked URI, as a gallery provider
        // would.
        shadowOf(main.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));

        ImageView image = top().getView().findViewById(R.id.profile_user_image);
        // Picasso batches its results after a delay on the paused clock.
        TestSupport.waitFor("the new picture", () -> {
            // Each poll advances the paused clock by 250 ms so delayed batched results get
            // delivered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 7;
        });
        // The URL saved after a successful upload must point at the image path the backend hands
        // out for the logged-in user.
        String url = RuntimeEnvironment.getApplication().getSharedPreferences("default", 0).getString("profileImgUrl", null);
        assertTrue(url, url.contains("/images/u1-"));

        // The try block restarts the backend in finally, even when an assertion fails, so the
        // field holds a running server again.
        backend.stop(); // the next upload fails: the picture comes back in place of the spinner
        try {
            Uri second = Uri.parse("content://media/external/images/2");
            shadowOf(main.getContentResolver()).registerInputStream(second, new ByteArrayInputStream(png.toByteArray()));
            top().onOptionsItemSelected(new RoboMenuItem(R.id.change_profile_picture));
            shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(second));
            View progress = top().getView().findViewById(R.id.change_picture_progress);
            // Right after the picture is picked the spinner shows while the upload runs; once the
            // request fails it must disappear.
            assertEquals(View.VISIBLE, progress.getVisibility());
            TestSupport.waitFor("the failed upload", () -> progress.getVisibility() == View.GONE);
        } finally {
            backend = TestSupport.startBackend();
        }
    }
}
