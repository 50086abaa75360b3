/*
 * Copies a URL's body into mFilePath in 8 KB chunks on the AsyncTask background thread. It reports
 * whole percents, then 1 or 0 along with any caught exception; downloadedData is always null.
 */
package com.mt.mtframework;

import android.os.AsyncTask;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/*
 * Downloads a URL into a file off the UI thread.
 * The listener gets each percent and then the result: 1 on success,
 * else the exception.
 */
public class MtFileDownloader extends AsyncTask<String, Integer, Long>
{
	MtDownloadProgressListener mListener;
	String mFilePath;
	Exception mException;
	
	public MtFileDownloader(MtDownloadProgressListener listener, String filePath)
	{
		mListener = listener;
		mFilePath = filePath;
	}
	
	@Override
	protected Long doInBackground(String... urls)
	{
		try
		{
			URLConnection connection = new URL(urls[0]).openConnection();
			long nTotal = connection.getContentLength();
			try(InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(mFilePath))
			{
				byte[] buffer = new byte[8192];
				long nDone = 0;
				int nPercent = 0;
				int n;
				while((n = in.read(buffer)) != -1)
				{
					out.write(buffer, 0, n);
					nDone += n;
					// Publishes each percent step once, even when one chunk spans several: for
					// 20000 bytes, a first read of 8192 gives 8192*100/20000 = 40, so 1 through 40
					// are sent. An unknown length (-1) sends none.
					while(nTotal > 0 && nPercent < nDone * 100 / nTotal)
						publishProgress(++nPercent);
				}
			}
			return 1L;
		}
		catch(Exception e)
		{
			mException = e;
			return 0L;
		}
	}
	
	@Override
	protected void onProgressUpdate(Integer... progress)
	{
		mListener.onProgress(progress[0]);
	}
	
	@Override
	protected void onPostExecute(Long result)
	{
		mListener.onFinished(result, null, mException);
	}
}
