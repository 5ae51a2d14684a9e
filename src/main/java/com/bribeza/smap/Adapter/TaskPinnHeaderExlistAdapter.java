/*
 * Supplies an ExpandableListView with two fixed groups built from a single TaskBean: group 0 holds
 * the unfinished tasks and group 1 holds the finished ones. Group headers show a title plus the
 * count field of their group. Child rows reuse a holder stored in the view tag and show each
 * task's name, its over/count progress and its time. Until setTaskBean supplies a bean, every
 * group has zero children and the headers keep their inflated text. Tapping a child row passes its
 * debugid and name to IStationActivtiy.showWorkMain.
 */
package com.bribeza.smap.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.bribeza.smap.Bean.TaskBean;
import com.bribeza.smap.ICallback.IStationActivtiy;
import com.bribeza.smap.R;

import java.util.List;

/**
 * 任务列表的适配器
 */

public class TaskPinnHeaderExlistAdapter extends BaseExpandableListAdapter {
    /**
     * The only data source for both groups; null means nothing has been loaded yet.
     */
    private TaskBean mTaskBean;
    private Context context;
    private final IStationActivtiy iStationActivtiy;

    /**
     * Only replaces the reference; the list redraws only when the adapter is notified of the
     * change.
     */
    public void setTaskBean(TaskBean taskBean) {
        mTaskBean = taskBean;
    }

    public TaskPinnHeaderExlistAdapter(Context context, IStationActivtiy iStationActivtiy) {
        this.context = context;
        this.iStationActivtiy = iStationActivtiy;
    }

    @Override
    public int getGroupCount() {
        // Always two groups whatever the data, so a header is shown for each group even when its
        // list is empty.
        return 2;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Stays 0 when no bean is set or the chosen group's list is null. Any group position other
        // than 0 reads the finished list.
        int count = 0;

        if (mTaskBean != null) {
            if (groupPosition == 0) {
                if (mTaskBean.getUnfinish().getList() != null) {
                    return mTaskBean.getUnfinish().getList().size();
                }
            } else {
                if (mTaskBean.getFinish().getList() != null) {
                    return mTaskBean.getFinish().getList().size();
                }
            }
        }

        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Group 0 returns the unfinished section; every other position returns the finished
        // section.
        if (mTaskBean != null) {
            if (groupPosition == 0) {
                return mTaskBean.getUnfinish();
            }
            return mTaskBean.getFinish();
        } else return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (mTaskBean != null) {
            if (groupPosition == 0) {
                return mTaskBean.getUnfinish().getList().get(childPosition);
            }
            return mTaskBean.getFinish().getList().get(childPosition);
        } else return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are constant and hasStableIds is false, so the list cannot use ids to track groups
        // or children across data changes.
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder = null;

        // A view is inflated only when the list has none to recycle, and the holder is kept in the
        // tag so later binds skip findViewById.
        if (convertView == null) {
            groupHolder = new GroupHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_task_head, null);
            groupHolder.mTextView = (TextView) convertView.findViewById(R.id.item_task_head_tv_title);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }

        if (mTaskBean != null) {
            if (groupPosition == 0) {
                // The header number comes from the section's count field rather than the list
                // size, for example "未完成 (4)".
                groupHolder.mTextView.setText("未完成" + " (" + mTaskBean.getUnfinish().getCount() + ")");
            } else {
                groupHolder.mTextView.setText("已完成" + " (" + mTaskBean.getFinish().getCount() + ")");
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        GroupChild groupChild = null;

        if (convertView == null) {
            groupChild = new GroupChild();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_todotask2, null);
            groupChild.mtv_titleView = (TextView) convertView.findViewById(R.id.item_todotask_tv_titile);
            groupChild.mtv_countView = (TextView) convertView.findViewById(R.id.item_todotask_tv_count);
            groupChild.mtv_titmeView = (TextView) convertView.findViewById(R.id.item_todotask_tv_time);
            convertView.setTag(groupChild);
        } else {
            groupChild = (GroupChild) convertView.getTag();
        }

        // Both sections use the UnfinishBean.ListBean element type, so a single binding path
        // serves either group.
        if (mTaskBean != null) {
            List<TaskBean.UnfinishBean.ListBean> listBeen = null;
            if (groupPosition == 0) {
                listBeen = mTaskBean.getUnfinish().getList();
            } else {
                listBeen = mTaskBean.getFinish().getList();
            }

            final TaskBean.UnfinishBean.ListBean bean = listBeen.get(childPosition);
            groupChild.mtv_titleView.setText(bean.getName());
            // Shows progress as completed over total, for example over=3 and count=5 gives
            // "(3/5)".
            groupChild.mtv_countView.setText("(" + bean.getOver() + "/" + bean.getCount() + ")");
            groupChild.mtv_titmeView.setText(listBeen.get(childPosition).getTime());

            // The listener is set again on every bind so that a recycled row reports the task it
            // currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iStationActivtiy.showWorkMain(bean.getDebugid(), bean.getName());
                }
            });
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are reported as not selectable, so taps are handled only by the listener each
        // row sets on itself.
        return false;
    }

    //组头
    private class GroupHolder {
        private TextView mTextView;
    }

    //子项
    private class GroupChild {
        private TextView mtv_titleView, mtv_countView, mtv_titmeView;
    }
}
