package com.mt.mtframework;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;

/*
 * Opens the app's SQLite file at dirPath/fileName.
 * The schema ships as plain SQL in the asset SCHEMA_ASSET, one statement
 * per ';', each "CREATE TABLE IF NOT EXISTS".
 */
public class MtDataBaseHelper
{
	public static final String SCHEMA_ASSET = "DocApp.sql";
	Context mContext;
	String mPath;
	SQLiteDatabase mDataBase;
	
	public MtDataBaseHelper(Context context, String dirPath, String fileName)
	{
		mContext = context;
		mPath = dirPath + fileName;
	}
	
	//Creates the database file from the schema when it is absent.
	public void createDataBase() throws IOException
	{
		if(new File(mPath).exists())
			return;
		mDataBase = SQLiteDatabase.openOrCreateDatabase(mPath, null);
		applySchema();
	}
	
	public void openDataBase() throws SQLException
	{
		mDataBase = SQLiteDatabase.openDatabase(mPath, null, SQLiteDatabase.OPEN_READWRITE);
	}
	
	//Adds the schema's tables that an older file lacks.
	public void upgradeDatabaseManually()
	{
		try
		{
			applySchema();
		}
		catch(IOException e) {}
	}
	
	void applySchema() throws IOException
	{
		String sSchema = MtUtils.StreamToString(mContext.getAssets().open(SCHEMA_ASSET));
		for(String sStatement : sSchema.split(";"))
		{
			if(sStatement.trim().length() > 0)
				mDataBase.execSQL(sStatement);
		}
	}
	
	public SQLiteDatabase getDB()
	{
		return mDataBase;
	}
	
	public void close()
	{
		if(mDataBase != null)
			mDataBase.close();
	}
}
