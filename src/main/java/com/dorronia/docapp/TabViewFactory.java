/*
 * Supplies the tab host with the number of tabs, one screen per tab index and each tab's icon. On
 * first request, getViewForTab builds a tab's screen from its XML layout and gives it a new
 * navigation controller with the screen as its view. It then runs any first-load step and caches
 * the screen in a field, so later calls return the same instance. The context is cast to
 * MtActivity on each first build. dbStore and fromHomeScreen are copied into screens only at that
 * moment, so callers must set them before the matching tab is first requested.
 */
package com.dorronia.docapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zalsafen.FrancescaScheiber_80.R;
import com.mt.mtframework.MtActivity;
import com.mt.mtframework.MtNavigationController;
import com.mt.mtframework.MtTabDataProvider;
import com.mt.mtframework.MtUtils;
import com.mt.mtframework.MtView;

public class TabViewFactory implements MtTabDataProvider {
	Context mContext;
        /**
         * Copied into the About screen once, when tab 0 is first built; changing it afterwards
         * does not reach the cached screen.
         */
        boolean fromHomeScreen = false;
        AboutView mAboutView;
        InfoView mInfoView;
        PatientView mPatientView;
        RequestView mRequestView;
        ToolsView mToolsView;
        /**
         * Handed to the Patient and Tools screens when tabs 2 and 4 are first built; a later
         * reassignment does not update those screens.
         */
        public DBStore dbStore;
        public TabViewFactory(Context context) {
		mContext = context;
        }

        @Override
	public int getTabCount() {
            return StaticData.var_TabCount;
        }

	@Override
	public MtView getViewForTab(int nTab) {
            MtView view = null;
            
            // Index mapping is 0 About, 1 Info, 2 Patient, 3 Request, 4 Tools; any other index
            // leaves view null.
            switch(nTab)
            {
                case 0:
                    if (mAboutView == null)
                    {
                        mAboutView = (AboutView) MtUtils.getViewFromXML((MtActivity) mContext, R.layout.about_view);
                        mAboutView.fromHomeScreen = fromHomeScreen;
                        MtNavigationController navController = new MtNavigationController((MtActivity) mContext);
                        navController.setView(mAboutView, false);
                        view = mAboutView;
                    }
                    else
                        view = mAboutView;
                    break;
                case 1:
                    if (mInfoView == null)
                    {
                        mInfoView = (InfoView) MtUtils.getViewFromXML((MtActivity) mContext, R.layout.info_view);
                        MtNavigationController navController = new MtNavigationController((MtActivity) mContext);
                        navController.setView(mInfoView, false);
                        // loadInfo runs only on first creation, so returning to the tab shows the
                        // data loaded then.
                        mInfoView.loadInfo();
                        view = mInfoView;
                    }
                    else
                        view = mInfoView;
                    break;
                case 2:
                    if (mPatientView == null)
                    {
                        mPatientView = (PatientView) MtUtils.getViewFromXML((MtActivity) mContext, R.layout.patient_view);
                        // db is assigned before loadInfo so that loading can use it.
                        mPatientView.db = dbStore;
                        MtNavigationController navController = new MtNavigationController((MtActivity) mContext);
                        navController.setView(mPatientView, false);
                        mPatientView.loadInfo();
                        view = mPatientView;
                    }
                    else
                        view = mPatientView;
                      break;
                case 3:
                    if (mRequestView == null)
                    {
                        mRequestView = (RequestView) MtUtils.getViewFromXML((MtActivity) mContext, R.layout.request_view);
                        MtNavigationController navController = new MtNavigationController((MtActivity) mContext);
                        navController.setView(mRequestView, false);
                        view = mRequestView;
                    }
                    else
                        view = mRequestView;
                        break;
                case 4:
                    if (mToolsView == null)
                    {
                        mToolsView = (ToolsView) MtUtils.getViewFromXML((MtActivity) mContext, R.layout.tools_view);
                        mToolsView.db = dbStore;
                        MtNavigationController navController = new MtNavigationController((MtActivity) mContext);
                        navController.setView(mToolsView, false);
                        view = mToolsView;
                    }
                    else
                        view = mToolsView;
                    break;
                default: 
                    break;
           }
            return view;
	}

	@Override
	public Bitmap getBitmapForTab(int nTab) { 
		// Icons are decoded from resources on every call rather than cached. Indexes 0 to 3 get
		// their own icon, and every other value, including 4 and out-of-range numbers, gets the
		// tools icon.
		return (nTab == 0) ? BitmapFactory.decodeResource(mContext.getResources(), R.drawable.about_tab) : 
			(nTab == 1) ? BitmapFactory.decodeResource(mContext.getResources(), R.drawable.info_tab) : 
			(nTab == 2) ? BitmapFactory.decodeResource(mContext.getResources(), R.drawable.patient_tab) : 
			(nTab == 3) ? BitmapFactory.decodeResource(mContext.getResources(), R.drawable.request_tab) :
			BitmapFactory.decodeResource(mContext.getResources(), R.drawable.tools_tab);
	}
}
