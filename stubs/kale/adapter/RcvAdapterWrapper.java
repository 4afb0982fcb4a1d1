// Stand-in for the kale CommonAdapter library 1.x (kale.adapter, by tianzhijiexian), not served by Maven Central: only the members this app calls.
package kale.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Wraps an adapter and adds an optional header row before its rows, an optional footer row after
 * them, and an optional empty-state row shown while the wrapped adapter has no rows. These rows
 * take a whole row under a GridLayoutManager or StaggeredGridLayoutManager. Changes the wrapped
 * adapter reports are passed on with positions shifted by the header.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class RcvAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = 99930;
    public static final int TYPE_FOOTER = 99931;
    public static final int TYPE_EMPTY = 99932;

    private final RecyclerView.Adapter mWrapped;
    private final RecyclerView.LayoutManager mLayoutManager;

    private View mHeaderView;
    private View mFooterView;
    private View mEmptyView;
    private RecyclerView mEmptyViewParent;

    public RcvAdapterWrapper(RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
        mWrapped = adapter;
        mLayoutManager = layoutManager;
        mWrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                if (mEmptyView != null && mWrapped.getItemCount() == itemCount) {
                    // the empty row just went away
                    notifyDataSetChanged();
                } else {
                    notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
                }
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                if (mEmptyView != null && mWrapped.getItemCount() == 0) {
                    // the empty row comes back
                    notifyDataSetChanged();
                } else {
                    notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
                }
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                if (itemCount == 1) {
                    notifyItemMoved(fromPosition + getHeaderCount(), toPosition + getHeaderCount());
                } else {
                    notifyDataSetChanged();
                }
            }
        });
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isWrapperType(getItemViewType(position))) {
                        return grid.getSpanCount();
                    }
                    return inner.getSpanSize(position - getHeaderCount());
                }
            });
        }
    }

    private boolean showsEmptyView() {
        return mEmptyView != null && mWrapped.getItemCount() == 0;
    }

    private static boolean isWrapperType(int type) {
        return type == TYPE_HEADER || type == TYPE_FOOTER || type == TYPE_EMPTY;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + mWrapped.getItemCount() + (showsEmptyView() ? 1 : 0) + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView != null && position == 0) {
            return TYPE_HEADER;
        }
        if (mFooterView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        if (showsEmptyView() && position == getHeaderCount()) {
            return TYPE_EMPTY;
        }
        return mWrapped.getItemViewType(position - getHeaderCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return new SimpleViewHolder(detached(mHeaderView));
            case TYPE_FOOTER:
                return new SimpleViewHolder(detached(mFooterView));
            case TYPE_EMPTY:
                return new SimpleViewHolder(detached(mEmptyView));
            default:
                return mWrapped.onCreateViewHolder(parent, viewType);
        }
    }

    private static View detached(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (!isWrapperType(type)) {
            mWrapped.onBindViewHolder(holder, position - getHeaderCount());
        } else if (type == TYPE_EMPTY && mEmptyViewParent != null) {
            // the empty row fills what the header leaves of the list
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (params != null && mEmptyViewParent.getHeight() > 0) {
                int headerHeight = mHeaderView != null ? mHeaderView.getHeight() : 0;
                params.height = Math.max(0, mEmptyViewParent.getHeight() - headerHeight);
                holder.itemView.setLayoutParams(params);
            }
        }
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        setFullSpan(headerView);
        notifyDataSetChanged();
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        setFullSpan(footerView);
        notifyDataSetChanged();
    }

    /**
     * The row shown while the wrapped adapter is empty; with a parent given, it is as tall as the
     * parent less the header.
     */
    public void setEmptyView(View emptyView, RecyclerView emptyViewParent) {
        mEmptyView = emptyView;
        mEmptyViewParent = emptyViewParent;
        setFullSpan(emptyView);
        notifyDataSetChanged();
    }

    public void removeHeaderView() {
        mHeaderView = null;
        notifyDataSetChanged();
    }

    public void removeFooterView() {
        mFooterView = null;
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return mHeaderView != null ? 1 : 0;
    }

    public int getFooterCount() {
        return mFooterView != null ? 1 : 0;
    }

    private void setFullSpan(View view) {
        if (view == null) {
            return;
        }
        int height = view.getLayoutParams() != null
                ? view.getLayoutParams().height : ViewGroup.LayoutParams.WRAP_CONTENT;
        if (mLayoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams params =
                    new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            params.setFullSpan(true);
            view.setLayoutParams(params);
        } else {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
    }

    private static class SimpleViewHolder extends RecyclerView.ViewHolder {

        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
