/*
 * Fills each address row with a name and, when an Observer has been set, makes tapping the row
 * emit that row's AddressBean to it through Observable.just. The entry whose position is -100
 * shows a fixed all-regions label instead of its own name.
 */
package com.bribeza.smap.Adapter;

import android.content.Context;
import android.view.View;

import com.bribeza.smap.Bean.AddressBean;
import com.bribeza.smap.R;

import java.util.List;

import rx.Observable;
import rx.Observer;

public class AddressAdapter extends CommonAdapter<AddressBean> {
    /**
     * Read inside convert, so only rows bound after this call get the subscriber's click listener.
     */
    public void setSubscriber(Observer subscriber) {
        mSubscriber = subscriber;
    }

    private Observer mSubscriber;


    public AddressAdapter(Context context, int layoutId, List<AddressBean> list) {
        super(context, layoutId, list);
    }

    @Override
    public void convert(ViewHolder holder, final AddressBean model) {

        // -100 marks the all-regions entry, which gets a click listener even when no subscriber is
        // set.
        if (model.getPosition() == -100) {
            holder.setText(R.id.item_menu_text, "全部地区");
            holder.setOnclick(R.id.item_menu_text, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Observable.just(model).subscribe(mSubscriber);
                }
            });
        } else {
            holder.setText(R.id.item_menu_text, model.getName());
        }


        if (mSubscriber != null) {
            holder.setOnclick(R.id.item_menu_text, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Observable.just(model).subscribe(mSubscriber);
                }
            });
        }


    }


}
