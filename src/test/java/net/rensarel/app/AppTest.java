package net.rensarel.app;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stub.backend.BackendServer;

/** Base of the app's tests: the backend stand-in for each class, and a clean hand-over between tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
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
}
