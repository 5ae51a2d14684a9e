/*
 * Shows each RemarkBean's remark text in the remark view of its row, using the row layout the
 * caller passes in.
 */
package com.bribeza.smap.Adapter;

import android.content.Context;

import com.bribeza.smap.Bean.RemarkBean;
import com.bribeza.smap.R;

import java.util.List;

public class RemarkAdapter extends CommonAdapter<RemarkBean> {
    public RemarkAdapter(Context context, int layoutId, List<RemarkBean> list) {
        super(context, layoutId, list);
    }

    @Override
    public void convert(ViewHolder holder, RemarkBean model) {
        holder.setText(R.id.item_station_text_remark, model.getRemark());
    }
}
