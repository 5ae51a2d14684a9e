/*
 * Lets the user draw a signature for one debug task and send it. On submit, the pad's bitmap is
 * written to a cache file, and that file is passed with the task id from the Intent to
 * HttpMethods.upSign. mObserver gets the reply on the main thread: code 200 shows its msg and
 * closes the screen, while any other code, or an error, shows a snackbar and keeps the drawing.
 */
package com.bribeza.smap.Activtiy;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.bribeza.smap.Bean.UpSignBean;
import com.bribeza.smap.Net.HttpMethods;
import com.bribeza.smap.R;
import com.bribeza.smap.Utils.SN;
import com.bribeza.smap.Utils.TitleBarTools;
import com.github.gcacace.signaturepad.views.SignaturePad;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observer;

/**
 * 签名: the user signs the debug task of the "debugid" extra; submit uploads the drawing as a PNG.
 */
public class SignatureActivity extends BaseActivtiy {
    private SignaturePad mSignaturePad;
    private Observer<UpSignBean> mObserver;
    private String debugId;

    @Override
    protected void contentView() {
        setContentView(R.layout.aty_signature);
        mSignaturePad = (SignaturePad) findViewById(R.id.aty_signature_pad);
        debugId = getIntent().getStringExtra("debugid");
    }

    @Override
    protected void initView() {
        TitleBarTools.setTitler("签名", findViewById(R.id.title), this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        mObserver = new Observer<UpSignBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                SN.SnackShow(getWindow().getDecorView(), e.getMessage());
            }

            @Override
            public void onNext(UpSignBean upSignBean) {
                // upSign hands over the reply whole, so success is decided here by its code.
                if (upSignBean.getCode() == 200) {
                    Toast.makeText(getApplicationContext(), upSignBean.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    SN.SnackShow(getWindow().getDecorView(), upSignBean.getMsg());
                }
            }
        };
        findViewById(R.id.aty_signature_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSignaturePad.clear();
            }
        });
        findViewById(R.id.aty_signature_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is one file per task id; for example, debugId "42" gives sign_42.png in
                // the cache directory, and a later submit for the same id overwrites it.
                File file = new File(getCacheDir(), "sign_" + debugId + ".png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // PNG is lossless, so the quality 100 has no effect; try-with-resources closes
                    // the stream before the upload reads the file.
                    mSignaturePad.getSignatureBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    SN.SnackShow(v, e.getMessage());
                    // A failed write skips the upload, so no request is sent with a partial file.
                    return;
                }
                HttpMethods.getInstance().upSign(mObserver, debugId, file);
            }
        });
    }
}
