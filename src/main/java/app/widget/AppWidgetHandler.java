/*
 * Renders home-screen widgets from layout descriptions that arrive over a Pigeon channel, and
 * answers provider-info and configuration-finish calls from Dart. initialize registers this object
 * as the WidgetServiceHostApi handler, and release unregisters it before the parent class releases
 * its own state. updateWidget resolves the layout and each binding's view by resource name, then
 * applies text, text size or a rounded image to each element and attaches click intents. Only
 * after every binding has been applied does it push the RemoteViews to AppWidgetManager. Host
 * calls capture the context first and then hand the work to the parent's executeCallReply or
 * executeRunnable.
 */
package app.widget;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.widget.RemoteViews;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import app.activity.ActivityAwareHandler;
import landatro.bible.app.MainActivity;
import landatro.platform.system.android.pigeon.Android;
import landatro.platform.system.android.pigeon.WidgetServiceHostApi;

public class AppWidgetHandler extends ActivityAwareHandler implements Android.WidgetServiceHostApiHandler {
    /**
     * Builds an explicit launch of MainActivity that carries the given action and data URI and
     * marks its source as "widget" under SOURCE_KEY. With FLAG_UPDATE_CURRENT, a matching
     * PendingIntent for the same requestCode keeps its identity but has its extras replaced.
     */
    public static PendingIntent createWidgetClickIntent(Context context, String action, String uri, int requestCode) {
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_IMMUTABLE exists only from API 23 (M), so older releases get the mutable default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        }
        Intent intent = new Intent(action, Uri.parse(uri), context, MainActivity.class);
        intent.setPackage(context.getPackageName());
        // Required because the activity is started from outside any activity context, namely the
        // widget host.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString(PendingIntents.SOURCE_KEY, "widget");
        intent.putExtras(bundle);
        return PendingIntent.getActivity(context, requestCode, intent, flags);
    }

    /**
     * The enum name is lowercased to the resource type, so LAYOUT becomes "layout". Locale.ENGLISH
     * keeps this from changing under locales with special casing rules. getIdentifier returns 0
     * when no match exists.
     */
    public static int getResourceId(Resources resources, String name, String packageName, Android.PlatformResourceType platformResourceType) {
        return resources.getIdentifier(name, platformResourceType.name().toLowerCase(Locale.ENGLISH), packageName);
    }

    public static Android.ComponentInfo getWidgetProviderInfo(Context context, Long appWidgetId) {
        AppWidgetProviderInfo appWidgetInfo = AppWidgetManager.getInstance(context).getAppWidgetInfo(appWidgetId.intValue());
        return new Android.ComponentInfo.ComponentInfoBuilder().setComponentName(appWidgetInfo.provider.getClassName()).build();
    }

    public static void updateWidget(Context context, Android.PlatformLayout platformLayout) {
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        RemoteViews remoteViews = new RemoteViews(packageName, getResourceId(resources, platformLayout.getLayoutId(), packageName, Android.PlatformResourceType.LAYOUT));
        for (Android.PlatformResource platformResource : platformLayout.getBindings()) {
            int resourceId = getResourceId(resources, platformResource.getName(), packageName, platformResource.getType());
            // A binding name that does not resolve throws before updateAppWidget is reached, so
            // the widget is never left half-updated.
            if (resourceId != 0) {
                Iterator<Android.PlatformViewElement> it = platformResource.getData().iterator();
                while (it.hasNext()) {
                    Android.PlatformViewElement next = it.next();
                    switch (next.getType()) {
                        case TEXT_STRING:
                            remoteViews.setTextViewText(resourceId, next.getStringValue());
                            break;
                        case TEXT_SIZE:
                            // The unit is scaled pixels. The long value wins over the double, and
                            // with neither the size is 0.
                            remoteViews.setTextViewTextSize(resourceId, TypedValue.COMPLEX_UNIT_SP, next.getLongValue() != null ? next.getLongValue().floatValue() : next.getDoubleValue() != null ? next.getDoubleValue().floatValue() : 0.0f);
                            break;
                        case IMAGE:
                            // The string value is a URI whose path is decoded as a local image
                            // file, and its corners are then rounded with a 16-pixel radius.
                            remoteViews.setImageViewBitmap(resourceId, roundBitmap(BitmapFactory.decodeFile(Uri.parse(next.getStringValue()).getPath()), Float.valueOf(16.0f)));
                            break;
                        default:
                            break;
                    }
                    // The element's error field doubles as its click target: domain becomes the
                    // intent action, message the data URI, and code the PendingIntent request
                    // code.
                    Android.ViewElementError clickTarget = next.getError();
                    if (clickTarget != null) {
                        // Each element with a target sets the click handler on its binding's view,
                        // so a later element on the same view replaces an earlier one.
                        remoteViews.setOnClickPendingIntent(resourceId, createWidgetClickIntent(context, clickTarget.getDomain(), clickTarget.getMessage(), clickTarget.getCode().intValue()));
                    }
                }
            } else {
                throw new RuntimeException("Could not resolve resource for app widget: " + platformResource.getName());
            }
        }
        // The layout's ID is used directly as the app widget ID to update.
        AppWidgetManager.getInstance(context).updateAppWidget(platformLayout.getId().intValue(), remoteViews);
    }

    @Override
    public void getProviderInfo(Long appWidgetId, Android.ObjectReply objectReply) {
        Context context = getContext();
        // The context is read on the calling thread before the lookup is handed off to run and
        // reply.
        executeCallReply(() -> getWidgetProviderInfo(context, appWidgetId), objectReply);
    }

    @Override
    public void initialize(FlutterPlugin.FlutterPluginBinding flutterPluginBinding, ExecutorService executorService, Handler handler) {
        super.initialize(flutterPluginBinding, executorService, handler);
        WidgetServiceHostApi.setUp(flutterPluginBinding.getBinaryMessenger(), this);
    }

    @Override
    public void release(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        // Passing null detaches this handler from the messenger, so no call can reach it after the
        // parent has released.
        WidgetServiceHostApi.setUp(flutterPluginBinding.getBinaryMessenger(), null);
        super.release(flutterPluginBinding);
    }

    @Override
    public void updateWidget(Android.PlatformLayout platformLayout, Android.VoidReply voidReply) {
        Context context = getContext();
        executeRunnable(() -> updateWidget(context, platformLayout), voidReply);
    }

    @Override
    public void finishWidgetConfiguration(Boolean canceled, Long appWidgetId, Android.VoidReply voidReply) {
        // The activity is looked up only while a binding is present; otherwise the call falls
        // through to the error reply.
        Activity activity = getBinding() != null ? getActivity() : null;
        if (activity != null) {
            if (!canceled.booleanValue()) {
                Intent intent = new Intent();
                // The "appWidgetId" extra is the key the widget host reads to learn which
                // configured widget was accepted.
                intent.putExtra("appWidgetId", appWidgetId.intValue());
                activity.setResult(Activity.RESULT_OK, intent);
            } else {
                activity.setResult(Activity.RESULT_CANCELED);
            }
            activity.finish();
            voidReply.success();
            return;
        }
        voidReply.error(new Throwable("no activity attached"));
    }

    /**
     * Paints a rounded-rect mask, then SRC_IN keeps only bitmap pixels inside it. cornerRadius is in
     * pixels, and ANTI_ALIAS_FLAG turns on anti-aliasing.
     */
    public static Bitmap roundBitmap(Bitmap bitmap, Float cornerRadius) {
        // ARGB_8888 keeps an alpha channel, so the corners cut away by the mask stay transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(new RectF(rect), cornerRadius.floatValue(), cornerRadius.floatValue(), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Source and destination rects are the same full-size rect, so the image is masked but not
        // scaled.
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
