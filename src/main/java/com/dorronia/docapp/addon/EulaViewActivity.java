/*
 * Activity that inflates the eula_view layout as an EULAView, makes it the content view, then
 * calls its viewWillAppear.
 */
package com.dorronia.docapp.addon;

import android.os.Bundle;

import com.zalsafen.FrancescaScheiber_80.R;
import com.mt.mtframework.MtActivity;
import com.mt.mtframework.MtUtils;

public class EulaViewActivity extends MtActivity {
    
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        com.dorronia.docapp.EULAView mEula = (com.dorronia.docapp.EULAView) MtUtils.getViewFromXML(this, R.layout.eula_view);
        setContentView(mEula);
        // Runs only after setContentView, so the view is already in place when it is told to
        // appear.
        mEula.viewWillAppear();
    }
    
}
