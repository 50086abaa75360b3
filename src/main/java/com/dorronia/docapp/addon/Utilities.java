/*
 * Looks up resource ids by name inside one fixed package, with a helper that reads a string
 * resource directly.
 */
package com.dorronia.docapp.addon;

import android.content.Context;

public class Utilities
{
	private static final String PACKAGE_NAME = "com.zalsafen.FrancescaScheiber_80";

	public static int getDrawableResourceIdentifier(Context context, String keyString)
	{
		return getIdentifier(context, keyString, "drawable", PACKAGE_NAME);
	}

	public static String getStringResourceByName(Context context, String keyString)
	{
		int resId = getIdentifier(context, keyString, "string", PACKAGE_NAME);
		// getIdentifier returns 0 for an unknown name, and getString(0) then throws
		// Resources.NotFoundException.
		return context.getResources().getString(resId);
	}

	private static int getIdentifier(Context context, final String name, final String defType, final String defPackage)
	{
		return context.getResources().getIdentifier(name, defType, defPackage);
	}
}
