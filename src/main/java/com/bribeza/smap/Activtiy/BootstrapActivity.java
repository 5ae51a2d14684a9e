/*
 * Launch screen that shows the main layout, starts JPush, registers itself with the app's activity
 * manager and opens the login screen. It then sets up Fresco image loading over an OkHttp client.
 */
package com.bribeza.smap.Activtiy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.bribeza.smap.R;
import com.bribeza.smap.Utils.LsfbAppManager;
import com.squareup.okhttp.OkHttpClient;

public class BootstrapActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setContentView(R.layout.activity_main);
		JPushInterface.init(this);
		// Registered so that a later call to finish all tracked activities also closes this one.
		LsfbAppManager.getAppManager().addActivity(this);
		startActivity(new Intent(this,LoginActivity.class));
		OkHttpClient okHttpClient = new OkHttpClient();
		ImagePipelineConfig config = OkHttpImagePipelineConfigFactory
				.newBuilder(getApplicationContext(), okHttpClient)
				.build();
		// Fresco gets the application context rather than this activity, so the image pipeline is
		// not tied to this screen.
		Fresco.initialize(getApplicationContext(), config);
	}
}
