/*
 * Login screen that restores the remembered username, password and checkbox state from SPUtils.
 * The login button validates the fields, saves or clears the remembered values, then calls
 * HttpMethods.login. The login observer copies the user id, type and name into static
 * UserParameter fields in onNext and opens MainActivity in onCompleted. Forgot-password sends the
 * trimmed username and shows the server message, two buttons open WebActivity pages, and the back
 * key asks before ending every tracked activity and the process.
 */
package com.bribeza.smap.Activtiy;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Process;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bribeza.smap.Bean.LoginBean;
import com.bribeza.smap.Bean.StationeditBean;
import com.bribeza.smap.Net.HttpMethods;
import com.bribeza.smap.R;
import com.bribeza.smap.Utils.DensityUtils;
import com.bribeza.smap.Utils.LsfbAppManager;
import com.bribeza.smap.Utils.LsfbLog;
import com.bribeza.smap.Utils.SN;
import com.bribeza.smap.Utils.SPUtils;
import com.bribeza.smap.Utils.UserParameter;

import rx.Observer;

public class LoginActivity extends BaseActivtiy {

    @BindView(R.id.act_login_et_username)
    EditText et_username;
    @BindView(R.id.act_login_et_password)
    EditText et_password;
    @BindView(R.id.act_login_btn_login)
    Button btn_login;
    @BindView(R.id.act_login_cb_repwd)
    CheckBox cb_repwd;

    /**
     * Receives the forgot-password reply, of which only msg is shown.
     */
    private Observer<StationeditBean> mObserver;
    private Observer<LoginBean> mSubscriber;

    /**
     * The empty and false defaults match the SPUtils fallbacks, so with nothing saved the fields
     * start blank and the box starts unchecked.
     */
    private String username="";
    private String password="";
    private boolean isChecked=false;


    @Override
    protected void contentView() {
        setContentView(R.layout.activity_login);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The casts rely on these keys being stored as String and Boolean, which the login click
        // does through SPUtils.put.
        username = (String) SPUtils.get(this, "et_username", "");
        password = (String) SPUtils.get(this, "et_password", "");
        isChecked=(Boolean)SPUtils.get(this,"isChecked",false);

        // Looked up by hand because contentView runs before ButterKnife.bind fills the @BindView
        // fields.
        et_username=(EditText)findViewById(R.id.act_login_et_username);
        et_password=(EditText)findViewById(R.id.act_login_et_password);
        cb_repwd=(CheckBox)findViewById(R.id.act_login_cb_repwd);
        if(username!=null)
            et_username.setText(username);
        if(password!=null)
            et_password.setText(password);
        cb_repwd.setChecked(isChecked);
    }

    @Override
    protected void initView() {
        setLeftDeawable(et_username, R.mipmap.img_login_username);
        setLeftDeawable(et_password, R.mipmap.img_login_password);
    }

    @Override
    protected void initData() {
        
    }

    @Override
    protected void initEvent() {

        mObserver=new Observer<StationeditBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                SN.SnackShow(getWindow().getDecorView(),e.getMessage());
            }

            @Override
            public void onNext(StationeditBean stationeditBean) {
                SN.SnackShow(getWindow().getDecorView(),stationeditBean.getMsg());
            }
        };
        mSubscriber=new Observer<LoginBean>() {
            @Override
            public void onCompleted() {
                // Navigation waits for completion, after onNext has filled UserParameter; on error
                // onCompleted does not run, so the user stays here.
                startActivity(new Intent(LoginActivity.this,MainActivity.class));
                finish();
            }

            @Override
            public void onError(Throwable e) {
                LsfbLog.e("失败:"+e.getMessage());
                SN.SnackShow(btn_login,e.getMessage());
            }

            @Override
            public void onNext(LoginBean loginBean) {
                LsfbLog.e("登陆成功");

                UserParameter.userId=null;
                UserParameter.type=null;
                UserParameter.name=null;
                // The static fields keep the user's data after this activity finishes.
                UserParameter.userId=loginBean.getUserid();
                UserParameter.type=loginBean.getType();
                UserParameter.name=loginBean.getName();
            }
        };
    }

    @OnClick({R.id.act_login_tv_forgetpwd,R.id.act_login_btn_login,R.id.aty_login_btn_rules,R.id.aty_login_btn_flow})
    public void onClick(View view){

        switch (view.getId()){
            case R.id.act_login_tv_forgetpwd:
                executeForget();
                break;
            case R.id.act_login_btn_login:
                // The keyboard is hidden for both fields before any check, so it closes even when
                // validation fails.
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_username.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(et_password.getWindowToken(), 0);
                // The empty checks look at the raw text while login sends trimmed text, so a
                // username of only spaces passes here and is sent as empty.
                if(TextUtils.isEmpty(et_username.getText())){
                    SN.SnackShow(view,"账号不能为空");
                    break;
                }
                if(TextUtils.isEmpty(et_password.getText())){
                    SN.SnackShow(view,"密码不能为空");
                    break;
                }


                // Each attempt decides persistence: checked saves the untrimmed username, password
                // and flag, and unchecked removes all three keys so the next launch starts blank.
                if(cb_repwd.isChecked()){
                    SPUtils.put(this,"et_username",et_username.getText().toString());
                    SPUtils.put(this,"et_password",et_password.getText().toString());
                    SPUtils.put(this,"isChecked",true);
                }
                else{
                    SPUtils.remove(this,"et_username");
                    SPUtils.remove(this,"et_password");
                    SPUtils.remove(this,"isChecked");
                }
                executeLogin();
                break;
            case R.id.aty_login_btn_rules:
                // Each info button opens WebActivity with a fixed page address as url and a title
                // extra.
                startActivity(new Intent(this, WebActivity.class)
                        .putExtra("url","http://203.0.113.10/article/1")
                        .putExtra("title","规则制度")
                );
                break;
            case R.id.aty_login_btn_flow:
                startActivity(new Intent(this,WebActivity.class)
                        .putExtra("url","http://203.0.113.10/article/2")
                        .putExtra("title","调试流程")
                );
                break;
        }
    }


    private void executeForget(){
        // Only the trimmed username is sent; an empty field is not checked first.
        HttpMethods.getInstance().forgetpwd(mObserver,et_username.getText().toString().trim());
    }
    private void executeLogin(){
        HttpMethods.getInstance().login(mSubscriber,et_username.getText().toString().trim(),et_password.getText().toString().trim(),this);
    }


    /**
     * 设置输入框左侧图标
     */
    private void setLeftDeawable(TextView tv, int res){
        Drawable drawable = getResources().getDrawable(res);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to 22 by 20
        // dp converted to pixels.
        drawable.setBounds(0, 0, DensityUtils.dp2px(this, 22), DensityUtils.dp2px(this, 20));
        tv.setCompoundDrawables(drawable ,null, null, null);
    }

    /**
     * 按下返回键时弹出退出确认框
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event opens the dialog, and held-key repeats are ignored. Every back
        // key is reported as handled, so the default back action never closes this screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {//按下返回键
            dialog();//显示对话框
        }

        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * 创建一个Dialog提示框，让用户确认是否退出
     */
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("确定要退出应用吗？");
        //确定，则简单杀死当前进程
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Confirming finishes this screen, then every activity tracked by LsfbAppManager,
                // then ends the process.
                LoginActivity.this.finish();
                LsfbAppManager.getAppManager().finishAllActivity();
                System.exit(0);
                Process.killProcess(Process.myPid());
            }
        });
        //否，则取消对话框
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

}
