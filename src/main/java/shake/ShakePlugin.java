/*
 * Bridges shake detection to Flutter: the Flutter side starts and stops detection through the host
 * API, and the accelerometer listener is registered only while detection is requested and an
 * activity binding exists. Each detected shake count is handed to postRunnable and then sent to
 * the Flutter API. The listening flag persists across binding changes, so attaching a binding
 * later resumes the sensor and detaching pauses it. initialize must run before any start call,
 * since it creates the detector and the Flutter API.
 */
package shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;

import app.activity.ActivityAwareHandler;
import app.activity.HostApi;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

import java.util.concurrent.ExecutorService;

import lc.ShakeMessageSetup;

import landatro.platform.system.android.pigeon.Android;

public class ShakePlugin extends ActivityAwareHandler implements Android.SensorsHostApi, ShakeDetector.ShakeListener {
    public Android.SensorsFlutterApi flutterApi;
    public ShakeDetector shakeDetector;
    public boolean listening;

    @Override
    public void stopShakeDetection() {
        // The flag check skips unregistering when detection was never started.
        if (listening) {
            listening = false;
            stopSensor();
        }
    }

    @Override
    public void startShakeDetection() {
        listening = true;
        // Without a binding only the flag is set; attachBinding starts the sensor later.
        if (getBinding() != null) startSensor();
    }

    @Override
    public void attachBinding(ActivityPluginBinding binding) {
        super.attachBinding(binding);
        if (listening) startSensor();
    }

    @Override
    public void detachBinding() {
        super.detachBinding();
        if (listening) stopSensor();
    }

    public final void sendShake(int count) {
        // The int count is widened to long for the generated API, and the reply is ignored.
        flutterApi.onShake((long) count, new HostApi.NoopVoidResult());
    }

    public final void startSensor() {
        SensorManager sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        sensorManager.registerListener(shakeDetector, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
    }

    public final void stopSensor() {
        SensorManager sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        sensorManager.unregisterListener(shakeDetector);
    }

    //region SENSORS
    @Override
    public void onShake(int count) {
        postRunnable(() -> sendShake(count));
    }
    //endregion

    //region LIFECYCLE
    @Override
    public void initialize(FlutterPlugin.FlutterPluginBinding binding, ExecutorService executorService, Handler mainHandler) {
        super.initialize(binding, executorService, mainHandler);
        ShakeMessageSetup.setUp(binding.getBinaryMessenger(), this);
        flutterApi = new Android.SensorsFlutterApi(binding.getBinaryMessenger());

        shakeDetector = new ShakeDetector();
        shakeDetector.setListener(this);
    }

    @Override
    public void release(FlutterPlugin.FlutterPluginBinding binding) {
        // Clearing the listener makes any late sensor event return early in ShakeDetector.
        shakeDetector.setListener(null);
        shakeDetector = null;

        ShakeMessageSetup.setUp(binding.getBinaryMessenger(), null);
        super.release(binding);
    }
    //endregion
}
