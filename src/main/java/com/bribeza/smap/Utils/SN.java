/*
 * Shows a short-duration Snackbar with the given message, attached through the given view.
 */
package com.bribeza.smap.Utils;

import android.support.design.widget.Snackbar;
import android.view.View;

public class SN {

    private static Snackbar snackbar;
    public static void SnackShow(View v, String msg){
        Snackbar snackbar = Snackbar.make(v,msg,Snackbar.LENGTH_SHORT);
        snackbar.show();
    }
}
