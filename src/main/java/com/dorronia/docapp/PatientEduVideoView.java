/*
 * Screen that lists education videos that can be downloaded and videos already downloaded, and
 * opens a player for a downloaded one. loadInfo shows a spinner and hands downloadData and
 * updateUI to an MtThread; downloadData fills mVideosList from the network and mDownloaded from
 * the tblDownloadedVideo table, and updateUI builds both list adapters from those fields.
 * DownloadFile stores the chosen video's URL, id and title in fields, and onFinished reads them
 * back to record the finished download before calling loadInfo again. dbStore must be assigned
 * before loadInfo runs.
 */
package com.dorronia.docapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsafen.FrancescaScheiber_80.R;
import com.mt.mtframework.MtActivity;
import com.mt.mtframework.MtDownloadProgressListener;
import com.mt.mtframework.MtFileDownloader;
import com.mt.mtframework.MtThread;
import com.mt.mtframework.MtUtils;
import com.mt.mtframework.MtView;
import com.mt.mtframework.VoidFunction;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PatientEduVideoView extends MtView  implements AdapterView.OnItemClickListener ,MtDownloadProgressListener 
{

	public final static int VIEW_RESOURCE_ID = R.layout.patient_edu_video_view ;		
	/**
	 * Spinner shown while lists load; updateUI cancels it and clears the field.
	 */
	private ProgressDialog mLoading;
	/**
	 * Horizontal progress dialog for a single file download, created in DownloadFile and cancelled
	 * in onFinished.
	 */
	private ProgressDialog mVidLoading;
	ArrayList<PatientDataHolder> mVideosList;
	ArrayList<DataHolder> mDownloaded;
	public DBStore dbStore;
	/**
	 * mURL, mFileName, mPath, mId and mTitle describe the video currently being downloaded or
	 * opened, and onFinished reads them after the download completes.
	 */
	public String mURL; 
	public String mFileName; 
	public String mPath; 
	public String mId; 
	public String mTitle; 
	
	/**
	 * Last percentage reported, so repeated reports of the same value do not move the bar.
	 */
	int oldPercentage=0;
	
	
	public PatientEduVideoView(Context context) 
	{
		super(context) ;
	}

	public PatientEduVideoView(Context context, AttributeSet attributeSet) 
	{
		super(context, attributeSet) ;
	}

	/**
	 * Only shows a connection warning; the lists are not loaded here.
	 */
	@Override
	public void viewWillAppear() {
		if(!DOCMain.isNetwork)
        {
        	Toast.makeText (getContext(), StaticData.ConnError, Toast.LENGTH_LONG).show () ;
        }
	}

	@Override
	public void viewWillDisappear() {
	
	}
	
	/**
	 * Only the downloaded list gets this view as click listener, so onItemClick handles just that
	 * list.
	 */
	@Override
	public void  OnInflated()
	{			
		TextView tv;
		tv = (TextView)findViewById(R.id.patient_edu_vid_header_text);
		Typeface tf = Typeface.create("georgia", Typeface.BOLD_ITALIC);
		
		tv.setTypeface(tf,Typeface.BOLD_ITALIC);
		tv.setTextSize(25.0f);
		tv.setTextColor(Color.DKGRAY);
		tv.setText("Videos");
		
		ListView vl = (ListView)this.findViewById(R.id.pat_edu_vid_list_downloaded);
		vl.setOnItemClickListener(this) ;
		
	
	}

	/**
	 * The dialog is not cancelable, so it stays up until updateUI cancels it.
	 */
	protected void loadInfo() 
    {	
    	

    	mLoading = new ProgressDialog(getContext());
		mLoading.setMessage("Loading data ...");
		mLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mLoading.setCancelable(false);
		mLoading.show();

    	
    	
      	VoidFunction threadFunc = new VoidFunction()
    	{
    		@Override
    		public void Function()
    		{
    			downloadData();
    		}
    	};
    	
      	VoidFunction uiFunc = new VoidFunction()
    	{
    		@Override
    		public void Function() 
    		{
    			try {
					updateUI();
				} catch (Exception e) 
				{
					e.printStackTrace();
				}
    		}
    	};
    	
    	MtThread downloadThread = new MtThread();
    	downloadThread.execute(threadFunc,uiFunc);
    	
    }
	
	/**
	 * Without a network mVideosList is not reassigned, so it keeps any earlier value; updateUI
	 * reads it only when DOCMain.isNetwork is set.
	 */
	protected void downloadData()
	{
	
		try 
		{	
			if(DOCMain.isNetwork)
				mVideosList =  PatientDataHolder.getEduVideosInfo(StaticData.varDocId);
			mDownloaded = dbStore.getDownloadInfo("SELECT LinkUrl,Id,Title FROM tblDownloadedVideo");
			
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	
	}	
	
	/**
	 * Cancels the spinner first, then filters the online list against downloaded titles and sets
	 * both adapters.
	 */
	protected void updateUI()
	{
		try 
		{
			mLoading.cancel() ;
			mLoading = null;
			
			if(DOCMain.isNetwork)
			{
				
				PatientVidListRow customListRow = new PatientVidListRow(getContext(), 0 , mVideosList);
				customListRow.mDownloaded = mDownloaded;
				try
				{
					// drop .mov entries and videos that are already downloaded
					int lenfCount = mVideosList.size();
					// With no downloads, each of the lenfCount passes removes the first remaining
					// .mov entry, so all are removed: for [a.mp4, b.mov, c.mov] pass one drops
					// b.mov, pass two drops c.mov, pass three finds nothing.
					if(mDownloaded.size()==0)
					{
						int nCurIndex = -1; 
						for(int k=0;k<lenfCount;k++)
						{
							for(int nSubIdx = 0 ; nSubIdx< mVideosList.size(); nSubIdx++ )
							{
								if(mVideosList.get(nSubIdx).mVideoURL.endsWith(".mov"))
								{
									// PatientDataHolder does not override equals, so indexOf
									// matches by identity and returns nSubIdx itself.
									nCurIndex = mVideosList.indexOf(mVideosList.get(nSubIdx)) ;
									mVideosList.remove(nCurIndex) ;
									
									break;
								}
							}
						}
					}
					else
					for(int i = 0 ; i< mDownloaded.size(); i++ )
					{
						int nCurIndex = -1; 
						// For each downloaded row, up to lenfCount passes each remove the first
						// entry that is a .mov or has that row's title, mString3.
						for(int k=0;k<lenfCount;k++)
						{
							for(int nSubIdx = 0 ; nSubIdx< mVideosList.size(); nSubIdx++ )
							{
								if((mVideosList.get(nSubIdx).mVideoURL.endsWith(".mov")) || (mVideosList.get(nSubIdx).mTitle.equals(mDownloaded.get(i).mString3)))
								{
									nCurIndex = mVideosList.indexOf(mVideosList.get(nSubIdx)) ;
									mVideosList.remove(nCurIndex) ;
									
									break;
								}
							}
						}
					}
					
					customListRow.notifyDataSetChanged();
				}
				catch (Exception e)
				{
					MtUtils.showMsgBox(e.getLocalizedMessage(), getContext());
					
				}
				customListRow.notifyDataSetChanged();
				
				customListRow.mPatEdu = this ;
				ListView videosListView = (ListView)findViewById( R.id.pat_edu_vid_list);
				videosListView.setAdapter(customListRow);
			}
			// The downloaded list is built whether or not there is a network.
			PatEduVidDwnldedListRow customListRow1 = new PatEduVidDwnldedListRow(getContext(), 0 , mDownloaded);
			customListRow1.notifyDataSetChanged();
			ListView downloadedListView = (ListView)findViewById( R.id.pat_edu_vid_list_downloaded);
			downloadedListView.setAdapter(customListRow1);
			
		}
		catch (Exception e)
		{
			MtUtils.showMsgBox(e.getLocalizedMessage(), getContext());
			
		}
	
	}

	@Override
	public void onItemClick(AdapterView<?> av, View arg1, int index, long arg3) 
	{       	
		switch(av.getId())
    	{
    		case R.id.pat_edu_vid_list_downloaded:
    		{
    	
    			mURL = mDownloaded	 .get(index).mString1;    		
        		if (mURL.startsWith("UserImages/") )      	 		 
        		{
        			// Worked example: with varDocId 7 and varAppName "My App",
        			// "UserImages/7-MyApp/clip.mp4" becomes "7-MyApp/clip.mp4", then "/clip.mp4",
        			// then "clip.mp4".
        			mFileName =  mURL.replace ("UserImages/", "").replace (StaticData.varDocId+"-"+StaticData.varAppName.replace (" ", ""), "").replace("/", "");
        			
        		}
        		else if(mURL.startsWith("http://media-host.example"))
        		{
        			 mFileName =  mURL.replace ("http://media-host.example/DocApp/UserImages/", "").replace (StaticData.varDocId+"-"+StaticData.varAppName.replace (" ", ""), "").replace("/", "");
        		}
        		else
        		{
        			 mFileName =  mURL.replace (StaticStringURLs.baseImageUrl, "").replace (StaticData.varDocId+"-"+StaticData.varAppName.replace (" ", ""), "").replace("/", "");
        		}
    			
    			// Downloads are kept in the Videos folder under the download directory, matching
    			// the path DownloadFile writes to.
    			mPath   =   StaticStringURLs.mDownloadDir + "/Videos";
    			mId = mDownloaded.get(index).mString2;
    			mTitle = mDownloaded.get(index).mString3;
    			
    			PatientVideoPlayView cView = (PatientVideoPlayView) MtUtils.getViewFromXML ((MtActivity)getContext () , R.layout.pat_vid_play_view);
    			cView.dbStore = dbStore ;
    			cView.eduVideoView = this ;
    			cView.setPlayingVideoData(mPath,mTitle,mFileName,mId);
    			// The player gets this view and dbStore so it can act on the same table and
    			// screen.
    			mNavigationController.pushView (cView, true);
    			
    			
    			break;
    		}
    	}
	}

	@Override
	public void onProgress (int nPercentage) 
	{
	
		// Each change of value advances the bar by one step, not by the size of the jump: 10 then
		// 15 adds 1.
		if(oldPercentage!=nPercentage)
		{
			mVidLoading.incrementProgressBy(1);
			Log.d("VideoDownload",String.valueOf(nPercentage) + "%");
		}
		oldPercentage=nPercentage ;
	}

	@Override
	public void onFinished(Long result, byte[] downloadedData, Exception ex) 
	{
		mVidLoading.cancel();		
		mVidLoading = null;

		// A result of 1 counts as success; any other value shows the exception's message.
		if(result==1)
		{
			try
			{
				Log.d("ContentDownLoader", "download begining");
				Log.d("VideoDownload"," Completed");						
				
				// Records the video set up by DownloadFile, stored as URL, id and title in that
				// column order.
				String query = String.format("INSERT INTO tblDownloadedVideo VALUES ('%s','%s','%s')", sqlEscape(mURL), sqlEscape(mId), sqlEscape(mTitle));
				dbStore.executeSQL(query);
				
				// Reloads both lists so the new video leaves the online list and appears in the
				// downloaded one.
				refreshView();
			
				Toast.makeText (getContext(),"Video downloaded Successfully..." , Toast.LENGTH_SHORT).show () ;
				
			}
			catch (Exception e)
			{						
				MtUtils.showMsgBox(e.getLocalizedMessage(), getContext());
			}
		}
		else
		{
			Toast.makeText (getContext(),ex.getLocalizedMessage() , Toast.LENGTH_LONG).show () ;
		}
		  		
		
	}
	
	// doubles single quotes so the value stays inside its SQL string literal
	private static String sqlEscape(String value)
	{
		// String.valueOf turns a null into the text "null"; for example "Dr's tip" becomes "Dr''s
		// tip".
		return String.valueOf(value).replace("'", "''");
	}
	
	public void refreshView()
	{
		loadInfo();
		
		
	}
	
	/**
	 * Downloads the video at mIndex of mVideosList into the Videos folder; it does nothing when
	 * there is no network.
	 */
	public void DownloadFile (int mIndex)
	{
		try
		{	   
			if(DOCMain.isNetwork)
			{
		
				mURL = mVideosList.get(mIndex).mVideoURL ;
				if (mURL.startsWith("UserImages/") )      	 		 
				{
					mFileName =  mURL.replace ("UserImages/", "").replace (StaticData.varDocId+"-"+StaticData.varAppName.replace (" ", ""), "").replace("/", "");
					// The file name is taken from the relative form first, and only then is the
					// base URL prepended for the download.
					mURL = StaticStringURLs.baseUrl+mURL;
					
				}
				else if(mURL.startsWith("http://media-host.example"))
				{
					 mFileName =  mURL.replace ("http://media-host.example/DocApp/UserImages/", "").replace (StaticData.varDocId+"-"+StaticData.varAppName.replace (" ", ""), "").replace("/", "");
				}
				else
				{
					 mFileName =  mURL.replace (StaticStringURLs.baseImageUrl, "").replace (StaticData.varDocId+"-"+StaticData.varAppName.replace (" ", ""), "").replace("/", "");
				}
				
				mPath   =   StaticStringURLs.mDownloadDir + "/Videos";
				mId = mVideosList.get(mIndex).mId ;
				mTitle = mVideosList.get(mIndex).mTitle ;
		

				mVidLoading = new ProgressDialog(getContext());
				mVidLoading.setMessage("Download in progress...");
				mVidLoading.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				mVidLoading.setCancelable(false);
				mVidLoading.show();
				
				
				
				String filePath = String.format ("%s/%s", mPath,mFileName); 
				
				File dir = new File(mPath);
				if(!dir.exists())
					dir.mkdirs();		        
				File file = new File(filePath);
				try
				{
					// An existing file with the same name is deleted and recreated empty before
					// the download writes into it.
					if (file.exists())
					{
						file.delete () ;
					}
					file.createNewFile();
				} catch (IOException e)
				{					
					MtUtils.showMsgBox(e.getLocalizedMessage(), getContext());
					e.printStackTrace();
					return;
				}
				
				
				// This view is the progress listener, so onProgress and onFinished receive this
				// download's events.
				MtFileDownloader mDownloader = new MtFileDownloader(this,filePath);
				try
				{
					mDownloader.execute(mURL);
				}catch (Exception e) 
				{
					MtUtils.showMsgBox(e.getLocalizedMessage(), getContext());
				}
				
			}
		}
		
		catch (Exception e) 
		{
			MtUtils.showMsgBox(e.getLocalizedMessage(), getContext());
			e.printStackTrace();
		}

		
	}

}
