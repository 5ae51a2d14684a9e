/*
 * Runs the home screen: a three-column grid of stations filtered by a chosen address, a badge with
 * the count of pending tasks, a task label and user name, and a user menu for changing the
 * password or logging out. Network calls go through HttpMethods and report to four Observer fields
 * built in initEvent. The station observer always ends with getTodoCount, so the grid and the
 * badge refresh together. The static UserParameter fields (type, userId, name) are shared with
 * other screens and decide which count, label and task screen apply. adid carries the chosen
 * address into each station request.
 */
package com.bribeza.smap.Activtiy;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bribeza.smap.Adapter.AddressAdapter;
import com.bribeza.smap.Adapter.StationAdapter;
import com.bribeza.smap.Bean.AddressBean;
import com.bribeza.smap.Bean.StationBean;
import com.bribeza.smap.Bean.TodoCountBean;
import com.bribeza.smap.ICallback.IStationAdapter;
import com.bribeza.smap.Net.HttpMethods;
import com.bribeza.smap.R;
import com.bribeza.smap.Utils.LsfbAppManager;
import com.bribeza.smap.Utils.LsfbLog;
import com.bribeza.smap.Utils.PopWindowManager;
import com.bribeza.smap.Utils.SN;
import com.bribeza.smap.Utils.SPUtils;
import com.bribeza.smap.Utils.UserParameter;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

/**
 * Implements IStationAdapter so that a tapped station in the grid comes back here through
 * showSataion.
 */
public class MainActivity extends BaseActivtiy implements IStationAdapter {
    @BindView(R.id.act_main_recyclerview)
    public RecyclerView mRecyclerView;


    /**
     * Backing list handed to mStationAdapter. The station observer clears and refills it in place,
     * then notifies the adapter.
     */
    private List<StationBean> mStationList;
    private StationAdapter mStationAdapter;

    /**
     * Receives the station list for the current adid. Both its success path and its error path end
     * in getTodoCount.
     */
    private Observer<List<StationBean>> mSubscriber;

    @BindView(R.id.act_main_choose_address)
    public RelativeLayout rl_chooseAddress;
    @BindView(R.id.act_main_tv_addressname)
    public TextView tv_address;
    private ListPopupWindow menuListPopupWindow;
    /**
     * Entries of the address dropdown. After each load the first entry is the 全部 item added in
     * mAddrssListSubscriber.onNext.
     */
    private ArrayList<AddressBean> menuList;
    private AddressAdapter addressAdapter;

    private Observer<AddressBean> mAddressSubscriber;
    private Observer<List<AddressBean>> mAddrssListSubscriber;
    /**
     * Address id sent with every station request. It starts at "0", the same id the 全部 entry
     * carries.
     */
    private String adid = "0";

    /**
     * Updates tv_badg from a pending count. Both count requests in getTodoCount share it.
     */
    private Observer<TodoCountBean> todoObserver;
    private TextView tv_badg;
    private TextView name;
    /**
     * User-menu popup, built again on each tap of the head view.
     */
    private PopWindowManager replay;
    private TextView task_type;

    @Override
    protected void contentView() {
        setContentView(R.layout.activity_main);
        LsfbLog.e("人员类型"+UserParameter.type);
        // A missing user type means the user data is gone, so the three user fields are reset and
        // LoginActivity opens instead of this screen.
        if (UserParameter.type==null){
            Toast.makeText(MainActivity.this,"获取数据出错,请重新登录",Toast.LENGTH_LONG).show();
            LsfbLog.e("数据出错");
            UserParameter.userId = null;
            UserParameter.type = null;
            UserParameter.name = null;
            startActivity(new Intent(MainActivity.this, LoginActivity.class));
            finish();
        }
        // Message 1 sets the task label from the user type; see the handler.
        handler.sendEmptyMessage(1);

        LsfbAppManager.getAppManager().finishActivity(TodoTaskActivity.class);
    }

    @Override
    protected void initView() {
        mStationList = new ArrayList<>();
        // The adapter gets this activity as its IStationAdapter callback, which is how showSataion
        // gets called.
        mStationAdapter = new StationAdapter(MainActivity.this, mStationList, R.layout.item_station, this);
        mRecyclerView.setAdapter(mStationAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new GridLayoutManager(MainActivity.this, 3));
        tv_badg = (TextView) findViewById(R.id.tv_badg);

        name = (TextView) findViewById(R.id.aty_main_name);
        task_type = (TextView) findViewById(R.id.main_text_task_type);
        LsfbLog.e("人员名字："+UserParameter.name);
        // Both messages are sent here after task_type and name have been looked up, since the
        // handler writes into those two views.
        handler.sendEmptyMessage(1);
        handler.sendEmptyMessage(2);
        findViewById(R.id.aty_main_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap creates a new PopWindowManager. onViewLister receives the pop_user view
                // and the manager that owns the window, so every action below can hide it.
                replay = new PopWindowManager(MainActivity.this,R.layout.pop_user) {
                    @Override
                    public void onViewLister(View view, final PopWindowManager manager) {
                        TextView alter_password = (TextView)view.findViewById(R.id.pop_user_alter_password);
                        TextView logout = (TextView)view.findViewById(R.id.pop_user_logout);
                        RelativeLayout RelativeLayout = (RelativeLayout) view.findViewById(R.id.RelativeLayout);
                        // Tapping the popup's outer layout only closes the popup.
                        RelativeLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                manager.hideWindow();
                            }
                        });
                        alter_password.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MainActivity.this.startActivity(new Intent(MainActivity.this, ChangePasswordActivity.class));
                                manager.hideWindow();

                            }
                        });
                        logout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The popup is hidden before the logout confirmation dialog
                                // appears.
                                manager.hideWindow();
                               MainActivity.this.logout();
                            }
                        });
                    }
                };
                replay.showWindowsTop(findViewById(R.id.aty_main_head));
            }
        });

        // The address dropdown is anchored to the address selector. It is shown only when an
        // address list load completes.
        menuListPopupWindow = new ListPopupWindow(this);
        menuListPopupWindow.setAnchorView(rl_chooseAddress);


        menuList = new ArrayList<>();
        // menuList is passed to the adapter here, and the list observer refills that same list
        // before notifying.
        addressAdapter = new AddressAdapter(MainActivity.this, R.layout.item_address, menuList);
        menuListPopupWindow.setAdapter(addressAdapter);

    }

    /**
     * Asks the user to confirm logout. On 确定 it clears the three in-memory user fields, calls
     * SPUtils.remove for the et_username, et_password and isChecked keys, and starts
     * LoginActivity. 取消 only closes the dialog.
     */
    public void logout(){
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle("温馨提示");
        builder.setMessage("确定要退出登录吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UserParameter.userId = null;
                UserParameter.type = null;
                UserParameter.name = null;
                SPUtils.remove(MainActivity.this, "et_username");
                SPUtils.remove(MainActivity.this, "et_password");
                SPUtils.remove(MainActivity.this, "isChecked");
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }
    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        // Badge rule by count: 0 hides the badge, and the ranges below 10, 10 to 99, and 100 or
        // more each pick one background. Example: a count of 42 is visible, uses bg_badgview2 and
        // reads "42". A count of 0 is hidden but still gets bg_badgview and the text "0".
        todoObserver = new Observer<TodoCountBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LsfbLog.e("任务数量error:" + e.getMessage());
                SN.SnackShow(tv_badg, e.getMessage());
            }

            @Override
            public void onNext(TodoCountBean todoCountBean) {
                LsfbLog.e("todo数量" + String.valueOf(todoCountBean.getData().getCount()));
                if (todoCountBean.getData().getCount() == 0) {
                    tv_badg.setVisibility(View.GONE);
                } else {
                    tv_badg.setVisibility(View.VISIBLE);
                }
                if (todoCountBean.getData().getCount() < 10) {
                    tv_badg.setBackgroundResource(R.drawable.bg_badgview);
                } else if (todoCountBean.getData().getCount() > 9 && todoCountBean.getData().getCount() < 100) {
                    tv_badg.setBackgroundResource(R.drawable.bg_badgview2);
                } else if (todoCountBean.getData().getCount() > 99) {
                    tv_badg.setBackgroundResource(R.drawable.bg_badgview3);
                }
                tv_badg.setText(String.valueOf(todoCountBean.getData().getCount()));
            }
        };
        mSubscriber = new Observer<List<StationBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On failure the grid is emptied, so stations from the previous address do not
                // stay on screen, and the count still refreshes.
                mStationList.clear();
                mStationAdapter.notifyDataSetChanged();
                getTodoCount();
                SN.SnackShow(tv_address, "尚无站点");
                LsfbLog.e("error:" + e.getMessage());
            }

            @Override
            public void onNext(List<StationBean> stationList) {
                // The list is refilled in place and the adapter notified, then the badge is asked
                // to refresh. This way the station load and the count load run one after the
                // other.
                mStationList.clear();
                mStationList.addAll(stationList);
                mStationAdapter.notifyDataSetChanged();
                getTodoCount();
            }
        };
        mAddrssListSubscriber = new Observer<List<AddressBean>>() {
            @Override
            public void onCompleted() {
                // The dropdown opens only on completion, after onNext has filled menuList.
                menuListPopupWindow.show();

            }

            @Override
            public void onError(Throwable e) {
                LsfbLog.e("error:" + e.getMessage());
                SN.SnackShow(tv_badg, e.getMessage());

            }

            @Override
            public void onNext(List<AddressBean> addressBeen) {
                // A 全部 entry (adid "0", position -100) goes first, followed by the server list.
                // Example: two server addresses give three rows, with 全部 at index 0.
                menuList.clear();
                AddressBean bean = new AddressBean();
                bean.setPosition(-100);
                bean.setAdid("0");
                bean.setName("全部");
                menuList.add(bean);
                menuList.addAll(addressBeen);
                addressAdapter.notifyDataSetChanged();

            }
        };
        // Passed to addressAdapter at the end of initEvent. onNext stores the picked address's id
        // and name. onCompleted then closes the dropdown and reloads stations with that id.
        mAddressSubscriber = new Observer<AddressBean>() {
            @Override
            public void onCompleted() {
                menuListPopupWindow.dismiss();
                getSataion();
            }

            @Override
            public void onError(Throwable e) {
                LsfbLog.e("error:" + e.getMessage());
                SN.SnackShow(tv_badg, e.getMessage());

            }

            @Override
            public void onNext(AddressBean addressBean) {
                // This has to happen before onCompleted, because getSataion reads adid.
                adid = addressBean.getAdid();
                tv_address.setText(addressBean.getName());
            }
        };
        // addressAdapter is created in initView, so initView must have run before this line.
        addressAdapter.setSubscriber(mAddressSubscriber);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a user type nothing below can run: the login screen opens instead.
        if (UserParameter.type==null){
            Toast.makeText(MainActivity.this,"获取数据出错,请重新登录",Toast.LENGTH_LONG).show();
            LsfbLog.e("登录出错");
            UserParameter.userId = null;
            UserParameter.type = null;
            UserParameter.name = null;
            startActivity(new Intent(MainActivity.this, LoginActivity.class));
            return;
        }
        // Each return to the screen reloads the stations for the current adid and the pending
        // count. The station observer also requests the count again when its load ends.
        getSataion();
        getTodoCount();

            LsfbLog.e("人员类型5" + UserParameter.type);
            handler.sendEmptyMessage(1);
            handler.sendEmptyMessage(2);
    }

    /**
     * Message 1 maps UserParameter.type to the task label: "1" and "4"-"7" give 调试任务, "2" gives
     * 待发布任务, "3" gives 待办任务, "8"-"14" give 待验收. Any other value, or none (the screen is then
     * going to login), leaves the label unchanged. Message 2 shows the user name.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1:
                    if (UserParameter.type == null) {
                        break;
                    }
                    if (UserParameter.type.equals("1")) {
                        task_type.setText("调试任务");

                    } else if (UserParameter.type.equals("2")) {
                        task_type.setText("待发布任务");
                    } else if (UserParameter.type.equals("3")) {
                        task_type.setText("待办任务");
                    } else if (UserParameter.type.equals("4")) {
                        task_type.setText("调试任务");
                    } else if (UserParameter.type.equals("5")) {
                        task_type.setText("调试任务");
                    } else if (UserParameter.type.equals("6")) {
                        task_type.setText("调试任务");
                    } else if (UserParameter.type.equals("7")) {
                        task_type.setText("调试任务");
                    } else if (UserParameter.type.equals("8") || UserParameter.type.equals("9") || UserParameter.type.equals("10") || UserParameter.type.equals("11") || UserParameter.type.equals("12") || UserParameter.type.equals("13") || UserParameter.type.equals("14")) {
                        task_type.setText("待验收");
                    }
                    break;
                case 2:
                    name.setText(UserParameter.name);
                    break;
            }
        }
    };

    /**
     * 获取站点
     */
    private void getSataion() {
        // Sends the address id, user type and user id. The result reaches mSubscriber.
        HttpMethods.getInstance().getStation(mSubscriber, adid, UserParameter.type, UserParameter.userId);
    }

    /**
     * One handler serves three views, told apart by their ids.
     */
    @OnClick({R.id.act_main_choose_address, R.id.title_rgiht_btn2, R.id.title_rgiht_btn1})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.act_main_choose_address:
                getAddress();
                break;
            case R.id.title_rgiht_btn2:
                // Opens the help page in WebActivity, passing it a url extra and the title 操作说明.
                startActivity(new Intent(MainActivity.this, WebActivity.class).putExtra("url", "http://203.0.113.10/article/3").putExtra("title", "操作说明"));
                break;
            case R.id.title_rgiht_btn1:
                if (UserParameter.type.equals("8") || UserParameter.type.equals("9")) {
                    startActivity(new Intent(MainActivity.this, VerifyActivity.class));
                } else if (UserParameter.type.equals("10") || UserParameter.type.equals("11") || UserParameter.type.equals("12") || UserParameter.type.equals("13") || UserParameter.type.equals("14")) {
                    startActivity(new Intent(MainActivity.this, VerifyAloneActivity.class));
                } else {
                    startActivity(new Intent(MainActivity.this, TodoTaskActivity.class));
                }
                break;
        }

    }

    @Override
    public void showSataion(int sid, String zname) {
        // Passes the station's name and id as "name" and "id". StationActivity reads these for its
        // title and its task request.
        startActivity(new Intent(MainActivity.this, StationActivity.class).putExtra("name", zname).putExtra("id", sid));
    }

    private void getAddress() {
        // The result goes to mAddrssListSubscriber, which fills the dropdown and then shows it.
        HttpMethods.getInstance().getAddrssList(mAddrssListSubscriber);
    }

    public void getTodoCount() {
        if (UserParameter.type.equals("8") || UserParameter.type.equals("9") || UserParameter.type.equals("10") || UserParameter.type.equals("11") || UserParameter.type.equals("12") || UserParameter.type.equals("13") || UserParameter.type.equals("14")) {
            HttpMethods.getInstance().getAcceptanceCount(todoObserver);
        } else {
            HttpMethods.getInstance().getTodoCount(todoObserver);
        }
    }

    /**
     * Back is always consumed, so it never closes the screen on its own; other keys (volume) get
     * the default handling. Only the first back event (repeat count 0) opens the exit dialog, so
     * holding the key does not stack dialogs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            dialog();
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * Confirms exit. On 确定 it clears the user fields, finishes this activity and every activity
     * LsfbAppManager tracks, then ends the process. 取消 only closes the dialog.
     */
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle("温馨提示");
        builder.setMessage("确定要退出应用吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                UserParameter.userId = null;
                UserParameter.type = null;
                UserParameter.name = null;
                finish();
                LsfbAppManager.getAppManager().finishAllActivity();
                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

}
