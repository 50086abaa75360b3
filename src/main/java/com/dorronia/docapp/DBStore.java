/*
 * Wraps an SQLite database kept under a fixed databases directory and turns the results of raw SQL
 * queries into lists of DataHolder rows. The constructor makes sure the directory exists, asks the
 * helper to create the database, then opens and upgrades it, so every query method expects
 * construction to have run first. Each get…Info method runs SQL supplied by the caller and needs
 * certain column names in the result. It copies those columns in a fixed order into the holder's
 * mString1..mString6 fields. executeSQL runs statements that return no rows, and getCount reads a
 * single integer.
 */
package com.dorronia.docapp;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.mt.mtframework.MtDataBaseHelper;
import com.mt.mtframework.MtUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class DBStore
{
	public Context mContext;
	MtDataBaseHelper mDatabase;	
	
	/**
	 * Absolute directory handed to the helper as the database location; the constructor creates it
	 * when absent, including missing parent folders through mkdirs.
	 */
	private static String packagePath = "/data/data/com.zalsafen.FrancescaScheiber_80/databases/";

	public DBStore(Context c)
	{

		File filePath = new File(packagePath);
		if(!filePath.exists())
			filePath.mkdirs();
		
		mContext = c;

		mDatabase = new MtDataBaseHelper(mContext,packagePath,"DocApp.Db.zip");

		// Creation runs and the helper is closed before the open below, so the open and the manual
		// upgrade act on whatever createDataBase left behind; an IOException here or an
		// SQLException below is caught and construction still completes with mDatabase non-null.
		try
		{
			mDatabase.createDataBase();
			mDatabase.close();
		}
		catch (IOException e)
		{
		}

		try
		{
			mDatabase.openDataBase();
			mDatabase.upgradeDatabaseManually();
		}
		catch(SQLException sqle)
		{
		}
	}

	/**
	 * Closes the database if opened
	 */
	public void close()
	{
		if (mDatabase != null)
			mDatabase.close();
	}
	
	//GET DOWNLOAD INFO
	public ArrayList<DataHolder> getDownloadInfo(String sql)
	{
		/* Return null if the database is not open */
		if (mDatabase == null)
			return null;
		ArrayList<DataHolder> result = new ArrayList<DataHolder>();
		// The SQL runs as given with no bound arguments, so the query must select the LinkUrl, Id
		// and Title columns or getColumnIndexOrThrow throws IllegalArgumentException.
		Cursor c = mDatabase.getDB().rawQuery(sql,null);
		
		if(c != null)
		{
			// A query with no rows closes the cursor and returns an empty list, while null comes
			// back only when mDatabase is null or rawQuery yields no cursor, so callers must
			// handle both outcomes.
			if (c.getCount() > 0)
			{
				int LinkUrlIndex = c.getColumnIndexOrThrow("LinkUrl");
				int IdIndex = c.getColumnIndexOrThrow("Id");
				int TitleIndex = c.getColumnIndexOrThrow("Title");
				
				// The do/while can read before advancing because the row count is known to be
				// positive; each row becomes one new DataHolder.
				c.moveToFirst();
				do
				{
					DataHolder selResult = new DataHolder(mContext);
					// Column-to-field mapping: LinkUrl to mString1, Id to mString2, Title to
					// mString3; getString returns text, so Id arrives as a string.
					selResult.mString1 = c.getString(LinkUrlIndex);
					selResult.mString2 = c.getString(IdIndex);
					selResult.mString3 = c.getString(TitleIndex);
					result.add(selResult);
				} while (c.moveToNext());
				c.close();
			}
			else c.close();
		}
		else
			return null;
		return result;
	}
	
	//EXECUTE SQL
	public void executeSQL(String strUpdateSql)
	{
		try 
		{
			// Runs any statement without a result set; an SQLException is shown in a message box
			// through mContext rather than rethrown, so the caller receives no signal of success
			// or failure.
			mDatabase.getDB().execSQL(strUpdateSql);
		} catch (SQLException sqle) 
		{
			MtUtils.showMsgBox(sqle.getLocalizedMessage(), mContext);
		}
	}
	
	//GET NOTES INFO
	public ArrayList<DataHolder> getNotesInfo(String sql)
	{
		/* Return null if the database is not open */
		if (mDatabase == null)
			return null;
		ArrayList<DataHolder> result = new ArrayList<DataHolder>();
		Cursor c = mDatabase.getDB().rawQuery(sql,null);
		
		if(c != null)
		{
			if (c.getCount() > 0)
			{
				// Same pattern as getDownloadInfo; each row fills mString1 with NoteId, mString2
				// with NoteDtTm and mString3 with Note.
				int NoteIdIndex = c.getColumnIndexOrThrow("NoteId");
				int NoteDtTmIndex = c.getColumnIndexOrThrow("NoteDtTm");
				int NoteIndex = c.getColumnIndexOrThrow("Note");
				
				c.moveToFirst();
				do
				{
					DataHolder selResult = new DataHolder(mContext);
					selResult.mString1 = c.getString(NoteIdIndex);
					selResult.mString2 = c.getString(NoteDtTmIndex);
					selResult.mString3 = c.getString(NoteIndex);
					result.add(selResult);
				} while (c.moveToNext());
				c.close();
			}
			else c.close();
		}
		else
			return null;
		return result;
	}
	
	//GET APPOINTMENTS
	public ArrayList<DataHolder> getAppointmentsInfo(String sql)
	{
		/* Return null if the database is not open */
		if (mDatabase == null)
			return null;
		ArrayList<DataHolder> result = new ArrayList<DataHolder>();
		Cursor c = mDatabase.getDB().rawQuery(sql,null);
		
		if(c != null)
		{
			if (c.getCount() > 0)
			{
				// Six columns are required, and DayBefore, WeekBefore and OnTime land in mString4,
				// mString5 and mString6 as strings.
				int AppoinmentIdIndex = c.getColumnIndexOrThrow("AppointmentId");
				int AppoinmentDtTmIndex = c.getColumnIndexOrThrow("AppointmentDtTm");
				int NoteIndex = c.getColumnIndexOrThrow("Note");
				int DayBeforeIndex = c.getColumnIndexOrThrow("DayBefore");
				int WeekBeforeIndex = c.getColumnIndexOrThrow("WeekBefore");
				int OntimeIndex = c.getColumnIndexOrThrow("OnTime");
				c.moveToFirst();
				do
				{
					DataHolder selResult = new DataHolder(mContext);
					selResult.mString1 = c.getString(AppoinmentIdIndex);
					selResult.mString2 = c.getString(AppoinmentDtTmIndex);
					selResult.mString3 = c.getString(NoteIndex);
					selResult.mString4 = c.getString(DayBeforeIndex);
					selResult.mString5 = c.getString(WeekBeforeIndex);
					selResult.mString6 = c.getString(OntimeIndex);
					result.add(selResult);
				} while (c.moveToNext());
				c.close();
			}
			else c.close();
		}
		else
			return null;
		return result;
	}
	
	
	//GET MEDDOSE
	public ArrayList<DataHolder> getMedDoseInfo(String sql)
	{
		/* Return null if the database is not open */
		if (mDatabase == null)
			return null;
		ArrayList<DataHolder> result = new ArrayList<DataHolder>();
		Cursor c = mDatabase.getDB().rawQuery(sql,null);
		
		if(c != null)
		{
			if (c.getCount() > 0)
			{
				// MedDoseId, Medicine, Dose, TID, QID and Note fill mString1 through mString6 in
				// that order.
				int MedDoseIdIndex = c.getColumnIndexOrThrow("MedDoseId");
				int MedicineIndex = c.getColumnIndexOrThrow("Medicine");
				int DoseIndex = c.getColumnIndexOrThrow("Dose");
				int TidIndex = c.getColumnIndexOrThrow("TID");
				int QidIndex = c.getColumnIndexOrThrow("QID");
				int NoteIndex = c.getColumnIndexOrThrow("Note");
				c.moveToFirst();
				do
				{
					DataHolder selResult = new DataHolder(mContext);
					selResult.mString1 = c.getString(MedDoseIdIndex);
					selResult.mString2 = c.getString(MedicineIndex);
					selResult.mString3 = c.getString(DoseIndex);
					selResult.mString4 = c.getString(TidIndex);
					selResult.mString5 = c.getString(QidIndex);
					selResult.mString6 = c.getString(NoteIndex);
					result.add(selResult);
				} while (c.moveToNext());
				c.close();
			}
			else c.close();
		}
		else
			return null;
		return result;
	}
	
	//Get Alarm Info
	public ArrayList<DataHolder> getAlarmsInfo(String sql)
	{
		/* Return null if the database is not open */
		if (mDatabase == null)
			return null;
		ArrayList<DataHolder> result = new ArrayList<DataHolder>();
		Cursor c = mDatabase.getDB().rawQuery(sql,null);
		
		if(c != null)
		{
			if (c.getCount() > 0)
			{
				// The EventId column supplies mString1, then AlarmDtTm and AlarmType follow.
				int AlarmIdIndex = c.getColumnIndexOrThrow("EventId");
				int AlarmDtTmIndex = c.getColumnIndexOrThrow("AlarmDtTm");
				int AlarmTypeIndex = c.getColumnIndexOrThrow("AlarmType");
				
				c.moveToFirst();
				do
				{
					DataHolder selResult = new DataHolder(mContext);
					selResult.mString1 = c.getString(AlarmIdIndex);
					selResult.mString2 = c.getString(AlarmDtTmIndex);
					selResult.mString3 = c.getString(AlarmTypeIndex);
					result.add(selResult);
				} while (c.moveToNext());
				c.close();
			}
			else c.close();
		}
		else
			return null;
		return result;
	}
	
	//GET MESSAGE INFO
	public DataHolder getMessageInfo(String sql)
	{
		// Delegates to getMessagesInfo and keeps only the first row, returning null for a null or
		// empty result; a query matching three messages yields the first in the query's order.
		ArrayList<DataHolder> arrLst = getMessagesInfo(sql);
		if(arrLst == null || arrLst.size() == 0)
			return null;
		
		return arrLst.get(0);
	}
	
	//GET MESSAGES INFO
	public ArrayList<DataHolder> getMessagesInfo(String sql)
	{
		/* Return null if the database is not open */
		if (mDatabase == null)
			return null;
		ArrayList<DataHolder> result = new ArrayList<DataHolder>();
		Cursor c = mDatabase.getDB().rawQuery(sql,null);
		
		if(c != null)
		{
			if (c.getCount() > 0)
			{
				// All five message columns are required; IsRead is stored as text in mString5.
				int MessageIdIndex = c.getColumnIndexOrThrow("MessageId");
				int MessageDtTmIndex = c.getColumnIndexOrThrow("MessageDtTm");
				int TitleIndex = c.getColumnIndexOrThrow("Title");
				int MessageIndex = c.getColumnIndexOrThrow("Message");
				int IsReadIndex = c.getColumnIndexOrThrow("IsRead");
				
				c.moveToFirst();
				do
				{
					DataHolder selResult = new DataHolder(mContext);
					selResult.mString1 = c.getString(MessageIdIndex);
					selResult.mString2 = c.getString(MessageDtTmIndex);
					selResult.mString3 = c.getString(TitleIndex);
					selResult.mString4 = c.getString(MessageIndex);
					selResult.mString5 = c.getString(IsReadIndex);
					result.add(selResult);
				} while (c.moveToNext());
				c.close();
			}
			else c.close();
		}
		else
			return null;
		return result;
	}

	//GET COUNT
	public int getCount(String sql)
	{
		// The method returns 0 when there is no database, no cursor or no row, so a genuine count
		// of 0 and a missing result look the same.
		int nVal = 0;
		/* Return 0 if the database is not open */
		if (mDatabase == null)
			return nVal;
		Cursor c = mDatabase.getDB().rawQuery(sql,null);
		
		if(c != null)
		{
			if (c.getCount() > 0)
			{
				c.moveToFirst();
				// Only the first column of the first row is read, so the SQL must put the wanted
				// number there, as in SELECT COUNT(*) FROM a table.
				nVal = c.getInt(0);
				c.close();
			}
			else
				c.close();
		}
		else
			return nVal;
		return nVal;
	}
}
