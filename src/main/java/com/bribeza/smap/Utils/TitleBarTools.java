package com.bribeza.smap.Utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bribeza.smap.R;

/**
 * The title bar (layout title_bar): its text, and its back button finishing the activity.
 */
public class TitleBarTools {
    public static void setTitler(String text, View titleView, final Activity activity) {
        ((TextView) titleView.findViewById(R.id.title_text)).setText(text);
        titleView.findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }
}
