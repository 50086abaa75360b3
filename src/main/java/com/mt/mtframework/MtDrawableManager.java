/*
 * Shares one MtDrawableManager whose Hashtable caches drawables by URL. A cached image is set at
 * once. Otherwise threadFunc downloads and decodes the image, and uiFunc caches it and sets it on
 * the view; both are handed to MtThread.
 */
package com.mt.mtframework;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;

/*
 * Loads images from URLs off the UI thread and keeps them by URL.
 */
public class MtDrawableManager
{
	static MtDrawableManager mInstance;
	Hashtable<String, Drawable> mDrawables = new Hashtable<String, Drawable>();
	
	public static synchronized MtDrawableManager getInstance()
	{
		if(mInstance == null)
			mInstance = new MtDrawableManager();
		return mInstance;
	}
	
	public void fetchBitmapOnThread(final String sURL, final ImageView imageView)
	{
		if(sURL == null || sURL.equals(""))
			return;
		Drawable cached = mDrawables.get(sURL);
		if(cached != null)
		{
			imageView.setImageDrawable(cached);
			return;
		}
		// A one-element array because the anonymous classes can capture only final locals;
		// threadFunc writes the decoded drawable here and uiFunc reads it.
		final Drawable[] fetched = new Drawable[1];
		VoidFunction threadFunc = new VoidFunction()
		{
			public void Function()
			{
				try
				{
					InputStream in = new URL(sURL).openStream();
					try
					{
						fetched[0] = Drawable.createFromStream(in, sURL);
					}
					finally
					{
						in.close();
					}
				}
				catch(Exception e) {}
			}
		};
		VoidFunction uiFunc = new VoidFunction()
		{
			public void Function()
			{
				// A failed download or decode leaves null here, so nothing is cached and the next
				// call for this URL fetches again.
				if(fetched[0] != null)
				{
					mDrawables.put(sURL, fetched[0]);
					imageView.setImageDrawable(fetched[0]);
				}
			}
		};
		new MtThread().execute(threadFunc, uiFunc);
	}
}
