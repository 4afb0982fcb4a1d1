// Stand-in for RxGalleryFinal 1.1 (cn.finalteam.rxgalleryfinal), not served by Maven Central: only the
// members this app calls.
package cn.finalteam.rxgalleryfinal.rxbus.event;

public class BaseResultEvent {
}
