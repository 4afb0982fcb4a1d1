/*
 * Widget shown while a voice message is recording: a tip line and an elapsed-time display. Every
 * constructor inflates the same layout into the view and binds both TextViews. startTimer starts a
 * one-second interval that runs on the io scheduler and delivers ticks on the main thread, where
 * setTime shows the elapsed seconds as minutes and seconds. stopTimer disposes that interval and
 * resets the display to 00:00. Calls are expected to alternate, startTimer then stopTimer, because
 * only the latest subscription is kept.
 */
package com.melrador.kingdate.ae.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrador.kingdate.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 录音计时控件
 */

public class VoiceRecordView extends RelativeLayout {
    @BindView(R.id.microphone_tip)
    public TextView mMicrophoneTip;
    @BindView(R.id.tv_time)
    public TextView mTvTime;
    /**
     * Holds the latest interval subscription; it stays non-null after dispose, so isDisposed tells
     * whether it is running.
     */
    public Disposable timerDisposable;

    public VoiceRecordView(Context context) {
        super(context);
        // Each constructor inflates and binds in the same way, so the views are ready whichever
        // constructor is used.
        inflate(getContext(), R.layout.voice_record_recording_widget, this);
        ButterKnife.bind(this);
    }

    public VoiceRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.voice_record_recording_widget, this);
        ButterKnife.bind(this);
    }

    public VoiceRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.voice_record_recording_widget, this);
        ButterKnife.bind(this);
    }

    public VoiceRecordView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflate(getContext(), R.layout.voice_record_recording_widget, this);
        ButterKnife.bind(this);
    }

    /**
     * 设置操作提示颜色
     */
    public void setTipColor(int colorResId) {
        mMicrophoneTip.setTextColor(ContextCompat.getColor(getContext(), colorResId));
    }

    /**
     * 设置操作提示内容
     */
    public void setTipText(int strResId) {
        mMicrophoneTip.setText(strResId);
    }

    /**
     * 开始计时
     */
    public void startTimer() {
        // interval emits 0 after the first second, 1 after the second, and so on; adding 1 makes
        // the first tick show 00:01.
        timerDisposable = Observable.interval(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Long>) aLong -> {
                    // Skips any tick once the subscription is disposed.
                    if (timerDisposable != null && !timerDisposable.isDisposed()) {
                        setTime(aLong + 1L);
                    }
                });
    }

    /**
     * 停止计时
     */
    public void stopTimer() {
        // Before the first startTimer this does nothing, and the display is not reset.
        if (timerDisposable != null) {
            timerDisposable.dispose();
            mTvTime.setText("00:00");
        }
    }

    /**
     * Despite the parameter name, the value is whole seconds, split by integer division and
     * remainder.
     */
    private void setTime(long ms) {
        // Example: 125 gives min 2 and s 5, which the first branch shows as "02:05".
        int min = ((int) ms) / 60;
        int s = ((int) ms) % 60;
        if (min > 0) {// 00:00
            if (min < 10 && s < 10) {
                mTvTime.setText("0" + min + ":" + "0" + s);
            } else if (s > 9 && min < 10) {
                // Example: 75 gives min 1 and s 15, shown as "01:15".
                mTvTime.setText("0" + min + ":" + s);
            } else {
                mTvTime.setText(min + ":" + s);
            }
        } else {// 00:00
            if (s < 10) {
                mTvTime.setText("00:0" + s);
            } else {
                mTvTime.setText("00:" + s);
            }
        }
    }
}
