/*
 * Map page showing directions from the user's position to a destination given through setLocation,
 * which must be called before the view appears. On appearance it starts MtLocation with this view
 * as listener. With a cached fix it loads the map at once. Otherwise it shows a progress dialog
 * and posts a 20-second timer whose expiry loads the map with whatever coordinates are known.
 * loadMap reverse-geocodes the destination and fills placeholders in an asset HTML template, while
 * location callbacks only update the stored coordinates.
 */
package com.dorronia.docapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsafen.FrancescaScheiber_80.R;
import com.mt.mtframework.MtLocation;
import com.mt.mtframework.MtLocationListener;
import com.mt.mtframework.MtUtils;
import com.mt.mtframework.MtView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

public class GoogleMapView extends MtView implements MtLocationListener
{
	public static final int VIEW_RESOURCE_ID = R.layout.google_map_view;
	/**
	 * Destination coordinates as text: loadMap parses them as doubles for geocoding and inserts
	 * them into the page exactly as stored.
	 */
	public String mLat,mLon;
	public String mHName;
	public String geoPoints;
	public String userLoc;
	public int mapPos;
	MtLocation mLocationServices;
	String add = "";
	/**
	 * Set true only when a cached location was available at appearance, in which case
	 * locationTimerExpired does nothing.
	 */
	private boolean mUserLocated;
	private ProgressDialog mLoading;
	private TimerHandler mTimerHandler = new TimerHandler();
	public Location mCurrentLocation;

	
	private class TimerHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			locationTimerExpired();
		}
	}
	
	public void locationTimerExpired()
	{
		// Without a cached fix the map loads here even if updateWithNewLocation has already
		// supplied coordinates; when both are still 0.0, a not-found toast is shown as well.
		if (!mUserLocated)
		{
			loadMap();
			if(myLatitude == 0.0 && myLongitude == 0.0)
				Toast.makeText(getContext(), StaticData.LocNotFound+"User Location found Latitude = "+myLatitude+" Longitude = "+myLongitude, Toast.LENGTH_LONG).show();
			if (mLoading != null)
				mLoading.cancel();
		}
	}

	public GoogleMapView(Context context,AttributeSet attrs)
	{
		super(context, attrs);
	}

	public GoogleMapView(Context context)
	{
		super(context);
	}

	@Override
	public void OnInflated()
	{
		
	}


	@Override
	public void viewWillAppear()
	{
		try
		{
			mLocationServices = new MtLocation(getContext(), this);
			mUserLocated = false;		
			
			final Location cachedLocation = mLocationServices.getUserLocation();
			if (cachedLocation == null)
			{
				mLoading = new ProgressDialog(getContext());
				mLoading.setTitle("Locating User...");
				mLoading.show();

				// The empty Message reaches TimerHandler after 20000 ms, that is 20 seconds.
				mTimerHandler.sendMessageDelayed(new Message(), 20000);
			}
			else
			{
				mUserLocated = true;
				myLatitude = cachedLocation.getLatitude();
				myLongitude = cachedLocation.getLongitude();
				loadMap();
				updateWithNewLocation(cachedLocation);
			}
			
			TextView header = (TextView)findViewById(R.id.map_header_text);
			header.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC),Typeface.BOLD_ITALIC);
			header.setTextSize(20.0f);
			header.setTextColor(Color.DKGRAY);
			// mHName must already be set through setLocation; any exception in this method ends in
			// the internet-not-found toast, and names of 25 or more characters show their first 21
			// characters plus "...".
			if(mHName.length() >= 25)
			{
				String temp = mHName.substring(0, 21);
				header.setText(temp+"...");
			}
			else
				header.setText(mHName);
			
			ImageView mapRefresh = (ImageView) findViewById(R.id.map_refresh);
			mapRefresh.setOnClickListener(new OnClickListener()
			{
				
				public void onClick(View v)
				{
						refreshMap(mLocationServices.getUserLocation());
				}
			});

		}
		catch(Exception e)
		{
			Toast.makeText(getContext(), StaticData.internetnotFound, Toast.LENGTH_SHORT).show();
		}
	}
	
	

public void loadMap() 
{	
	try
	{
		Geocoder geoCoder = new Geocoder(
				getContext(), Locale.getDefault());
				try {
					List<Address> addresses = geoCoder.getFromLocation(
						Double.parseDouble(mLat), 
						Double.parseDouble(mLon), 1);
					// add is reset only after the geocoder returns, so a failed lookup keeps the
					// previous address; the address lines are joined with no separator.
					add = "";
					if (addresses.size() > 0) 
					{
					    for (int i=0; i<=addresses.get(0).getMaxAddressLineIndex(); i++)
					       add += addresses.get(0).getAddressLine(i);
					}
				}
				catch (Exception e) 
				{

				}
		String location = String.format("%s,%s", mLat,mLon);
		String userLocation = String.format("%s,%s", myLatitude,myLongitude);
		// Produces text such as "41.0,2.0 to 40.1,-3.2", with the user's doubles formatted first
		// and the destination strings after them as stored.
		String geo_Points = String.format("%s to %s", userLocation,location);
		
		AssetManager assetManager = getContext().getAssets();
		
		try
		{
			InputStream in = assetManager.open("google_map_direction.htm", AssetManager.ACCESS_BUFFER);
			String sHTML = MtUtils.StreamToString(in);
			String temp1 = sHTML.replaceAll("#GEO_POINTS#", geo_Points);
			// #USER_LOCATION# receives the destination pair, not the user's coordinates.
			String temp2 = temp1.replaceAll("#USER_LOCATION#", location);
			String newHTML = temp2.replaceAll("#ADDRESS#", add);
			in.close();
			WebView w = (WebView)findViewById(R.id.webview_map);
			WebSettings webSettings = w.getSettings();
			// The template is loaded with JavaScript enabled for this WebView.
			webSettings.setJavaScriptEnabled(true);
			w.loadDataWithBaseURL("file:///android_asset/", newHTML,"text/html", "utf-8", null);
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}
	catch(Exception e)
	{
	}
}
	
	protected void refreshMap(Location cachedLocation)
	{
		// A null location skips the coordinate update but still reloads the map with the previous
		// values.
		if(cachedLocation != null)
		updateWithNewLocation(cachedLocation);
		loadMap();
	}
	
	@Override
	public void viewWillDisappear()
	{
		// Stops location updates; mLocationServices is created in viewWillAppear, so that method
		// must have run first.
		mLocationServices.stop();
	}
	
	public void setLocation(String lat,String lon,String mHospitalName)
	{
		mLat = lat;
		mLon = lon;
		mHName = mHospitalName;
	}
	
	public double myLatitude;
	public double myLongitude;
	protected void makeUseOfNewLocation(Location location)
	{
	}

	public LocationListener mLocation;

	@Override
	public void updateWithNewLocation(Location location)
	{
		// Only stores the coordinates and dismisses the dialog; the page is redrawn later by the
		// timer, by refreshMap or by the cached-location path.
		myLatitude = location.getLatitude();
		myLongitude = location.getLongitude();
		if (mLoading != null)
		{
			mLoading.cancel();
			mLoading = null;
		}
	}

}
