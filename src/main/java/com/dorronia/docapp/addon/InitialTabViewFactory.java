/*
 * Supplies the tab host with a tab count from StaticData, a lazily built view per tab, and an icon
 * per tab. The constructor's context must be an MtActivity, because inflation and the navigation
 * controller cast it. Only tab 0 yields a view: it is inflated from main_screen once, handed to a
 * new navigation controller, and cached for later calls.
 */
package com.dorronia.docapp.addon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorronia.docapp.DBStore;
import com.dorronia.docapp.InitialView;
import com.dorronia.docapp.StaticData;
import com.zalsafen.FrancescaScheiber_80.R;
import com.mt.mtframework.MtActivity;
import com.mt.mtframework.MtNavigationController;
import com.mt.mtframework.MtTabDataProvider;
import com.mt.mtframework.MtUtils;
import com.mt.mtframework.MtView;

public class InitialTabViewFactory implements MtTabDataProvider {
    
    Context mContext;
    /**
     * Stays null until tab 0 is first requested, then is reused so the tab is never inflated
     * twice.
     */
    InitialView mInitialView;
    public DBStore dbStore;
    public InitialTabViewFactory(Context context) {
        mContext = context;
      
    }
    
    /**
     * Returns the number of tabs
     */
    public int getTabCount() {
        return StaticData.var_InitTabCount;
    }
    
    
    /**
     * Returns the view to use for a specific tab index. This allows
     * the tab view to be lazy loaded.
     */
    public MtView getViewForTab(int nTab) {
        MtView v = null;
        
        switch (nTab) {
        case 0:
            if (mInitialView == null) {
                mInitialView = (InitialView) MtUtils.getViewFromXML(((MtActivity) mContext),
                								R.layout.main_screen); 
                MtNavigationController navController = new MtNavigationController(((MtActivity) mContext));
                navController.setView(mInitialView, false);
                v = mInitialView;
            } else {
                v = mInitialView;
            }
            break;
            
            // TODO: handle additional tabs 
        }
        
        // Any index other than 0 falls through the switch and returns null.
        return v;
    }
    
    public Bitmap getBitmapForTab(int nTab) {
        
        // Tab 0 gets the about icon; every other index, even one past the tab count, gets the
        // tools icon.
        if (nTab == 0) {
            return BitmapFactory.decodeResource(mContext.getResources(), 
                                                R.drawable.about_tab);
        } else {
        return BitmapFactory.decodeResource(mContext.getResources(), 
                R.drawable.tools_tab);
        }
    }
}
