/*
 * Displays one weblink as a title header above a WebView that loads its url. Both public fields
 * must be set before viewWillAppear runs, as InfoWebLinksListView does before pushing this view.
 */
package com.dorronia.docapp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsafen.FrancescaScheiber_80.R;
import com.mt.mtframework.MtView;

public class InfoWeblinkView extends MtView{

	public static final int VIEW_RESOURCE_ID = R.layout.info_weblink_view; 
	public String url;
	public String title;
	public InfoWeblinkView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InfoWeblinkView(Context context) {
		super(context);
	}
	
	public void OnInflated() {

	}
	public void viewWillAppear() {
		TextView text = (TextView) findViewById(R.id.info_weblink_view_header_text);  
		text.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC), Typeface.BOLD_ITALIC);
		text.setTextSize(20);
		text.setTextColor(Color.DKGRAY);
		// A title of 25 or more characters is cut to its first 21 plus "...", so a 30-character
		// title shows as 24 characters; shorter titles show in full.
		if(title.length() >= 25){
			String temp = title.substring(0, 21);
			text.setText(temp+"...");
		}
		else{
			text.setText(title);
		}
		// An exception from finding the WebView or loading the URL is shown as a short toast
		// instead of being thrown.
		try{
			WebView web = (WebView)findViewById(R.id.info_weblink_web_view);
			web.getSettings().setJavaScriptEnabled(true);
			web.loadUrl(url);
		} catch (Exception e) {
			Toast.makeText(getContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	public void viewWillDisappear() {
	}
}
