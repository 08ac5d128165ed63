/*
 * Turns accelerometer readings into counted shake events: each reading is scaled to multiples of
 * gravity, and a magnitude above 2.7 counts as a shake unless it follows the last one within 500
 * ms; gaps over 3000 ms restart the count before the listener receives the new total.
 */
package shake;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

//region CLASSES
public class ShakeDetector implements SensorEventListener {
    public interface ShakeListener {
        void onShake(int count);
    }

    public ShakeListener listener;
    public long lastShakeTime;
    public int shakeCount;

    public void setListener(ShakeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) { /* Left Blank */ }

    //region SENSORS
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (listener == null) return;

        float x = sensorEvent.values[0] / SensorManager.GRAVITY_EARTH;
        float y = sensorEvent.values[1] / SensorManager.GRAVITY_EARTH;
        float z = sensorEvent.values[2] / SensorManager.GRAVITY_EARTH;
        // At rest the magnitude is about 1, e.g. values (0, 0, 9.81) give g = 1.
        float g = (float) Math.sqrt(x * x + y * y + z * z);
        if (g > 2.7F) {
            long now = System.currentTimeMillis();
            if (lastShakeTime + 500 > now) {
                return; //ignore
            }

            if (lastShakeTime + 3000 < now) {
                shakeCount = 0;
            }

            lastShakeTime = now;
            // Pre-increment, so the first shake after a reset reports 1.
            listener.onShake(++shakeCount);
        }
    }
    //endregion
}
//endregion
