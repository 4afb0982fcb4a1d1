/*
 * Hosts a JCameraView for taking a photo or recording video and reports the outcome to the caller
 * through activity result codes. initViews configures the view from the routed state field, then
 * registers listeners: a photo returns code 101 with the saved image path, a video returns 102
 * with the cover image path and the video url, and a camera error returns 103. The left button
 * finishes without setting a result. onPause and onResume forward the lifecycle to the view.
 */
package com.melrador.kingdate.profile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import com.melrador.fg.mvp.IPresenter;
import com.melrador.kingdate.util.ToastUtils;
import com.melrador.kingdate.R;
import com.melrador.fg.badsh.MvpActivity;
import com.melrador.log.LogFacade;
import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.cjt2325.cameralibrary.util.FileUtil;

import java.io.File;

/**
 * 录像
 */
@Route(path = "/activity/VideoRecordActivity")
public class CameraActivity extends MvpActivity {
    @BindView(R.id.jcameraview)    public JCameraView mJcameraview;

    @Autowired
    public int state;

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        //设置视频保存路径
        mJcameraview.setSaveVideoPath(Environment.getExternalStorageDirectory().getPath() + File.separator + "JCamera");

        // The state field selects the capture features the view offers; if nothing was injected
        // before initViews runs, the field's default 0 is passed.
        mJcameraview.setFeatures(state);
        mJcameraview.setTip("");
        mJcameraview.setMediaQuality(1600000);
        mJcameraview.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                //错误监听
                Log.i("CJT", "camera error");
                Intent intent = new Intent();
                // Code 103 marks a camera failure; the intent carries no extras.
                setResult(103, intent);
                finish();
            }

            @Override
            public void AudioPermissionError() {
                ToastUtils.show("\u7ed9\u70b9\u5f55\u97f3\u6743\u9650\u53ef\u4ee5?");
            }
        });
        //JCameraView监听
        mJcameraview.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                //获取图片bitmap
                String path = FileUtil.saveBitmap("JCamera", bitmap);
                // The bitmap was written under the "JCamera" folder name, and that path is handed
                // back under code 101.
                Intent intent = new Intent();
                intent.putExtra("path",path);
                setResult(101, intent);
                finish();
            }

            @Override
            public void recordSuccess(String url, Bitmap bitmap) {
                //获取视频路径
                String path = FileUtil.saveBitmap("JCamera", bitmap);
                LogFacade.info("wsk","url = " + url + ", Bitmap = " + path);
                // For a video, only the cover bitmap is saved here; the url is returned exactly as
                // the view reported it, alongside the cover path, under code 102.
                Intent intent = new Intent();
                intent.putExtra("path",path);
                intent.putExtra("url",url);
                setResult(102, intent);
                finish();
            }
        });
        mJcameraview.setLeftClickListener(new ClickListener() {
            @Override
            public void onClick() {
                // Finishing without setResult leaves the caller with the default canceled result.
                finish();
            }
        });
        mJcameraview.setRightClickListener(new ClickListener() {
            @Override
            public void onClick() {
                ToastUtils.show("right");
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The super call runs first, then the view gets the same lifecycle event; onResume follows
        // the same order.
        mJcameraview.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mJcameraview.onResume();
    }
}
