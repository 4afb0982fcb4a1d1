// Stand-in for RxGalleryFinal 1.1 (cn.finalteam.rxgalleryfinal), not served by Maven Central: only the
// members this app calls. One picked picture.
package cn.finalteam.rxgalleryfinal.bean;

public class MediaBean {

    private final String originalPath;

    public MediaBean(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
