// Stand-in for rxdownload3 (zlc.season.rxdownload3), not served by Maven Central: only the members this
// app calls. It really downloads (HttpURLConnection, on Rx's io threads) and reports each mission's
// status through a Flowable.
package zlc.season.rxdownload3;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.schedulers.Schedulers;
import zlc.season.rxdownload3.core.DownloadConfig;
import zlc.season.rxdownload3.core.Mission;
import zlc.season.rxdownload3.core.Status;
import zlc.season.rxdownload3.core.Succeed;

public class RxDownload {
    public static final RxDownload INSTANCE = new RxDownload();

    private final Map<String, FlowableProcessor<Status>> missions = new ConcurrentHashMap<>();
    /** Missions being downloaded: starting one again meanwhile does nothing, so two downloads never write one file. */
    private final Set<String> running = ConcurrentHashMap.newKeySet();

    public Flowable<Status> create(Mission mission, boolean autoStart) {
        FlowableProcessor<Status> processor = processor(mission);
        if (autoStart || DownloadConfig.INSTANCE.autoStart) {
            start(mission).subscribe();
        }
        return processor;
    }

    public Maybe<Object> start(final Mission mission) {
        return Maybe.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                if (!running.add(key(mission))) {
                    return mission;
                }
                FlowableProcessor<Status> processor = processor(mission);
                try {
                    download(mission);
                    // Only Succeed follows the initial Status here; no progress states are sent
                    // while the bytes arrive, unlike rxdownload3, which reports progress as a
                    // mission runs.
                    processor.onNext(new Succeed());
                } catch (Exception e) {
                    missions.remove(key(mission));
                    // A failure ends the Flowable with an error here, whereas rxdownload3 reports
                    // it as a Failed status.
                    processor.onError(e);
                } finally {
                    running.remove(key(mission));
                }
                return mission;
            }
        }).subscribeOn(Schedulers.io());
    }

    public Maybe<File> file(Mission mission) {
        return Maybe.just(target(mission));
    }

    private void download(Mission mission) throws Exception {
        File file = target(mission);
        if (file.exists() && !mission.getOverwrite() && file.length() > 0) {
            return;
        }
        file.getParentFile().mkdirs();
        HttpURLConnection connection = (HttpURLConnection) new URL(mission.getUrl()).openConnection();
        try {
            if (connection.getResponseCode() / 100 != 2) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode() + " " + mission.getUrl());
            }
            byte[] buffer = new byte[8192];
            // The whole file comes in one request from its start, so rangeFlag is ignored and a
            // broken download is never resumed as rxdownload3's range downloads are.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    private FlowableProcessor<Status> processor(Mission mission) {
        FlowableProcessor<Status> processor = missions.get(key(mission));
        if (processor == null) {
            processor = BehaviorProcessor.<Status>createDefault(new Status()).toSerialized();
            missions.put(key(mission), processor);
        }
        return processor;
    }

    private static File target(Mission mission) {
        String dir = mission.getSavePath().isEmpty() ? DownloadConfig.INSTANCE.defaultSavePath : mission.getSavePath();
        return new File(dir, mission.getSaveName());
    }

    private static String key(Mission mission) {
        return mission.getUrl() + "|" + target(mission).getPath();
    }
}
