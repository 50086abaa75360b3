/*
 * Static helpers shared by the framework: converting dp to pixels, reading screen metrics and a
 * status bar height, inflating MtView layouts, showing a simple alert, posting to a URL, opening a
 * browser or mail chooser, and reading a stream into a string. Several of them cast their Context
 * to Activity, so they need an Activity.
 */
package com.mt.mtframework;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/*
 * Common static helpers.
 */
public class MtUtils
{
	public static void showMsgBox(String sMsg, Context c)
	{
		AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(c);
		dlgAlert.setMessage(sMsg);
		dlgAlert.setTitle("");
		// A null listener still lets OK dismiss the dialog.
		dlgAlert.setPositiveButton("OK", null);
		dlgAlert.setCancelable(true);
		dlgAlert.create().show();
	}
	
	/*
	 * Creates view from xml
	 */
	public static Object getViewFromXML(MtActivity activity, int nResId)
	{
		View view = null;
		try
		{
			// With a null root the attach flag has no effect, so the inflated view comes back
			// unattached; on any exception the message is shown and null is returned.
			view = activity.getLayoutInflater().inflate(nResId, null, true);
			if(view instanceof MtView)
			{
				((MtView) view).OnInflated();
			}
		}
		catch(Exception e)
		{
			showMsgBox(e.getLocalizedMessage(), activity);
		}
		return view;
	}
	
	public static void setButtonVisibility( ViewGroup grp, int nResId, int show )
	{
		// The id must name a Button inside grp; show takes a View visibility constant such as
		// View.GONE.
		Button b = (Button)grp.findViewById( nResId );
		b.setVisibility( show );
	}
	
	/*
	 * Hit any url
	 */
	public static boolean hitURL(String sURL)
	{
		boolean bResult = false;
		
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(sURL);

		try
		{
			httpClient.execute(httppost);
			// True means only that a response came back; the status code is not checked. Protocol
			// and I/O errors give false, and the connection manager is shut down either way.
			bResult = true;
		}
		catch(ClientProtocolException e) {}
		catch(IOException e) {}
		httpClient.getConnectionManager().shutdown();
		
		return bResult;
	}
	
	/*
	 * convert height in logical units to absolute units which you can pass through setLayout()
	 */
	public static int convertDIPToPixels( int nDip, Context c )
	{
		final float scale = c.getResources().getDisplayMetrics().density;
    	// Adds 0.5 before truncating to round to nearest: 44 dp at density 1.5 gives 66.5, which
    	// becomes 66, and at density 2.0 gives 88.5, which becomes 88.
    	int nHeight = (int) (nDip * scale + 0.5f);
    	
    	return nHeight;
	}
	
	public static DisplayMetrics getDisplay(Context c)
	{
		// The cast below requires c to be an Activity.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity)c).getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	//  Height of the screen (pixels)
	public static int getScreenHeight(Context c) {		
		DisplayMetrics dm = MtUtils.getDisplay(c);
		return dm.heightPixels;		
	}
	
	/*
	 * Open URL in browser.
	 */
	public static void openURL(String sURL, Context c)
	{
		Intent websiteIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sURL));
		c.startActivity(websiteIntent);
	}
	
	public static void sendMail(String sMailId, String sBody, Context c)
	{
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{sMailId});
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "PT Content Master");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, sBody);
		c.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	}
	
	public static String StreamToString(InputStream in) throws IOException
	{
		if (in != null)
		{	
			Writer writer = new StringWriter();
		
			// Decodes as UTF-8 in 1024-char chunks until read returns -1; a null stream yields an
			// empty string.
			char[] buffer = new char[1024];
			Reader reader = new BufferedReader(
			        new InputStreamReader(in, "UTF-8"));
			int n;
			while ((n = reader.read(buffer)) != -1) {
			    writer.write(buffer, 0, n);
			}
			return writer.toString();
		}
		else
		{        
			return "";
		}
	}
	
	public static int getStatusBarHeight(Context c)
	{
		final int PORTRAIT_SMALL_WIDTH = 240;
		final int PORTRAIT_SMALL_HEIGHT = 320;
		final int PORTRAIT_DEF_WIDTH = 320;
		final int PORTRAIT_DEF_HEIGHT = 480;
		final int PORTRAIT_LARGE_WIDTH = 480;
		final int PORTRAIT_LARGE_HEIGHT = 800;
		
		DisplayMetrics dm = getDisplay(c);
		int nWidth = dm.widthPixels;
		int nHeight = dm.heightPixels;
		// Only three exact portrait sizes are matched: 240x320 gives 20, 480x800 gives 38, and
		// every other size, landscape included, keeps 25.
		int nStatusBarHeight=25;
		if(nWidth == PORTRAIT_SMALL_WIDTH && nHeight == PORTRAIT_SMALL_HEIGHT)
		{
			nStatusBarHeight = 20;
		}
		else if(nWidth == PORTRAIT_DEF_WIDTH && nHeight == PORTRAIT_DEF_HEIGHT)
		{
			nStatusBarHeight=25;
		}
		else if(nWidth == PORTRAIT_LARGE_WIDTH && nHeight == PORTRAIT_LARGE_HEIGHT)
		{
			nStatusBarHeight = 38;
		}
		
		return nStatusBarHeight;
	}
}
