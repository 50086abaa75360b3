/*
 * Hosts a PatientSelMessageView built from a layout, hands it this activity and the selected
 * message parcel from the launching intent, then shows it.
 */
package com.dorronia.docapp.addon;

import android.os.Bundle;

import com.dorronia.docapp.DataHolder;
import com.zalsafen.FrancescaScheiber_80.R;
import com.mt.mtframework.MtActivity;
import com.mt.mtframework.MtUtils;

public class PatientSelMessageViewActivity extends MtActivity
{	
	public static final String SELECTED_MESSAGE_ITEM = "SELECTED_MESSAGE_ITEM";

	PatientSelMessageView mMessageView = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		mMessageView = (PatientSelMessageView) MtUtils.getViewFromXML(this, R.layout.patient_sel_message_view);
		mMessageView.fromActivity = true;
		mMessageView.activity = this;
		// This is null if the intent lacks the SELECTED_MESSAGE_ITEM extra.
		mMessageView.selectedData = getIntent().getParcelableExtra(SELECTED_MESSAGE_ITEM);
		setContentView(mMessageView);
		// Runs once, at creation.
		mMessageView.viewWillAppear();
	}

}
