package com.dorronia.docapp.addon;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ViewFlipper;

import com.mt.mtframework.MtActivity;
import com.mt.mtframework.MtTabBar;
import com.mt.mtframework.MtTabDataProvider;
import com.mt.mtframework.MtUtils;
import com.mt.mtframework.MtView;

/**
 * Base for tab screens. Subclasses call setTabDataProvider and showLoadingScreen first.
 * hideLoadingScreen builds the flipper and content area that presentModalView, removeModalView and
 * onCheckedChanged use.
 */
public abstract class InitialTabActivity extends MtActivity
                                  implements RadioGroup.OnCheckedChangeListener {

    /**
     * View flipper used to present modal views.
     */
    ViewFlipper mBaseFlipper;
    
    /**
     * Panel containing all of the tabs.
     */
    MtTabBar mTabBar;
    
    /**
     * Container that holds the page contents for all of the tabs.
     */
    LinearLayout mContent;
    
    /**
     * View that represents the body of the activity.
     */
    LinearLayout mBody;
    
    /**
     * Currently displayed view controller.
     */
    MtView mCurrentView;
    
    /**
     * The loading view that is displayed while the app first starts up.
     */
    MtView mLoadingView;
    
    /**
     * The tab activity's data provider
     */
    MtTabDataProvider mTabDataProvider;
    
    /**
     * Called when the activity is created
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    
    /**
     * Creates the objects for the tab views.
     */
    private void createTabViews() {
        
        
        // create the base view flipper to handle modal views
        mBaseFlipper = new ViewFlipper(this);
        // The flipper fills the window. Child 0 is the body, and modal views are added after it.
        mBaseFlipper.setLayoutParams(new ViewGroup.LayoutParams(
                                   ViewGroup.LayoutParams.FILL_PARENT, 
                                   ViewGroup.LayoutParams.FILL_PARENT));

        mBody = new LinearLayout(this);
        mBody.setOrientation(LinearLayout.VERTICAL);
        mBody.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        
        mBaseFlipper.addView(mBody);
        
        // This replaces the loading view as the activity content.
        setContentView(mBaseFlipper);
        
        
        int nBodyHeight = 0;
        // Body height is the screen height minus the tab header (converted from DIP to pixels)
        // minus the status bar. For example, 800 - 50 - 25 = 725 px.
        DisplayMetrics dm = MtUtils.getDisplay(this); 
        
        // calculate the height of the body
        nBodyHeight = (dm.heightPixels - MtUtils.convertDIPToPixels(MtTabBar.HEADER_HEIGHT, this))
  		 				- MtUtils.getStatusBarHeight(this);
        
        
        
        // create a view for the contents
        mContent = new LinearLayout(this);
        mContent.setOrientation(LinearLayout.VERTICAL);
                              
        // This fixed pixel height is computed once, when the tabs are built.
        mContent.setLayoutParams(new ViewGroup.LayoutParams(
                                     ViewGroup.LayoutParams.FILL_PARENT, // Width of TableView
                                     nBodyHeight)); // Height of TableView
        
        mBody.addView(mContent);
        
    }
    
    
    /**
     * Presents a modal view in the tab activity.
     * 
     * @param view
     */
    public void presentModalView(MtView view) {
        // The modal becomes the last child, and showNext moves one step forward. This assumes the
        // flipper is showing the child just before it.
        mBaseFlipper.addView(view);
        mBaseFlipper.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        mBaseFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
        mBaseFlipper.showNext();
        // A view with a navigation controller gets no viewWillAppear call here.
        if (view.getNavigationController() == null) {
            view.viewWillAppear();
        }
    }
    
    
    /**
     * Should be called when a modal view is closing. Responsible for hiding the modal screen.
     * @param view
     */
    public void removeModalView(MtView view) {
        mBaseFlipper.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        mBaseFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
        // The flipper steps back first so the view behind is shown; then the modal is notified and
        // removed.
        mBaseFlipper.showPrevious();
        view.viewWillDisappear();
        mBaseFlipper.removeView(view);
    }
    
    
    /**
     * Call to move to the loading screen
     */
    public void showLoadingScreen(MtView loadingView) {
        // Stored so hideLoadingScreen can notify it. Calling hideLoadingScreen without this fails
        // on a null view.
        mLoadingView = loadingView;
        loadingView.viewWillAppear();
        setContentView(loadingView);
    }
    
    
    /** 
     * Should be called when the view needs to change to the tab screen
     */
    public void hideLoadingScreen() {
        mLoadingView.viewWillDisappear();
        // The flipper replaces the loading view as content before setupTabs runs.
        createTabViews();
        
        mLoadingView = null;
        setupTabs();
    }
    
    
    /**
     * Sets the delegate for the TabDataProvider
     */
    public void setTabDataProvider(MtTabDataProvider provider) {
        mTabDataProvider = provider;
    }
    
    /**
     * Initializes the tabs
     */
    public void setupTabs() {
        
        int nTotalTabs = mTabDataProvider.getTabCount();
        
        // At most five tabs are set up; any further tabs from the provider are ignored.
        if (nTotalTabs > 5) {
            nTotalTabs = 5;
        }
           
        int nArrayIndex = 0;
        
        for (nArrayIndex = 0; nArrayIndex < nTotalTabs; nArrayIndex++) {
            // TODO: add tabs
            
           
            
        }
        
        // TODO: add more tab handling
    }
    
    
    
    /**
     * Tab click handler
     */
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        
        // get the view that will be used for the content
        MtView view = mTabDataProvider.getViewForTab(checkedId);
        
        // checkedId goes straight to the provider as the tab key. The old view is notified before
        // the content area is cleared.
        if (mCurrentView != null) {
            mCurrentView.viewWillDisappear();
            mCurrentView = null;
        }
        
        // remove whats currently hosted in the content area
        mContent.removeAllViews();
        
        // A null view from the provider leaves the content area empty and mCurrentView null.
        if (view != null) {
            mCurrentView = view;
            
            // With a navigation controller, its content is hosted instead of the view and it takes
            // back-button handling. Otherwise the foreground controller is cleared.
            if (view.getNavigationController() != null) {
                mContent.addView(view.getNavigationController().getContent());
                
                // set this nav controller as the one to handle back button messages
                setForegroundNavigationController(view.getNavigationController());
            } else {
                mContent.addView(view);
                setForegroundNavigationController(null);
            }
            
            // viewWillAppear is called after the view is attached to the content area.
            view.viewWillAppear();
        }
    }
}
