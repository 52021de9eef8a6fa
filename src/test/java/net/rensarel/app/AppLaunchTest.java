/*
 * Starts the app as the launcher would: it checks the application class, resolves the package's
 * launch intent and builds that activity through its lifecycle. It then waits for the first
 * content sync to fill the training list before it prints the visible texts and saves a
 * screenshot.
 */
package net.rensarel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import net.rensarel.app.activities.MainActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Boots the app as Android does: the manifest's application, then the launcher activity. Also the
 * README's start command: it prints the texts on screen and writes target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLaunchTest extends AppTest {

    @Test
    public void launcherStartsMainActivityWithTheWorkoutsList() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CustomApplication);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        // Building from the intent's class name, and not from MainActivity, ties the test to the
        // manifest's launcher entry; setup() runs create through resume.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        View pager = activity.findViewById(R.id.pager);
        // More than one child means rows past the first are shown, and a hidden progress view
        // means loading has ended.
        TestSupport.waitFor("the first content sync", () -> pager.getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.trainingList) != null
                && ((ViewGroup) activity.findViewById(R.id.trainingList)).getChildCount() > 1
                && activity.findViewById(R.id.progress).getVisibility() != View.VISIBLE);

        System.out.println("Screen texts: " + TestSupport.texts(activity.getWindow().getDecorView()));
        TestSupport.screenshot(activity, "target/screen.png");
    }
}
