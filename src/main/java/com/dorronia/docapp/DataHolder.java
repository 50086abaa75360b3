/*
 * Holds one query row of up to six string columns and lets Android carry it between components as
 * a Parcel. writeToParcel and the Parcel constructor must keep the same column order, mString1
 * through mString6, or values land in the wrong fields.
 */
package com.dorronia.docapp;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

/*
 * One row of a DBStore query: up to six columns as strings.
 */
public class DataHolder implements Parcelable
{
	public String mString1;
	public String mString2;
	public String mString3;
	public String mString4;
	public String mString5;
	public String mString6;
	
	public DataHolder(Context c)
	{
	}
	
	/**
	 * Reads the six strings in exactly the order writeToParcel wrote them, so reordering either
	 * side shifts every column.
	 */
	DataHolder(Parcel in)
	{
		mString1 = in.readString();
		mString2 = in.readString();
		mString3 = in.readString();
		mString4 = in.readString();
		mString5 = in.readString();
		mString6 = in.readString();
	}
	
	public int describeContents()
	{
		return 0;
	}
	
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeString(mString1);
		out.writeString(mString2);
		out.writeString(mString3);
		out.writeString(mString4);
		out.writeString(mString5);
		out.writeString(mString6);
	}
	
	/**
	 * Android uses this to rebuild DataHolder objects and arrays from a Parcel.
	 */
	public static final Parcelable.Creator<DataHolder> CREATOR = new Parcelable.Creator<DataHolder>()
	{
		public DataHolder createFromParcel(Parcel in)
		{
			return new DataHolder(in);
		}
		
		public DataHolder[] newArray(int size)
		{
			return new DataHolder[size];
		}
	};
}
