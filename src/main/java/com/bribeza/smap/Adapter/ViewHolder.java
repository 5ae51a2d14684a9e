/*
 * Caches the views of one inflated list row so that an adapter's getView can reuse rows without
 * looking each view up again. getViewHolder either inflates a new row and tags it with its holder,
 * or recovers the holder from the recycled row's tag. getView fills a per-row SparseArray the
 * first time each id is looked up. The setters all go through getView and return the holder, so
 * calls can be chained.
 */
package com.bribeza.smap.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public class ViewHolder{
    public static final String TAG = "ViewHolder";
    private View mView;
    private Context context;
    private Object tag;
    /**
     * Per-row cache from view id to child view, filled lazily by getView and kept for the life of
     * this holder.
     */
    private SparseArray<View> viewArray = new SparseArray<View>();
    /**
     * Position most recently bound to this row; getViewHolder overwrites it on each reuse.
     */
    private int mPosition;

    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    public View getmView() {
        return mView;
    }

    public void setmView(View mView) {
        this.mView = mView;
    }

    /**
     * Inflates with attachToRoot false, so the parent's layout params apply without adding the row
     * to the parent yet. The holder is stored as the row's tag, which getViewHolder relies on.
     */
    public ViewHolder(Context context,ViewGroup parent,int layoutId,int Postion){
        this.mView = LayoutInflater.from(context).inflate(layoutId,parent,false);
        this.mView.setTag(this);
        this.mPosition = Postion;
        this.context = context;
    }

    /**
     * Precondition: a non-null convertView must be a row made by this class; otherwise the tag
     * cast fails with ClassCastException.
     */
    public static ViewHolder getViewHolder(Context context, View convertView, ViewGroup parent, int layoutId,int postion){
        ViewHolder holder = null;
        if (convertView == null){
            holder = new ViewHolder(context, parent, layoutId, postion);
        }else {
            holder = (ViewHolder) convertView.getTag();
            holder.mPosition = postion;
        }
        return holder;
    }

    /**
     * 通过View的Id查找对应的View
     * @param viewId
     * @param <T>
     * @return
     */
    public <T extends View> T getView(int viewId){
        // A hit returns the cached view, and a miss searches the row once and caches the result.
        // If no view has the id, null is cached, and the next call searches again because null
        // counts as a miss.
        View view = viewArray.get(viewId);
        if (view == null){
            view = mView.findViewById(viewId);
            viewArray.put(viewId,view);
        }
        // Unchecked cast: asking for the wrong type fails with ClassCastException at the caller's
        // assignment, not here.
        return (T) view;
    }

    //显示内容
    public ViewHolder setText(int viewId, String text){
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }
    //显示颜色
    public ViewHolder setText(int viewId, String text,String color){
        TextView tv = getView(viewId);
        tv.setText(text);
        // Color.parseColor accepts forms such as "#FF0000" and throws IllegalArgumentException for
        // a string it cannot parse.
        tv.setTextColor(Color.parseColor(color));
        return this;
    }
    //显示富文本
    public ViewHolder setText(int viewId, Spanned text){
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }
    //显示或隐藏控件
    public ViewHolder setViewVisible(int viewId, Boolean visible) {
        View view = getView(viewId);
        // GONE, unlike INVISIBLE, also frees the view's space in the layout; a null Boolean fails
        // when it is unboxed.
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        return this;
    }
    //显示本地图片
    public ViewHolder setImg(int viewId, int locImg) {
        ImageView iv = getView(viewId);
        iv.setImageResource(locImg);
        return this;
    }
    //显示网络图片
    public ViewHolder setImg(int viewId, String uri, int defimg) {
        SimpleDraweeView view = getView(viewId);
        // The string is parsed as a URI and loading is left to the Fresco SimpleDraweeView, so the
        // target id must belong to a SimpleDraweeView.
        Uri mUri = Uri.parse(uri);
        view.setImageURI(mUri);
        return this;
    }

    //设置监听
    public ViewHolder setOnclick(int viewId,View.OnClickListener l){
        View view = getView(viewId);
        view.setOnClickListener(l);
        return this;
    }
    /**
     * Sets the listener on the whole row rather than on one child view.
     */
    public ViewHolder setOnclick(View.OnClickListener l){
        mView.setOnClickListener(l);
        return this;
    }
    //设置长按监听
    public ViewHolder setLongOnclick(int item_cb_fanxiao, View.OnLongClickListener l) {
        View view = getView(item_cb_fanxiao);
        view.setOnLongClickListener(l);
        return this;
    }
    //设置背景颜色
    public ViewHolder setColor(int viewId,int color){
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }
    //设置背景图片
    public ViewHolder setBackgoundRes(int viewId, int res) {
        View view = getView(viewId);
        view.setBackgroundResource(res);
        return this;
    }


}
