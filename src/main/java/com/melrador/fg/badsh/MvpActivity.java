/*
 * Base activity that pushes each lifecycle step into a BehaviorSubject so RxLifecycle transformers
 * can end streams at the matching event. onCreate runs a fixed sequence: router injection, CREATE,
 * StateSaver restore, presenter creation, EventBus registration, layout inflation when getLayoutId
 * is positive, ButterKnife binding, then the subclass's initViews and status-bar styling.
 * onDestroy undoes this by unregistering, detaching the presenter and unbinding views. Resume and
 * pause are also relayed to AppStateDispatcher, and one reused LoadingDialogFragment backs
 * showLoading and hideLoading.
 */
package com.melrador.fg.badsh;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melrador.fg.R$color;
import com.melrador.fg.andgtisafg.AppStateDispatcher;
import com.melrador.fg.mvp.IPresenter;
import com.melrador.fg.viidfasoh.LoadingDialogFragment;
import com.melrador.kingdate.util.InputMethodLeakFixer;
import com.melrador.kingdate.util.StatusBarSupport;
import com.melrador.kingdate.util.StatusBarUtil;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evernote.android.state.StateSaver;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Activity base with the same pattern as MvpFragment: lifecycle events for RxLifecycle, a presenter,
 * ButterKnife, EventBus and a loading dialog.
 */
public abstract class MvpActivity<P extends IPresenter>
    extends AppCompatActivity
    implements LifecycleProvider<ActivityEvent> {

  /**
   * BehaviorSubject replays the latest event, so a transformer built mid-lifecycle still starts
   * from the current state.
   */
  public final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();
  public LoadingDialogFragment loadingDialog;
  public P presenter;
  public Unbinder unbinder;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ARouter.getInstance().inject(this);
    lifecycleSubject.onNext(ActivityEvent.CREATE);
    StateSaver.restoreInstanceState(this, savedInstanceState);
    presenter = createPresenter();
    EventBus.getDefault().register(this);
    int layoutId = getLayoutId();
    // A layout id of 0 or below skips setContentView here, but ButterKnife.bind below still runs.
    if (layoutId > 0) {
      setContentView(layoutId);
    }
    // Binding follows setContentView so the views exist, and precedes initViews so subclasses see
    // bound fields.
    unbinder = ButterKnife.bind(this);
    initViews(savedInstanceState);
    setStatusBar();
  }

  public abstract void initViews(Bundle savedInstanceState);

  public abstract int getLayoutId();

  public abstract P createPresenter();

  @Override
  public void onResume() {
    super.onResume();
    lifecycleSubject.onNext(ActivityEvent.RESUME);
    AppStateDispatcher.dispatchResume(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    lifecycleSubject.onNext(ActivityEvent.PAUSE);
    AppStateDispatcher.dispatchPause(this);
  }

  @Override
  public void onStop() {
    // STOP is emitted before super.onStop(), so streams bound to STOP end before the framework's
    // stop work runs.
    lifecycleSubject.onNext(ActivityEvent.STOP);
    super.onStop();
  }

  @Override
  public void onDestroy() {
    InputMethodLeakFixer.fixInputMethodLeak(this);
    super.onDestroy();
    // DESTROY goes out after super.onDestroy() and before the presenter is detached and views
    // unbound.
    lifecycleSubject.onNext(ActivityEvent.DESTROY);
    EventBus.getDefault().unregister(this);
    if (presenter != null) {
      presenter.detach();
      presenter = null;
    }
    // Unbinder.EMPTY is skipped, and the field is nulled because a second unbind on a generated
    // binding throws.
    if (unbinder != null && unbinder != Unbinder.EMPTY) {
      unbinder.unbind();
      unbinder = null;
    }
  }

  public void setStatusBar() {
    // With setStatusBarLightMode succeeding, the bar is colored colorPrimary; otherwise it is made
    // translucent with a colorPrimary tint.
    if (StatusBarSupport.shouldSkipStatusBar(this)) {
      return;
    }
    if (QMUIStatusBarHelper.setStatusBarLightMode(this)) {
      StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R$color.colorPrimary), 0);
    } else {
      QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(this, R$color.colorPrimary));
    }
  }
  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    StateSaver.saveInstanceState(this, outState);
  }

  @Override
  public void onStart() {
    super.onStart();
    lifecycleSubject.onNext(ActivityEvent.START);
  }

  public void showLoading() {
    if (loadingDialog == null) {
      loadingDialog = new LoadingDialogFragment();
    }
    // Guards against showing the same instance a second time while it is added, being removed or
    // detached.
    if (!loadingDialog.isAdded()&&!loadingDialog.isRemoving()&&!loadingDialog.isDetached()) {
      loadingDialog.show(getSupportFragmentManager(), "LoadingDialogFragment");
    }
  }

  /**
   * Every instance registered in onCreate finishes when a String event tagged all_activity_logout
   * is posted to the default EventBus.
   */
  @Subscriber(tag = "all_activity_logout")
  public void logout(String message) {
    finish();
  }




  public void hideLoading() {
    if (loadingDialog != null && loadingDialog.isAdded()) {
      loadingDialog.dismiss();
    }
  }

  @Override
  public final Observable<ActivityEvent> lifecycle() {
    // hide() exposes the events without letting callers cast back to the subject and emit their
    // own.
    return lifecycleSubject.hide();
  }

  @Override
  public final <T> LifecycleTransformer<T> bindToLifecycle() {
    // bindActivity ends a stream at the event paired with the one current at subscription, e.g.
    // subscribing after RESUME ends at PAUSE, after CREATE at DESTROY.
    return RxLifecycleAndroid.bindActivity(lifecycleSubject);
  }

  @Override
  public final <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
    // The stream completes the next time the given event is emitted.
    return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
  }
}
