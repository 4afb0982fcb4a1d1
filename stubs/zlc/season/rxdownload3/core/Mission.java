// Stand-in for rxdownload3 (zlc.season.rxdownload3), not served by Maven Central: only the members this
// app calls. A mission: the file at url, saved as savePath/saveName.
package zlc.season.rxdownload3.core;

public class Mission {
    private final String url;
    private final String saveName;
    private final String savePath;
    private final Boolean rangeFlag;
    private final boolean overwrite;

    public Mission(String url, String saveName, String savePath, Boolean rangeFlag, boolean overwrite) {
        this.url = url;
        this.saveName = saveName;
        this.savePath = savePath;
        this.rangeFlag = rangeFlag;
        this.overwrite = overwrite;
    }

    public String getUrl() {
        return url;
    }

    public String getSaveName() {
        return saveName;
    }

    public String getSavePath() {
        return savePath;
    }

    public boolean getOverwrite() {
        return overwrite;
    }
}
