/*
 * Base fragment that mirrors each lifecycle callback into a BehaviorSubject of FragmentEvent,
 * logging every step through LogFacade when logEnabled is set. onCreate builds the presenter and
 * restores StateSaver fields, onCreateView inflates via createView and binds ButterKnife, and
 * onViewCreated registers EventBus when needsEventBus() is true before calling initViews. Resume,
 * pause, view destruction, setUserVisibleHint and onHiddenChanged all funnel into userVisible and
 * onUserVisible. Teardown is split: view-bound resources are released in onDestroyView, the
 * presenter in onDestroy.
 */
package com.melrador.fg.badsh;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melrador.fg.mvp.IPresenter;
import com.melrador.fg.viidfasoh.LoadingDialogFragment;
import com.melrador.log.LogFacade;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evernote.android.state.StateSaver;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import org.simple.eventbus.EventBus;

public abstract class MvpFragment<P extends IPresenter> extends Fragment implements LifecycleProvider<FragmentEvent> {
    public final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();
    public P presenter;
    public Unbinder unbinder;
    public LoadingDialogFragment loadingDialog;
    public View rootView;
    /**
     * Last value passed to onUserVisible; every visibility path writes it just before calling that
     * hook.
     */
    public boolean userVisible;
    /**
     * 为 true 时输出生命周期日志
     */
    public boolean logEnabled;

    public void logLifecycle(String method){
        if (logEnabled) {
            LogFacade.info(method);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        logLifecycle("onAttach");
        // ATTACH is the first event the subject receives, so fragment bindings can start from it.
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logLifecycle("onCreate");
        ARouter.getInstance().inject(this);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
        // The presenter is created before StateSaver restores annotated fields, so createPresenter
        // cannot read restored state.
        presenter = createPresenter();
        StateSaver.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        logLifecycle("onCreateView");
        rootView = createView(inflater, container);
        // Binding happens before onViewCreated, so initViews sees bound fields; the Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        logLifecycle("onViewCreated");
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        // needsEventBus() is asked again in onDestroyView to unregister, so it must return the
        // same value both times.
        if (needsEventBus()) {
            EventBus.getDefault().register(this);
        }
        initViews();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        logLifecycle("onActivityCreated");
    }

    @Override
    public void onStart() {
        super.onStart();
        logLifecycle("onStart");
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        logLifecycle("onResume");
        lifecycleSubject.onNext(FragmentEvent.RESUME);
        // Resume reports whatever isVisibleOnResume() returns, true by default; subclasses
        // override it to report hidden on resume.
        userVisible = isVisibleOnResume();
        onUserVisible(userVisible);
    }

    /**
     * @return
     *          true:可见 false:不可见
     */
    public boolean isVisibleOnResume() {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        logLifecycle("onPause");
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        // Pause always reports not visible, regardless of the hint or hidden state.
        userVisible = false;
        onUserVisible(userVisible);
    }

    @Override
    public void onStop() {
        logLifecycle("onStop");
        // STOP is emitted before super.onStop(), matching the activity base.
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        logLifecycle("onDestroyView");
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        // Visibility is reported false while EventBus registration and bindings are still in
        // place, then those are released.
        userVisible = false;
        onUserVisible(userVisible);
        if (needsEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
            unbinder = null;
        }
        // Dropping rootView keeps the fragment from holding the destroyed view hierarchy while it
        // lives on.
        rootView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logLifecycle("onDestroy");
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        // The presenter outlives the view and is detached only when the fragment itself is
        // destroyed.
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
    }

    @Override
    public void onDetach() {
        logLifecycle("onDetach");
        // DETACH is emitted before super.onDetach(), so streams ending at DETACH stop first.
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        logLifecycle("onSaveInstanceState");
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        logLifecycle("onViewStateRestored");
        // Only recreates the presenter when it is missing, so one built in onCreate is kept.
        if (presenter == null) {
            this.presenter = createPresenter();
        }
    }

    /**
     * 设置 显示 True 隐藏 False
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        logLifecycle("setUserVisibleHint isVisibleToUser:" + isVisibleToUser);
        // If this arrives before onCreateView, rootView is still null when onUserVisible runs.
        userVisible = isVisibleToUser;
        onUserVisible(userVisible);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        logLifecycle("onHiddenChanged hidden:" + hidden);
        // Inverts the flag: hidden true reports not visible, hidden false reports visible.
        userVisible = !hidden;
        onUserVisible(userVisible);
    }
    /**
     * Single hook for every visibility change; it can receive the same value twice in a row, e.g.
     * false from onPause and again from onDestroyView.
     */
    public void onUserVisible(boolean isVisibleToUser) {
        logLifecycle("onVisibleChanged isVisibleToUser:" + isVisibleToUser);
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container);

    public abstract void initViews();

    public abstract P createPresenter();

    public boolean needsEventBus() {
        // Default false means EventBus is neither registered nor unregistered.
        return false;
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogFragment();
        }
        // The dialog is shown only when it is not added, removing or detached, and repeated calls
        // reuse the same dialog instance.
        if (!loadingDialog.isAdded()&&!loadingDialog.isRemoving()&&!loadingDialog.isDetached()) {
            // getFragmentManager() places the dialog in the manager that holds this fragment, not
            // the child manager.
            loadingDialog.show(getFragmentManager(), "LoadingDialogFragment");
        }
    }

    public void hideLoading() {
        // No-op if the dialog was never created or is not added.
        if (loadingDialog != null && loadingDialog.isAdded()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public final Observable<FragmentEvent> lifecycle() {
        return lifecycleSubject.hide();
    }

    @Override
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // bindFragment ends a stream at the paired event: subscribing after CREATE_VIEW ends at
        // DESTROY_VIEW, after RESUME at PAUSE.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @Override
    public final <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }
}
