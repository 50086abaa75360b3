package com.dorronia.docapp;

import android.sax.Element;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.sax.StartElementListener;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.xml.sax.Attributes;

/**
 * Parsed record for one XML entry, plus the static loaders that fetch each section either from the
 * server (the section URL with nId appended) or from a fixed cache file. Each loader reuses one
 * mutable instance while parsing and stores copies of it.
 */
public class InfoDataHolder 
{
	public String mId;
	public String mTitle;
	public String mDescription;
	public String mImageURL;
	public String mEmail;
	
	public String mURL;
	
	/*Row counts per section, filled by getDataCheck*/
	public String mResearch;
	public String mStudy;
	public String mNews;
	public String mWebLinks;
	public String mPatientEdu;
	public String mService;
	public String mTestimonial;
	public String mVideos;
	
	/**
	 * Field-by-field copy. Any field added to the class must be added here too, or the loaders
	 * will drop it from the entries they return.
	 */
	public InfoDataHolder copy()
	{
		InfoDataHolder data = new InfoDataHolder();
		data.mId = mId;
		data.mTitle = mTitle;
		data.mImageURL = mImageURL;
		data.mDescription = mDescription;
		data.mEmail = mEmail;
		data.mURL = mURL;
		data.mResearch = mResearch;
		data.mStudy = mStudy;
		data.mNews = mNews;
		data.mWebLinks = mWebLinks;
		data.mPatientEdu = mPatientEdu;
		data.mService = mService;
		data.mTestimonial = mTestimonial;
		data.mVideos = mVideos;
		return data;
	}

	
	/**
	 * Returns Research entries in document order. Returns an empty list when the cache file is
	 * missing, the host is unknown or a socket fails. Any parse error is thrown as a
	 * RuntimeException.
	 */
	public static ArrayList<InfoDataHolder> getResearchInfo(int nId, boolean isOnline)
	{
		ArrayList<InfoDataHolder> researchInfo = new ArrayList<InfoDataHolder>();
		  
		// nId is appended as decimal digits, so nId 42 turns the base string S into "S42".
		String sURL =  String.format("%s%d", StaticStringURLs.mResearchURL, nId);
		InputStream iStream = null;
		// FileNotFoundException, SocketException, UnknownHostException and MalformedURLException
		// all extend IOException, so their catches have to come before the IOException catch. They
		// can only come from opening the stream, because parse errors are wrapped below, so the
		// list is still empty when they are caught.
		try 
		{
			if(isOnline){
				URL feedURL = new URL(sURL);
				URLConnection connection;
				connection = feedURL.openConnection();
				iStream = connection.getInputStream();
			}else{
				// The offline path does not use nId, so it returns whatever cache file is stored
				// for this section.
				File f = new File(StaticStringURLs.mDownloadDir+"/Cache/"+StaticStringURLs.mResearchURLFile);			
				iStream = new FileInputStream(f);
			}
			
			// Final so the anonymous listeners can capture it. The same instance is overwritten
			// for every entry.
			final InfoDataHolder infoDataHolder = new InfoDataHolder();
			
			/**
			 * Entry tag is given in tag brackets within which the individual data fields are 
			 * provided in the Tags given below.
			 */
			RootElement root = new RootElement("AllResearchs");
			
			/**
			 * Searchpath followed to access value of individual fields nested within 
			 * Entry tags. Same paths must to provided in setStartElementListener and 
			 * setEndTextElementListener as the RootElement root is common in both 
			 * functions('start' & 'end').
			 */
			Element item = root.getChild("Research");
			
			item.setStartElementListener(new StartElementListener()
			{
				public void start(Attributes attributes)
				{
					// All three fields are reassigned on every entry. An absent attribute gives
					// null, so a value never carries over from the previous entry.
					infoDataHolder.mId = attributes.getValue("id");
					infoDataHolder.mTitle = attributes.getValue("title");
					infoDataHolder.mImageURL = attributes.getValue("image");
				}
			});
			item.setEndTextElementListener(new EndTextElementListener() {			
				public void end(String body) {
					infoDataHolder.mDescription = body;
					// Without the copy, every list element would be this one shared object, and
					// all of them would show the last entry.
					researchInfo.add(infoDataHolder.copy());
				}
			});
			
			try {
				// The bytes are decoded as ISO-8859-1. Checked parse exceptions become
				// RuntimeException, so they skip the quiet catches below.
				Xml.parse(iStream, Xml.Encoding.ISO_8859_1, root.getContentHandler());
			}catch (Exception e) {
				throw (new RuntimeException(e));
			}finally {
				// iStream cannot be null here, because a failed open throws before this inner try.
				// An IOException from close is rethrown as RuntimeException by the outer catch.
				iStream.close();
			}
		}catch(FileNotFoundException ex){
		}
		catch(SocketException ex){
		}catch(UnknownHostException ex){
		}
		catch (MalformedURLException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return researchInfo;
	}
	
	
	
	
	/**
	 * Same as getResearchInfo, but it also reads the "emailresearch" attribute into mEmail.
	 */
	public static ArrayList<InfoDataHolder> getStudyInfo(int nId, boolean isOnline)
	{
		ArrayList<InfoDataHolder> studyInfo = new ArrayList<InfoDataHolder>();
		  
		String sURL =  String.format("%s%d", StaticStringURLs.mStudyURL, nId);
		InputStream iStream = null;
		try 
		{
			if(isOnline){
				URL feedURL = new URL(sURL);
				URLConnection connection;
				connection = feedURL.openConnection();
				iStream = connection.getInputStream();
			}else{
				File f = new File(StaticStringURLs.mDownloadDir+"/Cache/"+StaticStringURLs.mStudyURLFile);			
				iStream = new FileInputStream(f);
			}
			
			final InfoDataHolder infoDataHolder = new InfoDataHolder();
			
			/**
			 * Entry tag is given in tag brackets within which the individual data fields are 
			 * provided in the Tags given below.
			 */
			RootElement root = new RootElement("AllStudies");
			
			/**
			 * Searchpath followed to access value of individual fields nested within 
			 * Entry tags. Same paths must to provided in setStartElementListener and 
			 * setEndTextElementListener as the RootElement root is common in both 
			 * functions('start' & 'end').
			 */
			Element item = root.getChild("Study");
			
			item.setStartElementListener(new StartElementListener()
			{
				public void start(Attributes attributes)
				{
					infoDataHolder.mId = attributes.getValue("id");
					infoDataHolder.mTitle = attributes.getValue("title");
					infoDataHolder.mImageURL = attributes.getValue("image");
					infoDataHolder.mEmail = attributes.getValue("emailresearch");
				}
			});
			item.setEndTextElementListener(new EndTextElementListener() {			
				public void end(String body) {
					infoDataHolder.mDescription = body;
					studyInfo.add(infoDataHolder.copy());
				}
			});
			
			try {
				Xml.parse(iStream, Xml.Encoding.ISO_8859_1, root.getContentHandler());
			}catch (Exception e) {
				throw (new RuntimeException(e));
			}finally {
				iStream.close();
			}
		}catch(FileNotFoundException ex){
			// Returns the same empty list as the fall-through path.
			return studyInfo;
		}
		catch(SocketException ex){
		}catch(UnknownHostException ex){
		}
		catch (MalformedURLException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return studyInfo;
	}
	
	
	/**
	 * Same as getResearchInfo, for News entries under AllNews.
	 */
	public static ArrayList<InfoDataHolder> getNewsInfo(int nId, boolean isOnline)
	{
		ArrayList<InfoDataHolder> newsInfo = new ArrayList<InfoDataHolder>();
		  
		String sURL =  String.format("%s%d", StaticStringURLs.mNewsURL, nId);
		InputStream iStream = null;
		try 
		{			
			if(isOnline){
				URL feedURL = new URL(sURL);
				URLConnection connection;
				connection = feedURL.openConnection();
				iStream = connection.getInputStream();
			}else{
				File f = new File(StaticStringURLs.mDownloadDir+"/Cache/"+StaticStringURLs.mNewsURLFile);			
				iStream = new FileInputStream(f);
			}
			
			final InfoDataHolder infoDataHolder = new InfoDataHolder();
			
			/**
			 * Entry tag is given in tag brackets within which the individual data fields are 
			 * provided in the Tags given below.
			 */
			RootElement root = new RootElement("AllNews");
			
			/**
			 * Searchpath followed to access value of individual fields nested within 
			 * Entry tags. Same paths must to provided in setStartElementListener and 
			 * setEndTextElementListener as the RootElement root is common in both 
			 * functions('start' & 'end').
			 */
			Element item = root.getChild("News");
			
			item.setStartElementListener(new StartElementListener()
			{
				public void start(Attributes attributes)
				{
					infoDataHolder.mId = attributes.getValue("id");
					infoDataHolder.mTitle = attributes.getValue("title");
					infoDataHolder.mImageURL = attributes.getValue("image");
				}
			});
			
			
			item.setEndTextElementListener(new EndTextElementListener() {			
				public void end(String body) {
					infoDataHolder.mDescription = body;
					newsInfo.add(infoDataHolder.copy());
				}
			});
			
			try {
				Xml.parse(iStream, Xml.Encoding.ISO_8859_1, root.getContentHandler());
			}catch (Exception e) {
				throw (new RuntimeException(e));
			}finally {
				iStream.close();
			}
		}catch(FileNotFoundException ex){
		}catch(UnknownHostException ex){
		}catch(SocketException ex){
		}
		catch (MalformedURLException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return newsInfo;
	}
	
	
	
	/**
	 * Reads per-section counts from Count elements under Doctor. Unlike most loaders, it returns
	 * null when the file or resource is missing, but an empty list on host or socket failure, so
	 * callers must handle both. mId, mTitle and the other entry fields stay null.
	 */
	public static ArrayList<InfoDataHolder> getDataCheck(int nId, boolean isOnline)
	{
		ArrayList<InfoDataHolder> countInfo = new ArrayList<InfoDataHolder>();
		  
		String sURL =  String.format("%s%d", StaticStringURLs.mDataCheck, nId);
		InputStream iStream = null;
		try 
		{			
			if(isOnline){
				URL feedURL = new URL(sURL);
				URLConnection connection;
				connection = feedURL.openConnection();
				iStream = connection.getInputStream();
			}else{
				File f = new File(StaticStringURLs.mDownloadDir+"/Cache/"+StaticStringURLs.mDataCheckFile);			
				iStream = new FileInputStream(f);
			}			
			final InfoDataHolder infoDataHolder = new InfoDataHolder();
			
			/**
			 * Entry tag is given in tag brackets within which the individual data fields are 
			 * provided in the Tags given below.
			 */
			RootElement root = new RootElement("Doctor");
			
			/**
			 * Searchpath followed to access value of individual fields nested within 
			 * Entry tags. Same paths must to provided in setStartElementListener and 
			 * setEndTextElementListener as the RootElement root is common in both 
			 * functions('start' & 'end').
			 */
			Element item = root.getChild("Count");
			
			item.setStartElementListener(new StartElementListener()
			{
				public void start(Attributes attributes)
				{
					// The counts are kept as the raw attribute strings. Each one is null when its
					// attribute is absent.
					infoDataHolder.mResearch = attributes.getValue("research");
					infoDataHolder.mStudy = attributes.getValue("study");
					infoDataHolder.mNews = attributes.getValue("news");
					infoDataHolder.mWebLinks = attributes.getValue("weblinks");
					infoDataHolder.mPatientEdu = attributes.getValue("patienteducation");
					infoDataHolder.mService = attributes.getValue("services");
					infoDataHolder.mTestimonial = attributes.getValue("testimonial");
					infoDataHolder.mVideos = attributes.getValue("videos");
				}
			});
			item.setEndTextElementListener(new EndTextElementListener() {			
				public void end(String body) {
					// The element text is ignored, and an entry is added when each Count element
					// ends.
					countInfo.add(infoDataHolder.copy());
				}
			});			
			try {
				Xml.parse(iStream, Xml.Encoding.ISO_8859_1, root.getContentHandler());
			}catch (Exception e) {
				throw (new RuntimeException(e));
			}finally {
				iStream.close();
			}
		}catch(FileNotFoundException ex){
			// Returns null here, not the empty list returned on network failures.
			return null;
		}catch(UnknownHostException ex){
		}catch(SocketException ex){
		}
		catch (MalformedURLException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return countInfo;
	}
	
	
	/**
	 * Loads WebLink entries. mURL comes from "url", and the element text is ignored, so
	 * mDescription stays null. Returns null when the file or resource is missing.
	 */
	public static ArrayList<InfoDataHolder> getWebLinks(int nId, boolean isOnline)
	{
		ArrayList<InfoDataHolder> webLinksInfo = new ArrayList<InfoDataHolder>();
		  
		String sURL =  String.format("%s%d", StaticStringURLs.mWebLinksURL, nId);
		InputStream iStream = null;
		try 
		{
			if(isOnline){
				URL feedURL = new URL(sURL);
				URLConnection connection;
				connection = feedURL.openConnection();
				iStream = connection.getInputStream();
			}else{
				File f = new File(StaticStringURLs.mDownloadDir+"/Cache/"+StaticStringURLs.mWebLinkURLFile);			
				iStream = new FileInputStream(f);
			}
			
			final InfoDataHolder infoDataHolder = new InfoDataHolder();
			
			/**
			 * Entry tag is given in tag brackets within which the individual data fields are 
			 * provided in the Tags given below.
			 */
			RootElement root = new RootElement("AllWebLinks");
			
			/**
			 * Searchpath followed to access value of individual fields nested within 
			 * Entry tags. Same paths must to provided in setStartElementListener and 
			 * setEndTextElementListener as the RootElement root is common in both 
			 * functions('start' & 'end').
			 */
			Element item = root.getChild("WebLink");
			
			item.setStartElementListener(new StartElementListener()
			{
				public void start(Attributes attributes)
				{
					infoDataHolder.mId = attributes.getValue("id");
					infoDataHolder.mTitle = attributes.getValue("title");
					infoDataHolder.mURL = attributes.getValue("url");
				}
			});
			item.setEndTextElementListener(new EndTextElementListener() {			
				public void end(String body) {
					webLinksInfo.add(infoDataHolder.copy());
				}
			});
			
			try {
				Xml.parse(iStream, Xml.Encoding.ISO_8859_1, root.getContentHandler());
			}catch (Exception e) {
				throw (new RuntimeException(e));
			}finally {
				iStream.close();
			}
		}catch(FileNotFoundException ex){
			// Returns null here, but an empty list when the host is unknown or a socket fails.
			return null;
		}catch(SocketException ex){
		}catch(UnknownHostException ex){
		}
		catch (MalformedURLException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return webLinksInfo;
	}
	
	

	
/**
 * Same as getResearchInfo, for Item entries under AllItems.
 */
public static ArrayList<InfoDataHolder> getItemInfo(int nId, boolean isOnline)
{
			ArrayList<InfoDataHolder> itemInfo = new ArrayList<InfoDataHolder>();	  
			String sURL =  String.format("%s%d", StaticStringURLs.mInfoItemURL, nId);
			InputStream iStream = null;
	
			try 
			{			
				if(isOnline){
					URL feedURL = new URL(sURL);
					URLConnection connection;
					connection = feedURL.openConnection();
					iStream = connection.getInputStream();
				}
				else{
					File f = new File(StaticStringURLs.mDownloadDir+"/Cache/"+StaticStringURLs.mInfoItemURLFile);			
					iStream = new FileInputStream(f);
				}
			
				final InfoDataHolder infoDataHolder = new InfoDataHolder();
			
				/**
				 * Entry tag is given in tag brackets within which the individual data fields are 
				 * provided in the Tags given below.
				 */
				RootElement root = new RootElement("AllItems");
			
				/**
				 * Searchpath followed to access value of individual fields nested within 
				 * Entry tags. Same paths must to provided in setStartElementListener and 
				 * setEndTextElementListener as the RootElement root is common in both 
				 * functions('start' & 'end').
				 */
				Element item = root.getChild("Item");
			
				item.setStartElementListener(new StartElementListener()
				{
					public void start(Attributes attributes)
					{
						infoDataHolder.mId = attributes.getValue("id");
						infoDataHolder.mTitle = attributes.getValue("title");
						infoDataHolder.mImageURL = attributes.getValue("image");
					}
				});
			
			item.setEndTextElementListener(new EndTextElementListener() {			
				public void end(String body) {
					infoDataHolder.mDescription = body;					
					itemInfo.add(infoDataHolder.copy());
				}
			});
			
				try {
					Xml.parse(iStream, Xml.Encoding.ISO_8859_1, root.getContentHandler());
				}
				catch (Exception e)
				{
					throw (new RuntimeException(e));
				}
				finally
				{
					iStream.close();
				}
			}
			catch(FileNotFoundException ex){
			}
			catch(UnknownHostException ex){
			}
			catch(SocketException ex){
			}
			catch (MalformedURLException e) {
				throw new RuntimeException(e);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			return itemInfo;
	}
	
	
		
	/**
	 * Returns only the first Icon entry. It returns null when there is none, when the file or
	 * resource is missing, or when the network fails.
	 */
	public static InfoDataHolder getIconInfo(int nId, boolean isOnline)
	{
			ArrayList<InfoDataHolder> itemInfo = new ArrayList<InfoDataHolder>();	  
			String sURL =  String.format("%s%d", StaticStringURLs.mInfoIconURL, nId);
			InputStream iStream = null;
	
			try 
			{			
				if(isOnline){
					URL feedURL = new URL(sURL);
					URLConnection connection;
					connection = feedURL.openConnection();
					iStream = connection.getInputStream();
				}
				else{
					File f = new File(StaticStringURLs.mDownloadDir+"/Cache/"+StaticStringURLs.mInfoIconURLFile);			
					iStream = new FileInputStream(f);
				}
			
				final InfoDataHolder infoDataHolder = new InfoDataHolder();
			
				/**
				 * Entry tag is given in tag brackets within which the individual data fields are 
				 * provided in the Tags given below.
				 */
				RootElement root = new RootElement("AllIcons");
			
				/**
				 * Searchpath followed to access value of individual fields nested within 
				 * Entry tags. Same paths must to provided in setStartElementListener and 
				 * setEndTextElementListener as the RootElement root is common in both 
				 * functions('start' & 'end').
				 */
				Element item = root.getChild("Icon");
			
				item.setStartElementListener(new StartElementListener()
				{
					public void start(Attributes attributes)
					{
						infoDataHolder.mId = attributes.getValue("id");
						// The "label" attribute is stored in mTitle and "icon" in mImageURL, so
						// callers read those fields.
						infoDataHolder.mTitle = attributes.getValue("label");
						infoDataHolder.mImageURL = attributes.getValue("icon");
					}
				});
				
				item.setEndTextElementListener(new EndTextElementListener() {			
					public void end(String body) {					
						// Every Icon is copied into the list, but only the first is returned.
						itemInfo.add(infoDataHolder.copy());
					}
				});
	
				try {
					Xml.parse(iStream, Xml.Encoding.ISO_8859_1, root.getContentHandler());
				}
				catch (Exception e)
				{
					throw (new RuntimeException(e));
				}
				finally
				{
					iStream.close();
				}
			}
			catch(FileNotFoundException ex){
			}
			catch(UnknownHostException ex){
			}
			catch(SocketException ex){
			}
			catch (MalformedURLException e) {
				throw new RuntimeException(e);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			return (itemInfo.size() > 0) ? itemInfo.get(0) : null;
	}
	
	
	
}
