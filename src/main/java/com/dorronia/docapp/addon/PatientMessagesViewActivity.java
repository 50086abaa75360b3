/*
 * Hosts a PatientMessagesView built from a layout, hands it the notification id from the launching
 * intent, and refreshes it on each resume.
 */
package com.dorronia.docapp.addon;

import android.os.Bundle;

import com.zalsafen.FrancescaScheiber_80.R;
import com.mt.mtframework.MtActivity;
import com.mt.mtframework.MtUtils;

public class PatientMessagesViewActivity extends MtActivity{
	PatientMessagesView mMessagesView = null;
	int notificationId =0;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Falls back to 0 when the intent has no notificationID extra.
		notificationId = getIntent().getIntExtra("notificationID",0);
	}
	
	@Override
	protected void onResume()
	{
		// Built only on the first resume; later resumes reuse the same view.
		if (mMessagesView == null)
		{
			mMessagesView = (PatientMessagesView) MtUtils.getViewFromXML(this, R.layout.patient_messages_view);
			mMessagesView.notificationId =notificationId;
			mMessagesView.fromActivity = true;
			setContentView(mMessagesView);
			
		}
		
		if (mMessagesView != null)
		{
			mMessagesView.notificationId = notificationId;
			// Called on every resume, including the first.
			mMessagesView.viewWillAppear();
		}
		
		super.onResume();
	}
	
}
