/*
 * Plays the Dart side of the widget host API under Robolectric. Each test starts MainActivity
 * through DartSide, sends a message on a PlatformWidgetServiceHostApi channel, and checks the
 * reply list together with the shadow AppWidgetManager or the activity's shadow. A reply holding
 * one null entry means success; on error, its first entry holds the error text. getProviderInfo
 * and updateWidget only find a widget after installWidget has registered its id and provider info
 * with the shadow manager.
 */
package app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.bible.daily.verses.video.R;

import io.flutter.embedding.engine.FlutterEngine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import landatro.bible.app.MainActivity;
import landatro.platform.system.android.pigeon.Android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import testing.DartSide;

@RunWith(RobolectricTestRunner.class)
public class AppWidgetHandlerTest {
    /**
     * Channel prefix: the host method name is appended to it, as in call.
     */
    private static final String CHANNEL = "dev.flutter.pigeon.platform_system.PlatformWidgetServiceHostApi.";

    /**
     * The arguments are copied into a mutable ArrayList for the widget codec. The reply is cast to
     * a List whose first entry is the value, or the error text.
     */
    private static List<?> call(FlutterEngine engine, String method, Object... args) {
        return (List<?>) DartSide.call(engine, CHANNEL + method, Android.WidgetServiceCodec.INSTANCE, new ArrayList<>(Arrays.asList(args)));
    }

    /**
     * Always goes through the application's AppWidgetManager, so the widget made by installWidget
     * is the one whose view is read back after updateWidget.
     */
    private static ShadowAppWidgetManager widgets() {
        return shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
    }

    /**
     * Builds a PlatformResource from its list form: the ID type code, the view's resource name in
     * the layout, and the elements to apply. A name with no matching view makes updateWidget reply
     * an error, as updateWithAnUnknownViewRepliesTheError shows.
     */
    private static Android.PlatformResource binding(String view, Android.PlatformViewElement... data) {
        return Android.PlatformResource.fromList(new ArrayList<>(Arrays.asList(
                Android.PlatformResourceType.ID.code, view, new ArrayList<>(Arrays.asList(data)))));
    }

    /**
     * List form in the order built here: type code, long value, null, string value, null, click
     * list. A null click stays null; otherwise it is copied into an ArrayList so the codec gets a
     * mutable list.
     */
    private static Android.PlatformViewElement element(Android.PlatformViewElementType type, Long longValue, String stringValue, List<Object> click) {
        return Android.PlatformViewElement.fromList(new ArrayList<>(Arrays.asList(
                type.code, longValue, null, stringValue, null, click == null ? null : new ArrayList<>(click))));
    }

    /** Installs the app's widget on the home screen, as the launcher would, and returns its id. */
    private static int installWidget() {
        // createWidget gives the id; putWidgetInfo then supplies the provider component that
        // getProviderInfo reports.
        int id = widgets().createWidget(AppWidgetReceiver.class, R.layout.app_widget);
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(RuntimeEnvironment.getApplication(), AppWidgetReceiver.class);
        info.initialLayout = R.layout.app_widget;
        widgets().putWidgetInfo(id, info);
        return id;
    }

    @Test
    public void providerInfoAndUpdateReachTheInstalledWidget() throws IOException {
        FlutterEngine engine = DartSide.start().getFlutterEngine();
        int id = installWidget();

        // The whole reply is the assertion message, so a failure shows the error entry if one came
        // back.
        List<?> info = call(engine, "getProviderInfo", id);
        assertEquals(info.toString(), AppWidgetReceiver.class.getName(), ((Android.ComponentInfo) info.get(0)).componentName);

        // A 40 by 40 PNG in the cache dir gives the IMAGE element a file URI to load; the width of
        // 40 checked below proves this bitmap is the one shown.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "verse.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Layout list form: widget id as a long, the layout name, then the bindings. The TEXT_SIZE
        // element also carries the click list of action, data URI, 3 and null.
        Android.PlatformLayout layout = Android.PlatformLayout.fromList(new ArrayList<>(Arrays.asList((long) id, "app_widget",
                new ArrayList<>(List.of(
                        binding("widget_text",
                                element(Android.PlatformViewElementType.TEXT_STRING, null, "In the beginning", null),
                                element(Android.PlatformViewElementType.TEXT_SIZE, 18L, null,
                                        Arrays.asList("android.intent.action.VIEW", "youversion://bible?reference=GEN.1.1", 3L, null))),
                        binding("widget_image", element(Android.PlatformViewElementType.IMAGE, null, image.toURI().toString(), null)))))));
        List<?> updated = call(engine, "updateWidget", layout);
        assertEquals(1, updated.size());
        assertNull(updated.get(0));

        View view = widgets().getViewFor(id);
        TextView text = view.findViewById(R.id.widget_text);
        assertEquals("In the beginning", text.getText().toString());
        // getTextSize is in pixels; dividing by scaledDensity turns it back into the 18 sp that
        // was sent, within 0.01.
        assertEquals(18f, text.getTextSize() / text.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        // The listener comes from the click list attached to widget_text's TEXT_SIZE element.
        assertTrue(text.hasOnClickListeners());
        Bitmap shown = ((BitmapDrawable) ((ImageView) view.findViewById(R.id.widget_image)).getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
    }

    @Test
    public void updateWithAnUnknownViewRepliesTheError() {
        FlutterEngine engine = DartSide.start().getFlutterEngine();
        int id = installWidget();
        Android.PlatformLayout layout = Android.PlatformLayout.fromList(new ArrayList<>(Arrays.asList((long) id, "app_widget",
                new ArrayList<>(List.of(binding("no_such_view",
                        element(Android.PlatformViewElementType.TEXT_STRING, null, "x", null)))))));

        // The error text names the view that could not be found.
        assertTrue(call(engine, "updateWidget", layout).get(0).toString().contains("no_such_view"));
    }

    @Test
    public void finishWidgetConfigurationSetsTheResultAndFinishes() {
        MainActivity configured = DartSide.start();
        // Arguments are a cancel flag and the widget id. With false, the result is RESULT_OK and
        // the intent carries EXTRA_APPWIDGET_ID 7, and the activity finishes.
        List<?> reply = call(configured.getFlutterEngine(), "finishWidgetConfiguration", false, 7);
        assertEquals(1, reply.size());
        assertNull(reply.get(0));
        assertEquals(Activity.RESULT_OK, shadowOf(configured).getResultCode());
        assertEquals(7, shadowOf(configured).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertTrue(configured.isFinishing());

        // A fresh activity is used because the previous one is already finishing. With true, the
        // result is RESULT_CANCELED, but the activity still finishes.
        MainActivity canceled = DartSide.start();
        assertNull(call(canceled.getFlutterEngine(), "finishWidgetConfiguration", true, 7).get(0));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(canceled).getResultCode());
        assertTrue(canceled.isFinishing());

        MainActivity detached = DartSide.start();
        // Once the engine is detached from its activity, the host has nothing to finish and
        // replies with a "no activity attached" error.
        detached.getFlutterEngine().getActivityControlSurface().detachFromActivity();
        assertTrue(call(detached.getFlutterEngine(), "finishWidgetConfiguration", false, 7).get(0).toString().contains("no activity attached"));
    }
}
