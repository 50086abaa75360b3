/*
 * Stand-in for Google's C2DM push client (com.google.android.c2dm), which can't be had.
 * register() plays the push service: it assigns this device a new registration id
 * and keeps it on the device; getRegistrationId() reads it back ("" until registered).
 */
package com.google.android.c2dm;

import android.content.Context;

import java.util.UUID;

public class C2DMessaging
{
	static final String PREFERENCES = "com.google.android.c2dm";
	static final String REGISTRATION_ID = "dm_registration";

	public static String getRegistrationId(Context context)
	{
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(REGISTRATION_ID, "");
	}

	public static void register(Context context, String senderId)
	{
		context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
				.putString(REGISTRATION_ID, UUID.randomUUID().toString()).commit();
	}
}
