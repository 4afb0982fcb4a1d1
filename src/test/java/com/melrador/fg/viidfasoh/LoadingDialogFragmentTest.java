package com.melrador.fg.viidfasoh;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.AnimationDrawable;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The harness: the app's resources are loaded, and the framework's loading dialog inflates its
 * layout, is bound and plays its animation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadingDialogFragmentTest {

    /** ARouter is let go, so that the next test's App sets it up again with its own context. */
    @After
    public void releaseRouter() {
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    @Test
    public void loadingDialogInflatesAndAnimates() {
        ARouter.init(RuntimeEnvironment.getApplication());
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LoadingDialogFragment dialog = new LoadingDialogFragment();
        dialog.show(activity.getSupportFragmentManager(), "LoadingDialogFragment");
        ShadowLooper.idleMainLooper();

        assertTrue(dialog.isAdded());
        assertTrue(dialog.mSvgImageView.getDrawable() instanceof AnimationDrawable);
        assertTrue(((AnimationDrawable) dialog.mSvgImageView.getDrawable()).isRunning());
    }
}
