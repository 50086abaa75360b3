/*
 * Main tab activity. On creation it opens the DBStore, records in a static flag whether the
 * network-check URL could be reached, and hands the store and the home-screen flag to a
 * TabViewFactory before loading tabs. Loading picks the first tab from the launch intent and
 * presents the EULA modally until its acceptance is stored in preferences. The database is closed
 * on destroy.
 */
package com.dorronia.docapp;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zalsafen.FrancescaScheiber_80.R;
import com.mt.mtframework.MtTabActivity;
import com.mt.mtframework.MtUtils;

public class DOCMain extends MtTabActivity 
{
	TabViewFactory mTabFactory;
	EULAView mEula;
	public DBStore dbStore;
	public static boolean isNetwork = false;
	boolean fromHomeScreen = false;
	public static String name,mDescription,speciality,image;
	private TimerHandler mTimerHandler = new TimerHandler();
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		dbStore = new DBStore(this);
		// Static so that DrProfileView can read it without holding a reference to this activity.
		isNetwork = MtUtils.hitURL(StaticStringURLs.mNetworkCheck);
		Bundle mySelection = null;
		mySelection = getIntent().getExtras();
		
		if(mySelection != null)
		{
			fromHomeScreen = mySelection.getBoolean("FROM_HOME_SCREEN", false);
		}
		
		mTabFactory = new TabViewFactory(this);
		mTabFactory.dbStore = dbStore;
		mTabFactory.fromHomeScreen = fromHomeScreen;
		
		setTabDataProvider(mTabFactory);
		loadTabs();

	}
	
	public void onLoadingTimerExpire()
	{
		loadTabs();
	}

	private class TimerHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			// A message delivered to this handler reloads the tabs through onLoadingTimerExpire.
			onLoadingTimerExpire();
		}
	}
	
	public void loadTabs()
	{
		int SelTab = 0;
		 Bundle mySelection = null;
		  mySelection = getIntent().getExtras();
		  if(mySelection != null)
		  {
			  // SELECTED_TAB is reduced modulo 100 and shifted to zero-based: 203 gives 2, while a
			  // missing key reads 0 and becomes -1, which is clamped to the first tab.
			  SelTab = (mySelection.getInt("SELECTED_TAB") % 100)-1;
		    if(SelTab < 0)
			  SelTab = 0;
		  }
		hideLoadingScreen(SelTab);
		
		if(showEula())
		{
			EULAView mEula = (EULAView)MtUtils.getViewFromXML(this, R.layout.eula_view);
			presentModalView(mEula);
		}	
	}
	
	public boolean showEula() 
	{
		SharedPreferences settings = getSharedPreferences("DOCAPP", MODE_PRIVATE);
		// -1 means the key was never written; EULAView's agree button stores 0, after which the
		// EULA is no longer shown.
		int mEulaAccept = settings.getInt("eula_displayed", -1);

		if (mEulaAccept == -1)
			return true;

		return false;
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if(dbStore != null)
			dbStore.close();
	}
	
	
}
