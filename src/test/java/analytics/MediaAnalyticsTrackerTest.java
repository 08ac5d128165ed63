/*
 * Robolectric tests that drive PlaybackListenerRegistry with audio and video playback events and
 * check two outputs. One is the Firebase Analytics events, captured by the AnalyticsService
 * shadow. The other is the dataman.log jobs that reach a fake Dart side over the
 * WorkManagerFlutterApi.execute channel. setUp trims the process-wide registry, clears captured
 * events, installs a handler that records each job and answers SUCCESS, and creates MediaService.
 * Each test asserts the analytics events directly but waits with DartSide.await for its three
 * jobs.
 */
package analytics;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import app.media.PlaybackListenerRegistry;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import landatro.platform.media.service.MediaService;
import landatro.platform.system.android.pigeon.Android;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import testing.DartSide;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MediaAnalyticsTrackerTest.AnalyticsService.class)
public class MediaAnalyticsTrackerTest {
    private static final String AUDIO = "media://audiobible/206/JHN.3?usfm=JHN.3&version=1&audio_chapter=5";
    private static final String VIDEO = "media://video/1_jf-0-0/en?video_id=42";

    /** Plays Google's analytics service: records the events the app logs. */
    @Implements(FirebaseAnalytics.class)
    public static class AnalyticsService {
        /**
         * Static so the test can read what any shadow instance recorded; a copy-on-write list lets
         * appends happen while the test reads it.
         */
        static final List<Map.Entry<String, Bundle>> events = new CopyOnWriteArrayList<>();

        @Implementation
        public void logEvent(String name, Bundle params) {
            events.add(Map.entry(name, params));
        }
    }

    /** The input of each dataman.log job, as the background Dart side receives it. */
    private final List<Map<String, Object>> jobs = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        // One registry per process; each test runs in a new App, which has added its own tracker last.
        List<?> listeners = ReflectionHelpers.getField(PlaybackListenerRegistry.INSTANCE, "listeners");
        // Keeps the first listener and the last one, the current App's tracker, and drops
        // everything in between: with listeners [A, t1, t2, t3], subList(1, 3) removes t1 and t2.
        listeners.subList(1, listeners.size() - 1).clear();
        AnalyticsService.events.clear();
        DartSide.start();
        FlutterEngine.setDartEntrypointHandler(engine -> new BasicMessageChannel<>(DartSide.messenger(engine),
                "dev.flutter.pigeon.platform_system.WorkManagerFlutterApi.execute", Android.WorkManagerFlutterApi.getCodec())
                .setMessageHandler((message, reply) -> {
                    List<?> args = (List<?>) message;
                    Map<String, Object> input = new HashMap<>();
                    // args.get(0) is the job name and args.get(2) the attribute list, matching
                    // execute's name, id and attributes order.
                    input.put("__name__", args.get(0));
                    for (Object tag : (List<?>) args.get(2)) {
                        // Only string values are kept, which suffices because jobInputs reads only
                        // the string attributes type and json.
                        input.put(((Android.WorkAttribute) tag).getName(), ((Android.WorkAttribute) tag).getStringValue());
                    }
                    jobs.add(input);
                    // Replying SUCCESS inside a one-element list lets each job finish as a
                    // success.
                    reply.reply(new ArrayList<>(Arrays.asList(new Android.WorkStatusInfo.WorkStatusInfoBuilder()
                            .setStatus(Android.WorkStatus.SUCCESS).build())));
                }));
        // MediaService hands its context to the listeners when it is created.
        Robolectric.buildService(MediaService.class).create();
    }

    @After
    public void tearDown() {
        // Removes the handler so engines started after this test get no recording handler.
        FlutterEngine.setDartEntrypointHandler(null);
    }

    @Test
    public void audioPlayPauseAndEndAreLogged() {
        PlaybackListenerRegistry.INSTANCE.notifyAudioPlaying("s1", 1000, 5000, AUDIO);
        PlaybackListenerRegistry.INSTANCE.notifyAudioPaused("s1", 2000, 6000, AUDIO);
        PlaybackListenerRegistry.INSTANCE.notifyAudioEnded("s1", 30000, 45000, 60000, AUDIO, 9000, false);

        // For audio, only play produces an analytics event; pause and end produce jobs only.
        assertEquals(List.of("PlayAudio"), names());
        Bundle play = AnalyticsService.events.get(0).getValue();
        // The values come from the AUDIO URI: usfm JHN.3 gives the chapter and the book JHN,
        // version=1 gives version_id, and audio_chapter=5 gives audio_bible_id.
        assertEquals(List.of("JHN.3", "JHN", "1", "5"), List.of(play.getString("chapter"), play.getString("book"),
                play.getString("version_id"), play.getString("audio_bible_id")));
        // Jobs arrive asynchronously, so the test waits for all three before comparing.
        DartSide.await(() -> jobs.size() == 3);
        // 206 and JHN.3 are the URI's path segments after audiobible.
        String content = "\"contentType\":\"AUDIO_BIBLE\",\"primaryContentId\":\"206\",\"secondaryContentId\":\"JHN.3\"";
        // durationMillis 30000 is the first number passed to notifyAudioEnded, and percentComplete
        // 0.75 is 45000 / 60000, the second and third.
        assertEquals(List.of(
                "interaction {\"elementId\":\"play_btn\"," + content + "}",
                "interaction {\"elementId\":\"pause_btn\"," + content + "}",
                "completion {\"completionContext\":\"AUDIO\"," + content
                        + ",\"durationMillis\":30000,\"percentComplete\":\"0.75\",\"success\":true}"), jobInputs());
    }

    @Test
    public void videoStartPauseAndCompletionAreLogged() {
        PlaybackListenerRegistry.INSTANCE.notifyVideoStarting("s2", 1000, VIDEO);
        PlaybackListenerRegistry.INSTANCE.notifyVideoPlaying("s2", 0, 1500, VIDEO);
        PlaybackListenerRegistry.INSTANCE.notifyVideoPaused("s2", 5000, 6500, VIDEO);
        PlaybackListenerRegistry.INSTANCE.notifyVideoEnded("s2", 90500, 100000, 100000, VIDEO, 99000, true, false);

        assertEquals(List.of("BeginVideo", "PlayVideo", "CompleteVideo"), names());
        Bundle complete = AnalyticsService.events.get(2).getValue();
        // 42 is the URI's video_id, and seconds_watched 90 is durationMillis 90500 cut to whole
        // seconds.
        assertEquals(List.of("42", "s2", "90"), List.of(complete.getString("video_id"), complete.getString("session_id"),
                complete.getString("seconds_watched")));
        DartSide.await(() -> jobs.size() == 3);
        // 1_jf-0-0 and en are the URI's path segments after video.
        String content = "\"contentType\":\"ANALYTICS_CONTENT_TYPE_VIDEO\",\"primaryContentId\":\"1_jf-0-0\",\"secondaryContentId\":\"en\"";
        // percentComplete is 1 because the position and the length are both 100000.
        assertEquals(List.of(
                "interaction {\"elementId\":\"play_btn\"," + content + "}",
                "interaction {\"elementId\":\"pause_btn\"," + content + "}",
                "completion {\"completionContext\":\"COMPLETION_CONTEXT_VIDEO\"," + content
                        + ",\"durationMillis\":90500,\"percentComplete\":\"1\",\"success\":true}"), jobInputs());
    }

    private static List<String> names() {
        return AnalyticsService.events.stream().map(Map.Entry::getKey).toList();
    }

    private List<String> jobInputs() {
        // Each recorded job must be named dataman.log, and it is reduced to its type followed by
        // its json for comparison.
        return jobs.stream().map(job -> {
            assertEquals("dataman.log", job.get("__name__"));
            return job.get("type") + " " + job.get("json");
        }).toList();
    }
}
