// Stand-in for RxGalleryFinal 1.1 (cn.finalteam.rxgalleryfinal), not served by Maven Central: only the
// members this app calls. The gallery here has no grid to draw, so the loader type is only recorded.
package cn.finalteam.rxgalleryfinal.imageloader;

public enum ImageLoaderType {
    PICASSO,
    GLIDE,
    FRESCO,
    UNIVERSAL
}
