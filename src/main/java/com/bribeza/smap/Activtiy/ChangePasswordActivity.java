/*
 * Password change screen that checks three password fields in order. When all are filled and the
 * two new entries match, it sends the old and new password to HttpMethods.alterPsd. The reply goes
 * to an observer built in initEvent: success shows the server's message and closes the screen, and
 * failure shows the error in a snackbar. The click listener reads mSubscriber only when tapped, so
 * it sees the observer created after initView.
 */
package com.bribeza.smap.Activtiy;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.bribeza.smap.Bean.StationeditBean;
import com.bribeza.smap.Net.HttpMethods;
import com.bribeza.smap.R;
import com.bribeza.smap.Utils.SN;
import com.bribeza.smap.Utils.TitleBarTools;

import rx.Observer;

public class ChangePasswordActivity extends BaseActivtiy {
    @BindView(R.id.title)
    public View title;

    private EditText old_pwd;
    private EditText new_pwd;
    private EditText again_pwd;

    private Observer<StationeditBean> mSubscriber;

    @Override
    protected void contentView() {
        setContentView(R.layout.aty_change_password);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        old_pwd=(EditText)findViewById(R.id.act_et_old_password);
        new_pwd=(EditText)findViewById(R.id.act_et_new_password);
        again_pwd=(EditText)findViewById(R.id.act_et_again_password);
    }

    @Override
    protected void initView() {
        TitleBarTools.setTitler("密码修改",title,this);
        findViewById(R.id.act_btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks stop at the first problem: empty old, empty new, empty repeat, then
                // mismatch, so each tap shows only one message.
                if(TextUtils.isEmpty(old_pwd.getText())){
                    SN.SnackShow(getWindow().getDecorView(),"原密码不能为空");
                }
                else if(TextUtils.isEmpty(new_pwd.getText())){
                    SN.SnackShow(getWindow().getDecorView(),"新密码不能为空");
                }
                else if(TextUtils.isEmpty(again_pwd.getText())){
                    SN.SnackShow(getWindow().getDecorView(),"请再次输入新密码");
                }
                else if(!new_pwd.getText().toString().trim().equals(again_pwd.getText().toString().trim())){
                    SN.SnackShow(getWindow().getDecorView(),"两次新密码输入不一致，请重新输入");
                    new_pwd.setText("");
                    again_pwd.setText("");
                }
                else{
                    HttpMethods.getInstance().alterPsd(mSubscriber,old_pwd.getText().toString().trim(),new_pwd.getText().toString().trim());
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        mSubscriber=new Observer<StationeditBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The snackbar text is the throwable's message as is.
                SN.SnackShow(getWindow().getDecorView(),e.getMessage());
            }

            @Override
            public void onNext(StationeditBean stationeditBean) {
                Toast.makeText(getApplicationContext(),stationeditBean.getMsg(),Toast.LENGTH_SHORT).show();
                finish();
            }
        };
    }
}
