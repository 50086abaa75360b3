/*
 * Displays a selected insurance entry. viewWillAppear puts mHeader, shortened when long, into the
 * styled header bar and shows the full mHeader and mDesc in the title and description views.
 */
package com.dorronia.docapp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalsafen.FrancescaScheiber_80.R;
import com.mt.mtframework.MtView;

public class PatientSelInsuranceView extends MtView{

	public static final int VIEW_RESOURCE_ID = R.layout.patient_sel_ins_view;
	/**
	 * Must be set before the view appears, because viewWillAppear calls length() on mHeader.
	 */
	public String mHeader;
	public String mDesc;
	
	public PatientSelInsuranceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	public PatientSelInsuranceView(Context context) {
		super(context);
	}

	@Override
	public void OnInflated() {
		
		
	}

	
	@Override
	public void viewWillAppear() {

		TextView text = (TextView) findViewById(R.id.patient_sel_ins_header_text);
		text.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC), Typeface.BOLD_ITALIC);
		text.setTextSize(20);
		text.setTextColor(Color.DKGRAY);
		
		// At 25 characters or more the header keeps its first 21 plus "...", so a 25-character
		// header becomes 24 characters and a 60-character one also becomes 24.
		if (mHeader.length()>=25) {
			String temp = mHeader.substring(0,21); 
			text.setText(temp + "...");
		}else {
			text.setText(mHeader);
		}
		
		
		// The title view always gets the untruncated header, even when the header bar shows the
		// shortened form.
		TextView title = (TextView) findViewById(R.id.patient_sel_ins_title);
		TextView desc = (TextView) findViewById(R.id.patient_sel_ins_desc);
		title.setText(mHeader);
		desc.setText(mDesc);

	}

	@Override
	public void viewWillDisappear() {
		
	}
	
}
