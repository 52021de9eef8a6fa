package net.rensarel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import net.rensarel.app.activities.MainActivity;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import stub.backend.BackendServer;

/**
 * Boots the app as Android does: the manifest's application, then the launcher activity. Also the
 * README's start command: it prints the texts on screen and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLaunchTest {
    static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        backend = TestSupport.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @After
    public void release() {
        TestSupport.releaseApp();
    }

    @Test
    public void launcherStartsMainActivityWithTheWorkoutsList() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CustomApplication);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        View pager = activity.findViewById(R.id.pager);
        TestSupport.waitFor("the first content sync", () -> pager.getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.trainingList) != null
                && ((ViewGroup) activity.findViewById(R.id.trainingList)).getChildCount() > 1
                && activity.findViewById(R.id.progress).getVisibility() != View.VISIBLE);

        System.out.println("Screen texts: " + TestSupport.texts(activity.getWindow().getDecorView()));
        TestSupport.screenshot(activity, "target/screen.png");
    }
}
