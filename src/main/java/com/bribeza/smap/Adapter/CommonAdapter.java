/*
 * Base for list adapters. Subclasses give a row layout id and a list, and implement convert to
 * fill a row's ViewHolder from one item; getView gets the holder for the row and hands it to
 * convert.
 */
package com.bribeza.smap.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter over ViewHolder: one layout per row, filled by convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context context;
    /**
     * Held by reference, not copied; changes to it show after notifyDataSetChanged.
     */
    protected List<T> list;
    private int layoutId;

    public CommonAdapter(Context context, int layoutId, List<T> list) {
        this.context = context;
        this.layoutId = layoutId;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.getViewHolder(context, convertView, parent, layoutId, position);
        convert(holder, getItem(position));
        return holder.getmView();
    }

    public abstract void convert(ViewHolder holder, T model);
}
