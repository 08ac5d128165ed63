/*
 * Drives the review method channel from the Dart side and checks each reply. A Robolectric shadow
 * replaces ReviewManagerFactory.create, so each test picks the store: the Play library's
 * FakeReviewManager, a manager whose request fails with a ReviewException, or none, in which case
 * create throws. invoke sends one call on the review channel and turns success, error or
 * notImplemented into a short list. It waits until that reply arrives.
 */
package landatro.review;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.model.ReviewErrorCode;
import com.google.android.play.core.review.testing.FakeReviewManager;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import landatro.bible.app.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import testing.DartSide;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReviewPluginTest.ShadowReviewManagerFactory.class)
public class ReviewPluginTest {

    /** The store: the library's fake review manager, a failing one, or none at all. */
    @Implements(ReviewManagerFactory.class)
    public static class ShadowReviewManagerFactory {
        /**
         * Static and read on every create call, so setting it between invocations changes the
         * store for the next call; null makes create throw.
         */
        static ReviewManager manager;

        @Implementation
        public static ReviewManager create(Context context) {
            if (manager == null) {
                throw new IllegalStateException("no review service");
            }
            return manager;
        }
    }

    @Test
    public void requestReviewCompletesThroughTheFakeManager() {
        MainActivity activity = DartSide.start();
        FlutterEngine engine = activity.getFlutterEngine();
        ShadowReviewManagerFactory.manager = new FakeReviewManager(activity);

        // The fake manager completes the flow, and the channel replies success with a null result.
        assertEquals(List.of("success", "null"), invoke(engine, "requestReview"));
    }

    @Test
    public void failuresAnswerWithTheirErrorCodes() {
        FlutterEngine engine = DartSide.start().getFlutterEngine();

        ShadowReviewManagerFactory.manager = new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                // The review request fails with this error code, and the channel reply is expected
                // to carry the code as the string "1".
                return Tasks.forException(new ReviewException(ReviewErrorCode.PLAY_STORE_NOT_FOUND));
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                return Tasks.forResult(null);
            }
        };
        assertEquals(List.of("error", "1"), invoke(engine, "requestReview"));

        ShadowReviewManagerFactory.manager = null;
        // With no manager, create throws and the reply carries error code "2", distinct from the
        // ReviewException case.
        assertEquals(List.of("error", "2"), invoke(engine, "requestReview"));

        // The plugin is expected not to handle rateApp.
        assertEquals(List.of("notImplemented"), invoke(engine, "rateApp"));
    }

    private static List<String> invoke(FlutterEngine engine, String method) {
        // Holds the reply the callback sets; await polls it, since the answer may arrive after
        // invokeMethod returns.
        AtomicReference<List<String>> reply = new AtomicReference<>();
        new MethodChannel(DartSide.messenger(engine), "review").invokeMethod(method, null, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply.set(List.of("success", String.valueOf(result)));
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                // Only the error code is kept; the message and details are dropped.
                reply.set(List.of("error", errorCode));
            }

            @Override
            public void notImplemented() {
                reply.set(List.of("notImplemented"));
            }
        });
        DartSide.await(() -> reply.get() != null);
        return reply.get();
    }
}
