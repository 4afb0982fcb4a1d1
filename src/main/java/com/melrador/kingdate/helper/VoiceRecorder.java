package com.melrador.kingdate.helper;

import android.media.MediaRecorder;

import com.melrador.log.LogFacade;

import java.io.File;

//语音录制
public class VoiceRecorder {

    /**
     * One recording at a time: start() ends a running one first. The file and duration of the
     * last recording stay readable after stop() until the next start().
     */
    public MediaRecorder recorder;
    public String filePath;
    public long startTime;
    public long stopTime;

    public VoiceRecorder() {
    }

    /**
     * Starts recording from the microphone into a new AMR file under the imaudio directory.
     * Errors are only logged; the recording then has no length.
     */
    public void start() {
        stop();
        File file = FileDirUtil.getImaudioFile(System.currentTimeMillis() + ".amr");
        filePath = file.getAbsolutePath();
        startTime = System.currentTimeMillis();
        stopTime = startTime;
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            LogFacade.error(e);
            release();
        }
    }

    /**
     * Ends the recording. Calling it with nothing recording does nothing.
     */
    public void stop() {
        if (recorder == null) {
            return;
        }
        stopTime = System.currentTimeMillis();
        try {
            recorder.stop();
        } catch (Exception e) {
            // stop() right after start() throws when nothing was captured
            LogFacade.error(e);
            startTime = stopTime;
        }
        release();
    }

    public final void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Path of the last recording, "" before the first one.
     */
    public String getFilePath() {
        return filePath == null ? "" : filePath;
    }

    /**
     * Whole seconds of the last recording, or of the running one so far.
     */
    public long getDurationSeconds() {
        long end = recorder != null ? System.currentTimeMillis() : stopTime;
        return Math.max(0, end - startTime) / 1000;
    }
}
