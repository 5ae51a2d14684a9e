/*
 * Base activity whose onCreate sets a title-less, landscape window with a translucent status bar,
 * then runs the subclass hooks in a fixed order: layout, view binding, view setup, data, then
 * listeners.
 */
package com.bribeza.smap.Activtiy;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

public abstract class BaseActivtiy extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //无标题栏、横屏、透明状态栏
        requestWindowFeature( Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        contentView();
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    //设置布局，在ButterKnife.bind(this)之前调用
    protected abstract void contentView();
    //初始化界面
    protected abstract void initView();
    //加载并处理数据
    protected abstract void initData();
    //各种监听
    protected abstract void initEvent();
}
