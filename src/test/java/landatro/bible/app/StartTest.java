/*
 * Checks that Robolectric built the application as App, and that the application-onCreate time
 * span has already stopped when the test begins. It also checks that starting MainActivity through
 * DartSide yields a Flutter engine.
 */
package landatro.bible.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import io.flutter.embedding.engine.FlutterEngine;
import io.sentry.android.core.performance.AppStartMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.DartSide;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appAndMainActivityStart() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        // App.onCreate brackets its setup with Sentry's create and post-create marks.
        assertTrue(AppStartMetrics.getInstance().getApplicationOnCreateTimeSpan().hasStopped());

        FlutterEngine engine = DartSide.start().getFlutterEngine();
        assertNotNull(engine);
    }
}
