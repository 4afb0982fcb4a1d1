/*
 * Shows a voice chat message as a row with its length and a clickable play area. handleData stores
 * the message and its voice entry, and formats the length in minutes and seconds. A debounced
 * click on the content area calls playVoice, which reads those stored fields, so handleData must
 * run before the first click. playVoice plays an own message's URL directly when FileUtil3 accepts
 * it; otherwise it plays a file cached under the message id, or downloads that file with
 * RxDownload and plays it once the download succeeds. playFile starts the shared AudioPlayer and
 * animates the icon until playback stops.
 */
package com.melrador.kingdate.ae.chat.holder;

import com.app.kingdate.ae.chat.adapter.ChatMessageItem;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melrador.kingdate.util.FileUtil3;
import com.melrador.gj.rx.ViewClicks;
import com.melrador.kingdate.R;
import com.melrador.kingdate.ae.data.model.UrlHistory;
import com.melrador.kingdate.module.im.entity.ChatMessage;
import com.melrador.kingdate.module.im.entity.ChatMessageBean;
import com.melrador.kingdate.helper.AudioPlayer;
import com.melrador.kingdate.helper.FileDirUtil;
import com.melrador.kingdate.model.UserInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Locale;

import zlc.season.rxdownload3.RxDownload;
import zlc.season.rxdownload3.core.Mission;
import zlc.season.rxdownload3.core.Status;
import zlc.season.rxdownload3.core.Succeed;

public class VoiceChatItem extends ChatMessageItem {

    @BindView(R.id.tv_total_time)
    public TextView mTvTotalTime;
    @BindView(R.id.iv_chat_content)
    public ImageView mIvChatContent;
    @BindView(R.id.rl_chat_item_content)
    public RelativeLayout mRlChatItemContent;
    /**
     * Set in handleData and read by playVoice for the URL and, when downloading, for the mission
     * source.
     */
    public UrlHistory voiceBody;
    /**
     * Supplies the message id that names the cached audio file and the download.
     */
    public ChatMessageBean chatMessage;

    public VoiceChatItem(Context context, UserInfo uInfo, boolean isSelf) {
        super(context, uInfo, isSelf);
    }

    @Override
    public int getLayoutResId() {
        return isSelf ? R.layout.item_voice_chat_right : R.layout.item_voice_chat_left;
    }

    @Override
    public void setViews() {
        super.setViews();
        // Clicks are debounced so that quick repeated taps do not start playback several times;
        // nothing plays when the context is missing.
        ViewClicks.subscribeDebouncedClicks(mRlChatItemContent, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (context == null) {
                    return;
                }
                playVoice();
            }
        });
    }


    @Override
    public void handleData(ChatMessage newMessage, int position) {
        super.handleData(newMessage, position);

        chatMessage = newMessage.getChatMessageBean();

        voiceBody = newMessage.getChatMessageBean().messageBody.voice;


        // ltime is a count of seconds. For example, 75 gives min 1 and second 15 and shows 1‘15",
        // while 42 gives min 0 and shows 42".
        int length = voiceBody.ltime;

        int min = length / 60;
        int second = length % 60;
        if (min > 0) {
            mTvTotalTime.setText(String.format(Locale.getDefault(), "%d‘%d\"", min, second));
        } else {
            mTvTotalTime.setText(String.format(Locale.getDefault(), "%s\"", second));
        }

    }

    public final void playVoice() {
        // Only own messages may skip the cache, and only when FileUtil3.isValidUrl accepts the
        // stored URL; every other case goes through the cache file below.
        if (isSelf) {
            String filePath = voiceBody.url;
            if (FileUtil3.isValidUrl(filePath)) {
                playFile(filePath);
                return;
            }
        }
        String chatMessageId = this.chatMessage.id;
        // The cache file is keyed by the message id, so a later tap on the same message finds the
        // downloaded file and skips the download.
        File file = FileDirUtil.getImaudioFile(chatMessageId);
        final String path = file.getParent();
        final String filePath = file.getAbsolutePath();
        if (file.exists()) {// 有缓存文件
            playFile(filePath);
        } else {
            // The mission uses the message id and the cache file's parent directory, the same
            // location the exists() check above looks at.
            Mission mission = new Mission(voiceBody.url, chatMessageId, path, true, false);
            // Statuses arrive on the main thread, so playFile can change the view; only a Succeed
            // status plays the file, and errors and completion are ignored.
            RxDownload.INSTANCE.create(mission, false).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Status>() {
                @Override
                public void accept(Status status) throws Exception {
                    if (status instanceof Succeed) {
                        playFile(filePath);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            }, new Action() {
                @Override
                public void run() throws Exception {
                }
            });
            // The status subscription above is set up before the mission is started, so it can
            // receive the Succeed status from this download.
            RxDownload.INSTANCE.start(mission).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {

                }
            });
        }
    }

    /**
     * The icon's drawable must be an AnimationDrawable, or the cast throws. AudioPlayer is a
     * single shared instance, so setting the listener here replaces any listener another row had
     * set. On stop, the animation returns to frame 0 and the listener removes itself.
     */
    public final void playFile(final String filePath) {
        AudioPlayer.getInstance().playFile(filePath);
        final AnimationDrawable animation = (AnimationDrawable) mIvChatContent.getDrawable();
        animation.start();
        AudioPlayer.getInstance().setListener(new AudioPlayer.EventListener() {
            @Override
            public void onStop() {
                animation.stop();
                animation.selectDrawable(0);
                AudioPlayer.getInstance().setListener(null);
            }
        });
    }


}
