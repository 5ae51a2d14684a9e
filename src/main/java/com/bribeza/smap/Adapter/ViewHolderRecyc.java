/*
 * Wraps a RecyclerView item view with helpers that look up a child by id and set its text, image,
 * visibility or listeners. Unlike the list ViewHolder, it keeps no lookup cache, so each helper
 * calls findViewById on the item view again. The setters return nothing, so they cannot be
 * chained.
 */
package com.bribeza.smap.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * RecyclerView 泛型ViewHolder
 */

public class ViewHolderRecyc extends RecyclerView.ViewHolder {
    private Context context;


    public ViewHolderRecyc(Context context, View itemView) {
        super(itemView);
       this.context = context;
    }

    /**
     * 通过View的Id查找对应的View
     * @param viewId
     * @param <T>
     * @return
     */
    public <T extends View> T getView(int viewId){
        // Unchecked cast, so a mismatched target type fails with ClassCastException in the caller.
        return (T) itemView.findViewById(viewId);
    }

    //显示文字
    public void setText(int viewId, String text){
        TextView tv = getView(viewId);
        tv.setText(text);
    }
    //显示网络图片
    public void setImg(int viewId, String uri, int defimg) {
        SimpleDraweeView view = getView(viewId);
        Uri mUri = Uri.parse(uri);
        view.setImageURI(mUri);
    }
    //显示Bitmap
    public void setImg(int viewId, Bitmap bitmap) {
        // The target must be a SimpleDraweeView; the bitmap is set directly instead of going
        // through a URI.
        SimpleDraweeView view = getView(viewId);
        view.setImageBitmap(bitmap);
    }
    //设置监听
    public void setOnclick(int viewId,View.OnClickListener l){
        View view = getView(viewId);
        view.setOnClickListener(l);
    }
    //长按监听
    public void setOnLoingClick(int viewId, View.OnLongClickListener l){
        View view = getView(viewId);
        view.setOnLongClickListener(l);
    }

    public void setOnclick(View.OnClickListener l){
        itemView.setOnClickListener(l);
    }

    //长按监听
    public void setOnLoingClick(View.OnLongClickListener l){
        itemView.setOnLongClickListener(l);
    }

    public void setVisible(int viewId,boolean visible){
        View view = getView(viewId);
        // Hidden views use GONE, so they take no space in the item layout.
        view.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    public void setBackgroudColor(int color){
        itemView.setBackgroundColor(color);
    }

}
