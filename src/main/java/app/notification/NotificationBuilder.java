package app.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.util.List;

import w.n_2;

import app.files.LayoutIds;
import app.widget.PendingIntents;

import landatro.platform.system.android.pigeon.Android;

public abstract class NotificationBuilder {

    public static int defaultIcon = LayoutIds.layoutId;

    /**
     * Uses notification id 0.
     */
    public static Notification buildNotification(Context context, String channelId, Android.Chapter request){
        return buildNotificationWithId(context, channelId, request, 0);
    }

    /**
     * Null flags in the request default to false; optional fields are applied only when they are
     * set.
     */
    public static Notification buildNotificationWithId(Context context, String channelId, Android.Chapter request, int notificationId){
        w.k_2.e_2 note = new w.k_2.e_2(context,channelId)
            .F(NotificationBuilder.defaultIcon)
            .n(request.getTitle())
            .m(request.getBody())
            .J(request.getIcon())
            .z(request.isOngoing()!=null?request.isOngoing():false)
            .f(request.isAutoCancel()!=null?request.isAutoCancel():false)
        ;
        note.r(notificationId);

        if(request.getSound()!=null){
            note.u(request.getSound());
        }
        if(request.getLargeIcon() != null){
            note.t(request.getLargeIcon());
        }
        if(request.getCategory()!=null){
            switch (request.getCategory()){
                case ALARM:
                    note.h(Notification.CATEGORY_ALARM);
                    break;
                case PROGRESS:
                    note.h(Notification.CATEGORY_PROGRESS);
                    break;
            }
        }

        // Only a non-null isOngoing reaches here, so this repeats the value already set above.
        if(request.isOngoing()!=null){
            note.z(request.isOngoing());
        }

        if(request.getProgress()!=null){
            // Max and current are narrowed with intValue; a null max or current throws.
            note.C(request.getProgress().getMax().intValue(),request.getProgress().getCurrent().intValue(),request.getProgress().isIndeterminate());
        }

        // One bundle is shared by the content intent and every action intent.
        Bundle data = new Bundle();
        data.putString(PendingIntents.SOURCE_KEY, "notification");
        data.putString(PendingIntents.SOURCE_SUBTYPE_KEY, channelId);

        if(request.getAction()!=null){
            // Built before the loop below adds SOURCE_ACTION_KEY, with request code 0.
            note.l(PendingIntents.buildPendingIntent(context,request.getSource(), request.getAction(), 0, data));
        }

        if(request.getBigPicture()!=null){
            note.H(buildBigPictureStyle(request.getBigPicture()));
        }

        // Applied after the big-picture style when both are set.
        if(request.getBigText()!=null){
            note.H(buildBigTextStyle(request.getBigText()));
        }

        if(request.getActions()!=null){
            for(Android.NotificationRequest action: (List<Android.NotificationRequest>) request.getActions()){
                // Overwrites the previous action's subtype in the shared bundle.
                data.putString(PendingIntents.SOURCE_ACTION_KEY, action.getSubtype());
                PendingIntent intent = PendingIntents.buildPendingIntent(context,action.getSource(), action.getAction(),action.getRequestCode().intValue(), data);
                note.b(new w.k_2.a_2(0, action.getLabel(), intent));
            }
        }
        return note.c();
    }

    public static w.k_2.b_2 buildBigPictureStyle(Android.ShareIntent request){
        w.k_2.b_2 style = new w.k_2.b_2();
        if(request.getTitle()!=null){
            style.j(request.getTitle());
        }
        if(request.getSummary()!=null) {
            style.l(request.getSummary());
        }
        // The same bytes are decoded twice, once for each setter below.
        if(request.getPicture()!=null){
            style.i(BitmapFactory.decodeByteArray(request.getPicture(), 0, request.getPicture().length));
        }
        if(request.getPicture()!=null){
            style.h(BitmapFactory.decodeByteArray(request.getPicture(), 0, request.getPicture().length));
        }
        // The subtitle and hidden flag are applied only on Android 12 (API 31) and later.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            style.k(request.getSubtitle());
        }
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S && request.isHidden() != null && request.isHidden()) {
                style.m(true);
            }
        return style;
    }
    public static w.k_2.c_2 buildBigTextStyle(Android.StringTriple triple){
        w.k_2.c_2 style = new w.k_2.c_2();
        if(triple.getPrimary()!=null){
            style.i(triple.getPrimary());
        }
        if(triple.getSecondary()!=null) {
            style.j(triple.getSecondary());
        }
        if(triple.getTertiary()!=null){
            style.h(triple.getTertiary());
        }
        return style;
    }

    public static void showNotification(Context context, String channelId, String tag, int requestCode, Android.Chapter request){

        n_2.e(context).h(tag, requestCode, buildNotification(context, channelId, request));
    }
}
