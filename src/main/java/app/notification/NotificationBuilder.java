/*
 * Turns an Android.NotificationContent request into a Notification, applying optional fields only
 * when they are non-null. A Bundle tagged with the source and channel goes into the content intent
 * and into each action's intent, and a big-picture or big-text style can be set. showNotification
 * builds the notification and posts it through NotificationManagerCompat under a tag and integer
 * id.
 */
package app.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.util.List;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.files.LayoutIds;
import app.widget.PendingIntents;

import landatro.platform.system.android.pigeon.Android;

public abstract class NotificationBuilder {

    /**
     * Small icon used for every notification built here; since it is a mutable static, changing it
     * affects all later builds.
     */
    public static int defaultIcon = LayoutIds.layoutId;

    /**
     * Uses the default foreground-service behavior.
     */
    public static Notification buildNotification(Context context, String channelId, Android.NotificationContent request){
        return buildNotification(context, channelId, request, NotificationCompat.FOREGROUND_SERVICE_DEFAULT);
    }

    public static Notification buildNotification(Context context, String channelId, Android.NotificationContent request, int foregroundServiceBehavior){
        // Ongoing and auto-cancel default to false when the request leaves them null.
        NotificationCompat.Builder note = new NotificationCompat.Builder(context,channelId)
            .setSmallIcon(NotificationBuilder.defaultIcon)
            .setContentTitle(request.getTitle())
            .setContentText(request.getBody())
            .setSubText(request.getSubtitle())
            .setOngoing(request.getOngoing()!=null?request.getOngoing():false)
            .setAutoCancel(request.getAutoCancel()!=null?request.getAutoCancel():false)
        ;
        note.setForegroundServiceBehavior(foregroundServiceBehavior);

        // Silent is set only when given, so a null keeps the builder's default.
        if(request.getSilent()!=null){
            note.setSilent(request.getSilent());
        }
        if(request.getTag() != null){
            note.setGroup(request.getTag());
        }
        if(request.getCategory()!=null){
            // Only ALARM and PROGRESS map to a category; any other value leaves the category
            // unset.
            switch (request.getCategory()){
                case ALARM:
                    note.setCategory(Notification.CATEGORY_ALARM);
                    break;
                case PROGRESS:
                    note.setCategory(Notification.CATEGORY_PROGRESS);
                    break;
            }
        }

        if(request.getOngoing()!=null){
            note.setOngoing(request.getOngoing());
        }

        if(request.getProgress()!=null){
            // Argument order is max, current progress, indeterminate, and getTotal supplies the
            // current value, so max 100 with total 40 shows 40 of 100.
            note.setProgress(request.getProgress().getMax().intValue(),request.getProgress().getTotal().intValue(),request.getProgress().getIndeterminate());
        }

        Bundle data = new Bundle();
        // Source and subtype let the opened intent tell that it came from a notification on this
        // channel.
        data.putString(PendingIntents.SOURCE_KEY, "notification");
        data.putString(PendingIntents.SOURCE_SUBTYPE_KEY, channelId);

        if(request.getId()!=null){
            // The content intent uses request code 0 and the request's own channel id, which may
            // differ from the channelId the notification is posted on.
            note.setContentIntent(PendingIntents.buildPendingIntent(context,request.getChannelId(), request.getId(), 0, data));
        }

        if(request.getShareIntent()!=null){
            note.setStyle(buildBigPictureStyle(request.getShareIntent()));
        }

        if(request.getLabels()!=null){
            // When both a share intent and labels are present, this later setStyle call replaces
            // the big-picture style.
            note.setStyle(buildBigTextStyle(request.getLabels()));
        }

        if(request.getExtras()!=null){
            // The extras list is cast without a check, so an element of another type fails with
            // ClassCastException inside the loop.
            for(Android.NotificationRequest action: (List<Android.NotificationRequest>) (List<?>) request.getExtras()){
                // The shared Bundle's action key is overwritten with each action's tag just before
                // that action's intent is built.
                data.putString(PendingIntents.SOURCE_ACTION_KEY, action.getTag());
                // getCode becomes the PendingIntent request code, narrowed to int.
                PendingIntent intent = PendingIntents.buildPendingIntent(context,action.getChannelId(), action.getText(),action.getCode().intValue(), data);
                note.addAction(new NotificationCompat.Action(0, action.getLabel(), intent));
            }
        }
        return note.build();
    }

    public static NotificationCompat.BigPictureStyle buildBigPictureStyle(Android.ShareIntent request){
        NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
        if(request.getFileName()!=null){
            style.setBigContentTitle(request.getFileName());
        }
        if(request.getCaption()!=null) {
            style.setSummaryText(request.getCaption());
        }
        if(request.data!=null){
            // The same bytes are decoded twice, once for the expanded picture and once for the
            // large icon shown in the expanded view.
            style.bigPicture(BitmapFactory.decodeByteArray(request.data, 0, request.data.length));
        }
        if(request.data!=null){
            style.bigLargeIcon(BitmapFactory.decodeByteArray(request.data, 0, request.data.length));
        }
        // Both setContentDescription and showBigPictureWhenCollapsed are applied only from Android
        // S onward.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            style.setContentDescription(request.getMimeType());
        }
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S && request.getComplete() != null && request.getComplete()) {
                style.showBigPictureWhenCollapsed(true);
            }
        return style;
    }
    public static NotificationCompat.BigTextStyle buildBigTextStyle(Android.StringTriple triple){
        // Primary becomes the expanded text, secondary the expanded title and tertiary the
        // summary; null parts keep the builder's defaults.
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        if(triple.getPrimary()!=null){
            style.bigText(triple.getPrimary());
        }
        if(triple.getSecondary()!=null) {
            style.setBigContentTitle(triple.getSecondary());
        }
        if(triple.getTertiary()!=null){
            style.setSummaryText(triple.getTertiary());
        }
        return style;
    }

    public static void showNotification(Context context, String channelId, String tag, int notificationId, Android.NotificationContent request){

        // Posting again with the same tag and id pair replaces the earlier notification.
        NotificationManagerCompat.from(context).notify(tag, notificationId, buildNotification(context, channelId, request));
    }
}
