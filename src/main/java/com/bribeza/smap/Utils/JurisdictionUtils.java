/*
 * Permission and readiness checks for activities: each check returns true to allow an action, or
 * shows a snackbar on the activity's decor view and returns false. Three checks compare a user
 * type string against allowed codes, and two require checkboxes to be ticked. It also plays short
 * sound warnings through a new MediaPlayer per call, and derives a simple activity name from the
 * activity's toString.
 */
package com.bribeza.smap.Utils;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.widget.CheckBox;

import com.bribeza.smap.R;

public class JurisdictionUtils {

    /**
     * Allows type "5" or "6"; for example "4" shows the refusal snackbar and returns false, and a
     * null type throws NullPointerException at equals.
     */
    public static boolean zhanDuan(Activity activity, String type){
        boolean isToast=true;
        if (type.equals("5")||type.equals("6")){
            isToast=true;
        }else {
            SN.SnackShow(activity.getWindow().getDecorView(),"您没有权限这么做");
            isToast=false;
        }
        return isToast;
    }
    /**
     * Allows "4", "6" or "7", so "5" passes zhanDuan but is refused here.
     */
    public static boolean zhuZhan(Activity activity, String type){
        boolean isToast=true;
        if (type.equals("4")||type.equals("6")||type.equals("7")){
            isToast=true;
        }else {
            SN.SnackShow(activity.getWindow().getDecorView(),"您没有权限这么做");
            isToast=false;
        }
        return isToast;
    }
    /**
     * Allows any of "4" through "7", the union of the two checks above.
     */
    public static  boolean remark(Activity activity, String type){
        boolean isToast=true;
        if (type.equals("4")||type.equals("5")||type.equals("6")||type.equals("7")){
            isToast=true;
        }else {
            SN.SnackShow(activity.getWindow().getDecorView(),"您没有权限这么做");
            isToast=false;
        }
        return isToast;
    }

    public static boolean xinCe(Activity activity, CheckBox remote_tv_checkbox) {
        boolean tv_check=true;
        // An unticked box shows the snackbar and returns false; a ticked box returns true with no
        // message.
        if (!remote_tv_checkbox.isChecked()){
            SN.SnackShow(activity.getWindow().getDecorView(),"您还无法进行操作，请在站端人员确认后在进行操作");
            tv_check=false;
        }
        return  tv_check;
    }
    public static boolean kong(Activity activity, CheckBox remote_tv_checkbox1, CheckBox remote_tv_checkbox2, CheckBox remote_tv_checkbox3) {
        boolean tv_check=true;
        // All three boxes must be ticked; any single unticked box blocks the action.
        if (!remote_tv_checkbox1.isChecked()||!remote_tv_checkbox2.isChecked()||!remote_tv_checkbox3.isChecked()){
            SN.SnackShow(activity.getWindow().getDecorView(),"您还无法进行操作，请在主站人员确认后在进行操作");
            tv_check=false;
        }
        return  tv_check;
    }
    /**
     * Releases a warning's player once it has played to the end.
     */
    private static final MediaPlayer.OnCompletionListener RELEASE = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.release();
        }
    };

    /**
     * Each warning creates a new player and starts it without waiting for playback to end; the
     * player is released when it is done.
     */
    public static void warningCheck(Activity activity){
        MediaPlayer mp = MediaPlayer.create(activity, R.raw.check);
        mp.setOnCompletionListener(RELEASE);
        mp.start();
    }

    /**
     * Same play-then-release pattern as warningCheck with a different sound resource.
     */
    public static void warningElide(Activity activity){
        MediaPlayer mp = MediaPlayer.create(activity, R.raw.elide);
        mp.setOnCompletionListener(RELEASE);
        mp.start();
    }
    /**
     * Same pattern again with its own sound resource.
     */
    public static void warningJpush(Activity activity){
        MediaPlayer mp = MediaPlayer.create(activity, R.raw.jpush);
        mp.setOnCompletionListener(RELEASE);
        mp.start();
    }


    /**
     * 获取当前activity名
     * @param activity 上下文
     * @return 当前activity名
     */
    public static String getActivityName(Context activity){
       // Assumes the default toString form, e.g. "com.bribeza.smap.MainActivity@1a2b3c" gives
       // "MainActivity"; a toString without '@' makes substring throw.
       String arr = activity.toString();
        return arr.toString().substring(arr.lastIndexOf(".")+1,arr.indexOf("@"));
    }

}
