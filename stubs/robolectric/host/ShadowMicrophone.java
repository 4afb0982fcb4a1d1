// Host stand-in for the microphone under Robolectric: android.media.MediaRecorder records nothing on
// this host (Robolectric's own shadow only keeps its state). This keeps that state and, when a
// recording to a file stops, writes what a phone's recorder would leave for the time it ran with
// nothing said: an AMR-NB file of silent 20 ms frames (header "#!AMR\n", 12.2 kbit/s frames).
package host;

import android.media.MediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

@Implements(MediaRecorder.class)
public class ShadowMicrophone extends ShadowMediaRecorder {
    private static final byte[] HEADER = "#!AMR\n".getBytes(java.nio.charset.StandardCharsets.US_ASCII);
    /** Frame type 7 (12.2 kbit/s), quality bit set: 1 header byte and 31 bytes of speech bits. */
    private static final int FRAME_HEADER = 0x3C;
    private static final int FRAME_SIZE = 32;

    private String path;
    private long startedAt;

    @Implementation
    @Override
    protected void setOutputFile(String path) {
        super.setOutputFile(path);
        this.path = path;
    }

    @Implementation
    @Override
    protected void start() {
        super.start();
        startedAt = System.currentTimeMillis();
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        if (path == null) {
            return;
        }
        int frames = (int) Math.max(1, (System.currentTimeMillis() - startedAt) / 20);
        byte[] frame = new byte[FRAME_SIZE];
        frame[0] = (byte) FRAME_HEADER;
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(HEADER);
            for (int i = 0; i < frames; i++) {
                out.write(frame);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot write the recording " + path, e);
        }
    }
}
