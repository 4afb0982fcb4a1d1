/*
 * Builds a chat styling panel: it inflates its layout, binds the child views with ButterKnife,
 * loads 40 resource colors into an 8-column swatch grid, and shows the stored text size for the
 * cached user. Each of the three constructors runs the same setup, so a change to one has to be
 * copied into the other two. Swatch taps reach colorClickListener, which is handed to every
 * ColorItem. Taps on the size label go through the debounced onClick, which opens a TextSizeDialog
 * and handles the size it reports. Both paths check the vipgrade of the user snapshot before
 * writing to SpUtils, and otherwise show a dialog whose second action calls PayRouter.startPay.
 */
package com.melrador.kingdate.zidngs;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrador.fg.adssf.FactoryAdapter;
import com.melrador.fg.adssf.ufasfa.SimpleItemFactory;
import com.melrador.kingdate.util.LayoutManagers;
import com.melrador.kingdate.util.DensityUtils;
import com.melrador.kingdate.util.SpUtils;
import com.melrador.gj.rx.ViewClicks;
import com.melrador.kingdate.R;
import com.melrador.kingdate.helper.PayRouter;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.decoration.GridSpacingItemDecoration;
import com.melrador.kingdate.model.UserInfo;
import com.app.kingdate.widget.dialog.TextSizeDialog;
import com.app.kingdate.widget.dialog.item.ColorItem;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.item.AdapterItem;

/**
 * Panel with a text-size label and an 8-column grid of color swatches. Choices are stored per user
 * id through SpUtils under "textSize" and "setColor", and only users with VIP grade 2 or higher get
 * them saved.
 */
public class WodnucagsV extends LinearLayout implements View.OnClickListener {

    @BindView(R.id.tv_font_size)
    public TextView mTvFontSize;
    /**
     * Holds the current size as bare digits. onClick parses it back with Integer.parseInt, so
     * anything written here must stay a plain integer string.
     */
    @BindView(R.id.tv_text_size)
    public TextView mTvTextSize;
    @BindView(R.id.tv_color_size)
    public TextView mTvColorSize;
    /**
     * Shows one cell per entry of colors. With 40 entries and 8 columns, that is 5 full rows.
     */
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    /**
     * Built in the constructor over the same colors list. The color listener calls
     * notifyDataSetChanged on it after a saved choice.
     */
    public FactoryAdapter<Integer> adapter;
    /**
     * Filled in resource order 01 to 40, and that order is the swatch order in the grid. A view
     * runs exactly one constructor, so the list ends up with 40 entries.
     */
    public List<Integer> colors = new ArrayList<>();
    /**
     * Snapshot taken from UserCache during construction. Within this class it is only read, so
     * every VIP check sees the grade from that moment.
     */
    public UserInfo user;
    /**
     * Assigned only at the end of the constructor, after the adapter exists. This works because
     * the item factory reads the field when createItem runs, not when the factory is built.
     */
    public OnClickListener colorClickListener;
    /**
     * Raw ObservableTransformer that startPay receives unchanged. It stays null until
     * setDependencies is called.
     */
    public ObservableTransformer transformer;
    /**
     * Created on the first tap of the size label and reused for every later tap.
     */
    public TextSizeDialog sizeDialog;
    public FragmentManager fragmentManager;

    /**
     * Must be called before the size label is tapped, because onClick shows the dialog on
     * fragmentManager. It must also be called before any upgrade action runs, since that action
     * passes transformer to startPay.
     */
    public void setDependencies(FragmentManager fragmentManager, ObservableTransformer transformer) {
        this.fragmentManager = fragmentManager;
        this.transformer = transformer;
    }

    /**
     * Constructor for creating the view from code.
     */
    public WodnucagsV(Context context) {
        super(context);
        // Passing this as the root attaches the inflated children to this LinearLayout.
        // ButterKnife.bind(this) below can find the ids only after that, so the order of these two
        // calls matters.
        inflate(getContext(), R.layout.z_din_wodnucags, this);
        ButterKnife.bind(this);
        // The debounced listener routes label taps into this class's onClick, which acts only on
        // tv_text_size.
        ViewClicks.setDebouncedClickListener(mTvTextSize, this);
        mRecyclerView.setLayoutManager(LayoutManagers.createGridLayoutManager(getContext(), 8));
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(8, DensityUtils.dpToPx(5f), true));
        // getColor turns each resource id into a packed ARGB int, so the list holds final color
        // values, not resource ids.
        colors.add(getResources().getColor(R.color.chat_text_color_01));
        colors.add(getResources().getColor(R.color.chat_text_color_02));
        colors.add(getResources().getColor(R.color.chat_text_color_03));
        colors.add(getResources().getColor(R.color.chat_text_color_04));
        colors.add(getResources().getColor(R.color.chat_text_color_05));
        colors.add(getResources().getColor(R.color.chat_text_color_06));
        colors.add(getResources().getColor(R.color.chat_text_color_07));
        colors.add(getResources().getColor(R.color.chat_text_color_08));
        colors.add(getResources().getColor(R.color.chat_text_color_09));
        colors.add(getResources().getColor(R.color.chat_text_color_10));
        colors.add(getResources().getColor(R.color.chat_text_color_11));
        colors.add(getResources().getColor(R.color.chat_text_color_12));
        colors.add(getResources().getColor(R.color.chat_text_color_13));
        colors.add(getResources().getColor(R.color.chat_text_color_14));
        colors.add(getResources().getColor(R.color.chat_text_color_15));
        colors.add(getResources().getColor(R.color.chat_text_color_16));
        colors.add(getResources().getColor(R.color.chat_text_color_17));
        colors.add(getResources().getColor(R.color.chat_text_color_18));
        colors.add(getResources().getColor(R.color.chat_text_color_19));
        colors.add(getResources().getColor(R.color.chat_text_color_20));
        colors.add(getResources().getColor(R.color.chat_text_color_21));
        colors.add(getResources().getColor(R.color.chat_text_color_22));
        colors.add(getResources().getColor(R.color.chat_text_color_23));
        colors.add(getResources().getColor(R.color.chat_text_color_24));
        colors.add(getResources().getColor(R.color.chat_text_color_25));
        colors.add(getResources().getColor(R.color.chat_text_color_26));
        colors.add(getResources().getColor(R.color.chat_text_color_27));
        colors.add(getResources().getColor(R.color.chat_text_color_28));
        colors.add(getResources().getColor(R.color.chat_text_color_29));
        colors.add(getResources().getColor(R.color.chat_text_color_30));
        colors.add(getResources().getColor(R.color.chat_text_color_31));
        colors.add(getResources().getColor(R.color.chat_text_color_32));
        colors.add(getResources().getColor(R.color.chat_text_color_33));
        colors.add(getResources().getColor(R.color.chat_text_color_34));
        colors.add(getResources().getColor(R.color.chat_text_color_35));
        colors.add(getResources().getColor(R.color.chat_text_color_36));
        colors.add(getResources().getColor(R.color.chat_text_color_37));
        colors.add(getResources().getColor(R.color.chat_text_color_38));
        colors.add(getResources().getColor(R.color.chat_text_color_39));
        colors.add(getResources().getColor(R.color.chat_text_color_40));
        // The factory ignores the view type, so every cell in the grid is a ColorItem.
        adapter = new FactoryAdapter<>(colors, new SimpleItemFactory<Integer>() {
            @Override
            public AdapterItem<Integer> createItem(int type) {
                // Reads the field when the item is created, which picks up the listener assigned
                // further down in the constructor.
                return new ColorItem(colorClickListener);
            }
        });
        mRecyclerView.setAdapter(adapter);
        // The user is dereferenced on the next line, so a missing cached user fails here, before
        // the null checks in the listeners are reached.
        user = UserCache.getInstance().getSelfUser();
        // Reads the size stored under this uid's "textSize" key, passing 16 as the default
        // argument, and shows it as digits.
        mTvTextSize.setText(String.valueOf(SpUtils.get(user.uid, "textSize", 16)));
        colorClickListener = new OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Relies on the tapped view carrying its swatch color as an Integer tag. The tag
                // is unboxed to an int.
                final int color = (int) view.getTag();
                // Changing the font color needs VIP grade 2 or higher; otherwise offer the upgrade
                if (user != null && user.vipgrade >= 2) {
                    // Stores the color under this uid's "setColor" key. This class never reads
                    // that key back.
                    SpUtils.put(user.uid, "setColor", color);
                    // Changes the background of the tapped view right away. The full rebind on the
                    // next line then runs every ColorItem again.
                    view.setBackgroundResource(R.drawable.bg_color_item);
                    adapter.notifyDataSetChanged();
                } else {
                    // Shown to users below grade 2. Nothing is stored, and the view is left as it
                    // was.
                    new QMUIDialog.MessageDialogBuilder(getContext())
                            .setTitle(R.string.z_app_zkxhy)
                            .setMessage(R.string.z_app_svipnggn)
                            .addAction(R.string.z_app_quxiao, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    // Cancel only closes the dialog.
                                    dialog.dismiss();
                                }
                            })
                            .addAction(0, R.string.z_app_xufei, 2, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    // The last argument labels this entry point. The size path
                                    // passes a different label, so the two upgrade sources stay
                                    // apart.
                                    PayRouter.getInstance().startPay(1, transformer, user.uid, "聊天页-字体颜色条目");
                                    dialog.dismiss();
                                }
                            }).show();
                }
            }
        };
    }

    /**
     * Constructor used when the view is inflated from XML. It performs the same setup as the code
     * constructor.
     */
    public WodnucagsV(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.z_din_wodnucags, this);
        ButterKnife.bind(this);
        ViewClicks.setDebouncedClickListener(mTvTextSize, this);
        mRecyclerView.setLayoutManager(LayoutManagers.createGridLayoutManager(getContext(), 8));
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(8, DensityUtils.dpToPx(5f), true));
        // Same 40 colors, in the same order, as the other constructors, so the grid looks the same
        // whichever constructor runs.
        colors.add(getResources().getColor(R.color.chat_text_color_01));
        colors.add(getResources().getColor(R.color.chat_text_color_02));
        colors.add(getResources().getColor(R.color.chat_text_color_03));
        colors.add(getResources().getColor(R.color.chat_text_color_04));
        colors.add(getResources().getColor(R.color.chat_text_color_05));
        colors.add(getResources().getColor(R.color.chat_text_color_06));
        colors.add(getResources().getColor(R.color.chat_text_color_07));
        colors.add(getResources().getColor(R.color.chat_text_color_08));
        colors.add(getResources().getColor(R.color.chat_text_color_09));
        colors.add(getResources().getColor(R.color.chat_text_color_10));
        colors.add(getResources().getColor(R.color.chat_text_color_11));
        colors.add(getResources().getColor(R.color.chat_text_color_12));
        colors.add(getResources().getColor(R.color.chat_text_color_13));
        colors.add(getResources().getColor(R.color.chat_text_color_14));
        colors.add(getResources().getColor(R.color.chat_text_color_15));
        colors.add(getResources().getColor(R.color.chat_text_color_16));
        colors.add(getResources().getColor(R.color.chat_text_color_17));
        colors.add(getResources().getColor(R.color.chat_text_color_18));
        colors.add(getResources().getColor(R.color.chat_text_color_19));
        colors.add(getResources().getColor(R.color.chat_text_color_20));
        colors.add(getResources().getColor(R.color.chat_text_color_21));
        colors.add(getResources().getColor(R.color.chat_text_color_22));
        colors.add(getResources().getColor(R.color.chat_text_color_23));
        colors.add(getResources().getColor(R.color.chat_text_color_24));
        colors.add(getResources().getColor(R.color.chat_text_color_25));
        colors.add(getResources().getColor(R.color.chat_text_color_26));
        colors.add(getResources().getColor(R.color.chat_text_color_27));
        colors.add(getResources().getColor(R.color.chat_text_color_28));
        colors.add(getResources().getColor(R.color.chat_text_color_29));
        colors.add(getResources().getColor(R.color.chat_text_color_30));
        colors.add(getResources().getColor(R.color.chat_text_color_31));
        colors.add(getResources().getColor(R.color.chat_text_color_32));
        colors.add(getResources().getColor(R.color.chat_text_color_33));
        colors.add(getResources().getColor(R.color.chat_text_color_34));
        colors.add(getResources().getColor(R.color.chat_text_color_35));
        colors.add(getResources().getColor(R.color.chat_text_color_36));
        colors.add(getResources().getColor(R.color.chat_text_color_37));
        colors.add(getResources().getColor(R.color.chat_text_color_38));
        colors.add(getResources().getColor(R.color.chat_text_color_39));
        colors.add(getResources().getColor(R.color.chat_text_color_40));
        adapter = new FactoryAdapter<>(colors, new SimpleItemFactory<Integer>() {
            @Override
            public AdapterItem<Integer> createItem(int type) {
                return new ColorItem(colorClickListener);
            }
        });
        mRecyclerView.setAdapter(adapter);
        // The same snapshot rule applies here: the VIP grade is fixed at the moment of inflation.
        user = UserCache.getInstance().getSelfUser();
        mTvTextSize.setText(String.valueOf(SpUtils.get(user.uid, "textSize", 16)));
        colorClickListener = new OnClickListener() {
            @Override
            public void onClick(final View view) {
                final int color = (int) view.getTag();
                // Changing the font color needs VIP grade 2 or higher; otherwise offer the upgrade
                if (user != null && user.vipgrade >= 2) {
                    // Same per-uid "setColor" write as in the other constructors.
                    SpUtils.put(user.uid,"setColor", color);
                    view.setBackgroundResource(R.drawable.bg_color_item);
                    adapter.notifyDataSetChanged();
                } else {
                    new QMUIDialog.MessageDialogBuilder(getContext())
                            .setTitle(R.string.z_app_zkxhy)
                            .setMessage(R.string.z_app_svipnggn)
                            .addAction(R.string.z_app_quxiao, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            })
                            .addAction(0, R.string.z_app_xufei, 2, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    PayRouter.getInstance().startPay(1, transformer, user.uid, "聊天页-字体颜色条目");
                                    dialog.dismiss();
                                }
                            }).show();
                }
            }
        };
    }

    /**
     * Constructor with a default style attribute. It performs the same setup as the other two
     * constructors.
     */
    public WodnucagsV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.z_din_wodnucags, this);
        ButterKnife.bind(this);
        ViewClicks.setDebouncedClickListener(mTvTextSize, this);
        mRecyclerView.setLayoutManager(LayoutManagers.createGridLayoutManager(getContext(), 8));
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(8, DensityUtils.dpToPx(5f), true));
        colors.add(getResources().getColor(R.color.chat_text_color_01));
        colors.add(getResources().getColor(R.color.chat_text_color_02));
        colors.add(getResources().getColor(R.color.chat_text_color_03));
        colors.add(getResources().getColor(R.color.chat_text_color_04));
        colors.add(getResources().getColor(R.color.chat_text_color_05));
        colors.add(getResources().getColor(R.color.chat_text_color_06));
        colors.add(getResources().getColor(R.color.chat_text_color_07));
        colors.add(getResources().getColor(R.color.chat_text_color_08));
        colors.add(getResources().getColor(R.color.chat_text_color_09));
        colors.add(getResources().getColor(R.color.chat_text_color_10));
        colors.add(getResources().getColor(R.color.chat_text_color_11));
        colors.add(getResources().getColor(R.color.chat_text_color_12));
        colors.add(getResources().getColor(R.color.chat_text_color_13));
        colors.add(getResources().getColor(R.color.chat_text_color_14));
        colors.add(getResources().getColor(R.color.chat_text_color_15));
        colors.add(getResources().getColor(R.color.chat_text_color_16));
        colors.add(getResources().getColor(R.color.chat_text_color_17));
        colors.add(getResources().getColor(R.color.chat_text_color_18));
        colors.add(getResources().getColor(R.color.chat_text_color_19));
        colors.add(getResources().getColor(R.color.chat_text_color_20));
        colors.add(getResources().getColor(R.color.chat_text_color_21));
        colors.add(getResources().getColor(R.color.chat_text_color_22));
        colors.add(getResources().getColor(R.color.chat_text_color_23));
        colors.add(getResources().getColor(R.color.chat_text_color_24));
        colors.add(getResources().getColor(R.color.chat_text_color_25));
        colors.add(getResources().getColor(R.color.chat_text_color_26));
        colors.add(getResources().getColor(R.color.chat_text_color_27));
        colors.add(getResources().getColor(R.color.chat_text_color_28));
        colors.add(getResources().getColor(R.color.chat_text_color_29));
        colors.add(getResources().getColor(R.color.chat_text_color_30));
        colors.add(getResources().getColor(R.color.chat_text_color_31));
        colors.add(getResources().getColor(R.color.chat_text_color_32));
        colors.add(getResources().getColor(R.color.chat_text_color_33));
        colors.add(getResources().getColor(R.color.chat_text_color_34));
        colors.add(getResources().getColor(R.color.chat_text_color_35));
        colors.add(getResources().getColor(R.color.chat_text_color_36));
        colors.add(getResources().getColor(R.color.chat_text_color_37));
        colors.add(getResources().getColor(R.color.chat_text_color_38));
        colors.add(getResources().getColor(R.color.chat_text_color_39));
        colors.add(getResources().getColor(R.color.chat_text_color_40));
        adapter = new FactoryAdapter<>(colors, new SimpleItemFactory<Integer>() {
            @Override
            public AdapterItem<Integer> createItem(int type) {
                return new ColorItem(colorClickListener);
            }
        });
        mRecyclerView.setAdapter(adapter);
        // In every constructor, the user is read only after the adapter is set. The listeners use
        // it only later, when a tap happens.
        user = UserCache.getInstance().getSelfUser();
        mTvTextSize.setText(String.valueOf(SpUtils.get(user.uid, "textSize", 16)));
        colorClickListener = new OnClickListener() {
            @Override
            public void onClick(final View view) {
                final int color = (int) view.getTag();
                // Changing the font color needs VIP grade 2 or higher; otherwise offer the upgrade
                if (user != null && user.vipgrade >= 2) {
                    SpUtils.put(user.uid,"setColor", color);
                    view.setBackgroundResource(R.drawable.bg_color_item);
                    adapter.notifyDataSetChanged();
                } else {
                    new QMUIDialog.MessageDialogBuilder(getContext())
                            .setTitle(R.string.z_app_zkxhy)
                            .setMessage(R.string.z_app_svipnggn)
                            .addAction(R.string.z_app_quxiao, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            })
                            .addAction(0, R.string.z_app_xufei, 2, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    PayRouter.getInstance().startPay(1, transformer, user.uid, "聊天页-字体颜色条目");
                                    dialog.dismiss();
                                }
                            }).show();
                }
            }
        };
    }

    /**
     * Handles only the size label. Swatch taps go through colorClickListener and never come here.
     */
    @Override
    public void onClick(View v) {
        // Any other id matches no case and does nothing.
        switch (v.getId()) {
            case R.id.tv_text_size:
                if (sizeDialog == null) {
                    sizeDialog = new TextSizeDialog();
                }
                // Shows the dialog only when it is not already attached or being torn down.
                // DialogFragment.show on a fragment that is already added throws
                // IllegalStateException, and this check also stops a second tap from stacking a
                // second dialog.
                if (!sizeDialog.isAdded() && !sizeDialog.isRemoving() && !sizeDialog.isDetached()) {
                    Bundle bundle = new Bundle();
                    // Sends the size currently on the label as the starting value. For example, a
                    // label of "16" reaches the dialog as 16.
                    bundle.putInt("textSize", Integer.parseInt(mTvTextSize.getText().toString()));
                    sizeDialog.setArguments(bundle);
                    // Uses the fragmentManager from setDependencies. If that was never called, it
                    // is null here.
                    sizeDialog.show(fragmentManager, "textSizeChoiceDialog");
                }
                // Set on every tap, even when the dialog was not shown again. Each call replaces
                // the previous listener, so only the latest one reports the size.
                sizeDialog.setSizeListener(new TextSizeDialog.SelectSizeListener() {
                    @Override
                    public void onSizeSelected(int selectSize) {
                        // The label changes for every user, but only the stored value depends on
                        // VIP grade. For a user below grade 2, the label can show a size that SpUtils
                        // does not hold, and the next construction reads the stored value back.
                        mTvTextSize.setText(String.valueOf(selectSize));
                        // Only users with VIP grade 2 or higher get the chosen size saved
                        if (user != null && user.vipgrade >= 2) {
                            // Writes to the same uid key that the constructor reads, so the next
                            // construction shows this size.
                            SpUtils.put(user.uid, "textSize", selectSize);
                        } else {
                            // Same upgrade dialog as the color path, but opened after the dialog
                            // has reported a size.
                            new QMUIDialog.MessageDialogBuilder(getContext())
                                    .setTitle(R.string.z_app_zkxhy)
                                    .setMessage(R.string.z_app_svipnggn)
                                    .addAction(R.string.z_app_quxiao, new QMUIDialogAction.ActionListener() {
                                        @Override
                                        public void onClick(QMUIDialog dialog, int index) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .addAction(0, R.string.z_app_xufei, 2, new QMUIDialogAction.ActionListener() {
                                        @Override
                                        public void onClick(QMUIDialog dialog, int index) {
                                            // Size-path label for startPay. It differs from the
                                            // color-path label.
                                            PayRouter.getInstance().startPay(1, transformer, user.uid, "聊天页-字体大小条目");
                                            dialog.dismiss();
                                        }
                                    }).show();
                        }
                        // Closes the size dialog after any selection, whether the size was saved
                        // or the upgrade prompt was shown.
                        if (sizeDialog != null) {
                            sizeDialog.dismiss();
                        }
                    }
                });
                break;
        }
    }
}
