/*
 * Shows a task list as an expandable list with pinned group headers and loads it from the server
 * for the current type and wid. It keeps the list in step with pushed broadcasts and with the row
 * actions the adapter calls back into. getData shows the progress dialog, collapses the groups and
 * requests the list; mObserver refills the shared list, counts children for the seek bar and,
 * after a push, posts a scroll message. editSatation and addRemark save the row position so that
 * their observers can reload the list and reselect that row. The dialog is shown and hidden
 * through handler messages 2 and 1, and rows named in a push are scrolled to through messages 3
 * and 4.
 */
package com.bribeza.smap.Fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribeza.smap.Activtiy.RemarkActivity;
import com.bribeza.smap.Adapter.YaoPinnHeaderExlistAdapter;
import com.bribeza.smap.Bean.StationeditBean;
import com.bribeza.smap.Bean.YaoBean;
import com.bribeza.smap.ICallback.ISeekBar;
import com.bribeza.smap.ICallback.ISeekBarPostion;
import com.bribeza.smap.ICallback.IYaoSatation;
import com.bribeza.smap.Net.HttpMethods;
import com.bribeza.smap.R;
import com.bribeza.smap.Utils.JurisdictionUtils;
import com.bribeza.smap.Utils.LsfbLog;
import com.bribeza.smap.Utils.MyProgressdialog;
import com.bribeza.smap.Utils.PopWindowManager;
import com.bribeza.smap.Utils.SN;
import com.bribeza.smap.Utils.UserParameter;
import com.bribeza.smap.View.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

/**
 * Serves as its own list, header and row listener, and is passed to the adapter as the callback
 * for row actions.
 */
public class YaoxingFragment extends BaseFragment implements IYaoSatation, ISeekBarPostion, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, PinnedHeaderExpandableListView.OnHeaderUpdateListener {

    @BindView(R.id.fg_yaoxing_listview)
    public PinnedHeaderExpandableListView mListView;
    private View mView;
    private Activity mActivity;
    /**
     * Sent as the type in the list, update and note requests, and compared with the type in a
     * push; the receiver switches it to "1" or "2".
     */
    private String mType = "1";
    private BroadcastReceiver mReceiver;
    private IntentFilter intentFilter;
    private Observer<List<YaoBean>> mObserver;
    /**
     * The same list object is passed to the adapter and is refilled in place with clear and addAll
     * rather than replaced.
     */
    private List<YaoBean> list;
    private YaoPinnHeaderExlistAdapter adapter;
    private ISeekBar mISeekBar;
    private Observer<StationeditBean> mStationObserver;
    /**
     * Saved by editSatation and addRemark so that the observers can reselect the edited row after
     * a reload.
     */
    private int mGroupPosition;
    private int mChildPosition;
    private MyProgressdialog dialog;
    private PopWindowManager replay;
    private Observer<StationeditBean> addObserver;
    private boolean iszhu = false;
    private String mWid;
    private int max;
    /**
     * The last push message split on commas: index 0 is a row id and index 1 a type. It is never
     * cleared, so every later load posts scroll message 3 or 4 again.
     */
    private String[] msgs;
    /**
     * g1 and c1 hold the last match found for a type "1" push, and g2 and c2 for a type "2" push.
     * The receiver's loop uses locals of the same names, so only handler messages 3 and 4 write
     * these fields.
     */
    private int g1;
    private int c1;
    private int g2;
    private int c2;

    public void setISeekBar(ISeekBar ISeekBar) {
        mISeekBar = ISeekBar;
    }

    public void setType(String type) {
        this.mType = type;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and then reused, so initView, with its binding, observers and
        // adapter, runs only once.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_yaoxing, null);
            initView();
        }
        return mView;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false leaves group clicks to the list's default expand and collapse.
        return false;
    }

    @Override
    public View getPinnedHeader() {
        View headerView = LayoutInflater.from(mActivity).inflate(R.layout.item_station_yao_title1, mListView, false);
        // The header is inflated against the list for its layout but not attached, and it gets
        // full width and wrap-content height.
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        TextView textView = (TextView) headerView.findViewById(R.id.head_textView);
        // Shows the title of the first visible group in the pinned header.
        textView.setText(adapter.getGroup(firstVisibleGroupPos));
    }

    @Override
    public void onResume() {
        // iszhu records the registration, so that the receiver is registered once (the work
        // screen also calls onResume on a tab change) and only a registered one is unregistered.
        if (!iszhu) {
            iszhu = true;
            mActivity.registerReceiver(mReceiver, intentFilter);
        }
        super.onResume();
        // Reloads the list on every resume, after the receiver is registered.
        getData();
    }

    @Override
    public void onPause() {
        if (iszhu) {
            mActivity.unregisterReceiver(mReceiver);
            iszhu = false;
        }
        super.onPause();
    }


    @Override
    public void onDestroy() {
        if (mReceiver != null) {
            if (iszhu) {
                mActivity.unregisterReceiver(mReceiver);
                iszhu = false;
            }
        }
        super.onDestroy();
    }

    private void initView() {
        ButterKnife.bind(this, mView);
        dialog = new MyProgressdialog(mActivity);
        //极光透传
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The push text is expected as "id,type".
                String msg = intent.getStringExtra("message");
                Log.e("极光透传", "传过来1.2：" + msg);
                JurisdictionUtils.warningJpush(mActivity);
                if (msg == null) {
                    return;
                }
                String[] parts = msg.split(",");
                // Messages with fewer than two parts are dropped before msgs is set, so msgs keeps
                // its previous value and msgs[1] is always in range.
                if (parts.length < 2) {
                    return;
                }
                msgs = parts;
                LsfbLog.e(String.valueOf(msgs.length) + "透传/*-/*-");

                if (msg != null) {
                    LsfbLog.e("type:" + msgs[1]);
                    // When the pushed type matches the shown type, the receiver reloads the list
                    // and searches the list as it stands when the broadcast arrives. If no id
                    // matches, group 0 child 0 is selected.
                    if (msgs[1].equals(mType)) {
                        getData();
                        LsfbLog.e("接收到透传刷新数据");
                        int g1 = 0, c1 = 0;
                        for (int i = 0; i < list.size(); i++) {
                            LsfbLog.e(String.valueOf(i));
                            for (int j = 0; j < list.get(i).getList().size(); j++) {
                                LsfbLog.e(String.valueOf(j));
                                if (list.get(i).getList().get(j).getId().equals(msgs[0])) {
                                    g1 = i;
                                    c1 = j;
                                    LsfbLog.e("母表" + String.valueOf(g1) + "~~~子表" + String.valueOf(c1));
                                    break;
                                }
                            }
                        }
                        mListView.expandGroup(g1);
                        mListView.setSelectedChild(g1, c1, true);
                    } else if (msgs[1].equals("1")) {

                        mType = "1";
                        getData();
                        SN.SnackShow(mView, "来自遥信的新进度");
                    } else if (msgs[1].equals("2")) {

                        mType = "2";
                        getData();
                        SN.SnackShow(mView, "来自遥测的新进度");
                    }
                }
            }

        };

        // The receiver only gets broadcasts with this action.
        intentFilter = new IntentFilter("yaoxinyaoce");

        // Handles the result of addNoteItem. onNext reloads the list and reselects the saved row.
        addObserver = new Observer<StationeditBean>() {
            @Override
            public void onCompleted() {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onError(Throwable e) {
                handler.sendEmptyMessage(1);
                SN.SnackShow(mListView, e.getMessage());
            }

            @Override
            public void onNext(StationeditBean stationeditBean) {
                handler.sendEmptyMessage(1);
                SN.SnackShow(mListView, stationeditBean.getMsg());
                LsfbLog.e(stationeditBean.getMsg());
                getData();
                setmPosition2(mGroupPosition, mChildPosition);
            }
        };

        mObserver = new Observer<List<YaoBean>>() {
            @Override
            public void onCompleted() {
                handler.sendEmptyMessage(1);
                if (mISeekBar != null) {
                    // Sets the seek bar range to the last child index, after onNext has counted
                    // max.
                    mISeekBar.setMax(max - 1);
                }
                // Redraws the rows once onNext has refilled the shared list.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                handler.sendEmptyMessage(1);
                LsfbLog.e("获取数据error" + e.getMessage());
                SN.SnackShow(mView, e.getMessage());
            }

            @Override
            public void onNext(List<YaoBean> yaoBeen) {
                handler.sendEmptyMessage(1);
                list.clear();
                // max is the total child count, for example 3 + 4 = 7 for two groups, and the seek
                // bar gets its last index. It is only counted when a seek bar is attached.
                max = 0;
                if (mISeekBar != null) {
                    for (YaoBean bean : yaoBeen) {
                        max = max + bean.getList().size();
                    }
                }
                list.addAll(yaoBeen);
                // The list is filled before the message is posted, so the handler searches the new
                // data.
                if (msgs != null) {
                    if (msgs[1].equals("1")) {
                        handler.sendEmptyMessage(3);
                    } else if (msgs[1].equals("2")) {
                        handler.sendEmptyMessage(4);
                    }
                }
            }
        };

        // Handles the result of updateStation.
        mStationObserver = new Observer<StationeditBean>() {
            @Override
            public void onCompleted() {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onError(Throwable e) {
                handler.sendEmptyMessage(1);
                LsfbLog.e("提交了一次：失败。" + e.getMessage());
                SN.SnackShow(mView, e.getMessage());
                // The list shows the change that was not saved: reload it and reselect the row.
                getData();
                setmPosition2(mGroupPosition, mChildPosition);
            }

            @Override
            public void onNext(StationeditBean stationeditBean) {
                handler.sendEmptyMessage(1);
                SN.SnackShow(mView, stationeditBean.getMsg());
                // Only a code other than 200 reloads the list and reselects the row; on 200 the
                // shown state stays as it is.
                if (stationeditBean.getCode() != 200) {
                    LsfbLog.e("刷新");
                    getData();
                    setmPosition2(mGroupPosition, mChildPosition);
                }

                LsfbLog.e("提交了一次；成功。" + stationeditBean.getMsg());
            }
        };

        list = new ArrayList<>();
        adapter = new YaoPinnHeaderExlistAdapter(mActivity, list, this, mActivity);
        mListView.setAdapter(adapter);
        mListView.setOnHeaderUpdateListener(this);
        mListView.setOnChildClickListener(this);
        mListView.setOnGroupClickListener(this);
    }

    private void getData() {
        // Groups are collapsed before the request, so after the reload only the group that is
        // later expanded is open.
        handler.sendEmptyMessage(2);
        for (int i = 0; i < list.size(); i++) {
            //折叠
            mListView.collapseGroup(i);
        }
        LsfbLog.e("获取数据：" + mType);
        // mWid is whatever setWid last set.
        HttpMethods.getInstance().getYaoTaskList(mObserver, mType, mWid);
    }

    public void setWid(String wid) {
        this.mWid = wid;
    }

    @Override
    public void setPosstion(int postion) {
        // Maps a flat child index to a group and child by subtracting group sizes. With sizes 3
        // and 4 and position 5, i=0 leaves temp 2, then i=1 sets j=2 and temp -2, so the loop
        // stops at group 1 child 2.
        int temp = postion;      //temp为剩余的子项数，i表示母表，j表示子表
        int i = 0;
        int j = 0;
        for (; i < list.size(); i++) {
            j = temp;
            temp -= list.get(i).getList().size();

            if (temp < 0) {   //剩余数小于零时，目标子项在当前母表中
                break;
            }
        }
        mListView.expandGroup(i);
        mListView.setSelectedChild(i, j, true);
    }

    //提交状态修改
    @Override
    public void editSatation(String zctid, String zid, int ctype, int czhuangtai, int groupPosition, int childPosition) {
        mGroupPosition = groupPosition;
        mChildPosition = childPosition;
        handler.sendEmptyMessage(2);

        LsfbLog.e(zctid + "/*-/*/*-989898");
        // mType is sent with the request, and czhuangtai is passed before ctype.
        HttpMethods.getInstance().updateStation(mStationObserver, zctid, zid, mType, czhuangtai, ctype);
        LsfbLog.e(UserParameter.userId);
    }

    /**
     * Created during fragment construction, so it posts to that thread's looper. Messages: 1 hides
     * the dialog, 2 shows it, 3 and 4 scroll to the row with id msgs[0]. The switch runs after
     * super.dispatchMessage.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1:
                    dialog.hidedialog();
                    break;
                case 2:
                    dialog.showdialog();
                    break;
                case 3:
                    LsfbLog.e("滑到列表");
                    LsfbLog.e("母表g1" + String.valueOf(g1) + "~~~子表c1" + String.valueOf(c1));
                    for (int i = 0; i < list.size(); i++) {
                        LsfbLog.e(String.valueOf(i));
                        for (int j = 0; j < list.get(i).getList().size(); j++) {
                            LsfbLog.e(String.valueOf(j));
                            if (list.get(i).getList().get(j).getId().equals(msgs[0])) {
                                g1 = i;

                                c1 = j;
                                LsfbLog.e("母表" + String.valueOf(g1) + "~~~子表" + String.valueOf(c1));
                                break;
                            }
                        }
                    }
                    mListView.expandGroup(g1);
                    // Selects the child two above the match, so a match at child 5 selects child
                    // 3.
                    mListView.setSelectedChild(g1, c1 - 2, true);
                    break;
                case 4:
                    LsfbLog.e("滑到列表");
                    LsfbLog.e("母表g2" + String.valueOf(g2) + "~~~子表c2" + String.valueOf(c2));
                    // The same search as message 3, for a type "2" push, kept in g2 and c2.
                    for (int i = 0; i < list.size(); i++) {
                        LsfbLog.e(String.valueOf(i));
                        for (int j = 0; j < list.get(i).getList().size(); j++) {
                            LsfbLog.e(String.valueOf(j));
                            if (list.get(i).getList().get(j).getId().equals(msgs[0])) {
                                g2 = i;

                                c2 = j;
                                LsfbLog.e("母表" + String.valueOf(g2) + "~~~子表" + String.valueOf(c2));
                                break;
                            }
                        }
                    }

                    mListView.expandGroup(g2);
                    mListView.setSelectedChild(g2, c2 - 2, true);
                    break;
            }
        }
    };

    // 孩子容器位置
    public void setmPosition2(int groupPosition, int childPosition) {
        // Opens the saved group and selects two rows above the saved child, as the handler does
        // for pushed rows. The observers call it right after getData, while the reload is still
        // running.
        LsfbLog.e(String.valueOf("母表" + groupPosition) + "子表" + String.valueOf(childPosition));
        mListView.expandGroup(groupPosition);
        mListView.setSelectedChild(groupPosition, childPosition - 2, true);
    }

    @Override
    public void addRemark(String zctid, String zid, int groupPosition, int childPosition) {
        mGroupPosition = groupPosition;
        mChildPosition = childPosition;
        // Tapping the popup's background closes it. The post button shows the dialog, sends the
        // note text with zid before zctid, and closes the popup; addObserver handles the result.
        replay = new PopWindowManager(mActivity, R.layout.pop_add_remark) {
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
                post.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(2);
                        HttpMethods.getInstance().addNoteItem(addObserver, zid, zctid, mType, et_import.getText().toString());
                        manager.hideWindow();
                    }
                });
            }
        };
        // The popup is centred over the activity's decor view.
        replay.showWindowsCenter(mActivity.getWindow().getDecorView());
    }

    @Override
    public void showRemark(String zctid) {
        // An empty id does nothing; otherwise the id is handed to RemarkActivity as the "msg"
        // extra.
        if (!zctid.isEmpty()) {
            startActivity(new Intent(mActivity, RemarkActivity.class).putExtra("msg", zctid));
        }
    }

}
