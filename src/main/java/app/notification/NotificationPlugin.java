/*
 * Serves notification requests from Flutter through a Pigeon handler registered in initialize and
 * removed in release. It lists channels with whether each is enabled, creates channels, posts
 * notifications and saves a default notification. Posting and channel creation go through
 * postRunVoidAndReply and saving through executeRunnable, each with the context read on the
 * calling thread first.
 */
package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import app.activity.HostApi;

import channels.ChannelFactory;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import androidx.core.app.NotificationManagerCompat;

import workmanager.notify.NotificationSettings;

import landatro.platform.system.android.pigeon.Android;
import landatro.platform.system.android.pigeon.NotificationManagerHostApi;

public class NotificationPlugin extends HostApi implements Android.NotificationManagerHostApiHandler {

    public static void createChannel(String channelId, String name, String description, Context context) {
        // Notification channels exist only from Android O, so on older versions this does nothing
        // and raises no error.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Every channel created here gets default importance; only the id, name and
            // description come from the caller.
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = ChannelFactory.create(channelId, name, importance);
            channel.setDescription(description);
            NotificationManagerCompat.from(context).createNotificationChannel(channel);
        }
    }

    /**
     * The id is narrowed with intValue, so 4294967297L becomes 1. A null id throws.
     */
    public static void showNotificationById(Context mContext, String channelId, String tag, Long notificationId, Android.NotificationContent request){
        NotificationBuilder.showNotification(mContext, channelId, tag, notificationId.intValue(), request);
    }

    public static void saveDefaultNotification(Context mContext, Android.NotificationContent request){
        NotificationSettings.setDefaultNotification(mContext, request);
    }

    @Override
    public void initialize(FlutterPlugin.FlutterPluginBinding binding, ExecutorService executorService, Handler handler) {
        super.initialize(binding, executorService, handler);
        // Registered after super.initialize, so the base setup is done before any call is routed
        // here.
        NotificationManagerHostApi.setUp(binding.getBinaryMessenger(), this);
    }

    @Override
    public void release(FlutterPlugin.FlutterPluginBinding binding) {
        // Unregistered before the base release, so no call arrives during teardown.
        NotificationManagerHostApi.setUp(binding.getBinaryMessenger(), null);
        super.release(binding);
    }

    @Override
    public void getNotificationChannels(Android.ObjectReply result) {
        Context mContext = this.getContext();
        List<Android.NotificationChannelState> channels = new ArrayList<>();
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Below Android O the list stays empty and the reply is an empty list.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            for (NotificationChannel channel : notificationManager.getNotificationChannels()) {
                // Any importance other than NONE counts as enabled, so low-importance channels are
                // reported as enabled.
                boolean enabled = channel.getImportance() != NotificationManager.IMPORTANCE_NONE;

                channels.add(new Android.NotificationChannelState.Builder().setId(channel.getId()).setEnabled(enabled).build());
            }
        }

        result.success(channels);
    }

    @Override
    public void postNotification(String channelId, String tag, Long notificationId, Android.NotificationContent notificationRequest, Android.VoidReply result) {
        Context mContext = this.getContext();
        // The context is captured into the lambda now, so the deferred work uses this value rather
        // than reading it again later.
        postRunVoidAndReply(() -> NotificationPlugin.showNotificationById(mContext, channelId, tag, notificationId, notificationRequest), result);
    }

    @Override
    public void createChannel(String channelId, String channelName, String description, Android.VoidReply result) {
        Context mContext = this.getContext();
        postRunVoidAndReply(() -> NotificationPlugin.createChannel(channelId, channelName, description, mContext), result);
    }

    @Override
    public void setDefaultNotification(Android.NotificationContent request, Android.VoidReply reply) {
        Log.d("WHHostAPI", "setDefaultNotification");

        Context mContext = this.getContext();
        // Unlike the two methods above, this goes through executeRunnable, which receives the
        // reply as its second argument.
        this.executeRunnable(() -> NotificationPlugin.saveDefaultNotification(mContext, request), reply);
    }
}
