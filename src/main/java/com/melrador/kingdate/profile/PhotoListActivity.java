/*
 * Shows every photo of one user in a three-column grid and opens a preview at the tapped photo.
 * The user arrives through ARouter injection under "userItem". initViews copies the user's photos
 * into a local list and calls requestData, and fetchData is the hook that appends that list. The
 * same list then goes to the preview dialog together with the tapped index.
 */
package com.melrador.kingdate.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melrador.fg.adssf.ufasfa.AdapterItemFactory;
import com.melrador.fg.adssf.ufasfa.SimpleItemFactory;
import com.melrador.kingdate.R;
import com.melrador.kingdate.decoration.GridSpacingItemDecoration;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.ae.zusdsa.daf.BaseMvpActivity;
import com.melrador.kingdate.ae.data.model.Image;
import com.melrador.kingdate.widget.dialog.ImagePreviewDialog;
import com.melrador.kingdate.util.DensityUtils;
import com.melrador.kingdate.util.LayoutManagers;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;

import kale.adapter.item.AdapterItem;

/**
 * ARouter navigation uses this path to open the screen.
 */
@Route(path = "/activity/PhotoListActivity")
public class PhotoListActivity extends BaseMvpActivity {

    @Autowired(name = "userItem")
    public UserInfo user;

    @BindView(R.id.top_bar)
    public QMUITopBar mTopBar;
    @BindView(R.id.recycle_view)
    public RecyclerView mRecycleView;
    public ArrayList<Image> photos;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Sets the title at text size 18 and adds a back button that finishes the activity.
        mTopBar.setTitle(R.string.photo).setTextSize(18);
        mTopBar.addLeftImageButton(R.drawable.icon_topbar_back
                , R.id.top_bar).setOnClickListener(v -> finish());

        // Puts 3dp of spacing between three columns, which matches the span of 3 in
        // createLayoutManager; the two values must change together.
        mRecycleView.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtils.dp2px(3.0F), true));

        photos = new ArrayList<>();
        // Copies the photos into a new list owned by this screen; user and user.photos must be
        // non-null here.
        photos.addAll(user.photos);

        requestData(false);
    }

    @Override
    public void fetchData(boolean refresh) {
        // Appends the same local list every time, with no paging or network request.
        appendData(photos);
    }

    @SuppressWarnings("unchecked")
    @Override
    public AdapterItemFactory createDataSource() {
        return new SimpleItemFactory() {
            @Override
            public AdapterItem createItem2(int position) {
                // All cells share one listener, which expects the clicked view's tag to be an
                // Image.
                return new AlbumPhotoHolder(itemClickListener);
            }
        };
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return LayoutManagers.createGridLayoutManager(this, 3);
    }

    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Image image = (Image) v.getTag();

            // Finds the tapped photo's index by matching ids against user.photos, which photos
            // copies in the same order. With photos a, b and c and a tap on c, position becomes 2.
            // No match leaves it at 0, and repeated ids keep the last match.
            int position = 0;
            for (int i = 0; i < photos.size(); i++) {
                if (TextUtils.equals(image.id, user.photos.get(i).id)){
                    position = i;
                }
            }

            // Opens the preview over the local list, starting at the index found above.
            ImagePreviewDialog.show(PhotoListActivity.this, photos, position, 0);
        }
    };
}
