/*
 * Binds to-do task records to RecyclerView rows through CommonReAdapter, showing each task's name,
 * its over/count progress and its time. A tap sends that task's debugid and name to
 * ITodoTask.showWorkMain.
 */
package com.bribeza.smap.Adapter;

import android.content.Context;
import android.view.View;

import com.bribeza.smap.Bean.TodoTaskBean;
import com.bribeza.smap.ICallback.ITodoTask;
import com.bribeza.smap.R;

import java.util.List;

public class TodoTaskAdapter extends CommonReAdapter<TodoTaskBean> {
    private ITodoTask iTodoTask;

    public TodoTaskAdapter(Context context, List<TodoTaskBean> datas, int layoutId, ITodoTask iTodoTask) {
        super(context, datas, layoutId);
        this.iTodoTask = iTodoTask;
    }

    @Override
    public void convert(ViewHolderRecyc holder, final TodoTaskBean model) {
        holder.setText(R.id.item_todotask_tv_titile, model.getName());
        // Progress is shown as completed over total, for example over=2 and count=7 gives "(2/7)".
        holder.setText(R.id.item_todotask_tv_count, "(" + model.getOver() + "/" + model.getCount() + ")");
        holder.setText(R.id.item_todotask_tv_time, model.getTime());

        holder.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iTodoTask.showWorkMain(model.getDebugid(), model.getName());
            }
        });
    }
}
