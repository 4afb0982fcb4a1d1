/*
 * A DialogFragment base that pushes each lifecycle step into lifecycleSubject, so Rx streams can
 * be ended through bindToLifecycle or bindUntilEvent. It builds the presenter in onCreate and
 * detaches it in onDestroy. Subclasses supply createPresenter, createView and initViews.
 * onCreateView binds ButterKnife to the view that createView returns. onActivityCreated then
 * optionally registers with EventBus before calling initViews.
 */
package com.melrador.fg.badsh;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melrador.fg.mvp.IPresenter;
import com.melrador.kingdate.util.StatusBarSupport;
import com.melrador.kingdate.util.StatusBarUtil;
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

/**
 * DialogFragment base. Unlike MvpFragment, it emits the pause, stop, destroy-view, destroy and detach
 * events before calling super, and it sets up views in onActivityCreated.
 */
public abstract class MvpDialogFragment<P extends IPresenter> extends DialogFragment implements LifecycleProvider<FragmentEvent> {



    /**
     * BehaviorSubject hands its latest event to each new subscriber; lifecycle exposes it through
     * hide, so callers can only observe it and cannot emit events.
     */
    public final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();
    public P presenter;
    public Unbinder unbinder;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
        // The presenter is created before StateSaver restores saved fields, so restored values are
        // not yet set while createPresenter runs.
        presenter = createPresenter();
        StateSaver.restoreInstanceState(this, savedInstanceState);
    }

    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // createView must return a non-null view, because ButterKnife binds the annotated fields
        // to it next; the unbinder is kept until onDestroy.
        rootView = createView(inflater, container);
        unbinder= ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // CREATE_VIEW is emitted only after onCreateView has bound the views, so a stream bound
        // here already sees them set.
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus registers here and unregisters in onDestroyView, so needsEventBus must return
        // the same value both times.
        if (needsEventBus()) {
            EventBus.getDefault().register(this);
        }
        // initViews runs once the activity is created, not in onViewCreated.
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
        if (needsEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        rootView=null;
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
        // Unbinding waits until onDestroy, so the bindings stay set between onDestroyView and
        // onDestroy.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // createPresenter runs again here only when the call in onCreate returned null; otherwise
        // the presenter from onCreate is kept.
        if (presenter == null) {
            presenter = createPresenter();
        }
    }

    /**
     * Overriding this to return true keeps the fragment registered with EventBus from
     * onActivityCreated until onDestroyView.
     */
    public boolean needsEventBus() {
        return false;
    }

    public void setTransparentWindow() {
        // If getDialog() returns null or has no window, the method returns without changing anything.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) {
            return;
        }
        // When shouldSkipStatusBar returns true the status bar is left alone; only otherwise is it
        // made transparent.
        if (StatusBarSupport.shouldSkipStatusBar(window) || getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        // The transparent color comes from the platform's android.R.color resource and is applied
        // to the dialog's own window, not to the activity's window.
        StatusBarUtil.setStatusBarColor(getDialog().getWindow(), ContextCompat.getColor(getContext(), android.R.color.transparent));
    }
    @Override
    public final Observable<FragmentEvent> lifecycle() {
        return lifecycleSubject.hide();
    }

    @Override
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // bindFragment ends a stream at the counterpart of the last event seen when it subscribed.
        // For example, a subscription made after CREATE_VIEW completes at DESTROY_VIEW, and one
        // made after RESUME completes at PAUSE.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @Override
    public final <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
        // The stream ends at the first emission of the given event, whenever it was subscribed.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    public abstract P createPresenter();

    public abstract View createView(LayoutInflater inflater, ViewGroup container);

    public abstract void initViews();

    @Override
    public void show(FragmentManager manager, String tag) {
        // Any exception from super.show is logged at debug level and not rethrown, so the caller
        // just sees no dialog.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            LogFacade.debug(e);
        }
    }
}
