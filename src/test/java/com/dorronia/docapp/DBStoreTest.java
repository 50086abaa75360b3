/*
 * Checks that DBStore builds its database file with the five tbl tables and keeps data across
 * reopenings. Also checks that opening an older file holding only tblNotes adds the missing tables
 * without losing rows.
 */
package com.dorronia.docapp;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import docapp.stub.DocAppRunner;

@RunWith(DocAppRunner.class)
public class DBStoreTest
{
	static final File DB = new File("/data/data/com.zalsafen.FrancescaScheiber_80/databases/DocApp.Db.zip");
	Context mContext = RuntimeEnvironment.getApplication();

	@Before
	public void removeDatabase()
	{
		// Each test starts with no database file, so DBStore must create one.
		DB.delete();
	}

	int tables(DBStore db)
	{
		// LIKE 'tbl%' leaves out tables that SQLite or Android add on their own, such as
		// android_metadata.
		return db.getCount("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name LIKE 'tbl%'");
	}

	@Test
	public void createsTheDatabaseWithItsTables()
	{
		DBStore db = new DBStore(mContext);
		assertEquals(5, tables(db));
		db.executeSQL("INSERT INTO tblNotes VALUES ('1','Jan 01, 2026 9:00 AM','first note')");
		db.close();

		// A second DBStore on the same file reads back the row the first one stored.
		db = new DBStore(mContext);
		assertEquals("first note", db.getNotesInfo("SELECT NoteId,NoteDtTm,Note FROM tblNotes").get(0).mString3);
		db.close();
	}

	@Test
	public void olderFileGetsTheMissingTables()
	{
		// The folder may not exist yet, and SQLite does not create it.
		DB.getParentFile().mkdirs();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(DB.getPath(), null);
		old.execSQL("CREATE TABLE tblNotes (NoteId INTEGER, NoteDtTm TEXT, Note TEXT)");
		old.execSQL("INSERT INTO tblNotes VALUES (7, 'Jan 01, 2026 9:00 AM', 'kept')");
		old.close();

		DBStore db = new DBStore(mContext);
		// The four missing tables are added, and the existing row with id 7 survives.
		assertEquals(5, tables(db));
		assertEquals(1, db.getCount("SELECT COUNT(*) FROM tblNotes"));
		db.close();
	}
}
