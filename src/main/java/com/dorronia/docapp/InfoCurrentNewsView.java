/*
 * Shows a list of news items. loadInfo puts up a spinner that cannot be cancelled, then hands
 * MtThread two functions: one fills mNewsDataList through InfoDataHolder.getNewsInfo, and the
 * other dismisses the spinner and binds the list to an InfoNewsListRow adapter. updateUI then
 * starts a second MtThread job that saves each item's image into the Images folder of the download
 * directory when the network flag is set. Tapping a row copies that item into a new
 * InfoSelectedNewsView and pushes it. Loading must finish before rendering, image download or
 * clicks read the shared list.
 */
package com.dorronia.docapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsafen.FrancescaScheiber_80.R;
import com.mt.mtframework.MtActivity;
import com.mt.mtframework.MtThread;
import com.mt.mtframework.MtUtils;
import com.mt.mtframework.MtView;
import com.mt.mtframework.VoidFunction;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class InfoCurrentNewsView extends MtView implements AdapterView.OnItemClickListener
{
	public static final int VIEW_RESOURCE_ID = R.layout.info_cur_news_view;
	
	/**
	 * Created in loadInfo and cleared in updateUI, so updateUI relies on loadInfo having run
	 * first.
	 */
	private ProgressDialog mLoading;
	private String imageName;
	
	ArrayList<InfoDataHolder> mNewsDataList;
	
	public InfoCurrentNewsView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	public InfoCurrentNewsView(Context context) 
	{
		super(context);
	}

	
	public void OnInflated() {
		
		TextView text = (TextView) findViewById(R.id.info_news_header_text);
		Typeface tf = Typeface.create("georgia", Typeface.BOLD_ITALIC);
		text.setTypeface(tf, Typeface.BOLD_ITALIC);
		text.setTextSize(25);
		text.setTextColor(Color.DKGRAY); 
		text.setText("News");
	}

	public void viewWillAppear() 
	{	
		ListView myListView =   (ListView) this.findViewById(R.id.info_news_list);
        // Registered each time the view is about to appear; clicks read mNewsDataList, which is
        // filled only by loading.
        myListView.setOnItemClickListener(this);
	}
	
	public void viewWillDisappear() 
	{
		
	}
	
	
	
	public void loadInfo()
	{
		mLoading = new ProgressDialog(getContext());
	    mLoading.setMessage("Loading data ..."); 
	    mLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER); 
	    mLoading.setCancelable(false); 
	    mLoading.show();
	    
	    
	    VoidFunction threadFunc = new VoidFunction()
        {
                public void Function() 
                {
                    downloadData();
                }
        };
        
        VoidFunction uiFunc = new VoidFunction()
        {
                public void Function() 
                {
                	try{
                		updateUI();
                	}catch(Exception ex){
                		ex.printStackTrace();
                	}
                }
        };
        // The first function fills mNewsDataList and the second reads it, so they are passed in
        // that order. An exception from updateUI is printed, not passed on.
        new MtThread().execute(threadFunc, uiFunc);
    }
	
	
	
	
	
	
	
    
	protected void updateUI() 
	{
		mLoading.cancel();
		mLoading = null;
		ListView myListView =   (ListView) findViewById(R.id.info_news_list);
        myListView.setAdapter(new InfoNewsListRow(getContext(), 0, mNewsDataList));
        
  	  /*Reading Images from Server*/
  	    
  	    VoidFunction myFunc = new VoidFunction()
  	    {
		    	public void Function()
		    	{		    		
		    		try{
		    			DownloadImages();
		    	    }
		    	    catch (Exception e)
		    	    {
		    	          e.printStackTrace();
		    	    }
		    	}
  	    };
  	    
  	    VoidFunction emptyFunc = new VoidFunction()
  	    {
		    	public void Function()
		    	{
		    	}
  	    };
  	    
  	    MtThread t = new MtThread();
  	    // The second function is empty because nothing on screen changes once the images are
  	    // saved.
  	    t.execute(myFunc, emptyFunc);
	}
	
	
	
    
	protected void DownloadImages()
	{
   		if(DOCMain.isNetwork)
    	{   						
    		for(int x = 0; x < mNewsDataList.size(); x++)
    		{			    			
    			imageName = mNewsDataList.get(x).mImageURL.replace(StaticStringURLs.baseImageUrl, "");
    			// Every occurrence of the document id, a dash and the app name with its spaces
    			// removed is dropped. With id 7 and name "My App", the text "7-MyApp" is removed.
    			imageName = imageName.replace(StaticData.varDocId+"-"+StaticData.varAppName.replace(" ", ""), "");
    			String imageDir = StaticStringURLs.mDownloadDir+"/Images";
    			// An item whose name would resolve outside the Images folder is skipped.
    			if(!isInsideFolder(imageDir, imageName))
    			{
    				continue;
    			}
    		    ContentDownLoader.DownloadFromUrl(mNewsDataList.get(x).mImageURL, imageName, imageDir);
    		}
			
    	}
    }
	
	private static boolean isInsideFolder(String folder, String name)
	{
		try {
			File base = new File(folder).getCanonicalFile();
			File target = new File(base, name).getCanonicalFile();
			// Canonical paths resolve any ".." parts, and the added separator stops a sibling such
			// as Images2 from matching Images. A name of a.png passes, while ../a.png resolves to
			// the parent folder and fails. A path error also gives false.
			return target.getPath().startsWith(base.getPath() + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	
	
	
	protected void downloadData()
	{
		mNewsDataList = InfoDataHolder.getNewsInfo(StaticData.varDocId, DOCMain.isNetwork);
	}
	
	
	public void onItemClick(AdapterView<?> parent, View clickedView, int position,
  	        long id) 
  	{ 
		InfoSelectedNewsView view =(InfoSelectedNewsView) MtUtils.getViewFromXML((MtActivity)this.getContext(), R.layout.info_sel_news_view);
		
		// position indexes mNewsDataList directly, because the adapter was built from the same
		// list.
		view.mTitle = mNewsDataList.get(position).mTitle;
		view.mImageURL = mNewsDataList.get(position).mImageURL;
		view.mDesc = mNewsDataList.get(position).mDescription;
		
		mNavigationController.pushView(view, true);
  	}
}
