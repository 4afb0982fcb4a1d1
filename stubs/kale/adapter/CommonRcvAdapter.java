// Stand-in for the kale CommonAdapter library 1.x (kale.adapter, by tianzhijiexian), not served by Maven Central: only the members this app calls.
package kale.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.item.AdapterItem;

/**
 * RecyclerView adapter whose rows are AdapterItems. Each distinct getItemType value (compared
 * with equals) gets its own view type, and createItem receives that value back.
 */
public abstract class CommonRcvAdapter<T> extends RecyclerView.Adapter<CommonRcvAdapter.RcvAdapterItem> {

    private List<T> mDataList;

    /** The type objects seen so far; a view type is the index into this list. */
    private final List<Object> mTypes = new ArrayList<>();

    protected CommonRcvAdapter(List<T> data) {
        mDataList = data == null ? new ArrayList<T>() : data;
    }

    /** The type of a row; rows of equal types share views. Every row has type -1 unless overridden. */
    public Object getItemType(T t) {
        return -1;
    }

    /** A new item for rows of the given type (a value getItemType returned). */
    public abstract AdapterItem createItem(Object type);

    public List<T> getData() {
        return mDataList;
    }

    /** Replaces the list; the caller notifies. */
    public void setData(List<T> data) {
        mDataList = data;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object type = getItemType(mDataList.get(position));
        int viewType = mTypes.indexOf(type);
        if (viewType < 0) {
            mTypes.add(type);
            viewType = mTypes.size() - 1;
        }
        return viewType;
    }

    @Override
    public RcvAdapterItem onCreateViewHolder(ViewGroup parent, int viewType) {
        AdapterItem item = createItem(mTypes.get(viewType));
        View view = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutResId(), parent, false);
        return new RcvAdapterItem(view, item);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RcvAdapterItem holder, int position) {
        holder.getItem().handleData(mDataList.get(position), position);
    }

    /**
     * Holds one AdapterItem; its views are bound and set up once, here.
     */
    public static class RcvAdapterItem extends RecyclerView.ViewHolder {

        private final AdapterItem item;

        RcvAdapterItem(View itemView, AdapterItem item) {
            super(itemView);
            this.item = item;
            item.bindViews(itemView);
            item.setViews();
        }

        public AdapterItem getItem() {
            return item;
        }
    }
}
