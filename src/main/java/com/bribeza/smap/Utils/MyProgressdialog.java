/*
 * Owns one non-cancelable MyLoadDialog built for the given context; show and hide first check
 * whether it is showing, so repeated calls to either do nothing extra.
 */
package com.bribeza.smap.Utils;

import android.content.Context;

import com.bribeza.smap.View.MyLoadDialog;

public class MyProgressdialog {
    private MyLoadDialog myLoadDialog;
    public   MyProgressdialog(Context context){//在构造方法里创建自定义加载框
        myLoadDialog=new MyLoadDialog(context);
        myLoadDialog.setCancelable(false);


    }

    public void showdialog(){
        if (myLoadDialog!=null&&!myLoadDialog.isShowing())
        myLoadDialog.show();
    }

    public void hidedialog(){
        if (myLoadDialog!=null&&myLoadDialog.isShowing())
        myLoadDialog.dismiss();
    }
}
