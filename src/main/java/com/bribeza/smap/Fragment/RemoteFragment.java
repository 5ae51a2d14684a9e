/*
 * Shows a remote-control station's check list, loaded from the server for mWid, and keeps an
 * outside seek bar in step with the list. getData shows the progress dialog and starts the
 * request. mObserver then refills the shared list, sets the bar's maximum and notifies the adapter
 * when the request completes. Row edits and remarks come back from the adapter through
 * IKongSatation and go to HttpMethods with upDataObserver or addObserver, which reload the list
 * after a failed save or an added note. While the fragment is resumed, a "yaokong" broadcast
 * reloads the list and moves the bar. Each observer callback posts message 1 to hide the dialog.
 * setWid and setISeekBar must be called before the fragment resumes or is scrolled.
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
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribeza.smap.Activtiy.RemarkActivity;
import com.bribeza.smap.Adapter.RemoteListAdapter;
import com.bribeza.smap.Bean.RemoteContrallorBean;
import com.bribeza.smap.Bean.StationeditBean;
import com.bribeza.smap.ICallback.IKongSatation;
import com.bribeza.smap.ICallback.ISeekBar;
import com.bribeza.smap.ICallback.ISeekBarPostion;
import com.bribeza.smap.Net.HttpMethods;
import com.bribeza.smap.R;
import com.bribeza.smap.Utils.JurisdictionUtils;
import com.bribeza.smap.Utils.LsfbLog;
import com.bribeza.smap.Utils.MyProgressdialog;
import com.bribeza.smap.Utils.PopWindowManager;
import com.bribeza.smap.Utils.SN;
import com.bribeza.smap.View.PinnerHeaderListView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class RemoteFragment extends BaseFragment implements ISeekBarPostion, IKongSatation {

    /**
     * Bound by ButterKnife in initView; both the scroll listener and setPosstion drive this view.
     */
    @BindView(R.id.fg_remote_listview)
    public PinnerHeaderListView mListView;
    private View mView;
    /**
     * Records whether mReceiver is registered, so onPause and onDestroy unregister only a receiver
     * that was registered.
     */
    private boolean iszhu=false;
    /**
     * The adapter is given this same object, so mObserver clears and refills it instead of
     * assigning a new list.
     */
    private List<RemoteContrallorBean> list;
    private RemoteListAdapter adapter;

    private Activity mActivity;

    /**
     * Shown and hidden only through handler messages 2 and 1.
     */
    private MyProgressdialog dialog;
    /**
     * Receives the row count and the current row; the receiver and the scroll listener call it
     * without a null check.
     */
    private ISeekBar mISeekBar;
    /**
     * Station id sent with every list request; it stays null until setWid is called.
     */
    private String mWid;
    private BroadcastReceiver mReceiver;
    private IntentFilter intentFilter;
    private PopWindowManager replay;

    private Observer<List<RemoteContrallorBean>> mObserver;
    private Observer<StationeditBean> upDataObserver;
    private Observer<StationeditBean> addObserver;
    /**
     * Fields of the last pushed message; only the first is used, as a row id.
     */
    private String[] msgs;

    public RemoteFragment() {
    }

    public void setISeekBar(ISeekBar ISeekBar) {
        mISeekBar = ISeekBar;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating only once keeps initView, and with it the receiver and observers, from being
        // created again for the same instance.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_remote, null);
            initView();
        }
        return mView;
    }

    @Override
    public void onResume() {
        // The receiver is registered while the fragment is shown, and the list reloaded on every
        // resume, so returning to this screen refreshes the data.
        if (!iszhu) {
            iszhu=true;
            mActivity.registerReceiver(mReceiver, intentFilter);
        }
        super.onResume();
        getData();
    }

    @Override
    public void onPause() {
        if (iszhu) {
            // The flag is cleared after unregistering, so the onDestroy check below will not
            // unregister the receiver a second time.
            mActivity.unregisterReceiver(mReceiver);
            iszhu=false;
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // mReceiver stays null until initView has run, so this check also covers a fragment whose
        // view was never created.
        if (mReceiver!=null&&iszhu){
            mActivity.unregisterReceiver(mReceiver);
            iszhu=false;
        }
        super.onDestroy();
    }

    private void initView() {
        // 绑定
        ButterKnife.bind(this, mView);
        // Created before any request, because the first getData call in onResume already shows it.
        dialog = new MyProgressdialog(mActivity);

        // 数据刷新的接收器
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The message is comma separated, and its first field is matched against row ids.
                // getData only starts the request, so the loop searches the rows as they were
                // before the reload. If no row matches, temp stays 0 and the bar moves to the top.
                // A push without a message only plays the sound.
                String msg = intent.getStringExtra("message");
                Log.e("极光透传","传过来3："+msg);
                JurisdictionUtils.warningJpush(mActivity);
                int temp=0;
                if (msg != null) {
                    msgs = msg.split(",");
                    LsfbLog.e(msgs.length+"透传/*-/*-");
                    getData();
                    for(int i=0;i<list.size();i++){
                        if (list.get(i).getId().equals(msgs[0])){
                            temp=i;
                            LsfbLog.e("位置"+temp);
                            break;
                        }
                    }
                    // An id that matches no row still resets the bar to position 0.
                    mISeekBar.setCurrent(temp);
                }
            }
        };
        // Only broadcasts with the action "yaokong" reach mReceiver.
        intentFilter = new IntentFilter("yaokong");

        // 保存结果回调
        upDataObserver = new Observer<StationeditBean>() {
            @Override
            public void onCompleted() {
             // The handler message hides the dialog; the same message is sent from every callback
             // of each observer.
             handler.sendEmptyMessage(1);
            }

            @Override
            public void onError(Throwable e) {
                handler.sendEmptyMessage(1);
                LsfbLog.e("提交了一次：失败。" + e.getMessage());
                SN.SnackShow(mView, e.getMessage());
                // The rows show the change that was not saved: reload them.
                getData();
            }

            @Override
            public void onNext(StationeditBean stationeditBean) {
                handler.sendEmptyMessage(1);
                SN.SnackShow(mView, stationeditBean.getMsg());
                // Any code other than 200 means the server refused the edit. For example, a code
                // of 500 shows its message and then reloads the rows that were changed on screen.
                if (stationeditBean.getCode() != 200) {
                    LsfbLog.e("刷新");
                    getData();
                }
                LsfbLog.e("提交了一次：成功。" + stationeditBean.getMsg());
            }
        };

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
                // After a note is added, the list is reloaded so that the row shows the new
                // remark.
                getData();
            }
        };

        /**
         * 获取人工遥控站三遥调试列表
         */
        mObserver = new Observer<List<RemoteContrallorBean>>() {
            @Override
            public void onCompleted() {
                handler.sendEmptyMessage(1);
                // The adapter is notified only when the request completes, so the new rows appear
                // then and not in onNext. After an error the list is left as it was.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                handler.sendEmptyMessage(1);
                LsfbLog.e("error3" + e.getMessage());
                SN.SnackShow(mView, e.getMessage());
            }

            @Override
            public void onNext(List<RemoteContrallorBean> remoteBeen) {
                handler.sendEmptyMessage(1);
                // Replacing the contents in place keeps the adapter pointing at the same list.
                list.clear();
                list.addAll(remoteBeen);
                if (mISeekBar != null) {
                    // setMax takes the last index: 12 rows give a maximum of 11.
                    mISeekBar.setMax(remoteBeen.size() - 1);
                }
            }
        };
        list = new ArrayList<>();
        // The fragment is passed as the IKongSatation callback, so the adapter's edit and remark
        // actions arrive in editSatation, addRemarkKong and showRemark.
        adapter = new RemoteListAdapter(mActivity, R.layout.item_station_list, list, this, mActivity);

        // 添加头部
        View headview = LayoutInflater.from(getActivity()).inflate(R.layout.item_station_head, null);
        headview.setLayoutParams(new AbsListView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        mListView.setHeaderView(headview);
        mListView.setAdapter(adapter);
        // Each change of scroll state moves the bar to the first visible position.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mISeekBar.setCurrent(mListView.getFirstVisiblePosition());
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * 获取人工遥控站三遥调试列表
     */
    private void getData() {
        // The dialog is shown before the request and hidden by one of mObserver's callbacks.
        handler.sendEmptyMessage(2);
        HttpMethods.getInstance().getRemoteContrallorList(mObserver, mWid);
    }

    public void setWid(String wid) {
        mWid = wid;
    }

    //接口回调的方法=======================
    // 滑动后改变  进度条
    @Override
    public void setPosstion(int postion) {
        // Called with the bar's position after it is dragged, and scrolls the list to that row.
        mListView.setSelection(postion);
    }

    // --- 点击按钮 保存后的回调
    /**
     * 编辑信息
     *
     * @param debugid 调试ID:ds_verify_sanyao_debug_station的主键id 必填
     * @param id      记录ds_verify_sanyao的主键id 必填
     * @param calib   遥测校准0或1 0：否 1：是 必填
     * @param contr   计算机遥控预置0或1 0：否 1：是 必填
     * @param atresia 计算机遥控超时闭锁0或1 0：否 1：是 必填
     * @param station 整站联调0或1 0：否 1：是 必填
     */
    @Override
    public void editSatation(String debugid, String id, int calib, int contr, int atresia, int station) {
        // The dialog stays up until upDataObserver reports back; whether the list reloads depends
        // on the result.
        handler.sendEmptyMessage(2);
        HttpMethods.getInstance().updateRemoteStation(upDataObserver, debugid, id, calib, contr, atresia, station);
    }

    // 点击-》添加备注--
    @Override
    public void addRemarkKong(final String debugid, final String id) {

        // A new popup for each call; debugid and id are final so that the post handler can send
        // them.
        replay = new PopWindowManager(mActivity, R.layout.pop_add_remark) {
            @Override
            public void onViewLister(View contentView, final PopWindowManager manager) {
                final EditText et_import = (EditText) contentView.findViewById(R.id.pop_add_remark_et_import);
                TextView post = (TextView) contentView.findViewById(R.id.pop_add_remark_post);
                final RelativeLayout RelativeLayout = (RelativeLayout) contentView.findViewById(R.id.RelativeLayout);
                RelativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        manager.hideWindow();
                    }
                });
                post.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handler.sendEmptyMessage(2);
                        // Sends the typed text as the note for this record and debug id, with the
                        // fixed value "3"; the reply goes to addObserver.
                        HttpMethods.getInstance().addNoteItem(addObserver, id, debugid, "3", et_import.getText().toString());
                        //添加备注
                        manager.hideWindow();
                    }
                });
            }
        };
        replay.showWindowsCenter(mActivity.getWindow().getDecorView());
    }

    @Override
    public void showRemark(String msg) {
        // 查看备注
        if (!msg.isEmpty()) {
            startActivity(new Intent(mActivity, RemarkActivity.class).putExtra("msg", msg));
        }
    }


    /**
     * Dialog calls go through this handler so that they run on the thread that created the
     * fragment. Message 1 hides the dialog, 2 shows it, and 3 does nothing.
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
                    break;
            }
        }
    };
}
