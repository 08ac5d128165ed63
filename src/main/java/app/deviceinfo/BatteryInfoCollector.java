/*
 * Reads the sticky battery-changed broadcast and adds charging state, plug source and charge
 * percentage to the caller's list as string tags, in a fixed order.
 */
package app.deviceinfo;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.util.List;

import workmanager.tags.TagFactory;
import workmanager.tags.TagProvider;

/**
 * Collects device battery information.
 */
public class BatteryInfoCollector implements TagProvider {
    @Override
    public void addTags(Context context, List tags) {
        // Registering a null receiver only returns the last sticky battery broadcast, and nothing
        // stays registered.
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery counts as charging, so the tag is true in both states.
        boolean isCharging =
                status == BatteryManager.BATTERY_STATUS_CHARGING ||
                        status == BatteryManager.BATTERY_STATUS_FULL;
        tags.add(TagFactory.createTag("battery.charging", Boolean.toString(isCharging)));

        // A missing extra gives -1, which matches neither source, so both plug tags are then
        // false.
        int chargePlug = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        boolean usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
        tags.add(TagFactory.createTag("battery.charging.usb", Boolean.toString(usbCharge)));
        boolean acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;
        tags.add(TagFactory.createTag("battery.charging.ac", Boolean.toString(acCharge)));

        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // The multiplication is done in int and the division in float: level 45 of scale 200 gives
        // 4500 / 200.0 = 22.5.
        float batteryPct = 100 * level / (float) scale;
        tags.add(TagFactory.createTag("battery.charge", Float.toString(batteryPct)));
    }
}
