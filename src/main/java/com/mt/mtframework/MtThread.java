package com.mt.mtframework;

import android.os.AsyncTask;

/*
 * Thread execution.
 * Runs the first function on a separate thread
 * and then calls the second one on the UI thread.
 * 
 */

public class MtThread extends AsyncTask<VoidFunction, Integer, Long>
{
	VoidFunction mUIFunction;
	
	@Override
	protected Long doInBackground(VoidFunction... params) 
	{
		assert(params.length == 2);
		VoidFunction nonUIFunction = params[0];
		nonUIFunction.Function();
		
		mUIFunction = params[1];
		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		
	}

	@Override
	protected void onPostExecute(Long result) {
		mUIFunction.Function();
		return;
	}
}
