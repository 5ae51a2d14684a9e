/*
 * Shows remarks taken from the single string extra "msg". The string is split on ":~:" into one
 * RemarkBean per piece, and the pieces are listed in reverse order.
 */
package com.bribeza.smap.Activtiy;

import android.view.View;
import android.widget.ListView;

import com.bribeza.smap.Adapter.RemarkAdapter;
import com.bribeza.smap.Bean.RemarkBean;
import com.bribeza.smap.R;
import com.bribeza.smap.Utils.LsfbLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RemarkActivity extends BaseActivtiy {
    private ListView listview;
    private RemarkAdapter adapter;
    private List<RemarkBean> list;
    private String msg;
    private RemarkBean bean;
    private String[] msgs;

    @Override
    protected void contentView() {
        setContentView(R.layout.aty_remark);
    }

    @Override
    protected void initView() {
        msg = getIntent().getStringExtra("msg");
        listview = (ListView) findViewById(R.id.aty_remark_listview);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemarkActivity.this.finish();
            }
        });
        list = new ArrayList<>();

        adapter = new RemarkAdapter(RemarkActivity.this, R.layout.item_remark, list);
        listview.setAdapter(adapter);
        // The ":~:" pattern contains no regex metacharacters. String.split drops trailing empty
        // pieces, so "a:~:b:~:" gives two pieces.
        msgs = msg.split(":~:");
        LsfbLog.e(String.valueOf(msgs.length)+"/*-/*-");
        for (int i = 0; i <msgs.length ; i++) {
            bean = new RemarkBean();
            bean.setRemark(msgs[i]);
            list.add(i,bean);
            LsfbLog.e(bean.getRemark());
        }
        // Reversed so the last piece comes first. Example: "a:~:b:~:c" shows c, b, a.
        Collections.reverse(list);
        adapter.notifyDataSetChanged();


    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }
}
