/*
 * A horizontal image carousel whose slides and click targets come from a list of ProfileField. The
 * constructor inflates and binds the Banner and gives it an image loader. setData takes each
 * entry's key as an image URL and, on a click, routes by the same entry's value.
 */
package com.melrador.kingdate.zidngs;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrador.kingdate.util.DensityUtils;
import com.melrador.kingdate.R;
import com.melrador.kingdate.helper.BannerImageLoader;
import com.melrador.kingdate.ae.nearby.entity.ProfileField;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class MuluctsuVIse extends LinearLayout {
    @BindView(R.id.banner)
    public Banner mBanner;
    public BannerImageLoader bannerAdapter;

    public MuluctsuVIse(Context context) {
        super(context);
        inflate(getContext(), R.layout.view_banner, this);
        ButterKnife.bind(this);
        // The loader is sized to the full screen width and an 80 dp height, converted to pixels.
        bannerAdapter = new BannerImageLoader(DensityUtils.getScreenWidth(), DensityUtils.dp2px(80f));
        mBanner.setImageLoader(bannerAdapter);
        mBanner.setBannerStyle(1);
        mBanner.setIndicatorGravity(6);
    }

    public void setData(final List<ProfileField> data) {
        List<String> listUrl = new ArrayList<>();
        // A null or empty list leaves the carousel with no images.
        if (data != null && data.size() > 0) {
            for (ProfileField base : data) {
                listUrl.add(base.key);
            }
        }
        mBanner.setImages(listUrl);
        // Autoplay is switched off before start(), so the slides change only when swiped.
        mBanner.isAutoPlay(false);
        // 点击事件
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The click position indexes the same data list that the URLs were built from, so
                // slide n maps to entry n.
                ProfileField runOnUiThad = data.get(position);
                if (runOnUiThad != null) {
                    // A value of "1" opens the LunboAitivity route; any other value is passed as
                    // the "url" extra to the Html5Activity route.
                    if (TextUtils.equals("1", runOnUiThad.value)) {
                        ARouter.getInstance().build("/activity/LunboAitivity").navigation();
                    } else {
                        Postcard mHtml5Activity = ARouter.getInstance().build("/activity/Html5Activity");
                        mHtml5Activity.withString("url", runOnUiThad.value);
                        mHtml5Activity.navigation();
                    }
                }
            }
        });
        // Applies the images and settings set above and shows the banner.
        mBanner.start();

    }
}
