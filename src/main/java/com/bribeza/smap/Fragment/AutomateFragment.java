/*
 * Shows a list of check items under a pinned header and opens a popup for adding a remark.
 * onCreateView inflates the layout only once and keeps it in mView, so initView binds the views
 * and fills the list a single time for each instance. onAttach stores the activity, which
 * addRemark later uses to build the popup and to find the window it is centred on. addRemark is
 * reached through the IVerifySatation callback and builds a new popup on every call.
 */
package com.bribeza.smap.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.bribeza.smap.Adapter.VerifyAdapter;
import com.bribeza.smap.ICallback.IVerifySatation;
import com.bribeza.smap.R;
import com.bribeza.smap.Test.AutomateBean;
import com.bribeza.smap.Utils.PopWindowManager;
import com.bribeza.smap.Utils.SN;
import com.bribeza.smap.View.PinnerHeaderListView;

import java.util.ArrayList;
import java.util.List;

public class AutomateFragment extends BaseFragment implements IVerifySatation {

    /**
     * Cached root view; it is non-null after the first onCreateView, and every later call returns
     * it unchanged.
     */
    private View mView;
    @BindView(R.id.fg_remote_listview)
    public PinnerHeaderListView mListView;

    private List<AutomateBean> list;
    private VerifyAdapter adapter;
    private Activity mActivity;

    /**
     * Holds the popup from the latest addRemark call; each new call replaces it.
     */
    private PopWindowManager replay;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating only while mView is null keeps initView from running twice, which would bind
        // and fill the list a second time.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_verify, null);
            initView();
        }
        return mView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so that addRemark can build the popup and reach the window's decor view.
        mActivity = activity;
    }

    public void initView() {
        // 绑定
        ButterKnife.bind(this, mView);
        // Backing list for the rows; initView adds the sample items to it.
        list = new ArrayList<>();

        // 添加头部
        View headview = LayoutInflater.from(getActivity()).inflate(R.layout.item__verify_head, null);
        // The header sits inside a list, so it needs AbsListView layout params: full width, and as
        // tall as its content.
        headview.setLayoutParams(new AbsListView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        mListView.setHeaderView(headview);
        mListView.setAdapter(adapter);

        // One sample item with fixed text, added three times below, so the list holds three
        // references to the same object.
        AutomateBean bean = new AutomateBean();
        bean.setId("1");
        bean.setNumber("1");
        bean.setContent("变电站测控装置是否具备三遥功能，是否完成，是否完成测试");
        list.add(bean);
        list.add(bean);
        list.add(bean);
        adapter.notifyDataSetChanged();
    }

    // 点击-》添加备注--
    @Override
    public void addRemark(String id) {

        // A fresh popup for every call, wired up in onViewLister when PopWindowManager hands over
        // the inflated content.
        replay = new PopWindowManager(mActivity, R.layout.pop_add_remark) {
            @Override
            public void onViewLister(View contentView, final PopWindowManager manager) {
                EditText et_import = (EditText) contentView.findViewById(R.id.pop_add_remark_et_import);
                TextView post = (TextView) contentView.findViewById(R.id.pop_add_remark_post);
                final RelativeLayout RelativeLayout = (RelativeLayout) contentView.findViewById(R.id.RelativeLayout);
                // Tapping the surrounding RelativeLayout closes the popup without posting.
                RelativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        manager.hideWindow();
                    }
                });
                post.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Posting only shows a snackbar, anchored on the list, and then closes the
                        // popup.
                        SN.SnackShow(mListView, "提交备注");
                        manager.hideWindow();
                    }
                });
            }
        };
        // The popup is centred over the activity's decor view, so onAttach must already have run.
        replay.showWindowsCenter(mActivity.getWindow().getDecorView());
    }


}
