/*
 * Registers the device for push notifications from a WorkManager job. It fetches the messaging
 * token and the installation id, posts them as a URL-encoded form over HTTPS, and reports success
 * only when the server answers 204.
 */
package landatro.bible.service;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.DataOutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

public class NotificationTask extends Worker {
    public NotificationTask(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        try {
            Log.i("NotificationTask", "Sending token");
            // Tasks.await blocks until each Firebase task completes, which WorkManager allows
            // because it runs doWork off the main thread; a failed task throws into the catch
            // below.
            String token = Tasks.await(FirebaseMessaging.getInstance().getToken());
            String instanceId = Tasks.await(FirebaseInstallations.getInstance().getId());
            // Both values are percent-encoded, so a token "a:b" is sent as "a%3Ab".
            String urlParameters  = "id=" + URLEncoder.encode(instanceId,"UTF-8") + "&token=" + URLEncoder.encode(token, "UTF-8");
            byte[] postData         = urlParameters.getBytes(StandardCharsets.UTF_8);
            // The length counts the encoded bytes, which equals the character count here because
            // the encoded string is ASCII.
            int    postDataLength = postData.length;
            URL url = new URL("https://notifications.example/api/v1/notifications/register");
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setDoOutput(true);
            urlConnection.setUseCaches(false);
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            urlConnection.setRequestProperty("Charset", "utf-8");
            urlConnection.setRequestProperty("Content-Length", Integer.toString(postDataLength));
            urlConnection.setRequestMethod("POST");
            try {
                try (DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream())) {
                    wr.write(postData);
                    wr.flush();
                }

                // Any other status, including 200, counts as a failure.
                if(urlConnection.getResponseCode() != 204)
                    throw new Exception("Failed to send: " + urlConnection.getResponseCode());
            } finally {
                // The connection is closed whether the write and the status check succeeded or
                // threw.
                urlConnection.disconnect();
            }
            Log.i("NotificationTask", "Token sent");
        } catch (Exception e) {
            SentryLogcatAdapter.e("NotificationTask", "Failed to send token to server", e);
            // Any exception from fetching, writing or the status check ends up here, is logged,
            // and marks the work as failed.
            return ListenableWorker.Result.failure();
        }
        return ListenableWorker.Result.success();
    }
}
