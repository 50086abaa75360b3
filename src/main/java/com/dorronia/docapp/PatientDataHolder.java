/*
 * Loads lists of patient-facing records (education, services, insurance plans, testimonials,
 * videos, items, icons) from XML, each by the same steps: open a stream, register android.sax
 * listeners, parse, collect. The stream comes from the network URL built from a configured prefix
 * plus the numeric id, or, when internetAccess is false, from a fixed file under the download
 * directory's Cache folder. Each parser reuses one scratch PatientDataHolder that the start
 * listener fills from attributes and the end listener snapshots into the result list with copy().
 * Failures while opening the source leave the list empty; failures during parsing escape as
 * RuntimeException.
 */
package com.dorronia.docapp;

import android.sax.Element;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.sax.StartElementListener;
import android.util.Xml;
import android.util.Xml.Encoding;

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
 * Plain record holding the fields read from one XML element; which fields are filled depends on
 * the parser that built it.
 */
public class PatientDataHolder
{
	public String mId ;	
	public String mTitle ;
	public String mDescription ;
	public String mImageURL ;
	/**
	 * Set only by getEduVideosInfo; every other parser leaves it null.
	 */
	public String mVideoURL ;
	
	/**
	 * Field-by-field copy; the fields are immutable Strings, so later changes to the scratch item
	 * do not reach the copy.
	 */
	public PatientDataHolder copy()
	{
		PatientDataHolder data = new PatientDataHolder() ;
		data.mId = mId ;
		data.mTitle = mTitle ;
		data.mImageURL = mImageURL ;
		data.mVideoURL = mVideoURL ;
		data.mDescription = mDescription ;
		
		return data ;
	}	
	
	/**
	 * Returns one record per PatEdu element under AllPatEdu, in document order, with id, title and
	 * image from attributes and the element's text as the description.
	 */
	public static ArrayList<PatientDataHolder>getEducationInfo(int nId,boolean internetAccess)
	{	
		final ArrayList<PatientDataHolder> eduInfo = new ArrayList<PatientDataHolder>();
		
		try 
		{
			InputStream iStream = null;
			// The id is appended as a decimal number to the prefix, so a prefix "P" and nId 42
			// give "P42"; the URL is used only on the network path.
			String sURL = String.format("%s%d",StaticStringURLs.mPEducationURL,nId) ;
			if(internetAccess)
			{
				 URL feedURL = new URL(sURL);
			     URLConnection feedUrlConex = feedURL.openConnection();
			     iStream = feedUrlConex.getInputStream();
			     
			}
			else{
				// The offline path reads one fixed cache file whatever nId is, so the cached
				// content is not per id.
				File f = new File( StaticStringURLs.mDownloadDir + "/Cache/"+StaticStringURLs.mPEducationURLFile);
				iStream = new FileInputStream (f);
				
			}	     		   
			// Single scratch object shared by both listeners; the start callback fills it and the
			// end callback copies it out, so elements must not nest for the values to stay paired.
			final PatientDataHolder mEduItem = new PatientDataHolder();
			final RootElement root = new RootElement ("AllPatEdu");
			// getChild matches only PatEdu elements directly under the AllPatEdu root; elements
			// elsewhere fire no listener.
			final Element item = root.getChild ("PatEdu");
			
			item.setStartElementListener(new StartElementListener(){
				public void start(Attributes attributes){
						
						// getValue returns null for an absent attribute, and because every start
						// call overwrites all three fields, no value carries over from the
						// previous element.
						mEduItem.mId= attributes.getValue ("id");
						mEduItem.mTitle= attributes.getValue ("title");	
						mEduItem.mImageURL= attributes.getValue ("image");
										  
					  }			  
				});
			
			item.setEndTextElementListener (new EndTextElementListener(){
			  public void end (String body){
				  mEduItem.mDescription = body;
				  // copy() is needed because the scratch object is reused; adding it directly
				  // would leave every list entry pointing at the last element's values.
				  eduInfo.add(mEduItem.copy());	  
			   }
			});
			
			try{
				// The bytes are decoded as ISO-8859-1; any parse error, including an IOException
				// while reading, is wrapped in a RuntimeException here and so never reaches the
				// outer catches.
				Xml.parse (iStream, Encoding.ISO_8859_1,  root.getContentHandler());
			}
			catch (Exception e){
				throw new RuntimeException(e);
			}finally {
				// Runs whether or not parsing succeeded, so the connection or file stream is
				// released in both cases.
				iStream.close();
			}
			
			
			
		} 
		catch( FileNotFoundException e)
		{
		}
		catch (UnknownHostException e)
		{
		} 
		catch( SocketException e)
		{
		}
		catch (MalformedURLException e)
		{
			// The more specific IOException subclasses are caught above this one, since Java
			// requires subclass catches before IOException; a bad prefix surfaces as this
			// exception.
			throw new RuntimeException(e);
		}		
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}		
		
	     
		// If a missing cache file, unknown host or socket error stopped the stream from opening,
		// the list comes back empty rather than null.
		return eduInfo;
	}		
	
	/**
	 * Same steps as getEducationInfo over ServicesOff elements under AllServicesOff, using the
	 * services URL prefix and cache file.
	 */
	public static ArrayList<PatientDataHolder>getServicesInfo(int nId,boolean internetAccess)
	{	
		final ArrayList<PatientDataHolder> serInfo = new ArrayList<PatientDataHolder>();
		
		try 
		{
			InputStream iStream = null;
			String sURL = String.format("%s%d",StaticStringURLs.mServicesURL,nId) ;
			if(internetAccess)
			{
				 URL feedURL = new URL(sURL);
			     URLConnection feedUrlConex = feedURL.openConnection();
			     iStream = feedUrlConex.getInputStream();
			     
			}
			else{
				File f = new File( StaticStringURLs.mDownloadDir + "/Cache/"+StaticStringURLs.mServicesURLFile);
				iStream = new FileInputStream (f);
				
			}	     		   
			final PatientDataHolder mSerItem = new PatientDataHolder();
			final RootElement root = new RootElement ("AllServicesOff");
			final Element item = root.getChild ("ServicesOff");
			
			item.setStartElementListener(new StartElementListener(){
				public void start(Attributes attributes){
						
						mSerItem.mId= attributes.getValue ("id");
						mSerItem.mTitle= attributes.getValue ("title");	
						mSerItem.mImageURL= attributes.getValue ("image");
										  
					  }			  
				});
			
			item.setEndTextElementListener (new EndTextElementListener(){
			  public void end (String body){
				  mSerItem.mDescription = body;
				  serInfo.add(mSerItem.copy());	  
			   }
			});
			
			try{
				Xml.parse (iStream, Encoding.ISO_8859_1,  root.getContentHandler());
			}
			catch (Exception e){
				throw new RuntimeException(e);
			}finally {
				iStream.close();
			}
			
			
			
		} 
		catch( FileNotFoundException e)
		{
		}
		catch (UnknownHostException e)
		{
		} 
		catch( SocketException e)
		{
		}
		catch (MalformedURLException e)
		{
			throw new RuntimeException(e);
		}		
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}		
		
	     
		return serInfo;
	}		
	
	/**
	 * Same steps as getEducationInfo over InsurancePlan elements under AllInsurancePlans.
	 */
	public static ArrayList<PatientDataHolder>getAccInsuranceInfo(int nId,boolean internetAccess)
	{	
		final ArrayList<PatientDataHolder> insInfo = new ArrayList<PatientDataHolder>();
		
		try 
		{
			InputStream iStream = null;
			String sURL = String.format("%s%d",StaticStringURLs.mAccInsuranceURL,nId) ;
			if(internetAccess)
			{
				 URL feedURL = new URL(sURL);
			     URLConnection feedUrlConex = feedURL.openConnection();
			     iStream = feedUrlConex.getInputStream();
			     
			}
			else{
				File f = new File( StaticStringURLs.mDownloadDir + "/Cache/"+StaticStringURLs.mAccInsuranceURLFile);
				iStream = new FileInputStream (f);
				
			}	     		   
			final PatientDataHolder mInsItem = new PatientDataHolder();
			final RootElement root = new RootElement ("AllInsurancePlans");
			final Element item = root.getChild ("InsurancePlan");
			
			item.setStartElementListener(new StartElementListener(){
				public void start(Attributes attributes){
						
						mInsItem.mId= attributes.getValue ("id");
						mInsItem.mTitle= attributes.getValue ("title");	
						mInsItem.mImageURL= attributes.getValue ("image");
										  
					  }			  
				});
			
			item.setEndTextElementListener (new EndTextElementListener(){
			  public void end (String body){
				  mInsItem.mDescription = body;
				  insInfo.add(mInsItem.copy());	  
			   }
			});
			
			try{
				Xml.parse (iStream, Encoding.ISO_8859_1,  root.getContentHandler());
			}
			catch (Exception e){
				throw new RuntimeException(e);
			}finally {
				iStream.close();
			}
			
			
			
		} 
		catch( FileNotFoundException e)
		{
		}
		catch (UnknownHostException e)
		{
		} 
		catch( SocketException e)
		{
		}
		catch (MalformedURLException e)
		{
			throw new RuntimeException(e);
		}		
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}		
		
	     
		return insInfo;
	}		
	
	
	/**
	 * Same steps as getEducationInfo over Testimonial elements under AllTestimonials.
	 */
	public static ArrayList<PatientDataHolder>getTestimonialsInfo(int nId,boolean internetAccess)
	{	
		final ArrayList<PatientDataHolder> tesInfo = new ArrayList<PatientDataHolder>();
		
		try 
		{
			InputStream iStream = null;
			String sURL = String.format("%s%d",StaticStringURLs.mTesimonialsURL,nId) ;
			if(internetAccess)
			{
				 URL feedURL = new URL(sURL);
			     URLConnection feedUrlConex = feedURL.openConnection();
			     iStream = feedUrlConex.getInputStream();
			     
			}
			else{
				File f = new File( StaticStringURLs.mDownloadDir + "/Cache/"+StaticStringURLs.mTesimonialsURLFile);
				iStream = new FileInputStream (f);
				
			}	     		   
			final PatientDataHolder mTestItem = new PatientDataHolder();
			final RootElement root = new RootElement ("AllTestimonials");
			final Element item = root.getChild ("Testimonial");
			
			item.setStartElementListener(new StartElementListener(){
				public void start(Attributes attributes){
						
						mTestItem.mId= attributes.getValue ("id");
						mTestItem.mTitle= attributes.getValue ("title");	
						mTestItem.mImageURL= attributes.getValue ("image");
										  
					  }			  
				});
			
			item.setEndTextElementListener (new EndTextElementListener(){
			  public void end (String body){
				  mTestItem.mDescription = body;
				  tesInfo.add(mTestItem.copy());	  
			   }
			});
			
			try{
				Xml.parse (iStream, Encoding.ISO_8859_1,  root.getContentHandler());
			}
			catch (Exception e){
				throw new RuntimeException(e);
			}finally {
				iStream.close();
			}
			
			
			
		} 
		catch( FileNotFoundException e)
		{
		}
		catch (UnknownHostException e)
		{
		} 
		catch( SocketException e)
		{
		}
		catch (MalformedURLException e)
		{
			throw new RuntimeException(e);
		}		
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}		
		
	     
		return tesInfo;
	}		
	
	/**
	 * Network-only variant with no cache fallback; it reads Video elements under AllVideos and
	 * fills id, title and mVideoURL.
	 */
	public static ArrayList<PatientDataHolder>getEduVideosInfo(int nId)
	{	
		
		final ArrayList<PatientDataHolder> vidInfo = new ArrayList<PatientDataHolder>();
		
		try 
		{
			InputStream iStream = null;
			String sURL = String.format("%s%d",StaticStringURLs.mEduVideosURL,nId) ;
			
			 URL feedURL = new URL(sURL);
		     URLConnection feedUrlConex = feedURL.openConnection();
		     iStream = feedUrlConex.getInputStream();		   
					   
			final PatientDataHolder mVidItem = new PatientDataHolder();
			final RootElement root = new RootElement ("AllVideos");
			final Element item = root.getChild ("Video");
			
			item.setStartElementListener(new StartElementListener(){
				public void start(Attributes attributes){
						
						mVidItem.mId= attributes.getValue ("id");
						mVidItem.mTitle= attributes.getValue ("title");	
						// The video link comes from the url attribute; mImageURL and mDescription
						// stay null on these records.
						mVidItem.mVideoURL= attributes.getValue ("url");
										  
					  }			  
				});
			
			item.setEndTextElementListener (new EndTextElementListener(){
			  public void end (String body){
				   
				  // The element text is ignored here; the end callback only marks where one Video
				  // element finishes so its snapshot can be stored.
				  vidInfo.add(mVidItem.copy());	  
			   }
			});
			
			try{
				Xml.parse (iStream, Encoding.ISO_8859_1,  root.getContentHandler());
			}
			catch (Exception e){
				throw new RuntimeException(e);
			}finally {
				iStream.close();
			}
			
			
			
		} 
		catch( FileNotFoundException e)
		{
		}
		catch ( SocketException e)
		{
		} 
		catch( UnknownHostException e)
		{
		
		}
		catch (MalformedURLException e)
		{
			throw new RuntimeException(e);
		}		
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}		
		
	     
		return vidInfo;
	}
	
	/**
	 * Same steps as getEducationInfo over Item elements under AllItems.
	 */
	public static ArrayList<PatientDataHolder>getItemInfo(int nId,boolean internetAccess)
	{	
		
		final ArrayList<PatientDataHolder> itemInfo = new ArrayList<PatientDataHolder>();
		try 
		{

			InputStream iStream = null;
			String sURL = String.format("%s%d",StaticStringURLs.mPatientItemURL,nId) ;
			if(internetAccess)
			{
				 URL feedURL = new URL(sURL);
			     URLConnection feedUrlConex = feedURL.openConnection();
			     iStream = feedUrlConex.getInputStream();
			     
			}
			else{
				File f = new File( StaticStringURLs.mDownloadDir + "/Cache/"+StaticStringURLs.mPatientItemURLFile);
				iStream = new FileInputStream (f);
				
			}			     		   
			final PatientDataHolder mItem = new PatientDataHolder();
			final RootElement root = new RootElement ("AllItems");
			final Element item = root.getChild ("Item");
			
			item.setStartElementListener(new StartElementListener(){
				public void start(Attributes attributes){
						
						mItem.mId= attributes.getValue ("id");
						mItem.mTitle= attributes.getValue ("title");	
						mItem.mImageURL= attributes.getValue ("image");
										  
					  }			  
				});
			
			item.setEndTextElementListener (new EndTextElementListener(){
			  public void end (String body){
				  mItem.mDescription = body;
				  itemInfo.add(mItem.copy());	  
			   }
			});
			
			try{
				Xml.parse (iStream, Encoding.ISO_8859_1,  root.getContentHandler());
			}
			catch (Exception e){
				throw new RuntimeException(e);
			}finally {
				iStream.close();
			}
			
			
			
		} 
		catch( FileNotFoundException e)
		{
		}
		catch (UnknownHostException e)
		{
		} 
		catch( SocketException e)
		{
		}
		catch (MalformedURLException e)
		{
			throw new RuntimeException(e);
		}		
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}		
		
	     
		return itemInfo;
	}		
	
	/**
	 * Parses Icon elements under AllIcons like the other loaders but keeps only the first one.
	 */
	public static PatientDataHolder getIconInfo(int nId,boolean internetAccess)
	{	
		final ArrayList<PatientDataHolder> itemInfo = new ArrayList<PatientDataHolder>();
		try 
		{
			InputStream iStream = null;
			String sURL = String.format("%s%d",StaticStringURLs.mPatientIconURL,nId) ;
			if(internetAccess)
			{
				 URL feedURL = new URL(sURL);
			     URLConnection feedUrlConex = feedURL.openConnection();
			     iStream = feedUrlConex.getInputStream();
			     
			}
			else{
				File f = new File( StaticStringURLs.mDownloadDir + "/Cache/"+StaticStringURLs.mPatientIconURLFile);
				iStream = new FileInputStream (f);
				
			}					     		   
			final PatientDataHolder mIconItem = new PatientDataHolder();
			
			
			final RootElement root = new RootElement ("AllIcons");
			final Element item = root.getChild ("Icon");
			
			item.setStartElementListener(new StartElementListener(){
				public void start(Attributes attributes){
						mIconItem.mId= attributes.getValue ("id");
						// Icons use different attribute names: label goes into mTitle and icon
						// into mImageURL.
						mIconItem.mTitle= attributes.getValue ("label");
						mIconItem.mImageURL= attributes.getValue ("icon");
					}			  
				});
			
			item.setEndTextElementListener (new EndTextElementListener(){
			  public void end (String body){
				  itemInfo.add(mIconItem.copy());	  
			   }
			});
			
			
			try{
				Xml.parse (iStream, Encoding.ISO_8859_1,  root.getContentHandler());
			}
			catch (Exception e){
				throw new RuntimeException(e);
			}finally {
				iStream.close();
			}
			
			
		} 
		catch( FileNotFoundException e)
		{
		}
		catch (UnknownHostException e)
		{
		} 
		catch( SocketException e)
		{
		}
		catch (MalformedURLException e)
		{
			throw new RuntimeException(e);
		}		
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}		
		
	     
		// Returns the first Icon in document order, or null when none was parsed or the source
		// could not be opened.
		return itemInfo.size()>0?itemInfo.get(0):null;
	}	
}
