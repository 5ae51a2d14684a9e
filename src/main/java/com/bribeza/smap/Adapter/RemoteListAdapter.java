/*
 * Binds each remote-control debugging record to a list row: its text fields, an overall status
 * label, and four checkboxes that each mirror one step code of the model (calib, contr, atresia
 * and station). Each step code uses 0 for a checked red icon, 1 for a checked green icon and 2 for
 * unchecked. A tap toggles a step between 1 and 2, and a long press forces it to 0. Every accepted
 * change is first written into the row's model and then sent, with all four current codes, through
 * IKongSatation.editSatation. JurisdictionUtils checks against UserParameter.type gate every
 * change, and cb_zhanduan also needs JurisdictionUtils.kong over the other three boxes.
 */
package com.bribeza.smap.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.bribeza.smap.Bean.RemoteContrallorBean;
import com.bribeza.smap.ICallback.IKongSatation;
import com.bribeza.smap.R;
import com.bribeza.smap.Utils.JurisdictionUtils;
import com.bribeza.smap.Utils.LsfbLog;
import com.bribeza.smap.Utils.UserParameter;

import java.util.List;

/**
 * 遥控适配器
 */

public class RemoteListAdapter extends CommonAdapter<RemoteContrallorBean> {

    /**
     * Callback that receives step edits, remark views and remark-add requests for the record bound
     * to a row.
     */
    private IKongSatation IStation;
    /**
     * Passed to each JurisdictionUtils check and warning.
     */
    private Activity activity;

    public RemoteListAdapter(Context context, int layoutId, List<RemoteContrallorBean> datas, IKongSatation ISataion, Activity activity) {
        super(context, layoutId, datas);
        this.IStation = ISataion;
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, final RemoteContrallorBean model) {
        holder.setText(R.id.item_station_list_tv_number, model.getDid());
        holder.setText(R.id.item_station_list_tv_content, model.getName());
        holder.setText(R.id.item_station_list_tv_time, model.getTimes());
        holder.setText(R.id.item_station_list_tv_debugid, model.getTeleid());

        // The label follows the four codes as a group: all four equal to 2 gives "待调试", none equal
        // to 2 gives "已完成", and any mix gives "调试中". For example, station=1, calib=2, contr=0 and
        // atresia=0 is a mix and shows the red background. A code outside 0..2 counts as "not 2"
        // here.
        if (model.getStation() == 2 && model.getCalib() == 2 && model.getContr() == 2 && model.getAtresia() == 2) {
            holder.setText(R.id.item_station_list_tv_state, "待调试");
            holder.setBackgoundRes(R.id.item_station_list_tv_state, R.drawable.tv_status_gray_background);
        } else if (model.getStation() != 2 && model.getCalib() != 2 && model.getContr() != 2 && model.getAtresia() != 2) {
            holder.setText(R.id.item_station_list_tv_state, "已完成");
            holder.setBackgoundRes(R.id.item_station_list_tv_state, R.drawable.tv_status_gray_background_gray);
        } else {
            holder.setText(R.id.item_station_list_tv_state, "调试中");
            holder.setBackgoundRes(R.id.item_station_list_tv_state, R.drawable.tv_status_gray_background_red);
        }

        final CheckBox cb_fanxiao = (CheckBox) holder.getView(R.id.item_cb_fanxiao);
        final CheckBox cb_yaokong = (CheckBox) holder.getView(R.id.item_cb_yaokong);
        final CheckBox cb_bisuo = (CheckBox) holder.getView(R.id.item_cb_bisuo);
        final CheckBox cb_zhanduan = (CheckBox) holder.getView(R.id.item_cb_zhanduan);

        // Each step code picks the checkbox state and the icon in the same way: 0 gives checked
        // and red, 1 gives checked and green, 2 gives unchecked.
        if (model.getCalib() == 0) {
            cb_fanxiao.setChecked(true);
            cb_fanxiao.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_debug_status_selector_error, 0, 0, 0);//反校选中的红色
        } else if (model.getCalib() == 1) {
            cb_fanxiao.setChecked(true);
            cb_fanxiao.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_debug_status_selector, 0, 0, 0);//反校选中的绿色
        } else if (model.getCalib() == 2) {
            cb_fanxiao.setChecked(false);//默认未选中
        }

        if (model.getContr() == 0) {
            cb_yaokong.setChecked(true);
            cb_yaokong.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_debug_status_selector_error, 0, 0, 0);//选中的红色
        } else if (model.getContr() == 1) {
            cb_yaokong.setChecked(true);
            cb_yaokong.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_debug_status_selector, 0, 0, 0);//选中的绿色
        } else if (model.getContr() == 2) {
            cb_yaokong.setChecked(false);
        }

        if (model.getAtresia() == 0) {
            cb_bisuo.setChecked(true);
            cb_bisuo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_debug_status_selector_error, 0, 0, 0);//选中的红色
        } else if (model.getAtresia() == 1) {
            cb_bisuo.setChecked(true);
            cb_bisuo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_debug_status_selector, 0, 0, 0);//选中的绿色
        } else if (model.getAtresia() == 2) {
            cb_bisuo.setChecked(false);
        }

        if (model.getStation() == 0) {
            cb_zhanduan.setChecked(true);
            cb_zhanduan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_debug_status_selector_error, 0, 0, 0);//选中的红色
        } else if (model.getStation() == 1) {
            cb_zhanduan.setChecked(true);
            cb_zhanduan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_debug_status_selector, 0, 0, 0);//选中的绿色
        } else if (model.getStation() == 2) {
            cb_zhanduan.setChecked(false);
        }

        // The split runs before the empty check, but an empty message still splits into a
        // one-element array, so msgs.length - 1 is 0. Only the last ":~:" segment is shown inline,
        // so "a:~:b" shows "b". The full text goes to showRemark when the remark is tapped.
        String[] msgs = model.getMsg().split(":~:");
        if (model.getMsg().isEmpty()) {
            holder.setViewVisible(R.id.item_remark, false);
        } else {
            holder.setViewVisible(R.id.item_remark, true);
            holder.setText(R.id.item_station_text_remark, msgs[msgs.length - 1]);
        }


        holder.setOnclick(R.id.item_remark, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IStation.showRemark(model.getMsg());
            }
        });

        // Adding a remark needs the remark permission for the current user type; the request
        // carries both the record's debugid and its id.
        holder.setOnclick(R.id.item_yaokong_add_remark, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JurisdictionUtils.remark(activity, UserParameter.type)) {
                    IStation.addRemarkKong(model.getDebugid(), model.getId());
                }
            }
        });


        // CompoundButton flips its checked state before it calls the click listener, so
        // isChecked() already holds the new value here.
        cb_fanxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When permission is denied, the else branch sets the box back to its previous
                // state, so the model and the view stay in step.
                if (JurisdictionUtils.zhuZhan(activity, UserParameter.type)) {
                    JurisdictionUtils.warningCheck(activity);
                    // A tap always gives the green icon; only the long-press path sets the red
                    // one.
                    cb_fanxiao.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_debug_status_selector, 0, 0, 0);//反校选中的绿色
                    // Checked maps to 1 and unchecked to 2. For example, a box at code 2 that is
                    // tapped becomes checked and is stored as 1; tapping a red box (code 0)
                    // unchecks it and stores 2.
                    model.setCalib(cb_fanxiao.isChecked() ? 1 : 2);
                    // The model is updated first, so the edit call sends the full current set of
                    // four codes, not just the one that changed.
                    IStation.editSatation(model.getDebugid(), model.getId(),
                            model.getCalib(), model.getContr(),
                            model.getAtresia(), model.getStation());
                } else {
                    cb_fanxiao.setChecked(cb_fanxiao.isChecked() ? false : true);//取反
                }
            }
        });

        cb_yaokong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JurisdictionUtils.zhuZhan(activity, UserParameter.type)) {
                    JurisdictionUtils.warningCheck(activity);
                    cb_yaokong.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_debug_status_selector, 0, 0, 0);//选中的绿色
                    // Same mapping as the calib box: checked becomes 1, unchecked becomes 2.
                    model.setContr(cb_yaokong.isChecked() ? 1 : 2);
                    IStation.editSatation(model.getDebugid(), model.getId(),
                            model.getCalib(), model.getContr(),
                            model.getAtresia(), model.getStation());
                } else {
                    cb_yaokong.setChecked(cb_yaokong.isChecked() ? false : true);//取反
                }
            }
        });

        cb_bisuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JurisdictionUtils.zhuZhan(activity, UserParameter.type)) {
                    JurisdictionUtils.warningCheck(activity);
                    cb_bisuo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_debug_status_selector, 0, 0, 0);//选中的绿色
                    // Same mapping as the calib box: checked becomes 1, unchecked becomes 2.
                    model.setAtresia(cb_bisuo.isChecked() ? 1 : 2);
                    IStation.editSatation(model.getDebugid(), model.getId(),
                            model.getCalib(), model.getContr(),
                            model.getAtresia(), model.getStation());
                } else {
                    cb_bisuo.setChecked(cb_bisuo.isChecked() ? false : true);//取反
                }
            }
        });

        cb_zhanduan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This box has its own permission check (zhanDuan rather than zhuZhan) plus a
                // second gate, kong, that looks at the other three checkboxes.
                if (JurisdictionUtils.zhanDuan(activity, UserParameter.type)) {
                    if (JurisdictionUtils.kong(activity, cb_fanxiao, cb_yaokong, cb_bisuo)) {
                        JurisdictionUtils.warningCheck(activity);
                        cb_zhanduan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_debug_status_selector, 0, 0, 0);//选中的绿色
                        model.setStation(cb_zhanduan.isChecked() ? 1 : 2);
                        IStation.editSatation(model.getDebugid(), model.getId(),
                                model.getCalib(), model.getContr(),
                                model.getAtresia(), model.getStation());
                    } else {
                        // If either gate fails, the toggle that already happened is reversed so
                        // the box keeps its previous state.
                        cb_zhanduan.setChecked(cb_zhanduan.isChecked() ? false : true);//取反
                    }
                } else {
                    cb_zhanduan.setChecked(cb_zhanduan.isChecked() ? false : true);//取反
                }
            }
        });


        //反校长按点击监听事件
        cb_fanxiao.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                LsfbLog.e("长点击了1");
                // A long press needs the same permission as a tap, but it sets the step to 0
                // (checked, red) instead of toggling it. It returns true even when permission is
                // denied, which consumes the event so the click listener does not also run and
                // toggle the box.
                if (JurisdictionUtils.zhuZhan(activity, UserParameter.type)) {
                    JurisdictionUtils.warningElide(activity);
                    cb_fanxiao.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_debug_status_selector_error, 0, 0, 0);//反校选中的红色
                    // Long press does not toggle the box, so it is checked explicitly to match
                    // code 0.
                    cb_fanxiao.setChecked(true);
                    model.setCalib(0);
                    IStation.editSatation(model.getDebugid(), model.getId(),
                            model.getCalib(), model.getContr(),
                            model.getAtresia(), model.getStation());
                }
                return true;
            }
        });

        //遥控长按点击监听事件
        cb_yaokong.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                LsfbLog.e("长点击了2");
                if (JurisdictionUtils.zhuZhan(activity, UserParameter.type)) {
                    JurisdictionUtils.warningElide(activity);
                    cb_yaokong.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_debug_status_selector_error, 0, 0, 0);//选中的红色
                    cb_yaokong.setChecked(true);
                    // Forces contr to 0 whatever its previous value was; the other three codes are
                    // sent unchanged.
                    model.setContr(0);
                    IStation.editSatation(model.getDebugid(), model.getId(),
                            model.getCalib(), model.getContr(),
                            model.getAtresia(), model.getStation());

                }
                return true;
            }
        });

        //闭锁长按点击监听事件
        cb_bisuo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                LsfbLog.e("长点击了3");
                if (JurisdictionUtils.zhuZhan(activity, UserParameter.type)) {
                    JurisdictionUtils.warningElide(activity);
                    cb_bisuo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_debug_status_selector_error, 0, 0, 0);//选中的红色
                    cb_bisuo.setChecked(true);
                    // Forces atresia to 0 whatever its previous value was; the other three codes
                    // are sent unchanged.
                    model.setAtresia(0);
                    IStation.editSatation(model.getDebugid(), model.getId(),
                            model.getCalib(), model.getContr(),
                            model.getAtresia(), model.getStation());

                }
                return true;
            }
        });


        //站端长按点击监听事件
        cb_zhanduan.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                LsfbLog.e("长点击了4");
                if (JurisdictionUtils.zhanDuan(activity, UserParameter.type)) {
                    // Unlike the tap path, a failed check needs no revert here, because a long
                    // press never changed the checked state.
                    if (JurisdictionUtils.kong(activity, cb_fanxiao, cb_yaokong, cb_bisuo)) {
                        JurisdictionUtils.warningElide(activity);
                        cb_zhanduan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_debug_status_selector_error, 0, 0, 0);//选中的红色
                        cb_zhanduan.setChecked(true);
                        model.setStation(0);
                        IStation.editSatation(model.getDebugid(), model.getId(),
                                model.getCalib(), model.getContr(),
                                model.getAtresia(), model.getStation());
                    }
                }

                // Consumed in every case, so a denied long press leaves the box untouched.
                return true;
            }
        });
    }
}
