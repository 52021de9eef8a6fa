package net.rensarel.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import net.rensarel.app.bus.EventBusProvider;
import net.rensarel.app.database.Cache;
import org.robolectric.RuntimeEnvironment;
import stub.backend.BackendServer;

/** Shared test steps: the backend stand-in, waiting for background work, and reading a screen. */
public final class TestSupport {
    private TestSupport() {
    }

    /** The port of the app's api_endpoint setting. */
    public static BackendServer startBackend() {
        return BackendServer.start(8765);
    }

    /** Runs the main looper until the condition holds, while the app's background tasks work. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Lets the test's background tasks finish against its own database, empties the model cache and
     * detaches the application from the static bus, so none of them reaches a later test.
     */
    public static void releaseApp() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitFor("the background tasks", () -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        try {
            Field cache = Cache.class.getDeclaredField("instance"); // the app's process-wide model cache
            cache.setAccessible(true);
            cache.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        try {
            EventBusProvider.getBus().unregister(RuntimeEnvironment.getApplication());
        } catch (IllegalArgumentException notRegistered) {
            // the application never registered
        }
    }

    /** The texts of all visible TextViews below the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    public static void screenshot(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
