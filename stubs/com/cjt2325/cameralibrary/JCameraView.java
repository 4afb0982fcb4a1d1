// Stand-in for CJT2325's cameralibrary (com.cjt2325.cameralibrary), not served by any Maven registry: only the members this app calls.
// The camera is a device this host does not have: the preview is a plain grey area, a photo is that
// preview's picture, and a recording is an MP4 file holding no tracks, only its length. The buttons
// "Photo" and "Record"/"Stop" are offered as the features allow; "Back" is the left button.
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class JCameraView extends FrameLayout {
    public static final int BUTTON_STATE_ONLY_CAPTURE = 0x101;
    public static final int BUTTON_STATE_ONLY_RECORDER = 0x102;
    public static final int BUTTON_STATE_BOTH = 0x103;
    private static final int PREVIEW = 0xFF424242;

    private final Button photo;
    private final Button record;
    private String saveVideoPath;
    private ErrorListener errorListener;
    private JCameraListener cameraListener;
    private ClickListener leftClickListener;
    private boolean previewing;
    private long recordingSince;

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(PREVIEW);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER);
        Button back = button(bar, "Back");
        photo = button(bar, "Photo");
        record = button(bar, "Record");
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        back.setOnClickListener(v -> {
            if (leftClickListener != null) {
                leftClickListener.onClick();
            }
        });
        photo.setOnClickListener(v -> {
            if (previewing && cameraListener != null) {
                cameraListener.captureSuccess(frame());
            }
        });
        record.setOnClickListener(v -> toggleRecording());
    }

    private static Button button(LinearLayout bar, String text) {
        Button button = new Button(bar.getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0xFF1976D2);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(16, 16, 16, 16);
        bar.addView(button, params);
        return button;
    }

    private void toggleRecording() {
        if (!previewing) {
            return;
        }
        if (recordingSince == 0) {
            recordingSince = System.currentTimeMillis();
            record.setText("Stop");
            return;
        }
        long length = System.currentTimeMillis() - recordingSince;
        recordingSince = 0;
        record.setText("Record");
        File folder = new File(saveVideoPath);
        File video = new File(folder, "video_" + System.currentTimeMillis() + ".mp4");
        try {
            if (!folder.isDirectory() && !folder.mkdirs()) {
                throw new IOException("cannot make " + folder);
            }
            writeEmptyMovie(video, length);
        } catch (IOException e) {
            if (errorListener != null) {
                errorListener.onError();
            }
            return;
        }
        if (cameraListener != null) {
            cameraListener.recordSuccess(video.getAbsolutePath(), frame());
        }
    }

    /** An MP4 (ISO base media) file of the given length in milliseconds with no tracks: 'ftyp' and a 'moov' holding only 'mvhd'. */
    private static void writeEmptyMovie(File file, long millis) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(24);
            out.writeBytes("ftypisom");
            out.writeInt(0);
            out.writeBytes("isommp41");
            out.writeInt(116);
            out.writeBytes("moov");
            out.writeInt(108);
            out.writeBytes("mvhd");
            out.writeInt(0); // version and flags
            out.writeInt(0); // creation time
            out.writeInt(0); // modification time
            out.writeInt(1000); // time scale: milliseconds
            out.writeInt((int) millis);
            out.writeInt(0x00010000); // rate 1.0
            out.writeShort(0x0100); // volume 1.0
            out.write(new byte[10]);
            int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
            for (int value : matrix) {
                out.writeInt(value);
            }
            out.write(new byte[24]);
            out.writeInt(1); // next track id
        }
    }

    /** What the preview shows. */
    private Bitmap frame() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PREVIEW);
        return bitmap;
    }

    public void setSaveVideoPath(String path) {
        saveVideoPath = path;
    }

    public void setFeatures(int state) {
        photo.setVisibility(state == BUTTON_STATE_ONLY_RECORDER ? GONE : VISIBLE);
        record.setVisibility(state == BUTTON_STATE_ONLY_CAPTURE ? GONE : VISIBLE);
    }

    public void setTip(String tip) {
    }

    public void setMediaQuality(int bitRate) {
    }

    public void setErrorLisenter(ErrorListener listener) {
        errorListener = listener;
    }

    public void setJCameraLisenter(JCameraListener listener) {
        cameraListener = listener;
    }

    public void setLeftClickListener(ClickListener listener) {
        leftClickListener = listener;
    }

    public void setRightClickListener(ClickListener listener) {
    }

    public void onResume() {
        previewing = true;
    }

    /** Stops the preview; a recording that runs is dropped. */
    public void onPause() {
        previewing = false;
        recordingSince = 0;
        record.setText("Record");
    }
}
