/*
 * Shows a system notification for an incoming chat message; tapping it opens ChatActivity on the
 * sender's conversation. showMessageNotification chooses the path by SDK level. From Android O it
 * creates the high-importance channel_1 and builds a framework Notification on it, and below O it
 * uses a NotificationCompat builder. Both builders put the sender's name, uid, avatar URL and
 * parcelable user into the intent and post under notification id 1, so each new message replaces
 * the previous notification.
 */
package com.melrador.kingdate.helper;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.melrador.kingdate.R;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.ae.chat.ChatActivity;
import com.melrador.kingdate.module.im.entity.ChatMessageBean;

public class NotificationHelper extends ContextWrapper {

    public NotificationManager notificationManager;

    public static NotificationHelper instance;

    /**
     * The instance wraps the context from the first call, and later calls ignore their context
     * argument.
     */
    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (UserCache.class) {
                if (instance == null) {
                    instance = new NotificationHelper(context);
                }
            }
        }
        return instance;
    }


    public NotificationHelper(Context context) {
        super(context);
    }
    /**
     * Fetched from the system on first use and then kept.
     */
    public final NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(
                    Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    public NotificationCompat.Builder buildCompatNotification(String title,String content,
                                                              ChatMessageBean chatMessageBean){
        // userName carries the title, which showMessageNotification sets to the sender's nickname.
        Intent resultIntent = new Intent(this, ChatActivity.class);
        // chatMessageBean.user and its head must be non-null, or building the intent throws.
        UserInfo user = chatMessageBean.user;
        resultIntent.putExtra("userName", title);
        resultIntent.putExtra("userId", user.uid);
        resultIntent.putExtra("photoUrl", user.head.url);
        Bundle bundle = new Bundle();
        bundle.putParcelable("userItem", user);
        resultIntent.putExtras(bundle);
        NotificationCompat.Builder  mBuilder =   new NotificationCompat.Builder(getApplicationContext());
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(content);
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setSmallIcon(R.drawable.ic_launcher_xg);
        // Request code 1 with FLAG_CANCEL_CURRENT cancels the earlier PendingIntent, so the tap
        // opens this message's extras.
        mBuilder.setContentIntent(PendingIntent.getActivity(this, 1, resultIntent,
                PendingIntent.FLAG_CANCEL_CURRENT));
        // This builder is used only below O, where these per-notification defaults for sound and
        // vibration take effect.
        mBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE);
        mBuilder.setAutoCancel(true);
        return mBuilder;
    }

    @TargetApi(26)
    public void createNotificationChannel2() {
        // Creating a channel that already exists keeps the user's changed settings, so calling
        // this for every message does not reset them.
        NotificationChannel channel = new NotificationChannel("channel_1",
                "channel_name_1",
                NotificationManager.IMPORTANCE_HIGH);
        channel.enableVibration(true);
        getNotificationManager().createNotificationChannel(channel);
    }

    @TargetApi(26)
    public   Notification.Builder buildNotification(String title,String content, ChatMessageBean chatMessageBean){
        // 点击通知栏消息时启动的页面
        Intent resultIntent = new Intent(this, ChatActivity.class);
        UserInfo user = chatMessageBean.user;
        resultIntent.putExtra("userName", title);
        resultIntent.putExtra("userId", user.uid);
        resultIntent.putExtra("photoUrl", chatMessageBean.user.head.url);
        Bundle bundle = new Bundle();
        bundle.putParcelable("userItem", user);
        resultIntent.putExtras(bundle);
        PendingIntent resultPendingIntent=null;
            resultPendingIntent=   PendingIntent.getActivity(this, 1, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        // The channel id must match the one created in createNotificationChannel2, or the
        // notification is not shown on Android O and later.
        return   new Notification.Builder(getApplicationContext(),"channel_1")
                .setContentTitle(title).setContentText(content)
                    .setWhen(System.currentTimeMillis()).
                    setSmallIcon(R.drawable.ic_launcher_xg).setContentIntent(resultPendingIntent).
                    setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE).setAutoCancel(true);
    }

    public void showMessageNotification(ChatMessageBean chatMessageBean) {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            createNotificationChannel2();
            Notification noti = buildNotification(chatMessageBean.user.nickname, chatMessageBean.messageBody.content,
                    chatMessageBean).build();
            getNotificationManager().notify(1, noti);
        }else {
            Notification noti = buildCompatNotification(chatMessageBean.user.nickname, chatMessageBean.messageBody.content,
                    chatMessageBean).build();
            getNotificationManager().notify(1, noti);
        }
    }


}
