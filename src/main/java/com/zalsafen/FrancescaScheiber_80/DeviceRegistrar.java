/*
 * Posts the doctor id from StaticData.varDocId and the push registration id as form fields to
 * mRegisterDeviceURL. The post runs inside the first function handed to MtThread.execute, and the
 * second function is empty. The server's response is never read and any exception is swallowed, so
 * the caller gets no sign of whether registration worked.
 */
package com.zalsafen.FrancescaScheiber_80;

import android.content.Context;

import com.dorronia.docapp.StaticData;
import com.dorronia.docapp.StaticStringURLs;
import com.mt.mtframework.MtThread;
import com.mt.mtframework.VoidFunction;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/*
 * Sends the device's push registration id to the practice server.
 */
public class DeviceRegistrar
{
	/**
	 * regId is final so that the anonymous function can capture it.
	 */
	public static void registerWithServer(Context context, final String regId)
	{
		VoidFunction threadFunc = new VoidFunction()
		{
			public void Function()
			{
				try
				{
					HttpPost httppost = new HttpPost(StaticStringURLs.mRegisterDeviceURL);
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
					nameValuePairs.add(new BasicNameValuePair("id", String.valueOf(StaticData.varDocId)));
					nameValuePairs.add(new BasicNameValuePair("regid", regId));
					httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					// The response is discarded; a failed request is indistinguishable from a
					// successful one.
					new DefaultHttpClient().execute(httppost);
				}
				catch(Exception e) {}
			}
		};
		VoidFunction uiFunc = new VoidFunction()
		{
			// Empty because nothing follows the post.
			public void Function() {}
		};
		new MtThread().execute(threadFunc, uiFunc);
	}
}
