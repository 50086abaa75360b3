/*
 * At construction, registers itself with every enabled provider, with a 60 s minimum interval and
 * no distance threshold. It forwards each new fix to the MtLocationListener until stop removes all
 * of these registrations.
 */
package com.mt.mtframework;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/*
 * The device's position: the last known fix, and later fixes
 * handed to the listener.
 */
public class MtLocation implements LocationListener
{
	LocationManager mLocationManager;
	MtLocationListener mListener;
	
	public MtLocation(Context context, MtLocationListener listener)
	{
		mListener = listener;
		mLocationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
		for(String sProvider : mLocationManager.getProviders(true))
			mLocationManager.requestLocationUpdates(sProvider, 60000, 0, this);
	}
	
	public Location getUserLocation()
	{
		Location best = null;
		for(String sProvider : mLocationManager.getProviders(true))
		{
			Location l = mLocationManager.getLastKnownLocation(sProvider);
			// Keeps the newest fix by timestamp across the enabled providers; with no provider or
			// no fix the result is null.
			if(l != null && (best == null || l.getTime() > best.getTime()))
				best = l;
		}
		return best;
	}
	
	public void stop()
	{
		mLocationManager.removeUpdates(this);
	}
	
	public void onLocationChanged(Location location)
	{
		mListener.updateWithNewLocation(location);
	}
	
	/**
	 * Provider changes are ignored, so a provider enabled after construction gets no registration.
	 */
	public void onProviderDisabled(String provider) {}
	public void onProviderEnabled(String provider) {}
	public void onStatusChanged(String provider, int status, Bundle extras) {}
}
