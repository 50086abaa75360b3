/*
 * Acts as a splash screen that shows a LoadingView, checks the network-check URL into the static
 * isNetwork flag, and posts a delayed message to its own handler. After one second the loading
 * view is retired and DOCMain is started as a new activity. NewEULAView calls showDocMainScreen
 * once the user agrees, and that method retires the passed view first.
 */
package com.dorronia.docapp.addon;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ViewFlipper;

import com.dorronia.docapp.DOCMain;
import com.dorronia.docapp.LoadingView;
import com.dorronia.docapp.StaticStringURLs;
import com.mt.mtframework.MtActivity;
import com.mt.mtframework.MtUtils;
import com.mt.mtframework.MtView;

public class InitialScreen extends MtActivity 
{
	 ViewFlipper mBaseFlipper;	
	 private LoadingView loadingView = null;
	 public static boolean isNetwork = false;
	 private TimerHandler mTimerHandler = new TimerHandler();
	public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        
        loadingView = new LoadingView(this);
        loadingView.viewWillAppear();
        setContentView(loadingView);
      
        // hitURL runs on the creating thread, so the one-second timer below starts only after this
        // check returns.
        isNetwork = MtUtils.hitURL(StaticStringURLs.mNetworkCheck);
        mTimerHandler.sendMessageDelayed(new Message(), 1000); 
	}
	
	protected void onDestroy()
	{
		// new Message() leaves what at 0, so this drops a still-pending timer message and
		// onLoadingTimerExpire never runs after destruction.
		mTimerHandler.removeMessages(0);
		super.onDestroy();
	}
	
	private class TimerHandler extends Handler 
	{
		public void handleMessage(Message msg) 
		{
			InitialScreen.this.onLoadingTimerExpire();
		}
	}
	public void onLoadingTimerExpire()
	{
		 loadingView.viewWillDisappear();
	     loadingView = null;
	     
	     if (showEula() == true) {
	    	Intent myIntent = new Intent(this,DOCMain.class);
	        startActivity(myIntent);
	             
	     } else {
	         showDocMainScreen(null);
	     }
	}
	public void showDocMainScreen(MtView view)
	{
		if(view != null)
		{
			view.viewWillDisappear();
		}
		Intent myIntent = new Intent(this,DOCMain.class);
        startActivity(myIntent);
	}
	
	 /**
     * returns true if the EULA should be shown to the user
     * @return true if the EULA should be shown
     */
    public boolean showEula() 
    {
        
        // eula_displayed is absent until NewEULAView's agree button writes 0, so the -1 default
        // means not yet accepted; any stored value, 0 included, yields false.
        SharedPreferences settings = getSharedPreferences("DOCAPP", MODE_PRIVATE);
        int mEulaAccept =  settings.getInt("eula_displayed", -1);
        
        if (mEulaAccept == -1) {
            return true;
        } else {
            return false;
        }
    }
}
