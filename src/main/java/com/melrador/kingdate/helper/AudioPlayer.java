/*
 * Plays short audio clips through one shared MediaPlayer, either from a file path or from the
 * app's bundled remind sound. Each play call first tells the registered listener onStop, then
 * resets, loads, prepares synchronously and starts the player, so a new clip cuts off whatever was
 * playing. The completion callback reads the listener field when it fires, so setListener can
 * redirect or silence later completion events. IOExceptions are only logged.
 */
package com.melrador.kingdate.helper;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import com.melrador.kingdate.util.AppContext;
import com.melrador.kingdate.R;

import java.io.IOException;

//语音播放器
public class AudioPlayer{

    /**
     * One player is reused for every clip, and reset() before each setDataSource puts it back into
     * a state that accepts a new source.
     */
    public MediaPlayer player;
    public EventListener listener;
    public  static  AudioPlayer instance=new AudioPlayer();
    public AudioPlayer(){
        player = new MediaPlayer();
    }

    public static AudioPlayer getInstance() {
        return instance;
    }

    public void stop(){
       if(player!=null && player.isPlaying()){
           player.stop();
       }
    }
    public void setListener(EventListener listener) {
        if(player!=null){
            // The callback reads the field rather than the argument, so a later setListener(null)
            // silences completions without re-registering the callback.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if(AudioPlayer.this.listener!=null){
                        AudioPlayer.this.listener.onStop();
                    }
                }
            });
        }
        this.listener = listener;
    }
    public void playFile(String path) {
        try {
            if(listener!=null){
                listener.onStop();
            }
            player.reset();
            player.setDataSource(path);
            // prepare() blocks the calling thread until the source is ready to start.
            player.prepare();
            player.start();
        }

        catch (IOException e) {
            Log.e("MediaUtil", "play error:" + e);
        }

    }


    public void playRawResource() {
        try {
            if(listener!=null){
                listener.onStop();
            }
            player.reset();
            AssetFileDescriptor assetFileDescriptor = AppContext.getContext().getResources().openRawResourceFd(
                    R.raw.remind
            );
            player.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            player.prepare();
            player.start();
            // The descriptor is closed only once the player has been given its range and started.
            assetFileDescriptor.close();
        }

        catch (IOException e) {
            Log.e("MediaUtil", "play error:"+e);
        }

    }

    public interface EventListener {
        public void onStop();
    }
}
