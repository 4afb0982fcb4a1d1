/*
 * Chooses how to show an incoming chat message based on what is on screen. If there is no top
 * activity, or another package is in the foreground, it posts a system notification. Inside the
 * chat screen it only plays the remind sound and vibrates. On other screens of this app it also
 * posts the message on the EventBus under the tag showImMessage. Sound and vibration share
 * lastVibrateTime, so together they fire at most once per second.
 */
package com.melrador.kingdate.helper;

import android.app.Activity;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;

import com.melrador.kingdate.util.AppContext;
import com.melrador.kingdate.util.SpUtils;
import com.melrador.kingdate.util.ActivityLauncher;
import com.melrador.kingdate.util.AppUtils2;
import com.melrador.kingdate.ae.chat.ChatActivity;
import com.melrador.kingdate.module.im.entity.ChatMessage;

import org.simple.eventbus.EventBus;

//采用单例
public class ChatNotifier {

    public static ChatNotifier instance;

    public static ChatNotifier getInstance() {
        if(instance==null){
            synchronized (ChatNotifier.class){
                if(instance==null){
                    instance=new ChatNotifier();
                }
            }
        }
        return instance;
    }

    public ChatNotifier(){
        vibrator = (Vibrator) AppContext.getContext().getSystemService(AppContext.getContext().VIBRATOR_SERVICE);
    }
    public Vibrator vibrator ;
    /**
     * Time in milliseconds of the last sound and vibration; the starting value of 0 lets the first
     * message through.
     */
    public long lastVibrateTime=0;
    public void onNewMessage(ChatMessage chatMessage){
        Activity activity = ActivityLauncher.getTopActivity();
        if(activity==null){
            //没有前台界面  弹出notification消息通知
            NotificationHelper.getInstance(AppContext.getContext()).showMessageNotification(
                    chatMessage.getChatMessageBean()
            );
         }else if(activity instanceof ChatActivity){
            //消息会话界面
            //抖动
            long currentTime=System.currentTimeMillis();
            //避免同一个时间振动多次
            if(currentTime-lastVibrateTime>1000){
                // Example: messages at 10,000 ms and 10,800 ms are 800 apart, so only the first
                // one buzzes, while a message at 11,200 ms is 1,200 after the first and passes.
                lastVibrateTime=currentTime;
                playRemindSound();
                vibrate();
            }
        }else {
            // The foreground package name is compared with this app's literal package name to tell
            // whether the app itself is in front.
            String appName= AppUtils2.getForegroundPackageName();
            if(TextUtils.equals("com.melrador.kingdate", appName)){
                //app在前台
                EventBus.getDefault().post(chatMessage.getChatMessageBean(),"showImMessage");
                long currentTime=System.currentTimeMillis();
                //避免同一个时间振动多次
                if(currentTime-lastVibrateTime>1000){
                    lastVibrateTime=currentTime;
                    playRemindSound();
                    vibrate();
                }
            }else {
                //app在后台  弹出notification消息通知
                NotificationHelper.getInstance(AppContext.getContext()).showMessageNotification(
                        chatMessage.getChatMessageBean()
                );
            }
        }
     }
    public final void vibrate(){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            // One pulse of 300 ms at amplitude 200, on the 1 to 255 scale.
            VibrationEffect vibrationEffect = VibrationEffect.createOneShot(300, 200);
            vibrator. vibrate(vibrationEffect);
        }else{
            // Before Android O only a duration can be given, here 300 ms.
            vibrator.  vibrate(300);
        }
    }
    public final void playRemindSound(){
        // Reads the voiceRemind preference, which counts as on when it has never been set.
        boolean hasRemindSound=  SpUtils.get("voiceRemind",true);
        if(hasRemindSound){
            AudioPlayer.getInstance().playRawResource();
            // playRawResource has already told the previous listener onStop, and clearing the
            // listener afterwards means the remind clip's completion notifies nobody.
            AudioPlayer.getInstance().setListener(null);
        }
    }

}
