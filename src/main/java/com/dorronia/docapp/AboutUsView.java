/*
 * Shows the plain About Us screen, whose only runtime work is restyling the header each time the
 * view appears: bold italic Georgia, size 25, dark gray, with the fixed text "About Us", while the
 * layout supplies everything else.
 */
package com.dorronia.docapp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalsafen.FrancescaScheiber_80.R;
import com.mt.mtframework.MtView;

public class AboutUsView extends MtView {

	public static final int VIEW_RESOURCE_ID = R.layout.about_us_view;
	public DBStore db;

	public AboutUsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AboutUsView(Context context) {
		super(context);
	}

	@Override
	public void OnInflated()

	{
	}

	@Override
	public void viewWillAppear() {

		TextView header = (TextView) findViewById(R.id.about_us_header_text);
		header.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC), Typeface.BOLD_ITALIC);
		header.setTextSize(25);
		header.setTextColor(Color.DKGRAY);
		header.setText("About Us");
	}

	@Override
	public void viewWillDisappear() {

	}
}
