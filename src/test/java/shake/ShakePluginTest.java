/*
 * Checks shake detection over its Pigeon channels, with the test playing the Dart side. It calls
 * the host's start and stop methods and collects the counts the host pushes back on onShake.
 * Accelerometer readings are injected through Robolectric's shadow sensor manager. The number of
 * registered listeners shows whether detection is running. The main looper is idled after every
 * reading so posted work runs before the next assertion.
 */
package shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.StandardMessageCodec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import landatro.bible.app.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import testing.DartSide;

@RunWith(RobolectricTestRunner.class)
public class ShakePluginTest {
    /**
     * Prefix of the host API's channel names; call appends the method name, e.g.
     * "startShakeDetection".
     */
    private static final String CHANNEL = "dev.flutter.pigeon.platform_system.PlatformSensorsHostApi.";

    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

    private ShadowSensorManager sensors() {
        return shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
    }

    private static Object call(FlutterEngine engine, String method) {
        // A void Pigeon call succeeds with a one-element list holding null, which is what the
        // tests compare against.
        return DartSide.call(engine, CHANNEL + method, new StandardMessageCodec(), null);
    }

    /** The Dart side's onShake handler: collects each count pushed. */
    private static List<Long> shakes(FlutterEngine engine) {
        List<Long> shakes = new ArrayList<>();
        // Set on the Dart end of the messenger, so it receives what the host sends to Dart; it
        // must be in place before any reading that could push a count.
        new BasicMessageChannel<>(DartSide.messenger(engine), "dev.flutter.pigeon.platform_system.PlatformSensorsFlutterApi.onShake",
                new StandardMessageCodec()).setMessageHandler((message, reply) -> {
                    // The count is the first element of the argument list, read through Number
                    // because the codec may decode a small value as Integer rather than Long.
                    shakes.add(((Number) ((List<?>) message).get(0)).longValue());
                    reply.reply(new ArrayList<>());
                });
        return shakes;
    }

    /** One accelerometer reading of {@code g} times Earth's gravity along x. */
    private void reading(float g) {
        // Along x only: 3f gives about 29.42 m/s² (3 × 9.80665), while 1f gives Earth's gravity
        // alone.
        sensors().sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer,
                new float[] {g * SensorManager.GRAVITY_EARTH, 0, 0}).build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shakesAboveTheThresholdPushTheCountUntilStopped() throws InterruptedException {
        // The sensor must be known to the sensor manager before the activity starts, or there is
        // no accelerometer to listen to.
        sensors().addSensor(accelerometer);
        FlutterEngine engine = DartSide.start().getFlutterEngine();
        List<Long> shakes = shakes(engine);
        assertEquals(Collections.singletonList(null), call(engine, "startShakeDetection"));
        assertEquals(1, sensors().getListeners().size());

        // The test expects no push for the 1g reading, one for the first of the two back-to-back
        // 3g readings, and a second only after the 600 ms pause, giving counts 1 then 2.
        reading(1f);
        reading(3f);
        reading(3f);
        Thread.sleep(600);
        reading(3f);
        DartSide.await(() -> shakes.size() == 2);
        assertEquals(List.of(1L, 2L), shakes);

        // After stopping, the listener is gone, so a strong reading after another pause must leave
        // the count at two.
        assertEquals(Collections.singletonList(null), call(engine, "stopShakeDetection"));
        assertTrue(sensors().getListeners().isEmpty());
        Thread.sleep(600);
        reading(3f);
        assertEquals(2, shakes.size());
    }

    @Test
    public void detectionAskedForWithoutAnActivityStartsWhenOneAttaches() {
        sensors().addSensor(accelerometer);
        MainActivity activity = DartSide.start();
        FlutterEngine engine = activity.getFlutterEngine();
        // Detaching leaves the engine running without an activity, so the start request has
        // nothing to register on yet.
        engine.getActivityControlSurface().detachFromActivity();

        assertEquals(Collections.singletonList(null), call(engine, "startShakeDetection"));
        assertTrue(sensors().getListeners().isEmpty());
        // Reattaching is what registers the listener that the earlier start asked for.
        engine.getActivityControlSurface().attachToActivity(activity, activity.getLifecycle());
        assertEquals(1, sensors().getListeners().size());
    }
}
