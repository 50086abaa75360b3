package com.dorronia.docapp.addon;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dorronia.docapp.DBStore;
import com.dorronia.docapp.LoadingView;
import com.dorronia.docapp.StaticStringURLs;
import com.zalsafen.FrancescaScheiber_80.R;
import com.mt.mtframework.MtUtils;

/**
 * Tab-based start activity: a loading screen, then the tabs, then the EULA as a modal view over
 * the tabs if it has not been accepted.
 */
public class InitialActivity extends InitialTabActivity {
   
    NewEULAView mEula = null;
    public static boolean isNetwork = false;
    private TimerHandler mTimerHandler = new TimerHandler();
    public DBStore dbStore;
    
    
    /**
     * A new Tab data factory.
     */
    InitialTabViewFactory mTabFactory;
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbStore = new DBStore(this);
        
        // This must come before the timer fires, because hideLoadingScreen uses the loading view
        // stored here.
        showLoadingScreen(new LoadingView(this));
        isNetwork = MtUtils.hitURL(StaticStringURLs.mNetworkCheck);
        // The handler ignores the blank message's contents and calls loadTabs after 3000 ms.
        mTimerHandler.sendMessageDelayed(new Message(), 3000);    
        mTabFactory = new InitialTabViewFactory(this);
        mTabFactory.dbStore = this.dbStore;
        // The provider must be set before loadTabs, because setupTabs reads it.
        setTabDataProvider(mTabFactory);
          
    }
    
   
    /**
     * called by the load timer
     */
    public void onLoadingTimerExpire() {
        loadTabs();
    }
    
    
    /**
     * Hides the loading screen and shows the EULA if it has not been accepted yet.
     */
    public void loadTabs() {
        
        // This builds the tab views, so mBaseFlipper exists before presentModalView adds the EULA.
        hideLoadingScreen();
         
        if (showEula() == true) {
        	NewEULAView mEula = (NewEULAView) MtUtils.getViewFromXML(this, R.layout.new_eula_view);
            presentModalView(mEula);
            
        }
    }
    
    /**
     * returns true if the EULA should be shown to the user
     * @return true if the EULA should be shown
     */
    public boolean showEula() {
        
        SharedPreferences settings = getSharedPreferences("DOCAPP", MODE_PRIVATE);
        int mEulaAccept =  settings.getInt("eula_displayed", -1);
        
        // Only a missing key, read as -1, shows the EULA.
        if (mEulaAccept == -1) {
            return true;
        } else {
            return false;
        }
        
    }
    
    private class TimerHandler extends Handler 
	{
		public void handleMessage(Message msg) 
		{
			InitialActivity.this.onLoadingTimerExpire();
		}
	}
}
