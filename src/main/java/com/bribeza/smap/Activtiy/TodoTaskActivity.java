/*
 * Fetches the user's to-do tasks over the network, shows them in a vertical RecyclerView, and
 * opens WorkMainActivtiy for the task the adapter reports as chosen. initView builds the list, the
 * adapter around that list and one Observer; getData hands that observer to
 * HttpMethods.getTodoList. The observer's onNext refills mTaskagentsList in place, so getData
 * relies on initView having created mObservable. A fetch runs from initData and again on every
 * onResume.
 */
package com.bribeza.smap.Activtiy;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.bribeza.smap.Adapter.TodoTaskAdapter;
import com.bribeza.smap.Bean.TodoTaskBean;
import com.bribeza.smap.ICallback.ITodoTask;
import com.bribeza.smap.Net.HttpMethods;
import com.bribeza.smap.R;
import com.bribeza.smap.Utils.LsfbAppManager;
import com.bribeza.smap.Utils.SN;
import com.bribeza.smap.Utils.TitleBarTools;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class TodoTaskActivity extends BaseActivtiy implements ITodoTask{

    @BindView(R.id.act_taskagents_recycleview)
    public RecyclerView mRecyclerView;
    @BindView(R.id.title)
    public View title;

    private TodoTaskAdapter mTodoTaskAdapter;
    private List<TodoTaskBean> mTaskagentsList;
    /**
     * One observer serves every fetch, so each reload goes through the same replace-and-notify
     * path.
     */
    private Observer<List<TodoTaskBean>> mObservable;


    @Override
    protected void contentView() {
        this.setContentView(R.layout.activity_taskagents);
        // Registers this screen with the shared activity manager so it can be tracked alongside
        // the app's other screens.
        LsfbAppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void initView() {
        TitleBarTools.setTitler("待办任务",title,this);
        mTaskagentsList = new ArrayList<>();
        mTodoTaskAdapter = new TodoTaskAdapter(this,mTaskagentsList,R.layout.item_todotask,this);
        mRecyclerView.setAdapter(mTodoTaskAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // onError leaves the current rows untouched and only shows a snackbar.
        mObservable = new Observer<List<TodoTaskBean>>() {
            @Override
            public void onCompleted() {
                mTodoTaskAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // Every failure shows the same fixed no-data message, whatever the cause.
                SN.SnackShow(TodoTaskActivity.this.getWindow().getDecorView(),"暂无数据");
            }

            @Override
            public void onNext(List<TodoTaskBean> todoTaskBean) {

                // Clearing before addAll keeps reloads from piling up. Two fetches of 3 tasks show
                // 3 rows, not 6.
                mTaskagentsList.clear();
                mTaskagentsList.addAll(todoTaskBean);
                mTodoTaskAdapter.notifyDataSetChanged();
            }
        };

        mTodoTaskAdapter.notifyDataSetChanged();


    }

    @Override
    protected void initData() {
        getData();
    }

    public void getData(){
        HttpMethods.getInstance().getTodoList(mObservable);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on resume refreshes the tasks after returning from WorkMainActivtiy.
        getData();
    }

    @Override
    public void showWorkMain(String wid , String name) {
        // Passes the task id as "WID", its name as "name", and a fixed "qian" value of "2".
        startActivity(new Intent(this, WorkMainActivtiy.class).putExtra("WID",wid).putExtra("name",name).putExtra("qian","2"));
    }
}
