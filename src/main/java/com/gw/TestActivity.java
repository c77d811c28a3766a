/*
 * Shows one full-screen text view that describes the notification which opened it. The title and
 * alert text are read from the launching intent's push extras, and the default text stays only
 * when there is no intent.
 */
package com.gw;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

public class TestActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		TextView text = new TextView(this);
		text.setText("用户自定义打开的Activity");
		String title = null;
		String content = null;
		
		if(getIntent()!=null){
			Bundle bundle = getIntent().getExtras();
			if(bundle!=null){
				title=bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
				content=bundle.getString(JPushInterface.EXTRA_ALERT);
			}
			// With no extras bundle, both values stay null and print as "null".
			text.setText("Title : " + title + "  Content : " + content);
			
		}
		addContentView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
	
}
