/*
 * Generic RecyclerView adapter that inflates one item layout per row and, after addHeaderView, a
 * header layout at position 0, leaving subclasses to fill rows in convert. With a header, adapter
 * positions are shifted by one: position p binds list item p-1, and removeItem and insertItem add
 * mHeaderCount when notifying. The inflated header is passed to the IHeadview callback so it can
 * be set up, and is kept for getHeaderView.
 */
package com.bribeza.smap.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class CommonReAdapter<E> extends RecyclerView.Adapter<ViewHolderRecyc> {
    private static final String Tag = "CommonAdapterRecyc";
    private Context context;
    private int layoutId;
    private List<E> list = null;


    public IHeadview getiHeadview() {
        return iHeadview;
    }

    public void setiHeadview(IHeadview iHeadview) {
        this.iHeadview = iHeadview;
    }

    private IHeadview iHeadview;

    /**
     * Records the header layout and sets the header count to 1, so calling it twice still counts a
     * single header.
     */
    public void addHeaderView(int res) {
        this.headviewLayoutid = res;
        mHeaderCount = 1;
    }

    private int headviewLayoutid = -1;
    private View headView;

    /*** 代表不同item的布局类型 */
    private static final int ITEM_HEADER_VIEW = 1;
    private static final int ITEM_CONTENT_VIEW = 2;
    private int mHeaderCount = 0;

    public CommonReAdapter(Context context, List<E> list, int layoutId) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;

    }

    @Override
    public ViewHolderRecyc onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolderRecyc holder;
        // The header branch calls iHeadview, so setiHeadview must run before a header row is first
        // created.
        if (viewType == ITEM_HEADER_VIEW && headviewLayoutid != -1) {
            // 加载头布局
            headView = LayoutInflater.from(context).inflate(headviewLayoutid, parent, false);
            iHeadview.setheadviewLister(headView);
            holder = new ViewHolderRecyc(context, headView);
        } else {
            holder = new ViewHolderRecyc(context, LayoutInflater.from(context).inflate(layoutId, parent, false));
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be a header; with a header count of 1, position 0 is the header type
        // and every later position is content.
        if (mHeaderCount == 0 || position >= mHeaderCount) {
            return ITEM_CONTENT_VIEW;
        }
        return ITEM_HEADER_VIEW;
    }

    @Override
    public void onBindViewHolder(ViewHolderRecyc holder, int position) {

        if (headviewLayoutid != -1) {//有头布局
            // Position 0 is the header and binds no data; position 3 binds list item 2.
            if (position > 0) {
                convert(holder, getItem(position - 1));
            }
        } else {//无头布局 正常显示
            convert(holder, getItem(position));
        }

    }

    @Override
    public int getItemCount() {
        // Five list items plus a header give 6 rows.
        return mHeaderCount + list.size();
    }

    public E getItem(int position) {
        Log.d(Tag, "getItem:" + position);
        return list == null ? (E) (Integer) 0 : list.get(position);
    }

    /**
     * 用户实现的抽象方法，用户在获得item布局以及数据的时候。实现iten的数据填充，或者监听事件
     *
     * @param holder 和getview的viewholder一样
     */
    public abstract void convert(ViewHolderRecyc holder, E model);

    /**
     * 删除数据中的数据，并且刷新对应的item
     */
    public void removeItem(int postion) {
        list.remove(postion);
        notifyItemRemoved(postion + mHeaderCount);
    }

    /**
     * 添加数据，并且刷新插入的item
     */
    public void insertItem(E e) {
        list.add(e);
        // The item is appended at the end; with a header, list index 4 is notified as adapter
        // position 5.
        notifyItemInserted(list.size() - 1 + mHeaderCount);
    }

    /**
     * 返回HeadView
     */
    public View getHeaderView() {
        return headView;
    }

    public interface IHeadview {
        void setheadviewLister(View headView);
    }
}
