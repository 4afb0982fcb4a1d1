// Stand-in for RxGalleryFinal 1.1 (cn.finalteam.rxgalleryfinal), not served by Maven Central: only the
// members this app calls. One picked picture.
package cn.finalteam.rxgalleryfinal.bean;

public class MediaBean {

    private final String originalPath;
    private final String mimeType;
    private final long createDate;
    private final long length;

    public MediaBean(String originalPath, String mimeType, long createDate, long length) {
        this.originalPath = originalPath;
        this.mimeType = mimeType;
        this.createDate = createDate;
        this.length = length;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getCreateDate() {
        return createDate;
    }

    public long getLength() {
        return length;
    }

    @Override
    public String toString() {
        return "MediaBean{" + originalPath + "}";
    }
}
