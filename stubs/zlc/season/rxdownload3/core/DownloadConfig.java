// Stand-in for rxdownload3 (zlc.season.rxdownload3), not served by Maven Central: only the members this
// app calls. The global settings: the default folder and whether a created mission starts at once.
package zlc.season.rxdownload3.core;

import android.content.Context;

public class DownloadConfig {
    public static final DownloadConfig INSTANCE = new DownloadConfig();

    public boolean autoStart;
    public String defaultSavePath = "";

    public void init(Builder builder) {
        autoStart = builder.autoStart;
        defaultSavePath = builder.defaultSavePath;
    }

    public static class Builder {
        public static final Companion Companion = new Companion();

        final Context context;
        boolean autoStart;
        String defaultSavePath = "";

        Builder(Context context) {
            this.context = context;
        }

        public Builder enableAutoStart(boolean enable) {
            autoStart = enable;
            return this;
        }

        public Builder setDefaultPath(String path) {
            defaultSavePath = path;
            return this;
        }

        public static class Companion {
            public Builder create(Context context) {
                return new Builder(context.getApplicationContext());
            }
        }
    }
}
