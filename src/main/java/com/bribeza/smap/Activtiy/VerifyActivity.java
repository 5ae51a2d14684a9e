/*
 * Shows acceptance records in a list with a pinned header view, split across five tabs. Each fetch
 * fills five per-tab lists. The list the adapter shows is then refilled from the tab selected in
 * weizhi, so a reload keeps the same tab. Remark and accept actions reach this class through
 * IVerify and are sent via HttpMethods. postObserver reloads the data after every update, whether
 * it succeeded or failed. getData runs from initData, on every onResume and after each update.
 */
package com.bribeza.smap.Activtiy;

import android.support.design.widget.TabLayout;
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

public class VerifyActivity extends BaseActivtiy implements IVerify {

    private PinnerHeaderListView mListView;
    private PopWindowManager replay;
    private VerifyAdapter adapter;
    private Observer<AcceptBean> observer;
    private Observer<StationeditBean> addObserver;
    private Observer<StationeditBean> postObserver;
    /**
     * The list the adapter was built with. It only ever receives a copy of one of list1 to list5.
     */
    private List<AcceptBean.AutoBean> list;
    /**
     * list1 to list5 cache the auto to auto4 groups of the last response, one per tab, so
     * switching tabs needs no network call.
     */
    private List<AcceptBean.AutoBean> list1;
    private List<AcceptBean.AutoBean> list2;
    private List<AcceptBean.AutoBean> list3;
    private List<AcceptBean.AutoBean> list4;
    private List<AcceptBean.AutoBean> list5;
    /**
     * Selected tab as a 1-based index, so tab position 0 maps to 1. The default of 1 matches the
     * first tab before any selection.
     */
    private int weizhi = 1;
    public TabLayout mTabLayout;


    @Override
    protected void contentView() {
        this.setContentView(R.layout.aty_verify);
        this.mListView = (PinnerHeaderListView) findViewById(R.id.aty_remote_listview);
    }

    @Override
    protected void initView() {
        this.findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VerifyActivity.this.finish();
            }
        });
        mTabLayout = (TabLayout) this.findViewById(R.id.act_workmain_tablayout);

        list = new ArrayList<>();
        list1 = new ArrayList<>();
        list2 = new ArrayList<>();
        list3 = new ArrayList<>();
        list4 = new ArrayList<>();
        list5 = new ArrayList<>();
        adapter = new VerifyAdapter(this, R.layout.item_verify, list,this,this);
        View headview = LayoutInflater.from(this).inflate(R.layout.item__verify_head, null);
        // The header is inflated with a null parent, so it gets list-view layout params here, full
        // width and its own height.
        headview.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        mListView.setHeaderView(headview);
        mListView.setAdapter(adapter);


        // Handles acceptance-list fetches. onNext rebuilds all caches, while onError keeps the
        // previous rows and only shows the error message.
        observer = new Observer<AcceptBean>() {
            @Override
            public void onCompleted() {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                LsfbLog.e("error:" + e.getMessage());
                SN.SnackShow(mListView,e.getMessage());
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
                // Picks the cache for the current tab. If the user is on the third tab, weizhi is
                // 3 and list gets list3. A weizhi outside 1 to 5 would leave the list empty.
                if (weizhi == 1) {
                    list.addAll(list1);
                } else if (weizhi == 2) {
                    list.addAll(list2);
                } else if (weizhi == 3) {
                    list.addAll(list3);
                } else if (weizhi == 4) {
                    list.addAll(list4);
                } else if (weizhi == 5) {
                    list.addAll(list5);
                }
                adapter.notifyDataSetChanged();
            }
        };

        addObserver = new Observer<StationeditBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                SN.SnackShow(mListView,e.getMessage());
            }

            @Override
            public void onNext(StationeditBean stationeditBean) {
                SN.SnackShow(mListView,stationeditBean.getMsg());
                LsfbLog.e(stationeditBean.getMsg());
                getData();
            }
        };
        // Receives results of both remark and accept updates. Both paths tell the outcome and
        // reload the list.
        postObserver = new Observer<StationeditBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                SN.SnackShow(mListView,e.getMessage());
                // The list is reloaded even on failure, so it reflects the server's current state
                // after a rejected update.
                getData();
            }

            @Override
            public void onNext(StationeditBean stationeditBean) {
                SN.SnackShow(mListView,stationeditBean.getMsg());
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
        // Tab positions 0 to 4 map to weizhi 1 to 5. Selecting position 2 sets weizhi to 3 and
        // refills list from list3, all from the cache without a fetch.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        weizhi = 1;
                        list.clear();
                        list.addAll(list1);
                        adapter.notifyDataSetChanged();
                        break;
                    case 1:
                        weizhi = 2;
                        list.clear();
                        list.addAll(list2);
                        adapter.notifyDataSetChanged();
                        break;
                    case 2:
                        weizhi = 3;
                        list.clear();
                        list.addAll(list3);
                        adapter.notifyDataSetChanged();
                        break;
                    case 3:
                        weizhi = 4;
                        list.clear();
                        list.addAll(list4);
                        adapter.notifyDataSetChanged();
                        break;
                    case 4:
                        weizhi = 5;
                        list.clear();
                        list.addAll(list5);
                        adapter.notifyDataSetChanged();
                        break;
                    // Any other position changes neither weizhi nor the shown rows.
                    default:
                        break;

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void addRemark(final String yid) {
        LsfbLog.e("点击的验收id是：" + yid);
        // Each call builds a new popup for this record id and keeps it in replay.
        replay = new PopWindowManager(this, R.layout.pop_add_remark) {

            @Override
            public void onViewLister(View contentView, final PopWindowManager manager) {
                final EditText et_import = (EditText) contentView.findViewById(R.id.pop_add_remark_et_import);
                TextView post = (TextView) contentView.findViewById(R.id.pop_add_remark_post);
                RelativeLayout RelativeLayout1 = (RelativeLayout) contentView.findViewById(R.id.RelativeLayout);
                // Tapping this layout closes the popup without sending anything.
                RelativeLayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        manager.hideWindow();
                    }
                });
                post.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the record id and the typed text as-is, empty or not. The popup
                        // closes at once, and the outcome arrives later through postObserver.
                        HttpMethods.getInstance().updateAcceptRamerk(postObserver,yid,et_import.getText().toString());
                        manager.hideWindow();
                    }
                });
            }
        };
        replay.showWindowsCenter(this.getWindow().getDecorView());
    }

    @Override
    public void showRemark(String  msg) {

    }

    @Override
    public void post(String id, int acc) {
        // The id and acc value from the adapter are passed through unchanged. The result and
        // reload are handled by postObserver.
        HttpMethods.getInstance().updateAccept(postObserver,id,acc);
    }
}
