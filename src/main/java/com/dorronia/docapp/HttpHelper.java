package com.dorronia.docapp;

import com.mt.mtframework.MtUtils;

import org.apache.http.HttpResponse;

/*
 * Reads the answer of a form post: the response body as text,
 * "" when there is no response.
 */
public class HttpHelper
{
	public static String request(HttpResponse response)
	{
		try
		{
			return MtUtils.StreamToString(response.getEntity().getContent()).trim();
		}
		catch(Exception e)
		{
			return "";
		}
	}
}
