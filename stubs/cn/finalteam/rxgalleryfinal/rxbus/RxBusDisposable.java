// Stand-in for RxGalleryFinal 1.1 (cn.finalteam.rxgalleryfinal), not served by Maven Central: only the
// members this app calls. An observer of gallery results that hands each one to onEvent.
package cn.finalteam.rxgalleryfinal.rxbus;

import cn.finalteam.rxgalleryfinal.utils.Logger;
import io.reactivex.observers.DisposableObserver;

public abstract class RxBusDisposable<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T t) {
        try {
            onEvent(t);
        } catch (Exception e) {
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger.e(String.valueOf(e));
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onEvent(T t) throws Exception;
}
