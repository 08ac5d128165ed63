/*
 * Exercises the WorkManager bridge between Dart and Android. Jobs are scheduled, listed, removed
 * and cancelled through the host channel, and the worker runs a job by calling execute on a
 * background Dart engine. start registers the main engine's onEvent handler, which collects work
 * events. backgroundDartAnswers installs an entrypoint handler: each background engine records its
 * execute call, posts a progress event through the host's enqueue method and replies with the
 * given answer. Assertions poll through DartSide.await, often gated on DartSide.networkUp, until
 * the state from getWorkInfo or listWork settles.
 */
package landatro.platform.system.android.workmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import landatro.bible.service.NotificationTask;
import landatro.platform.system.android.pigeon.Android;
import landatro.platform.system.android.pigeon.WorkManagerHostApiSetup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.DartSide;

@RunWith(RobolectricTestRunner.class)
public class FlutterWorkerTest {
    /**
     * Channel name prefixes; a method name is appended to form each pigeon channel name.
     */
    private static final String HOST = "dev.flutter.pigeon.platform_system.WorkManagerHostApi.";
    private static final String FLUTTER = "dev.flutter.pigeon.platform_system.WorkManagerFlutterApi.";

    /**
     * Arguments of every execute call made by a background engine, from any test's worker still
     * running.
     */
    private final List<List<?>> executeCalls = new CopyOnWriteArrayList<>();
    /**
     * Events the host sent to the main engine's onEvent, in arrival order.
     */
    private final List<Android.WorkEvent> events = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() {
        FlutterEngine.setDartEntrypointHandler(null);
    }

    /** Starts the app; the main engine's Dart side records work events. */
    private FlutterEngine start() {
        FlutterEngine engine = DartSide.start().getFlutterEngine();
        new BasicMessageChannel<>(DartSide.messenger(engine), FLUTTER + "onEvent", Android.WorkManagerFlutterApi.getCodec())
                .setMessageHandler((message, reply) -> {
                    events.add((Android.WorkEvent) ((List<?>) message).get(0));
                    // onEvent returns nothing, so its reply is a list holding one null.
                    reply.reply(new ArrayList<>(Arrays.asList((Object) null)));
                });
        return engine;
    }

    /** Background engines answer execute with {@code answer}, after posting a progress event. */
    private void backgroundDartAnswers(Object answer) {
        FlutterEngine.setDartEntrypointHandler(engine ->
                new BasicMessageChannel<>(DartSide.messenger(engine), FLUTTER + "execute", Android.WorkManagerFlutterApi.getCodec())
                        .setMessageHandler((message, reply) -> {
                            List<?> args = (List<?>) message;
                            executeCalls.add(args);
                            // Uses the job id from the execute arguments, so the progress event is
                            // attributed to the job being run.
                            Android.WorkEvent progress = new Android.WorkEvent.WorkEventBuilder()
                                    .setId((String) args.get(1)).setType(Android.WorkEventType.PROGRESS).build();
                            // Sent before replying, which puts PROGRESS between the START and
                            // FINISH events the test expects.
                            DartSide.call(engine, HOST + "enqueue", WorkManagerHostApiSetup.getCodec(), list(progress));
                            reply.reply(answer);
                        }));
    }

    private List<Android.WorkEventType> events(String id) {
        // Keeps one job's event types in arrival order, e.g. [START, PROGRESS, FINISH] for a job
        // that ran to the end.
        return events.stream().filter(event -> event.id.equals(id)).map(event -> event.type).toList();
    }

    private static ArrayList<Object> list(Object... values) {
        return new ArrayList<>(Arrays.asList(values));
    }

    private static Android.WorkAttribute attribute(String name, String value) {
        return new Android.WorkAttribute.WorkAttributeBuilder().setName(name).setStringValue(value).build();
    }

    private static Object workState(FlutterEngine engine, String id) {
        // getWorkInfo replies with a one-element list; a null entry gives null here instead of a
        // state name.
        Object info = ((List<?>) DartSide.call(engine, HOST + "getWorkInfo", WorkManagerHostApiSetup.getCodec(), list(id))).get(0);
        return info == null ? null : ((Android.WorkEventTarget) info).type;
    }

    @Test
    public void scheduledJobRunsInBackgroundDartAndReportsItsEvents() {
        FlutterEngine engine = start();
        Android.WorkStatusInfo success = new Android.WorkStatusInfo.WorkStatusInfoBuilder().setStatus(Android.WorkStatus.SUCCESS).build();
        backgroundDartAnswers(list(success));
        // A one-off job with a single string attribute, which execute should receive unchanged.
        Android.PlatformJobRequest request = new Android.PlatformJobRequest.WorkRequestBuilder()
                .setType(Android.WorkType.ONE_OFF).setTags(List.of(attribute("verse", "JHN.3.16"))).build();

        // schedule returns nothing, so success is a list holding one null.
        assertEquals(list((Object) null), DartSide.call(engine, HOST + "schedule", WorkManagerHostApiSetup.getCodec(),
                list("job-1", "daily-verse", request)));
        // Events of this job only: a worker left running by an earlier test in this process may post to this engine too.
        DartSide.await(() -> DartSide.networkUp() && events("job-1").size() == 3);

        // Takes the first execute call for job-1 rather than index 0, since other jobs' calls may
        // be in the list too.
        List<?> args = executeCalls.stream().filter(call -> "job-1".equals(call.get(1))).findFirst().orElseThrow();
        // Execute's first argument is the name given to schedule, and its second is the job id.
        assertEquals("daily-verse", args.get(0));
        Android.WorkAttribute verse = (Android.WorkAttribute) ((List<?>) args.get(2)).get(0);
        assertEquals(List.of("verse", "JHN.3.16"), List.of(verse.getName(), verse.getStringValue()));
        assertEquals(List.of(Android.WorkEventType.START, Android.WorkEventType.PROGRESS, Android.WorkEventType.FINISH),
                events("job-1"));
        // The final state comes from getWorkInfo, which reads SUCCEEDED once WorkManager has
        // recorded the worker's result.
        DartSide.await(() -> DartSide.networkUp() && "SUCCEEDED".equals(workState(engine, "job-1")));
    }

    @Test
    public void dartErrorFailsTheJob() {
        FlutterEngine engine = start();
        // Background Dart now answers with a wrapped error instead of a status list.
        backgroundDartAnswers(Android.wrapError(new IllegalStateException("no handler")));

        DartSide.call(engine, HOST + "schedule", WorkManagerHostApiSetup.getCodec(), list("job-2", "daily-verse",
                new Android.PlatformJobRequest.WorkRequestBuilder().setType(Android.WorkType.ONE_OFF).build()));

        // An error reply ends the job as FAILED after a single execute call, with no retry.
        DartSide.await(() -> DartSide.networkUp() && "FAILED".equals(workState(engine, "job-2")));
        assertEquals(1, executeCalls.size());
    }

    @Test
    public void jobWithoutIdIsRetriedWithoutRunningDart() throws Exception {
        start();
        backgroundDartAnswers(list((Object) null));
        Context context = RuntimeEnvironment.getApplication();
        // Enqueued straight through WorkManager without input data, so the worker gets no job id
        // or name.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(FlutterWorker.class).build();

        WorkManager.getInstance(context).enqueue(request);

        // One run attempt followed by ENQUEUED again means the worker asked to be retried rather
        // than finishing.
        DartSide.await(() -> DartSide.networkUp() && info(context, request).getRunAttemptCount() == 1
                && info(context, request).getState() == WorkInfo.State.ENQUEUED);
        // Neither an execute call nor an event was produced for the job without an id.
        assertTrue(executeCalls.isEmpty());
        assertTrue(events.isEmpty());
    }

    /**
     * Blocks on the WorkManager future; any failure becomes a test failure.
     */
    private static WorkInfo info(Context context, OneTimeWorkRequest request) {
        try {
            return WorkManager.getInstance(context).getWorkInfoById(request.getId()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void pendingJobsAreListedAndRemoved() {
        FlutterEngine engine = start();
        // The one-off job gets an hour of flex and the periodic one a 15-minute initial delay;
        // both are expected to stay ENQUEUED and never execute during the test.
        Android.PlatformJobRequest delayed = new Android.PlatformJobRequest.WorkRequestBuilder()
                .setType(Android.WorkType.ONE_OFF).setExpedited(false).build();
        delayed.setFlexMillis(3_600_000L);
        Android.PlatformJobRequest periodic = new Android.PlatformJobRequest.WorkRequestBuilder()
                .setType(Android.WorkType.PERIODIC).setExpedited(false).build();
        periodic.setInitialDelayMillis(900_000L);

        DartSide.call(engine, HOST + "schedule", WorkManagerHostApiSetup.getCodec(), list("later", "daily-verse", delayed));
        assertEquals(list((Object) null), DartSide.call(engine, HOST + "schedule", WorkManagerHostApiSetup.getCodec(),
                list("every", "daily-verse", periodic)));
        // listWork takes no arguments; the first element of its reply is the list of
        // WorkEventTargets.
        List<?> listed = (List<?>) ((List<?>) DartSide.call(engine, HOST + "listWork", WorkManagerHostApiSetup.getCodec(), null)).get(0);
        // Sorted so that the comparison does not depend on the order in which listWork returns
        // jobs.
        assertEquals(List.of("ENQUEUED:every", "ENQUEUED:later"), listed.stream()
                .map(target -> ((Android.WorkEventTarget) target).type + ":" + ((Android.WorkEventTarget) target).id).sorted().toList());

        DartSide.call(engine, HOST + "remove", WorkManagerHostApiSetup.getCodec(), list("later"));
        // remove cancels only the named job; the periodic one is expected to stay ENQUEUED.
        DartSide.await(() -> DartSide.networkUp() && "CANCELLED".equals(workState(engine, "later")));
        assertEquals("ENQUEUED", workState(engine, "every"));
        assertTrue(executeCalls.isEmpty());
    }

    @Test
    public void periodicJobWithTheDefaultExpeditedSettingIsScheduled() {
        FlutterEngine engine = start();
        // setExpedited is left unset, unlike in the other periodic tests, to check that schedule
        // accepts the default for a periodic job.
        Android.PlatformJobRequest periodic = new Android.PlatformJobRequest.WorkRequestBuilder().setType(Android.WorkType.PERIODIC).build();
        periodic.setInitialDelayMillis(900_000L);
        periodic.setFlexMillis(3_600_000L);

        assertEquals(list((Object) null), DartSide.call(engine, HOST + "schedule", WorkManagerHostApiSetup.getCodec(),
                list("hourly", "daily-verse", periodic)));
        assertEquals("ENQUEUED", workState(engine, "hourly"));
    }

    @Test
    public void cancelEndsDartJobsAndLeavesTheAppsOwnWork() throws Exception {
        FlutterEngine engine = start();
        Context context = RuntimeEnvironment.getApplication();
        // The app's own work: the push token's registration, waiting for a network.
        Robolectric.buildService(landatro.bible.service.MessagingService.class).create().get().onNewToken("token");
        Android.PlatformJobRequest periodic = new Android.PlatformJobRequest.WorkRequestBuilder()
                .setType(Android.WorkType.PERIODIC).setExpedited(false).build();
        periodic.setInitialDelayMillis(900_000L);
        DartSide.call(engine, HOST + "schedule", WorkManagerHostApiSetup.getCodec(), list("every", "daily-verse", periodic));

        // cancel with a null argument is expected to cancel every job scheduled through the
        // bridge, while the token registration tagged with NotificationTask stays ENQUEUED.
        assertEquals(list((Object) null), DartSide.call(engine, HOST + "cancel", WorkManagerHostApiSetup.getCodec(), list((Object) null)));
        DartSide.await(() -> "CANCELLED".equals(workState(engine, "every")));
        List<WorkInfo> token = WorkManager.getInstance(context).getWorkInfosByTag(NotificationTask.class.getName()).get();
        assertEquals(WorkInfo.State.ENQUEUED, token.get(0).getState());
    }
}
