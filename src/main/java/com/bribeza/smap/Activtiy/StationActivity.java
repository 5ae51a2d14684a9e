/*
 * Shows the tasks of one station in a pinned-header expandable list. The station name and id
 * arrive as the "name" and "id" extras, as sent by MainActivity.showSataion. The name becomes the
 * title, and initData sends the id as a string to getTaskList. The TaskBean from onNext goes to
 * the adapter, and the list refreshes when the request completes. The adapter calls back through
 * IStationActivtiy.showWorkMain to open a single task.
 */
package com.bribeza.smap.Activtiy;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bribeza.smap.Adapter.TaskPinnHeaderExlistAdapter;
import com.bribeza.smap.Bean.TaskBean;
import com.bribeza.smap.ICallback.IStationActivtiy;
import com.bribeza.smap.Net.HttpMethods;
import com.bribeza.smap.R;
import com.bribeza.smap.View.PinnedHeaderExpandableListView;
import com.bribeza.smap.Utils.LsfbLog;
import com.bribeza.smap.Utils.UserParameter;

import java.util.ArrayList;

import rx.Observer;

/**
 * 站点内任务
 */
public class StationActivity extends BaseActivtiy implements ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener,PinnedHeaderExpandableListView.OnHeaderUpdateListener, IStationActivtiy {
    /**
     * Filled by StationActivity_ViewBinding.
     */
    @BindView(R.id.act_station_listview)
    com.bribeza.smap.View.PinnedHeaderExpandableListView mPinnedHeaderExpandableListView;

    private TaskBean mTaskBean;
    Observer<TaskBean> mObserver;
    private ArrayList<TaskBean> mList;
    private TaskPinnHeaderExlistAdapter mAdapter;

    private ImageView title_back;
    private TextView title_text;

    @Override
    protected void contentView() {
        setContentView(R.layout.activity_station);
        title_back = (ImageView) findViewById(R.id.title_back);
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText(getIntent().getStringExtra("name"));
        // When the in-memory user type is gone, the user fields are reset, LoginActivity is
        // started and this screen closes.
        if (UserParameter.type==null){
            LsfbLog.e("获取数据出错,请重新登录");
            Toast.makeText(StationActivity.this,"获取数据出错,请重新登录",Toast.LENGTH_SHORT).show();
            UserParameter.userId = null;
            UserParameter.type = null;
            UserParameter.name = null;
            startActivity(new Intent(StationActivity.this, LoginActivity.class));
            finish();
        }
    }

    @Override
    protected void initView() {
        mTaskBean = new TaskBean();
        mList = new ArrayList<>();
        // The adapter receives this activity as its IStationActivtiy, which is how showWorkMain
        // gets called.
        mAdapter = new TaskPinnHeaderExlistAdapter(StationActivity.this, this);
        mPinnedHeaderExpandableListView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        mObserver = new Observer<TaskBean>() {
            @Override
            public void onCompleted() {
                // The refresh happens only on completion, after onNext has given the adapter its
                // TaskBean. An error is only logged, and the list stays as it was.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                LsfbLog.e("error" + e.getMessage());
            }

            @Override
            public void onNext(TaskBean taskBean) {
                mAdapter.setTaskBean(taskBean);
            }
        };
        // A missing "id" extra falls back to 0 and is sent as "0".
        HttpMethods.getInstance().getTaskList(mObserver, String.valueOf(getIntent().getIntExtra("id", 0)));
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returning false leaves the click to the list's default handling.
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }

    @Override
    public View getPinnedHeader() {
        return null;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {

    }

    @Override
    public void showWorkMain(String wid,String name) {
        // Opens the task with its id as "WID", its name as "name", and "qian" set to "1".
        startActivity(new Intent(StationActivity.this, WorkMainActivtiy.class).putExtra("WID", wid).putExtra("name",name).putExtra("qian","1"));// 任务信息
    }
}
