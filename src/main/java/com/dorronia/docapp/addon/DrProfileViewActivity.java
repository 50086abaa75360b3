/*
 * Shows a doctor profile screen: it inflates the profile layout into a DrProfileView, makes that
 * view the activity content, and only then calls viewWillAppear on it.
 */
package com.dorronia.docapp.addon;

import android.os.Bundle;

import com.dorronia.docapp.DrProfileView;
import com.zalsafen.FrancescaScheiber_80.R;
import com.mt.mtframework.MtActivity;
import com.mt.mtframework.MtUtils;

public class DrProfileViewActivity extends MtActivity
{
	public String name;
	public String image;
	public String speciality;
	public String mDescription;
	protected static final int VIEW_RESOURCE_ID = R.layout.drprofile_view;
	
	public void onCreate(Bundle savedInstanceState) 
    {
		super.onCreate(savedInstanceState);
		
          DrProfileView profileView = (DrProfileView)MtUtils.getViewFromXML(this, VIEW_RESOURCE_ID);
               setContentView(profileView);
               profileView.viewWillAppear();
        
    }

}
