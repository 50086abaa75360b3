/*
 * Presents the EULA in a WebView and records when the user accepts it. On inflation it reads
 * eula.htm from the assets, replaces DOCAPP with the app name, loads the result with the assets
 * folder as base URL, and then wires the agree button. Agreeing stores eula_displayed and hands
 * deleteDir on the download directory to an MtThread. If the host is an InitialScreen, control
 * then goes back to it. viewWillAppear styles and fills the header text.
 */
package com.dorronia.docapp.addon;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.dorronia.docapp.StaticData;
import com.dorronia.docapp.StaticStringURLs;
import com.zalsafen.FrancescaScheiber_80.R;
import com.mt.mtframework.MtThread;
import com.mt.mtframework.MtUtils;
import com.mt.mtframework.MtView;
import com.mt.mtframework.VoidFunction;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class NewEULAView extends MtView {
	
	  Context mContext;
	  public InitialScreen mDocMain;
	  public static final int VIEW_RESOURCE_ID = R.layout.new_eula_view;
	  public NewEULAView(Context context, AttributeSet attrs) {
            super(context, attrs);
         
     }
    
    
    
    public NewEULAView(Context context) {
        super(context);
        mContext = context;
    }
    
    
    /* (non-Javadoc)
     * @see com.mt.mtframework.MtView#OnInflated()
     */
    @Override
    public void OnInflated() {
        
        AssetManager assets = getContext().getAssets();
        InputStream in;
        String newHTML ;
        String sHTML;
        
        // read the EULA text from the assets
        try {
            in = assets.open("eula.htm", AssetManager.ACCESS_BUFFER);
            sHTML = MtUtils.StreamToString(in);
            in.close();
            
            // String.replace swaps every literal occurrence, so each DOCAPP in the markup becomes
            // StaticData.varAppName.
            newHTML =sHTML.replace("DOCAPP", StaticData.varAppName);
            
            // get the webview from the EULA view
            WebView webView = (WebView) findViewById(R.id.webview);
            // Relative links and images inside the EULA markup resolve against the app's assets
            // folder.
            String baseURL = "file:///android_asset/";
            
            // add the new content
            webView.loadDataWithBaseURL(baseURL, newHTML, "text/html", "utf-8", null);
             	
            
        } catch (IOException e) {
           // On a read failure the web view stays unloaded, but the agree button below is still
           // wired up.
           e.printStackTrace();
        }
        
        Button agreeBtn = (Button) findViewById(R.id.agree_btn);
        final NewEULAView view = this;
        agreeBtn.setOnClickListener(new View.OnClickListener() {
        	
            public void onClick(View v) {
            	
                SharedPreferences settings = getContext().getSharedPreferences("DOCAPP", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                // Any stored value counts as acceptance, since showEula only tests for the -1
                // default; commit writes synchronously before the screen changes.
                editor.putInt("eula_displayed", 0);
                editor.commit();
                final File dir = new File(StaticStringURLs.mDownloadDir);
                
                // deleteDir is handed to MtThread as the work function, paired with an empty UI
                // function, so nothing runs on the UI side afterwards.
                VoidFunction threadFunc = new VoidFunction() { public void Function() 
             	                    														{ deleteDir(dir); }	};
            	VoidFunction uiFunc = new VoidFunction() {  public void Function()
            	  										  { }  };

                // create a thread to cycle between the threadFunc and uiFunc
            	new MtThread().execute(threadFunc, uiFunc);
            	
            	// Only an InitialScreen host is told to move on; in any other host the click just
            	// saves acceptance and starts the deletion.
            	if (getContext() instanceof InitialScreen) {
                    ((InitialScreen) getContext()).showDocMainScreen(view);
                 }
            }
        });
    }
    
    /**
     * Deletes depth-first because File.delete fails on a non-empty directory. For dir holding
     * sub/b.txt, b.txt is removed before sub, and sub before dir. It returns false at the first
     * child that cannot be deleted and leaves the remaining entries in place.
     */
    private boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }
    
    /* (non-Javadoc)
     * @see com.mt.mtframework.MtView#viewWillAppear()
     */
    public void viewWillAppear() {
        TextView text = (TextView) findViewById(R.id.eula_header_text);
        // Typeface.create looks up the named family, and passing the style again lets the TextView
        // fake bold or slant if that face lacks them.
        text.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC), Typeface.BOLD_ITALIC);
        text.setTextSize(20);
        text.setTextColor(Color.DKGRAY);
        
        // use the data to configure the view
        text.setText(StaticData.varAppName + " EULA");
    }
    
    
    /* (non-Javadoc)
     * @see com.mt.mtframework.MtView#viewWillDisappear()
     */
    public void viewWillDisappear() {
        
    }
    
}
