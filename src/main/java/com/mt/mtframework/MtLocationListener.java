/*
 * Callback that is handed each new Location.
 */
package com.mt.mtframework;

import android.location.Location;

public interface MtLocationListener
{
	public void updateWithNewLocation(Location location);
}
