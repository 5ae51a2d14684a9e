/*
 * Binds station records to RecyclerView rows through CommonReAdapter. Each row shows the station
 * name and a voltage-level badge picked from the record's type, and a tap hands the station's
 * siteid and name to IStationAdapter.showSataion.
 */
package com.bribeza.smap.Adapter;

import android.content.Context;
import android.view.View;

import com.bribeza.smap.Bean.StationBean;
import com.bribeza.smap.ICallback.IStationAdapter;
import com.bribeza.smap.R;

import java.util.List;

public class StationAdapter extends CommonReAdapter<StationBean> {
    private IStationAdapter mIStationAdapter;
    private Context context;
    public StationAdapter(Context mContext, List<StationBean> datas, int layoutId, IStationAdapter mIStationAdapter) {
        super(mContext, datas, layoutId);
        this.mIStationAdapter = mIStationAdapter;
        this.context = mContext;
    }

    @Override
    public void convert(ViewHolderRecyc holder, final StationBean model) {
        holder.setText(R.id.item_station_name, model.getName());

        // Types 1 through 6 map to the 500kV, 220kV, 110kV, 35kV, 10kV and 6kV images in that
        // order. Any other type sets no background.
        if (model.getType() == 1) {
            holder.getView(R.id.item_station_type).setBackgroundResource(R.mipmap.img_station_500kv);
        } else if (model.getType() == 2) {
            holder.getView(R.id.item_station_type).setBackgroundResource(R.mipmap.img_station_220kv);
        } else if (model.getType() == 3) {
            holder.getView(R.id.item_station_type).setBackgroundResource(R.mipmap.img_station_110kv);
        } else if (model.getType() == 4) {
            holder.getView(R.id.item_station_type).setBackgroundResource(R.mipmap.img_station_35kv);
        } else if (model.getType() == 5) {
            holder.getView(R.id.item_station_type).setBackgroundResource(R.mipmap.img_station_10kv);
        } else if (model.getType() == 6) {
            holder.getView(R.id.item_station_type).setBackgroundResource(R.mipmap.img_station_6kv);
        }

        // The listener captures this row's model, so a tap reports the station that was bound
        // here.
        holder.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIStationAdapter.showSataion(model.getSiteid(), model.getName());
            }
        });
    }
}
