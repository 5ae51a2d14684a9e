/*
 * Feeds an ExpandableListView in which each group is a YaoBean titled by getInter, and its
 * children are the entries of that bean's getList. Each child row derives a status label from the
 * entry's station and mstation codes, mirrors those codes in two check boxes, and shows the last
 * part of its remark. A click on either box must first pass permission checks from
 * JurisdictionUtils that use UserParameter.type. It then writes the new code into the bean in
 * place and reports the debug id, entry id, both codes and the row's group and child positions to
 * IYaoSatation.editSatation. The list is held by reference, not copied, so changes the caller
 * makes to it are what the next bind reads.
 */
package com.bribeza.smap.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribeza.smap.Bean.YaoBean;
import com.bribeza.smap.ICallback.IYaoSatation;
import com.bribeza.smap.R;
import com.bribeza.smap.Utils.JurisdictionUtils;
import com.bribeza.smap.Utils.UserParameter;

import java.util.List;

public class YaoPinnHeaderExlistAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private Activity activity;
    /**
     * Groups in display order; the group and child positions handed to the callback index into
     * this list.
     */
    private List<YaoBean> mYaoBeanList;
    private final IYaoSatation IStation;

    public YaoPinnHeaderExlistAdapter(Context context, List<YaoBean> list, IYaoSatation ISataion, Activity activity) {
        this.mContext = context;
        this.mYaoBeanList = list;
        this.IStation = ISataion;
        this.activity = activity;
    }

    @Override
    public int getGroupCount() {
        return mYaoBeanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mYaoBeanList.get(groupPosition).getList().size();
    }

    @Override
    public String getGroup(int groupPosition) {
        // An empty list yields an empty title instead of an index error.
        return mYaoBeanList.size() == 0 ? "" : mYaoBeanList.get(groupPosition).getInter();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses the row through its GroupHolder tag. The station_head header is looked up on each
        // bind and shown only while the group is expanded.
        GroupHolder groupHolder;
        if (convertView == null) {
            groupHolder = new GroupHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_station_yao_title, null);
            groupHolder.mTextView = convertView.findViewById(R.id.item_station_title_tv_name);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        convertView.findViewById(R.id.station_head).setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        groupHolder.mTextView.setText(mYaoBeanList.get(groupPosition).getInter());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Builds or reuses a child row through its GroupChild tag, then rebinds the text, check
        // states and every listener, because a reused row still holds the previous entry's values
        // and handlers.
        final GroupChild groupChild;
        if (convertView == null) {
            groupChild = new GroupChild();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_station_yao_list, null);
            groupChild.mtv_state = convertView.findViewById(R.id.item_station_list_tv_state);
            groupChild.mtv_number = convertView.findViewById(R.id.item_station_list_tv_number);
            groupChild.mtv_content = convertView.findViewById(R.id.item_station_list_tv_content);
            groupChild.mtv_time = convertView.findViewById(R.id.item_station_list_tv_time);
            groupChild.text_remark = convertView.findViewById(R.id.item_station_text_remark);
            groupChild.item_remark = convertView.findViewById(R.id.item_remark);
            groupChild.item_station = convertView.findViewById(R.id.item_remark);
            groupChild.mcb_zz = convertView.findViewById(R.id.item_station_yao_cb_zz);
            groupChild.mcb_zd = convertView.findViewById(R.id.item_station_yao_cb_zd);
            groupChild.add_remark = convertView.findViewById(R.id.item_add_remark);
            convertView.setTag(groupChild);
        } else {
            groupChild = (GroupChild) convertView.getTag();
        }

        final YaoBean.ListBean bean = mYaoBeanList.get(groupPosition).getList().get(childPosition);
        // Code 2 on both sides gives the gray "待调试" badge, and 2 on only one side gives the red
        // "调试中" badge; anything else gives "已完成". For example, station 1 with mstation 2 is red,
        // and station 0 with mstation 1 shows "已完成".
        if (bean.getStation() == 2 && bean.getMstation() == 2) {
            groupChild.mtv_state.setText("待调试");
            groupChild.mtv_state.setBackgroundResource(R.drawable.tv_status_gray_background);
        } else if (bean.getStation() == 2 || bean.getMstation() == 2) {
            groupChild.mtv_state.setText("调试中");
            groupChild.mtv_state.setBackgroundResource(R.drawable.tv_status_gray_background_red);
        } else {
            groupChild.mtv_state.setText("已完成");
            groupChild.mtv_state.setBackgroundResource(R.drawable.tv_status_gray_background_gray);
        }
        groupChild.mtv_content.setText(bean.getName());
        groupChild.mtv_number.setText(bean.getTeleid());
        groupChild.mtv_time.setText(bean.getTimes());

        // Remarks are joined by ":~:" and only the last part is shown, so "a:~:b" displays "b";
        // the full message is still passed to showRemark below.
        groupChild.msg = bean.getMsg().split(":~:");
        if (bean.getMsg().isEmpty()) {
            groupChild.item_remark.setVisibility(View.GONE);
        } else {
            groupChild.item_remark.setVisibility(View.VISIBLE);
            groupChild.text_remark.setText(groupChild.msg[groupChild.msg.length - 1]);
        }

        // Code 0 checks the box with the error drawable, 1 checks it with the normal drawable, and
        // 2 unchecks it; any other code leaves the box as the reused row had it. The same mapping
        // is applied to mstation and the zz box below.
        switch (bean.getStation()) {
            case 0:
                groupChild.mcb_zd.setChecked(true);
                groupChild.mcb_zd.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_debug_status_selector_error, 0, 0, 0);
                break;
            case 1:
                groupChild.mcb_zd.setChecked(true);
                groupChild.mcb_zd.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_debug_status_selector, 0, 0, 0);
                break;
            case 2:  groupChild.mcb_zd.setChecked(false);
                break;
        }
        switch (bean.getMstation()) {
            case 0:
                groupChild.mcb_zz.setChecked(true);
                groupChild.mcb_zz.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_debug_status_selector_error, 0, 0, 0);
                break;
            case 1:
                groupChild.mcb_zz.setChecked(true);
                groupChild.mcb_zz.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_debug_status_selector, 0, 0, 0);
                break;
            case 2:  groupChild.mcb_zz.setChecked(false);
                break;
        }
        final CheckBox cb_zd = groupChild.mcb_zd;
        final CheckBox cb_zz = groupChild.mcb_zz;
        TextView add_remark = groupChild.add_remark;

        LinearLayout item_station = groupChild.item_station;
        //显示备注信息
        item_station.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IStation.showRemark(bean.getMsg());
            }
        });
        add_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remark request is sent only when the user type passes the remark permission
                // check.
                if (JurisdictionUtils.remark(activity, UserParameter.type)) {
                    IStation.addRemark(bean.getDebugid(),bean.getId(),groupPosition,childPosition);
                }
            }
        });

        //站端
        cb_zd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox has already toggled itself when onClick runs, so isChecked is the new
                // state: checked stores station 1 and unchecked stores 2. The normal drawable
                // replaces any error drawable left by a long press. Without permission, the box is
                // toggled back to undo the tap and nothing is reported.
                if (JurisdictionUtils.zhanDuan(activity, UserParameter.type)){
                    JurisdictionUtils.warningCheck(activity);
                    cb_zd.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_debug_status_selector, 0, 0, 0);
                    bean.setStation(cb_zd.isChecked() ? 1 : 2);
                    IStation.editSatation(bean.getDebugid(), bean.getId(), bean.getStation(), bean.getMstation(),groupPosition,childPosition);
                }else {
                    cb_zd.setChecked(cb_zd.isChecked() ? false : true);
                }
            }
        });
        //站端取消
        cb_zd.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press marks a station-side error: both boxes show checked with the error
                // drawable, but only the bean's station becomes 0. Its mstation is left as it was
                // and is reported unchanged. Returning true consumes the press, so no click toggle
                // follows.
                if (JurisdictionUtils.zhanDuan(activity, UserParameter.type)){
                    JurisdictionUtils.warningElide(activity);
                    cb_zd.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_debug_status_selector_error, 0, 0, 0);
                    cb_zd.setChecked(true);
                    cb_zz.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_debug_status_selector_error, 0, 0, 0);
                    cb_zz.setChecked(true);
                    bean.setStation(0);
                    IStation.editSatation(bean.getDebugid(), bean.getId(), bean.getStation(), bean.getMstation(),groupPosition,childPosition);
                }
                return true;
            }
        });

        //主站
        cb_zz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The main-station side needs both its own permission and the xinCe check against
                // the station-side box, and failing either reverts the tap's toggle. On success,
                // checked stores mstation 1 and unchecked stores 2.
                if (JurisdictionUtils.zhuZhan(activity, UserParameter.type)){
                    if (JurisdictionUtils.xinCe(activity, cb_zd)){
                        JurisdictionUtils.warningCheck(activity);
                        cb_zz.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_debug_status_selector, 0, 0, 0);
                        bean.setMstation(cb_zz.isChecked() ? 1 : 2);
                        IStation.editSatation(bean.getDebugid(), bean.getId(), bean.getStation(), bean.getMstation(), groupPosition, childPosition);
                    }else {
                        cb_zz.setChecked(cb_zz.isChecked() ? false : true);
                    }
                }else {
                    cb_zz.setChecked(cb_zz.isChecked() ? false : true);
                }
            }
        });
        //主站取消
        cb_zz.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Uses the same two gates as the tap; on success, mstation becomes 0 with the
                // error drawable. No revert is needed on failure because a long press does not
                // toggle the box.
                if (JurisdictionUtils.zhuZhan(activity, UserParameter.type)){
                    if (JurisdictionUtils.xinCe(activity, cb_zd)){
                        JurisdictionUtils.warningElide(activity);
                        cb_zz.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_debug_status_selector_error, 0, 0, 0);
                        cb_zz.setChecked(true);
                        bean.setMstation(0);
                        IStation.editSatation(bean.getDebugid(), bean.getId(), bean.getStation(), bean.getMstation(), groupPosition, childPosition);
                    }
                }
                return true;
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as not selectable, so all interaction on a child row goes through the
        // listeners set in getChildView.
        return false;
    }

    /**
     * Cached title view for a group row, stored in the row's tag.
     */
    private class GroupHolder {
        private TextView mTextView;
    }

    /**
     * Cached views of a child row, plus the split remark parts of the entry last bound to it.
     */
    private class GroupChild {
        private TextView mtv_state;
        private TextView mtv_number;
        private TextView mtv_content;
        private TextView mtv_time;
        private CheckBox mcb_zz;
        private CheckBox mcb_zd;
        private TextView add_remark;
        private String type;
        private LinearLayout item_station;
        private LinearLayout item_remark;
        private TextView text_remark;
        private String[] msg;

    }
}
