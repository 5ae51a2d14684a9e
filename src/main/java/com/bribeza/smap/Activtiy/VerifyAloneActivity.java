/*
 * Shows acceptance records in a list with a pinned header view, with no tabs. The group shown is
 * chosen by the usertype in the server's response. After each fetch, usertype is stored and a
 * message is sent to a Handler, which sets the title text for that type. Remark and accept actions
 * arrive through IVerify and are sent via HttpMethods. postObserver reloads the data after every
 * update, success or failure. getData runs from initData, on every onResume and after each update.
 */
package com.bribeza.smap.Activtiy;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribeza.smap.Adapter.VerifyAdapter;
import com.bribeza.smap.Bean.AcceptBean;
import com.bribeza.smap.Bean.StationeditBean;
import com.bribeza.smap.ICallback.IVerify;
import com.bribeza.smap.Net.HttpMethods;
import com.bribeza.smap.R;
import com.bribeza.smap.Utils.LsfbLog;
import com.bribeza.smap.Utils.PopWindowManager;
import com.bribeza.smap.Utils.SN;
import com.bribeza.smap.View.PinnerHeaderListView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class VerifyAloneActivity extends BaseActivtiy implements IVerify {

    private PinnerHeaderListView mListView;
    private PopWindowManager replay;
    private VerifyAdapter adapter;
    private Observer<AcceptBean> observer;
    private Observer<StationeditBean> addObserver;
    private Observer<StationeditBean> postObserver;
    /**
     * The list the adapter was built with. It receives a copy of the one group matching the
     * response's usertype.
     */
    private List<AcceptBean.AutoBean> list;
    /**
     * list1 to list5 hold the auto to auto4 groups of the last response. Only one of them is shown
     * at a time.
     */
    private List<AcceptBean.AutoBean> list1;
    private List<AcceptBean.AutoBean> list2;
    private List<AcceptBean.AutoBean> list3;
    private List<AcceptBean.AutoBean> list4;
    private List<AcceptBean.AutoBean> list5;
    /**
     * usertype from the last response. The handler reads it to pick the title.
     */
    private int usertype;
    private TextView title;

    @Override
    protected void contentView() {
        this.setContentView(R.layout.aty_verify2);
        this.mListView = (PinnerHeaderListView) findViewById(R.id.aty_remote_listview);
        title = (TextView) findViewById(R.id.aty_verify_title);
    }

    @Override
    protected void initView() {
        this.findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VerifyAloneActivity.this.finish();
            }
        });

        list = new ArrayList<>();
        list1 = new ArrayList<>();
        list2 = new ArrayList<>();
        list3 = new ArrayList<>();
        list4 = new ArrayList<>();
        list5 = new ArrayList<>();
        adapter = new VerifyAdapter(this, R.layout.item_verify, list, this, this);
        View headview = LayoutInflater.from(this).inflate(R.layout.item__verify_head, null);
        // The header is inflated with a null parent, so it gets list-view layout params here, full
        // width and its own height.
        headview.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        mListView.setHeaderView(headview);
        mListView.setAdapter(adapter);


        observer = new Observer<AcceptBean>() {
            @Override
            public void onCompleted() {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                LsfbLog.e("error:" + e.getMessage());
                SN.SnackShow(mListView, e.getMessage());
            }

            @Override
            public void onNext(AcceptBean acceptBean) {
                // All six lists are cleared first, so a reload replaces the old data instead of
                // appending to it.
                list.clear();
                list1.clear();
                list2.clear();
                list3.clear();
                list4.clear();
                list5.clear();
                list1.addAll(acceptBean.getAuto());
                list2.addAll(acceptBean.getAuto1());
                list3.addAll(acceptBean.getAuto2());
                list4.addAll(acceptBean.getAuto3());
                list5.addAll(acceptBean.getAuto4());
                // usertype 0 to 4 selects list1 to list5. For example, usertype 2 shows list3,
                // filled from getAuto2. Any other value leaves the list empty.
                if (acceptBean.getUsertype() == 0) {
                    list.addAll(list1);
                } else if (acceptBean.getUsertype() == 1) {
                    list.addAll(list2);
                } else if (acceptBean.getUsertype() == 2) {
                    list.addAll(list3);
                } else if (acceptBean.getUsertype() == 3) {
                    list.addAll(list4);
                } else if (acceptBean.getUsertype() == 4) {
                    list.addAll(list5);
                }
                adapter.notifyDataSetChanged();
                // usertype must be stored before the message is sent, because the handler reads
                // the field, not the message.
                usertype = acceptBean.getUsertype();
                handler.sendEmptyMessage(1);

            }
        };

        addObserver = new Observer<StationeditBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                SN.SnackShow(mListView, e.getMessage());
            }

            @Override
            public void onNext(StationeditBean stationeditBean) {
                SN.SnackShow(mListView, stationeditBean.getMsg());
                LsfbLog.e(stationeditBean.getMsg());
                getData();
            }
        };
        // Serves both the remark and accept updates. Either outcome is told and triggers a reload.
        postObserver = new Observer<StationeditBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                SN.SnackShow(mListView, e.getMessage());
                // The list is reloaded even on failure, so it reflects the server's current state
                // after a rejected update.
                getData();
            }

            @Override
            public void onNext(StationeditBean stationeditBean) {
                SN.SnackShow(mListView, stationeditBean.getMsg());
                LsfbLog.e(stationeditBean.getMsg());
                getData();
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on resume refreshes the records whenever the screen comes back to the front.
        getData();
    }

    @Override
    protected void initData() {
        getData();
    }

    public void getData() {
        HttpMethods.getInstance().getAcceptanceList(observer);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void addRemark(final String id) {
        LsfbLog.e("点击的验收id是：" + id);
        replay = new PopWindowManager(this, R.layout.pop_add_remark) {

            @Override
            public void onViewLister(View contentView, final PopWindowManager manager) {
                final EditText et_import = (EditText) contentView.findViewById(R.id.pop_add_remark_et_import);
                TextView post = (TextView) contentView.findViewById(R.id.pop_add_remark_post);
                RelativeLayout RelativeLayout1 = (RelativeLayout) contentView.findViewById(R.id.RelativeLayout);
                RelativeLayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        manager.hideWindow();
                    }
                });
                // Sends the record id and the typed text as-is, empty or not. The popup closes at
                // once, and the result arrives through postObserver.
                post.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HttpMethods.getInstance().updateAcceptRamerk(postObserver, id, et_import.getText().toString());
                        manager.hideWindow();
                    }
                });
            }
        };
        replay.showWindowsCenter(this.getWindow().getDecorView());
    }

    @Override
    public void showRemark(String msg) {

    }

    @Override
    public void post(String id, int acc) {
        // The id and acc value from the adapter are passed through unchanged. The result and
        // reload are handled by postObserver.
        HttpMethods.getInstance().updateAccept(postObserver, id, acc);
    }

    /**
     * The Handler is created with the no-argument constructor during activity construction, so it
     * runs on that thread's looper. super.dispatchMessage is called first, then message 1 sets the
     * title for usertype 0 to 4.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1:
                    if (usertype == 0) {
                        title.setText("自动化专业");
                    } else if (usertype == 1) {
                        title.setText("保护专业");
                    } else if (usertype == 2) {
                        title.setText("通信专业");
                    } else if (usertype == 3) {
                        title.setText("运检专业");
                    } else if (usertype == 4) {
                        title.setText("设备监控");
                    }
                    break;
            }
        }
    };
}
