/*
 * UI tests of the exercise and mobility libraries, exercise details, video download and playback,
 * and the About and Imprint screens, each run in a MainActivity built fresh before the test. The
 * helpers chain together: library opens a list from the drawer and collects its names, tap opens a
 * row, and shown waits until the details' still image has loaded. Each step waits through
 * TestSupport.waitFor because lists, images and downloads arrive asynchronously. The video tests
 * compare the VideoCache row and the cached file with the media the backend serves. They also
 * cover a failed download, a cached file that has gone, and a missing network.
 */
package net.rensarel.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.activeandroid.query.Select;
import net.rensarel.app.activities.MainActivity;
import net.rensarel.app.activities.VideoPlayerActivity;
import net.rensarel.app.database.facades.VideoCacheFacade;
import net.rensarel.app.database.models.Exercise;
import net.rensarel.app.database.models.VideoCache;
import net.rensarel.app.domain.ExerciseInfo;
import net.rensarel.app.exercise.BaseExerciseDetailsFragment;
import net.rensarel.app.exercise.ExerciseDetailsFragment;
import net.rensarel.app.exercise.MobilityExerciseDetailsFragment;
import net.rensarel.app.info.ImprintFragment;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** Jobs 33-40: exercise and mobility libraries, details, video download and play, About, Imprint. */
public class ExerciseLibraryTest extends AppTest {
    MainActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SharedPreferences prefs = activity.getSharedPreferences("default", 0);
        // The test takes the presence of both keys as the sign that both catalogues are stored.
        TestSupport.waitFor("the catalogue", () -> prefs.contains("lastExerciseUpdate") && prefs.contains("lastMobilityExerciseUpdate"));
    }

    Fragment top() {
        // The condition is already true, so this call only lets waitFor do its work once before
        // the lookup below.
        TestSupport.waitFor("the screen", () -> true);
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Opens a library from the drawer and adds its row names to names. */
    ListView library(int drawerItem, List<String> names) {
        // Calls the activity's drawer handler directly, with a menu item that carries only the id.
        activity.onNavigationItemSelected(new RoboMenuItem(drawerItem));
        ListView list = top().getView().findViewById(R.id.exerciseList);
        TestSupport.waitFor("the list", () -> list.getAdapter() != null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((ExerciseInfo) list.getAdapter().getItem(i)).getName());
        }
        return list;
    }

    <T extends BaseExerciseDetailsFragment> T tap(ListView list, int row, Class<T> details) {
        // performItemClick needs a row view; getView builds a fresh one, and the row index serves
        // as both position and id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return shown(details);
    }

    /** The details on top, once their still has come from the media host. */
    <T extends BaseExerciseDetailsFragment> T shown(Class<T> details) {
        // The cast throws ClassCastException if another fragment is on top, so each call also
        // checks which details screen opened.
        T fragment = details.cast(top());
        ImageView still = fragment.getView().findViewById(R.id.videoStill);
        TestSupport.waitFor("the still", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // Picasso delivers in timed batches
            return still.getDrawable() != null;
        });
        return fragment;
    }

    static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString().trim();
    }

    @Test
    public void exerciseLibraryOpensDetailsWithAlternatives() {
        List<String> names = new ArrayList<>();
        ListView list = library(R.id.navigation_item_exercises, names);
        // Names come in alphabetical order, and the lookups below use indexOf so they do not
        // depend on positions.
        assertEquals(List.of("Burpee", "Crunch", "Half squat", "Jumping jack", "Jumping pull-up", "Knee push-up", "Lunge",
                "Plank", "Pull-up", "Push-up", "Run", "Sit-up", "Squat", "Step-back burpee", "Wall sit"), names);

        ExerciseDetailsFragment pushUp = tap(list, names.indexOf("Push-up"), ExerciseDetailsFragment.class);
        assertEquals("Push-up", activity.getSupportActionBar().getTitle());
        assertEquals("Lower your chest to the floor and push back up.", text(pushUp, R.id.txtDescription));
        ViewGroup alternatives = pushUp.getView().findViewById(R.id.scalingContainer);
        // The container shows its heading followed by a single alternative.
        assertEquals(List.of("Scaling", "Knee push-up"), TestSupport.texts(alternatives));

        ((ViewGroup) alternatives.findViewById(R.id.scalingList)).getChildAt(0).performClick();
        shown(ExerciseDetailsFragment.class);
        assertEquals("Knee push-up", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void mobilityLibraryOpensDetails() {
        List<String> names = new ArrayList<>();
        ListView list = library(R.id.navigation_item_mobility, names);
        assertEquals(List.of("Arm circle", "Cat-cow", "Hamstring stretch", "Hip circle"), names);

        // Row 2 is the hamstring stretch in the list above.
        MobilityExerciseDetailsFragment details = tap(list, 2, MobilityExerciseDetailsFragment.class);
        assertEquals("Hamstring stretch", activity.getSupportActionBar().getTitle());
        assertEquals("Reach for the toes with straight legs.", text(details, R.id.txtDescription));
    }

    @Test
    public void stillDownloadsTheVideoThenPlaysIt() throws Exception {
        List<String> names = new ArrayList<>();
        ListView list = library(R.id.navigation_item_exercises, names);
        View still = tap(list, names.indexOf("Squat"), ExerciseDetailsFragment.class).getView().findViewById(R.id.stillContainer);
        View indicator = still.findViewById(R.id.playCacheIndicator);

        // The first click starts a download: the indicator hides at once and shows again when the
        // download has finished.
        still.performClick();
        assertEquals(View.GONE, indicator.getVisibility());
        TestSupport.waitFor("the download", () -> indicator.getVisibility() == View.VISIBLE);
        VideoCache video = new Select().from(VideoCache.class).executeSingle();
        // The stored URL is the SD file under the exercise path for exercise 3.
        assertEquals("https://media.example/en/exercise/3/sd.mp4", video.video_url);
        byte[] served = Files.readAllBytes(Paths.get("stubs/backend/media/sd.mp4"));
        // The stored file must match the served bytes exactly, and the recorded size must equal
        // their count.
        assertArrayEquals(served, Files.readAllBytes(Paths.get(video.local_path)));
        assertEquals(served.length, (int) video.size);
        assertTrue(video.local_path.startsWith(activity.getCacheDir() + "/videos/"));

        // Clearing earlier starts makes the next lookup return the intent from this click.
        shadowOf(activity).clearNextStartedActivities();
        // With the video cached, the second click starts the player instead of downloading again.
        still.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        ActivityController<VideoPlayerActivity> player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup();
        assertEquals(video.local_path, shadowOf((VideoView) player.get().findViewById(R.id.videoView)).getVideoPath());
        // recreate() simulates a configuration change; the player must not add a second fragment.
        player.recreate(); // a rotation keeps one video
        assertEquals(1, player.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void aFailedDownloadStoresNothingAndTheStillOffersItAgain() {
        Exercise unknown = new Exercise(); // the media host has nothing for it
        unknown.uid = 999;
        unknown.name = "Bear crawl";
        unknown.description = "";
        // The exercise is saved before the library opens, so that it appears in the list.
        unknown.save();
        List<String> names = new ArrayList<>();
        ListView list = library(R.id.navigation_item_exercises, names);
        int row = names.indexOf("Bear crawl");
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        View still = top().getView().findViewById(R.id.stillContainer);
        View indicator = still.findViewById(R.id.playCacheIndicator);

        still.performClick();
        assertEquals(View.GONE, indicator.getVisibility());
        TestSupport.waitFor("the failed download", () -> indicator.getVisibility() == View.VISIBLE);
        // A failed download leaves no VideoCache row and hides the progress view.
        assertEquals(0, new Select().from(VideoCache.class).count());
        assertEquals(View.GONE, still.findViewById(R.id.progress).getVisibility());
        still.performClick();
        // A second click starts another attempt, which the progress view shows.
        assertEquals(View.VISIBLE, still.findViewById(R.id.progress).getVisibility()); // a second try
    }

    @Test
    public void aVanishedVideoIsOfferedForDownloadAgainWhichNeedsTheNetwork() {
        // Creates a cache row whose file does not exist, and then removes the active network.
        VideoCacheFacade.create("https://media.example/en/exercise/3/sd.mp4", activity.getCacheDir() + "/videos/gone", 5);
        shadowOf(activity.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        List<String> names = new ArrayList<>();
        ListView list = library(R.id.navigation_item_exercises, names);
        View still = tap(list, names.indexOf("Squat"), ExerciseDetailsFragment.class).getView().findViewById(R.id.stillContainer);
        // By the time the details show, the row for the missing file is gone.
        assertEquals(0, new Select().from(VideoCache.class).count());

        still.performClick();
        // Without a network, the click only shows a toast and never shows progress.
        assertEquals(activity.getString(R.string.video_error_no_internet), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, still.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void aboutShowsItsTextAndOpensTheImprint() {
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.navigation_item_about));
        View about = top().getView();
        // The About text is found among all the texts on the screen.
        assertTrue(TestSupport.texts(about).contains(activity.getString(R.string.about_text)));

        // The imprint button opens ImprintFragment on top.
        about.findViewById(R.id.btnImprint).performClick();
        Fragment imprint = top();
        assertTrue(imprint instanceof ImprintFragment);
        assertEquals(activity.getString(R.string.imprint_text), text(imprint, R.id.textContent));
    }
}
