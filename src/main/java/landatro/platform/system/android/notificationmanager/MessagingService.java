/*
 * Receives push messages and token refreshes and hands each to several consumers. A message's data
 * extras are first enqueued as a one-off work request. Every registered message listener is then
 * called on the receiving thread. Last, when MessageDataParser.isNotification accepts the data, a
 * MessageTaskRunner runs with this service's thread pool. Token refreshes reach only the token
 * listeners; the listener lists are static and shared by all service instances, and the pool is
 * shut down in onDestroy.
 */
package landatro.platform.system.android.notificationmanager;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.notification.MessageTaskRunner;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import messaging.MessageDataParser;

import landatro.platform.system.android.pigeon.Android;
import landatro.platform.system.android.workmanager.FlutterWorker;

public class MessagingService extends FirebaseMessagingService {

    // Holds listeners for new firebase tokens.
    public static final List<TokenListener> tokenListeners = Collections.synchronizedList(new ArrayList<>());

    // Holds listeners for new push messages.
    public static final List<MessageListener> messageListeners = Collections.synchronizedList(new ArrayList<>());

    public interface TokenListener {
        void onNewToken(String token);
    }

    public interface MessageListener {
        void onMessageReceived(RemoteMessage message);
    }

    // Counter to keep work items unique.
    public static long messageCounter;

    // Thread pool for executing message processing jobs.
    public final ExecutorService executor = Executors.newCachedThreadPool();

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        // The same extras bundle feeds the work request and the notification check.
        Bundle bundle = message.toIntent().getExtras();

        // WorkManager delivery.
        enqueueWork(bundle);

        // Message listeners, each handed the message.
        Iterator<MessageListener> iterator = messageListeners.iterator();
        while (iterator.hasNext()) {
            // Listeners run one after another in list order, before the notification path starts.
            iterator.next().onMessageReceived(message);
        }

        // Notification delivery for parsable message data.
        if (MessageDataParser.isNotification(bundle)) {
            new MessageTaskRunner(this, new MessageDataParser(bundle), executor).run();
        }
    }

    @Override
    public void onNewToken(@NonNull String token) {
        // Token listeners, each handed the new token.
        Iterator<TokenListener> iterator = tokenListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onNewToken(token);
        }
    }

    /**
     * Enqueues the message data as a one-off work request.
     */
    public final void enqueueWork(Bundle data) {
        List<Android.WorkAttribute> attributes = new ArrayList<>();
        Set<String> keys = data.keySet();

        // Each key becomes one attribute; an exception for a key drops only that key and the loop
        // goes on.
        for (String key : keys) {
            try {
                Object value = data.get(key);
                if (value == null) continue;
                Android.WorkAttribute.WorkAttributeBuilder builder = new Android.WorkAttribute.WorkAttributeBuilder();
                builder.setName(key);
                // Integers are widened to long, so an Integer 5 becomes the long 5. Values of any
                // other type, such as Long or Float, reach build with only the name set.
                if (value instanceof String) {
                    builder.setStringValue((String) value);
                } else if (value instanceof Integer) {
                    builder.setLongValue(((Integer) value).longValue());
                } else if (value instanceof Double) {
                    builder.setDoubleValue((Double) value);
                } else if (value instanceof Boolean) {
                    builder.setBooleanValue((Boolean) value);
                }
                attributes.add(builder.build());
            } catch (Exception ignore) {}
        }

        // The collected attributes travel as the request's tags.
        Android.PlatformJobRequest request = new Android.PlatformJobRequest.WorkRequestBuilder()
                .setType(Android.WorkType.ONE_OFF)
                .setTags(attributes)
                .build();

        // The work name is a new random UUID plus the post-incremented static counter, for example
        // the UUID followed by .0 for the first message and .1 for the second.
        String id = UUID.randomUUID().toString();
        FlutterWorker.enqueueWork(getApplicationContext(), id + "." + messageCounter++, "notification-message", request);
    }
}
