/*
 * Binds each acceptance entry to a list row that shows its number, content, acceptance state and
 * optional remark, with three radio buttons for choosing a result. Each button first runs a
 * warning check on the hosting activity. It then reports the entry id with the choice 1, 2 or 3 to
 * the IVerify callback. The same values, read back from getAcc, decide which button is shown
 * checked. A separate add-remark control passes only the entry id to the callback.
 */
package com.bribeza.smap.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import com.bribeza.smap.Bean.AcceptBean;
import com.bribeza.smap.ICallback.IVerify;
import com.bribeza.smap.R;
import com.bribeza.smap.Utils.JurisdictionUtils;

import java.util.List;

public class VerifyAdapter extends CommonAdapter<AcceptBean.AutoBean>  {
    /**
     * Receives every choice and add-remark request made in any row; it is stored once and shared
     * by all rows.
     */
    private IVerify ISataion;
    private Activity mActivity;
    public VerifyAdapter(Context context, int layoutId, List<AcceptBean.AutoBean> datas, IVerify ISataion, Activity activity) {
        super(context, layoutId, datas);
        this.ISataion = ISataion;
        mActivity = activity;
    }

    /**
     * Listeners are set again on every bind so that each one captures the model now in the row;
     * otherwise a reused row would report the id of the entry it showed before.
     */
    @Override
    public void convert(ViewHolder holder, final AcceptBean.AutoBean model) {
        final RadioButton radioButton1 = holder.getView(R.id.item_btn1);
        final RadioButton radioButton2 = holder.getView(R.id.item_btn2);
        final RadioButton radioButton3 = holder.getView(R.id.item_btn3);
        holder.setText(R.id.item_verify_list_tv_number, model.getTeleid());
        holder.setText(R.id.item_sverify_list_tv_content, model.getContent());

        radioButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JurisdictionUtils.warningCheck(mActivity);
                ISataion.post(model.getId(), 1);
            }
        });
        radioButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JurisdictionUtils.warningCheck(mActivity);
                ISataion.post(model.getId(), 2);
            }
        });
        radioButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JurisdictionUtils.warningCheck(mActivity);
                ISataion.post(model.getId(), 3);
            }
        });
        // Acc 0 clears all three buttons and uses the gray pending badge. Values 1 to 3 check the
        // matching button, so a row with acc 2 shows item_btn2 checked and the accepted label.
        // Values outside 0 to 3 leave the buttons and the state label as they were.
        if (model.getAcc() == 0){
            radioButton1.setChecked(false);
            radioButton2.setChecked(false);
            radioButton3.setChecked(false);
            holder.setText(R.id.item_verify_list_tv_state, "待验收");
            holder.setBackgoundRes(R.id.item_verify_list_tv_state, R.drawable.tv_status_gray_background);
        }else if (model.getAcc() == 1){
            radioButton1.setChecked(true);
            holder.setText(R.id.item_verify_list_tv_state, "已验收");
            holder.setBackgoundRes(R.id.item_verify_list_tv_state, R.drawable.tv_status_gray_background_gray);
        }else if (model.getAcc() == 2){
            radioButton2.setChecked(true);
            holder.setText(R.id.item_verify_list_tv_state, "已验收");
            holder.setBackgoundRes(R.id.item_verify_list_tv_state, R.drawable.tv_status_gray_background_gray);
        }else if (model.getAcc() == 3){
            radioButton3.setChecked(true);
            holder.setText(R.id.item_verify_list_tv_state, "已验收");
            holder.setBackgoundRes(R.id.item_verify_list_tv_state, R.drawable.tv_status_gray_background_gray);
        }

        //备注信息
        if (model.getMsg().isEmpty()){
            // An empty message hides the remark block. Visibility is set in both branches because
            // a reused row may still carry the previous entry's setting.
            holder.setViewVisible(R.id.item_remark, false);
        }else {
            holder.setViewVisible(R.id.item_remark, true);
            holder.setText(R.id.item_verify_text_remark, model.getMsg());
        }
        holder.setOnclick(R.id.item_verify_add_remark, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ISataion.addRemark(model.getId());
            }
        });
    }
}
