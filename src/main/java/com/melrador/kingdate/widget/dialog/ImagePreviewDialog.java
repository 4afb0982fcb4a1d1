/*
 * Full-screen image viewer shown as a dialog fragment on a black background. Callers use one of
 * the static show methods, which pack the image list, start index and blur flag into arguments.
 * initViews reads them back, fills the pager through ImagePagerAdapter and keeps the "n/total"
 * counter in step with the page. A tap on an image dismisses the dialog.
 */
package com.melrador.kingdate.widget.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.melrador.fg.mvp.IPresenter;
import com.melrador.kingdate.util.EmptyUtils;
import com.app.kingdate.R;
import com.app.kingdate.ae.chat.ImagePagerAdapter;
import com.melrador.kingdate.ae.zusdsa.daf.AppBaseMvpFragment;
import com.melrador.kingdate.zidngs.MviencuPy;

import java.util.ArrayList;
import java.util.List;

import me.relex.photodraweeview.OnViewTapListener;

/**
 * 图片预览对话框
 *
 */

public class ImagePreviewDialog extends AppBaseMvpFragment {

    @BindView(R.id.view_pager)
    public MviencuPy mViewPager;
    @BindView(R.id.count)
    public TextView mCount;
    @BindView(R.id.reminder_red)
    public TextView mReminderRed;
    /**
     * Raw list from the "image_key" argument. Its element type is whatever the caller passed, and
     * it is only handed on to ImagePagerAdapter and used for the count.
     */
    public ArrayList images;
    /**
     * Copied from "imageBlur". Only the value 1 shows mReminderRed; any other value hides it.
     */
    public int blurMode;

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                //背景黑色
                window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(2, android.R.style.Theme_Black_NoTitleBar);
    }

    @Override
    public void initViews() {
        Bundle bundle = getArguments();
        // Missing arguments or an empty image list call dismiss() and stop before any view is touched.
        if (bundle == null) {
            dismiss();
            return;
        }
        images = bundle.getParcelableArrayList("image_key");
        if (EmptyUtils.isEmpty(images)) {
            dismiss();
            return;
        }
        setTransparentWindow();
        // A missing "index" means the first image.
        int index = bundle.getInt("index", 0);
        blurMode = bundle.getInt("imageBlur", 0);
        if (blurMode == 1) {
            mReminderRed.setVisibility(View.VISIBLE);
        } else {
            mReminderRed.setVisibility(View.GONE);
        }
        mViewPager.setAdapter(new ImagePagerAdapter<>(getActivity(), images, new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                ImagePreviewDialog.this.dismiss();
            }
        }));
        // An out-of-range index leaves the pager on its default page and the counter text unset
        // until the user swipes. Example: index 2 with five images selects the third page and
        // shows "3/5".
        if (index >= 0 && index < images.size()) {
            mViewPager.setCurrentItem(index);
            mCount.setText((index + 1) + "/" + images.size());
        }
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the first of five pages reads "1/5".
                mCount.setText((position + 1) + "/" + images.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Nothing is shown for a null activity or when EmptyUtils reports the list empty. Both
     * overloads use the tag "ShowImageFragment", and Java picks this one whenever the argument's
     * static type is ArrayList.
     */
    public static void show(FragmentActivity activity, ArrayList images, int index, int imageBlur) {
        if (activity == null || EmptyUtils.isEmpty(images)) {
            return;
        }
        ImagePreviewDialog fragment = new ImagePreviewDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("image_key", images);
        bundle.putInt("index", index);
        bundle.putInt("imageBlur", imageBlur);
        fragment.setArguments(bundle);
        fragment.show(activity.getSupportFragmentManager(), "ShowImageFragment");
    }

    public static void show(FragmentActivity activity, List images, int index, int imageBlur) {
    	if (activity == null || EmptyUtils.isEmpty(images)) {
    		return;
    	}
    	// putParcelableArrayList takes only an ArrayList, so any other List is copied into one
    	// first. The elements themselves are shared, not copied.
    	ArrayList arrayList = new ArrayList<>();
    	arrayList.addAll(images);
    	ImagePreviewDialog fragment = new ImagePreviewDialog();
    	Bundle bundle = new Bundle();
    	bundle.putParcelableArrayList("image_key", arrayList);
    	bundle.putInt("index", index);
    	bundle.putInt("imageBlur", imageBlur);
    	fragment.setArguments(bundle);
    	fragment.show(activity.getSupportFragmentManager(), "ShowImageFragment");
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_image_preview, container, false);
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public boolean needsEventBus() {
        return true;
    }
}
