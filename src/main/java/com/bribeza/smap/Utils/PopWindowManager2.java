/*
 * Popup base that mirrors PopWindowManager except that the window sizes to its content instead of
 * filling the screen. The constructor inflates the layout, makes a focusable, animated PopupWindow
 * that an outside touch dismisses, and then calls the subclass's onViewLister with the view and
 * this manager. Placement is chosen through the show methods, dimming through setbackgroundgray,
 * and every dismissal resets the activity window alpha to 1. onViewLister runs during this super
 * constructor, before any subclass field assignments have run.
 */
package com.bribeza.smap.Utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.bribeza.smap.R;

public abstract class PopWindowManager2 {

    private PopupWindow popupWindow;

    public PopWindowManager2(final Activity activity, int resId) {
        //1、获取view视图
        View view = LayoutInflater.from(activity).inflate(resId, null);
        //2、popupWindow绑定view
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //3、设置这个设置才能监听到返回键
        popupWindow.setFocusable(true);
        //4、设置动画效果
        popupWindow.setAnimationStyle(R.style.anim_popup_dir);
        //5、这个必须设置否则返回键无响应
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        //6、popupWindow给一个外部区域设置
        popupWindow.setOutsideTouchable(true);
        //7：popupwindow随键盘调整大小
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Any dismissal, through hideWindow, back key or outside touch, brings the activity back
        // to full opacity.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //设置背景的色值
                backgroundAlpha(activity, 1f);

            }
        });
        //让子类来设置监听事件
        onViewLister(view,PopWindowManager2.this);
    }

    //showAtLocation（父容器，重力位置，横坐标，纵坐标）
    public void showWindows(View view) {
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public void showWindowsCenter(View view) {
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    public void showWindowsCenter2(View view) {
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        // Shown centered like showWindowsCenter, after which the popup background drawable is
        // swapped for solid red.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.RED));
    }

    public void showWindowsTop(View view) {
        popupWindow.showAtLocation(view, Gravity.TOP, 0, 0);
    }

    public void showWindowsRight(View view) {
        // Drops below view, shifted 5 px right.
        popupWindow.showAsDropDown(view, 5, 0, Gravity.NO_GRAVITY);
    }

    public void showWindows(View anchor, int xoff, int yoff) {
        // Drops below the anchor, moved xoff pixels across and yoff pixels down, using the default
        // drop-down gravity.
        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    public void showWindows(View view, int gravity, int horizontal, int vertical) {
        // The view only locates its window; gravity and the two offsets decide where the popup
        // lands within it.
        popupWindow.showAtLocation(view, gravity, horizontal, vertical);
    }


    //隐藏popupWindow窗口
    public void hideWindow() {
        popupWindow.dismiss();
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // setbackgroundgray passes 0.5 to dim the activity, and the dismiss listener passes 1 to
        // undo it.
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    public Boolean isshow(){
        return popupWindow.isShowing();
    }

    public void setbackgroundgray(Activity activity){
        backgroundAlpha(activity, 0.5f);
    }
    public PopupWindow getPopupWindow(){
        return popupWindow;
    }

    public void setbackgroundgray2(){
        // Recolors the popup itself, whereas setbackgroundgray changes the activity window's
        // alpha.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
    }

    //将监听事件交给子类去设置
    public abstract void onViewLister(View view,PopWindowManager2 manager);


}
