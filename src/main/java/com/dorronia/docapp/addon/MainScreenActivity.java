/*
 * Activity that shows the main_screen layout by resource id, without the framework inflation
 * helper or a navigation controller.
 */
package com.dorronia.docapp.addon;

import android.os.Bundle;

import com.zalsafen.FrancescaScheiber_80.R;
import com.mt.mtframework.MtActivity;

public class MainScreenActivity extends MtActivity {

    /**
     * Shows the main screen layout.
     */
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.main_screen);      
    }
}
