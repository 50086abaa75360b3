package com.dorronia.docapp.addon;

import android.os.Bundle;

import com.zalsafen.FrancescaScheiber_80.R;
import com.mt.mtframework.MtActivity;
import com.mt.mtframework.MtUtils;

public class PatientMessagesViewActivity extends MtActivity{
	PatientMessagesView mEula = null;
	int notificationId =0;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		notificationId = getIntent().getIntExtra("notificationID",0);
	}
	
	@Override
	protected void onResume()
	{
		if (mEula == null)
		{
			mEula = (PatientMessagesView) MtUtils.getViewFromXML(this, R.layout.patient_messages_view);
			mEula.notificationId =notificationId;
			mEula.fromActivity = true;
			setContentView(mEula);
			
		}
		
		if (mEula != null)
		{
			mEula.notificationId = notificationId;
			mEula.viewWillAppear();
		}
		
		super.onResume();
	}
	
}
