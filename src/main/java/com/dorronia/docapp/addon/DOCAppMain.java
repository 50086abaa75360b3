package com.dorronia.docapp.addon;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dorronia.docapp.DBStore;
import com.dorronia.docapp.DOCMain;
import com.dorronia.docapp.EULAView;
import com.dorronia.docapp.InitialView;
import com.dorronia.docapp.LoadingView;
import com.dorronia.docapp.StaticStringURLs;
import com.zalsafen.FrancescaScheiber_80.DeviceRegistrar;
import com.zalsafen.FrancescaScheiber_80.R;
import com.google.android.c2dm.C2DMessaging;
import com.mt.mtframework.MtActivity;
import com.mt.mtframework.MtUtils;
import com.mt.mtframework.MtView;

/**
 * Entry activity. It shows a loading view for three seconds, then either the EULA or the initial
 * view.
 */
public class DOCAppMain extends MtActivity 
{
	private LoadingView loadingView = null;
	EULAView mEula = null; 
	public static boolean isNetwork = false;
	public DBStore dbStore;
	
	
	private TimerHandler mTimerHandler = new TimerHandler();
	
	
		
	private class TimerHandler extends Handler 
	{
		public void handleMessage(Message msg) 
		{
			DOCAppMain.this.onLoadingTimerExpire();
		}
	}
	
	public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
       
       isNetwork = MtUtils.hitURL(StaticStringURLs.mNetworkCheck);
       // The result is copied into DOCMain so that screen sees the same network state as this one.
       DOCMain.isNetwork = isNetwork;
        loadingView = new LoadingView(this);
        loadingView.viewWillAppear();
        setContentView(loadingView);
        
       // A blank Message has what == 0. The handler ignores the message contents, so any message
       // it gets calls onLoadingTimerExpire after 3000 ms.
       mTimerHandler.sendMessageDelayed(new Message(), 3000);
        
    }
	
	
	@Override
    protected void onResume() {
        super.onResume();	     
        // This runs on every resume. A stored registration id is sent to the server again;
        // otherwise a new push registration is requested.
        final String regId = C2DMessaging.getRegistrationId(this);

        // Both null and the empty string count as not registered.
        if (regId != null && !"".equals(regId)) {
        // Device is already registered for push, check server.
        	DeviceRegistrar.registerWithServer(this, regId);
        } else {
            C2DMessaging.register(this, "push-sender@mail.example");
        }
        
	}
	
	
	
	/**
     * This function is set as the delegate for the loading timer
     */
    public void onLoadingTimerExpire() {
        
        loadMainScreen();
    }
    
	
    /**
     * Loads and displays the main screen. Should be called once the loading timer expires.
     */
    public void loadMainScreen() {
        // loadingView is nulled here, so this must run only once; a second call would hit a null
        // loadingView.
        loadingView.viewWillDisappear();
        loadingView = null;
        
        // The EULA is shown until the eula_displayed preference exists; otherwise the initial view
        // is shown directly.
        if (showEula() == true) {
        	EULAView mEula = (EULAView) MtUtils.getViewFromXML(this, R.layout.eula_view);
            setContentView(mEula);
            mEula.viewWillAppear();
            
            
        } else {
            showInitialView();
        }
    }
    
    
    public void showInitialView() {
    	
    
    	InitialView initialView = (InitialView) MtUtils.getViewFromXML(this, R.layout.main_screen);
        setContentView(initialView);
    	initialView.viewWillAppear();
    	final String deviceRegistrationID = C2DMessaging.getRegistrationId(this);
    	if ( (deviceRegistrationID != null) && !("".equals(deviceRegistrationID)) ) {
    	}
    	
	}
    
    
    /**
     * Should be called when a modal view is closing. Responsible for hiding the modal screen.
     * @param view
     */
    public void removeModalView(MtView view) {
        view.viewWillDisappear();
        showInitialView();
    }
    
    
    /**
     * returns true if the EULA should be shown to the user
     * @return true if the EULA should be shown
     */
    public boolean showEula() {
        
        SharedPreferences settings = getSharedPreferences("DOCAPP", MODE_PRIVATE);
        int mEulaAccept =  settings.getInt("eula_displayed", -1);
        
        // Any stored value counts as accepted, including 0. Only a missing key, read as the
        // default -1, shows the EULA.
        if (mEulaAccept == -1) {
            return true;
        } else {
            return false;
        }
    }
    
    
    @Override
    protected Dialog onCreateDialog(int id) {
        // Only dialog id 1 is built, and it shows the current push registration id. Any other id
        // returns null, so no dialog is created.
        switch (id) 
        {
        
          case 1:
        	  final String deviceId = C2DMessaging.getRegistrationId(this);
        	  AlertDialog.Builder alertbox1 = new AlertDialog.Builder(this)
    		  .setTitle("Push Registration ID")
    		  .setMessage(deviceId)
    		  .setPositiveButton("Ok", new DialogInterface.OnClickListener() 
    		  {
    		      // Called when the "Ok" button is clicked
    		      public void onClick(DialogInterface dialogInterface, int i) 
    		      {
    		            // Do nothing
    		            return;
    		      }
    		  });

    		  // now create the Alert Dialog
    		  return  alertbox1.create();

       	  
        }
        return null;
    }

}
