/*
 * Shows a paged face picker: a ViewPager of faces with a row of dot tabs under it. Each
 * constructor inflates the panel layout and binds its views. setupPages builds a FacePagerAdapter
 * from the given rows, columns and list, and sends a tapped face to the presenter, so
 * setTalkPresenter must run before any face is tapped. When a current user exists, it also adds
 * one dot tab for each adapter page and links the tabs to the pager.
 */
package com.melrador.kingdate.ae.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrador.kingdate.R;
import com.melrador.kingdate.ae.chat.FacePagerAdapter;
import com.melrador.kingdate.ae.chat.OnGiftSelectedListener;
import com.melrador.kingdate.ae.chat.ChatPresenter;
import com.melrador.kingdate.ae.data.model.GiftItem;
import com.melrador.kingdate.ae.data.model.MessageMarker;
import com.melrador.kingdate.helper.UserCache;
import com.qmuiteam.qmui.widget.QMUITabSegment;

import io.reactivex.ObservableTransformer;

import java.util.List;

public class FacePanel extends LinearLayout {

    @BindView(R.id.mFrag_face_pager)
    public ViewPager mFragFacePager;
    @BindView(R.id.mIndicator)
    public QMUITabSegment mIndicator;
    public List<MessageMarker> items;
    /**
     * Set through setTalkPresenter and read only when a face is tapped; if it is not set, a tap
     * would fail on the null presenter.
     */
    public ChatPresenter presenter;
    /**
     * A new adapter is created on each setupPages call and replaces the pager's previous adapter.
     */
    public FacePagerAdapter pagerAdapter;

    public FacePanel(Context context) {
        super(context);
        inflate(getContext(), R.layout.cd_items_face_panel, this);
        ButterKnife.bind(this);
    }

    public void setTalkPresenter(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    public void setupPages(int rows, int columns, List<MessageMarker> list, OnGiftSelectedListener listener,String categoryId, ObservableTransformer transformer) {
        items = list;
        pagerAdapter = new FacePagerAdapter(getContext(), rows, columns);
        pagerAdapter.setItems(this.items);
        mFragFacePager.setAdapter(pagerAdapter);
        // Face taps go to presenter.sendFace with the face's title, so setTalkPresenter must run
        // first. Faces are GiftItem entries; other items are ignored.
        pagerAdapter.setListener(new OnGiftSelectedListener() {
            @Override
            public void onGiftSelected(MessageMarker gift, int tag) {
                if (gift instanceof GiftItem) {
                    GiftItem face = (GiftItem) gift;
                    presenter.sendFace(face.title, face);
                }
            }
        });

        // Without a cached current user the pages are still shown, but no dot indicator is added.
        if (UserCache.getInstance().getSelfUser() == null) {
            return;
        }
        // One tab per page: for example, an adapter reporting 3 pages gives 3 dots.
        setupIndicator(pagerAdapter.getCount());
    }

    /**
     * Every constructor does the same inflate and bind, so the bound views exist however the panel
     * is created.
     */
    public FacePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.cd_items_face_panel, this);
        ButterKnife.bind(this);
    }

    public FacePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.cd_items_face_panel, this);
        ButterKnife.bind(this);
    }


    /**
     * Each call adds count more tabs to the segment without clearing any existing ones.
     */
    public final void setupIndicator(int count) {
        mIndicator.setDefaultNormalColor(ContextCompat.getColor(getContext(), R.color.color_c9c9c9));
        mIndicator.setDefaultSelectedColor(ContextCompat.getColor(getContext(), R.color.color_00BB9E));
        mIndicator.setMode(0);
        mIndicator.setIndicatorPosition(false);
        // No indicator bar is drawn; the dots alone show the current page.
        mIndicator.setHasIndicator(false);

        //点圆点样式，需要两个相同的Tab
        for (int i = 0; i < count; i++) {
            // The same point drawable is used for both the normal and the selected state, and the
            // tab has no text, so only the normal and selected colors set above tell the dots
            // apart.
            QMUITabSegment.Tab tab = new QMUITabSegment.Tab(
                    ContextCompat.getDrawable(getContext(), R.drawable.shape_indicator_point),
                    ContextCompat.getDrawable(getContext(), R.drawable.shape_indicator_point),
                    "", true);
            mIndicator.addTab(tab);
        }

        mIndicator.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {

            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {

            }

            @Override
            public void onDoubleTap(int index) {

            }
        });

        //绑定ViewPager
        mIndicator.setupWithViewPager(mFragFacePager, false);
    }

}
