/*
 * Hosts one work item's screen. A tab bar switches between two fragments, a seek bar moves through
 * the list of whichever fragment is shown, and the title bar's status text reacts to pushed
 * broadcasts. The work id from the launching intent goes to both fragments. They report their list
 * size and scroll position back through the ISeekBar callbacks setMax and setCurrent, and seek bar
 * moves travel the other way through ISeekBarPostion on the fragment in the container. A receiver
 * compares each pushed work id with this one and posts a status change to the handler, and the
 * user type in UserParameter decides which title controls appear.
 */
package com.bribeza.smap.Activtiy;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bribeza.smap.Fragment.RemoteFragment;
import com.bribeza.smap.Fragment.YaoxingFragment;
import com.bribeza.smap.ICallback.ISeekBar;
import com.bribeza.smap.ICallback.ISeekBarPostion;
import com.bribeza.smap.R;
import com.bribeza.smap.Utils.LsfbAppManager;
import com.bribeza.smap.Utils.LsfbLog;
import com.bribeza.smap.Utils.UserParameter;

public class WorkMainActivtiy extends BaseActivtiy implements ISeekBar {

    @BindView(R.id.act_workmain_tablayout)
    public TabLayout mTabLayout;

    @BindView(R.id.seekbar_select_item)
    public SeekBar mSeekBar;

    @BindView(R.id.tv_select_number)
    public TextView mTv_CurPro;   //当前进度

    @BindView(R.id.tv_count)
    public TextView mTv_MaxPro;    //共多少条

    /**
     * Created once in initView and reused by both of the first two tabs; only its type string
     * changes between them.
     */
    private YaoxingFragment yaoxingFragment;     //遥信遥测四遥的界面
    private BroadcastReceiver mReceiver;

    /**
     * Fragment shown by the third tab; it gets the same work id and seek bar callback as the first
     * one.
     */
    private RemoteFragment mRemoteFragment;

    /**
     * Intent extra key under which the launching screen passes the work id.
     */
    public final static String WID = "WID";

    /**
     * Work id read from the WID extra; it is handed to both fragments, compared with pushed
     * messages and sent to the signature screen as debugid.
     */
    private String mWid;

    /**
     * Status label rewritten by the handler; it is visible only for user types 4 and 5.
     */
    private TextView title_statu;
    private String name;
    private TextView title_text;
    private TextView title_qianming;
    /**
     * Fields of the last pushed message, kept after the receiver splits it.
     */
    private String[] msgs;

    /**
     * Built with the no-argument constructor on the thread that creates the activity, so status
     * updates posted by the receiver run on that thread's looper; what 2 means the push named this
     * work, 1 means it named another.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 2:
                    title_statu.setText("调试中");
                    break;
                case 1:
                    // Only user types "4" and "5" have a waiting text; for other types, or none,
                    // the status label stays as it is and is hidden anyway.
                    if ("4".equals(UserParameter.type)) {
                        title_statu.setText("等待站端");
                    } else if ("5".equals(UserParameter.type)) {
                        title_statu.setText("等待主站");
                    }
                    break;
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initView, so the receiver stops getting
        // broadcasts once the activity is destroyed.
        unregisterReceiver(mReceiver);
    }

    @Override
    protected void contentView() {
        setContentView(R.layout.act_workmain);
        //让屏幕一直亮着
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LsfbAppManager.getAppManager().addActivity(this);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_statu = (TextView) findViewById(R.id.title_statu);
        name = getIntent().getStringExtra("name");
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText(name);
        title_qianming = (TextView) findViewById(R.id.title_qianming);

        LsfbLog.e(UserParameter.type + "/*-*/");


        // A null type means the stored session data is gone, so the user fields are cleared, the
        // login screen is opened and this one closes. The return only skips the rest of this method.
        if (UserParameter.type == null) {
            LsfbLog.e("获取数据出错,请重新登录");
            Toast.makeText(this, "获取数据出错,请重新登录", Toast.LENGTH_SHORT).show();
            UserParameter.userId = null;
            UserParameter.type = null;
            UserParameter.name = null;

            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        // Types 4 and 5 each start on their own waiting text, which stays until a push arrives.
        if (!UserParameter.type.equals("4") && !UserParameter.type.equals("5")) {
            title_statu.setVisibility(View.GONE);
        } else {
            title_statu.setVisibility(View.VISIBLE);
        }
        if (UserParameter.type.equals("4")) {
            title_statu.setText("等待站端");
        } else if (UserParameter.type.equals("5")) {
            title_statu.setText("等待主站");
        }
        //设置签名按钮
        if (UserParameter.type.equals("3") && getIntent().getStringExtra("qian").equals("2")) {
            title_qianming.setVisibility(View.VISIBLE);
        } else {
            title_qianming.setVisibility(View.GONE);
        }

        title_qianming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mWid is read when the button is tapped, so the signature screen gets the id that
                // initView stored.
                startActivity(new Intent(WorkMainActivtiy.this, SignatureActivity.class)
                        .putExtra("debugid", WorkMainActivtiy.this.mWid));
            }
        });

    }


    @Override
    protected void initView() {
        mWid = getIntent().getStringExtra(WID);

        yaoxingFragment = new YaoxingFragment();
        yaoxingFragment.setISeekBar(this);
        yaoxingFragment.setWid(mWid);

        mRemoteFragment = new RemoteFragment();
        mRemoteFragment.setISeekBar(this);
        mRemoteFragment.setWid(mWid);

        // The first tab's fragment is shown at start without waiting for a tab event.
        setFragment(yaoxingFragment);

        //注册广播
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The message is expected as three comma-separated fields, first the work id, e.g.
                // "a,b,c" splits into 3; any other field count, or no message, is ignored.
                String msg = intent.getStringExtra("message");
                Log.e("极光透传", "传过来状态 " + msg);
                if (msg == null) {
                    return;
                }
                msgs = msg.split(",");
                LsfbLog.e(String.valueOf(msgs.length) + "透传/*-/*-");
                // A first field equal to this work id posts 2, which shows the debugging text; any
                // other id posts 1, which shows the waiting text.
                if (msgs.length == 3) {
                    if (msgs[0].equals(mWid)) {
                        handler.sendEmptyMessage(2);
                    } else if (!msgs[0].equals(mWid)) {
                        handler.sendEmptyMessage(1);
                    }
                }
            }
        };
        // Only intents whose action equals this exact string reach the receiver, so senders must
        // use the same action.
        IntentFilter intentFilter = new IntentFilter("WorkMainActivtiy");
        registerReceiver(mReceiver, intentFilter);

    }

    /**
     * Replaces whatever fragment sits in the container; commit schedules the change, so it does
     * not take effect immediately.
     */
    private void setFragment(Fragment mFragment) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.act_workmain_fragment, mFragment);
        fragmentTransaction.commit();
    }

    /**
     * Returns the fragment in the container, or null before the first transaction has run.
     */
    private Fragment getCurrentFragment() {
        return getFragmentManager().findFragmentById(R.id.act_workmain_fragment);
    }


    @Override
    protected void initData() {

        // The displayed position is 1-based, so seek bar progress 0 reads as 1.
        mTv_CurPro.setText("1");
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 4 shows as 5, while the fragment receives the 0-based 4; the fragment
                // in the container must implement ISeekBarPostion or the cast throws.
                mTv_CurPro.setText(String.valueOf(progress + 1));
                if (getCurrentFragment() != null) {
                    ((ISeekBarPostion) getCurrentFragment()).setPosstion(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    @Override
    protected void initEvent() {
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 sets type "1" and tab 1 sets type "2" on the same YaoxingFragment; tab 2
                // swaps in RemoteFragment.
                switch (tab.getPosition()) {
                    case 0:
                    case 1:
                        yaoxingFragment.setType(String.valueOf(tab.getPosition() + 1));
                        // When the fragment is already in the container, its onResume is called
                        // directly instead of replacing the fragment with itself.
                        if (getCurrentFragment() instanceof YaoxingFragment) {
                            yaoxingFragment.onResume();
                        } else {
                            setFragment(yaoxingFragment);
                        }
                        break;
                    case 2:
                        setFragment(mRemoteFragment);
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
    public void setMax(final int max) {
        LsfbLog.e("max:---" + max);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSeekBar.setMax(max);
            }
        });
        mTv_MaxPro.setText(String.valueOf(max + 1));
        mSeekBar.setProgress(0);
    }

    @Override
    public void setCurrent(int firstVisiblePosition) {
        // The fragment passes its first visible row, and setProgress fires onProgressChanged when
        // the value changes, which updates the number and calls back into the fragment.
        mSeekBar.setProgress(firstVisiblePosition);
    }
}
