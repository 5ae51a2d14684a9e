/*
 * Modal loading dialog that shows an image driven by an animation resource. onCreate builds the
 * view and loads the animation, onStart starts it on the image, and onStop clears it, so onCreate
 * must run before the first onStart.
 */
package com.bribeza.smap.View;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.bribeza.smap.R;

public class MyLoadDialog extends AlertDialog {
    private ImageView progressimg;
    /**
     * Kept so onCreate can load the animation resource.
     */
    private Context mcontext;
    private Animation animation;

    public MyLoadDialog(Context context) {
        super(context);
        mcontext=context;
    }

    protected MyLoadDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mcontext=context;
    }

    protected MyLoadDialog(Context context, int themeResId) {
        super(context, themeResId);
        mcontext=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loaddiag_layout);
        // Stops touches outside the dialog from dismissing it; back-key cancelling is not changed
        // here.
        setCanceledOnTouchOutside(false);
        progressimg=(ImageView)findViewById(R.id.iv_dialog);
        animation=AnimationUtils.loadAnimation(mcontext,R.anim.tip);
        LinearInterpolator lin=new LinearInterpolator();
        // Replaces any interpolator set in the resource so the animation advances at a constant
        // rate.
        animation.setInterpolator(lin);
    }

    @Override
    protected void onStart() {
        //完成图片的转动

        super.onStart();
        if(animation!=null){
            progressimg.startAnimation(animation);
        }
        animation.start();
    }

    @Override
    protected void onStop() {
        // Detaches the animation from the image so it stops once the dialog is hidden.
        progressimg.clearAnimation();
        super.onStop();
    }
}
