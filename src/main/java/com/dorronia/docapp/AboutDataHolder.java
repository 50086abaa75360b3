/*
 * Reads the practice's XML feeds into lists of AboutDataHolder records. When internetAccess is
 * true, each static getter appends the id to a base URL and opens it; otherwise it opens the
 * matching cached file under the download folder's Cache directory. The stream is then parsed as
 * ISO-8859-1 with android.sax listeners. A start listener fills one mutable holder from the
 * matched element's attributes, and an end listener adds a copy of that holder to the result,
 * giving one entry per matched element. The getters differ in element names, in which fields they
 * fill, and in which failures yield an empty list, null or a RuntimeException.
 */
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
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.xml.sax.Attributes;

/**
 * Each getter fills only the fields it parses. Every other field stays null, or 0 for mStaffId, in
 * the records it returns.
 */
public class AboutDataHolder {
	public String mDocName;
	public String mEmail;
	public String mSpeciality;
	public String mPracticeArea;
	public String mImageURL;
	public String mSlogan;
	public String mLogo;
	public int mStaffId;
	public String mDesc;
	public String mHospitalName;
	public String mAddress;
	public String mZip;
	public String mLatitude;
	public String mLongitude;
	public String mPhone;
	public String mPhone2;
	public String mFax;
	public String mVisitDays;
	public String mVisitTiming;
	public String mAppointMail;
	public String mMedRefillMail;
	public String mTestResMail;
	public String mQuestMail;
	public String mReferFriendMail;
	public String mReqInfoMail;
	public String mReqRecordMail;
	public String mReqBilMail;
	public String mFeedbackMail;
	
	

	/**
	 * Copies every field. Because Strings are immutable, the copy does not change when the
	 * original is rewritten. The getters depend on this because their listeners keep rewriting one
	 * shared holder: adding that holder directly would put the same object in the list again and
	 * again, and every entry would show the last element parsed.
	 */
	public AboutDataHolder copy() {
		AboutDataHolder dh = new AboutDataHolder();
		dh.mDocName = mDocName;
		dh.mEmail = mEmail;
		dh.mSpeciality = mSpeciality;
		dh.mPracticeArea = mPracticeArea;
		dh.mImageURL = mImageURL;
		dh.mSlogan = mSlogan;
		dh.mLogo = mLogo;
		dh.mStaffId = mStaffId;
		dh.mDesc = mDesc;
		dh.mHospitalName = mHospitalName;
		dh.mAddress = mAddress;
		dh.mZip = mZip;
		dh.mLatitude = mLatitude;
		dh.mLongitude = mLongitude;
		dh.mPhone = mPhone;
		dh.mPhone2 = mPhone2;
		dh.mFax = mFax;
		dh.mVisitDays = mVisitDays;
		dh.mVisitTiming = mVisitTiming;
		dh.mAppointMail = mAppointMail;
		dh.mMedRefillMail = mMedRefillMail;
		dh.mTestResMail = mTestResMail;
		dh.mQuestMail = mQuestMail;
		dh.mReferFriendMail = mReferFriendMail;
		dh.mReqInfoMail = mReqInfoMail;
		dh.mReqRecordMail = mReqRecordMail;
		dh.mReqBilMail = mReqBilMail;
		dh.mFeedbackMail = mFeedbackMail;
		return dh;
	}

	public static ArrayList<AboutDataHolder> getDocInfo(int nId,
			boolean internetAccess) {
		ArrayList<AboutDataHolder> doctorInfo = new ArrayList<AboutDataHolder>();
		// The id is appended with no separator, so base "X" and nId 42 give "X42".
		String sURL = String.format("%s%d", StaticStringURLs.mDoctorDetailsURL,
				nId);
		try {
			InputStream iStream ;
			if (internetAccess) {
				URL feedURL = new URL(sURL);
				// Opening the connection is where an unreachable host or socket failure surfaces.
				// Only failures raised here reach the host and socket catches below.
				iStream=feedURL.openConnection().getInputStream();
			} else
			{
				File f =new File(StaticStringURLs.mDownloadDir + "/Cache/" + StaticStringURLs.mDoctorDetailsURLFile);
				iStream = new FileInputStream(f);
			}
			// Both listeners share this holder. The start listener sets the attribute fields, and
			// the end listener fires once the element's text is complete, then adds the snapshot.
			final AboutDataHolder dh = new AboutDataHolder();
			RootElement root = new RootElement("DoctorUserDetails");
			Element item = root.getChild("DoctorDetails");
			item.setStartElementListener(new StartElementListener() {
				@Override
				public void start(Attributes attributes) {
					dh.mDocName = attributes.getValue("name");
					dh.mEmail = attributes.getValue("email");
					dh.mSpeciality = attributes.getValue("speciality");
					dh.mPracticeArea = attributes.getValue("practicearea");
					dh.mImageURL = attributes.getValue("image");
				}
			});

			item.setEndTextElementListener(new EndTextElementListener() {
				@Override
				public void end(String body) {
					dh.mDesc = body;
					doctorInfo.add(dh.copy());
				}
			});

			try {
				// Any parse failure, including a runtime failure inside a listener, is rethrown
				// wrapped in RuntimeException. That wrapper passes through every catch below. The
				// stream is closed in both cases.
				Xml.parse(iStream, Xml.Encoding.ISO_8859_1,
						root.getContentHandler());
			} catch (Exception e) {
				throw new RuntimeException(e);
			} finally {
				iStream.close();
			}
		} catch(UnknownHostException | SocketException e){
		}catch (FileNotFoundException e) {
			// A missing cache file makes this getter return null. A host or socket failure while
			// connecting returns the empty list instead, so callers can get two different kinds of
			// empty result.
			return null;
		}catch (MalformedURLException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return doctorInfo;
	}

	
	public static ArrayList<AboutDataHolder> getDocMailsInfo(int nId,
			boolean internetAccess) {
		ArrayList<AboutDataHolder> mailInfo = new ArrayList<AboutDataHolder>();
		// Reads the same URL and cached file as getDocInfo. The addresses come from the Emails
		// child of that document, and its text body is ignored.
		String sURL = String.format("%s%d", StaticStringURLs.mDoctorDetailsURL,
				nId);
		try {
			InputStream iStream ;
			if (internetAccess) {
				URL feedURL = new URL(sURL);
				iStream=feedURL.openConnection().getInputStream();
			} else
			{
				File f =new File(StaticStringURLs.mDownloadDir + "/Cache/" + StaticStringURLs.mDoctorDetailsURLFile);
				iStream = new FileInputStream(f);
			}
			final AboutDataHolder dh = new AboutDataHolder();
			RootElement root = new RootElement("DoctorUserDetails");
			Element item = root.getChild("Emails");
			item.setStartElementListener(new StartElementListener() {
				@Override
				public void start(Attributes attributes) {
					dh.mAppointMail = attributes.getValue("appointment");
					dh.mMedRefillMail = attributes.getValue("medrefill");
					dh.mTestResMail = attributes.getValue("testresult");
					dh.mQuestMail = attributes.getValue("question");
					dh.mReferFriendMail = attributes.getValue("referfriend");
					dh.mReqInfoMail = attributes.getValue("reqinfo");
					dh.mReqRecordMail = attributes.getValue("reqrecord");
					dh.mReqBilMail = attributes.getValue("reqbilling");
					dh.mFeedbackMail = attributes.getValue("feedback");
				}
			});

			item.setEndTextElementListener(new EndTextElementListener() {
				@Override
				public void end(String body) {
					// Only the mail fields were set on this holder, so each entry carries nothing
					// else.
					mailInfo.add(dh.copy());
				}
			});

			try {
				Xml.parse(iStream, Xml.Encoding.ISO_8859_1,
						root.getContentHandler());
			} catch (Exception e) {
				throw new RuntimeException(e);
			} finally {
				iStream.close();
			}
		} catch (UnknownHostException| FileNotFoundException |SocketException e) {
		}catch (MalformedURLException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		// Host, socket and missing-file failures all give an empty list here. A malformed URL, or
		// another I/O failure such as one from close, becomes a RuntimeException.
		return mailInfo;
	}

	// Expects <Mission slogan="..." logo="...">description</Mission>
	public static ArrayList<AboutDataHolder> getMission(int nId,
			boolean internetAccess) {
		ArrayList<AboutDataHolder> MissionInfo = new ArrayList<AboutDataHolder>();
		String sURL = String.format("%s%d", StaticStringURLs.mMissionURL, nId);
		try {
			InputStream iStream;
			if (internetAccess) {
				URL feedURL = new URL(sURL);
				iStream=feedURL.openConnection().getInputStream();
			} else
			{
				File f =new File(StaticStringURLs.mDownloadDir + "/Cache/" + StaticStringURLs.mMissionURLFile);
				iStream = new FileInputStream(f);
			}

			final AboutDataHolder dh = new AboutDataHolder();
			// The root element itself is the one matched, so each document yields at most one
			// entry.
			RootElement root = new RootElement("Mission");
			root.setStartElementListener(new StartElementListener() {
				@Override
				public void start(Attributes attributes) {
					dh.mSlogan = attributes.getValue("slogan");
					dh.mLogo = attributes.getValue("logo");
				}
			});

			root.setEndTextElementListener(new EndTextElementListener() {
				@Override
				public void end(String body) {
					dh.mDesc = body;
					MissionInfo.add(dh.copy());
				}
			});

			try {
				Xml.parse(iStream, Xml.Encoding.ISO_8859_1,
						root.getContentHandler());
			} catch (Exception e) {
				throw new RuntimeException(e);
			} finally {
				iStream.close();
			}
		} catch (FileNotFoundException | SocketException e) {
		} catch(UnknownHostException e){
			// An unknown host makes this getter return null. A missing file or a socket failure
			// gives an empty list.
			return null;
		}
		
		catch (MalformedURLException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return MissionInfo;
	}

	// Expects <History logo="...">description</History>
	public static ArrayList<AboutDataHolder> getHistory(int nId,
			boolean internetAccess) {
		ArrayList<AboutDataHolder> HistoryInfo = new ArrayList<AboutDataHolder>();
		String sURL = String
				.format("%s%d", StaticStringURLs.mHistoryURL, nId);
		try {
			InputStream iStream;
			if (internetAccess) {
				URL feedURL = new URL(sURL);
				iStream=feedURL.openConnection().getInputStream();
			} else
			{
				File f =new File(StaticStringURLs.mDownloadDir + "/Cache/" + StaticStringURLs.mHistoryURLFile);
				iStream = new FileInputStream(f);
			}
			final AboutDataHolder dh = new AboutDataHolder();
			RootElement root = new RootElement("History");
			
			root.setStartElementListener(new StartElementListener() {
				@Override
				public void start(Attributes attributes) {
					dh.mLogo = attributes.getValue("logo");
				}
			});
			
			root.setEndTextElementListener(new EndTextElementListener() {
				@Override
				public void end(String body) {
					dh.mDesc = body;
					HistoryInfo.add(dh.copy());
				}
			});

			try {
				Xml.parse(iStream, Xml.Encoding.ISO_8859_1,
						root.getContentHandler());
			} catch (Exception e) {
				throw new RuntimeException(e);
			} finally {
				iStream.close();
			}
		} catch (UnknownHostException | SocketException e) {
		}catch(Exception e){
		}
		// The catch-all above swallows every exception from the try, including a wrapped parse
		// error. This getter therefore never throws from that block; it returns whatever entries
		// were added before the failure, possibly none.
		return HistoryInfo;
	}
	
	// Expects <AboutUs logo="...">description</AboutUs>
	public static ArrayList<AboutDataHolder> getAboutUs(int nId,
			boolean internetAccess) {
		ArrayList<AboutDataHolder> AboutUsInfo = new ArrayList<AboutDataHolder>();
		String sURL = String
				.format("%s%d", StaticStringURLs.mAboutUsURL, nId);
		try {
			InputStream iStream;
			if (internetAccess) {
				URL feedURL = new URL(sURL);
				iStream=feedURL.openConnection().getInputStream();
			} else
			{
				File f =new File(StaticStringURLs.mDownloadDir + "/Cache/" + StaticStringURLs.mAboutUsURLFile);
				iStream = new FileInputStream(f);
			}
			final AboutDataHolder dh = new AboutDataHolder();
			RootElement root = new RootElement("AboutUs");
			
			root.setStartElementListener(new StartElementListener() {
				@Override
				public void start(Attributes attributes) {
					dh.mLogo = attributes.getValue("logo");
				}
			});
			
			root.setEndTextElementListener(new EndTextElementListener() {
				@Override
				public void end(String body) {
					dh.mDesc = body;
					AboutUsInfo.add(dh.copy());
				}
			});

			try {
				Xml.parse(iStream, Xml.Encoding.ISO_8859_1,
						root.getContentHandler());
			} catch (Exception e) {
				throw new RuntimeException(e);
			} finally {
				iStream.close();
			}
		} catch (SocketException | UnknownHostException | FileNotFoundException e) {
		} catch (MalformedURLException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		// Socket, host and missing-file failures give an empty list. A malformed URL, or another
		// I/O failure including one from close, is rethrown as RuntimeException.
		return AboutUsInfo;
	}

	// Expects <AllStaff> with one <Staff id name position image>description</Staff> per member
	public static ArrayList<AboutDataHolder> getStaff(int nId,
			boolean internetAccess) {
		ArrayList<AboutDataHolder> staffInfo = new ArrayList<AboutDataHolder>();
		String sURL = String
				.format("%s%d", StaticStringURLs.mStaffListURL, nId);
		try {
			InputStream iStream;
			if (internetAccess) {
				URL feedURL = new URL(sURL);
				iStream=feedURL.openConnection().getInputStream();
			} else
			{
				File f =new File(StaticStringURLs.mDownloadDir + "/Cache/" + StaticStringURLs.mStaffListURLFile);
				iStream = new FileInputStream(f);
			}
			final AboutDataHolder dh = new AboutDataHolder();
			RootElement root = new RootElement("AllStaff");
			Element item = root.getChild("Staff");
			
			item.setStartElementListener(new StartElementListener() {
				@Override
				public void start(Attributes attributes) {
					// Integer.parseInt throws NumberFormatException for a missing or non-numeric
					// id. Because it is thrown inside the parse, it reaches the caller wrapped in
					// RuntimeException. The position attribute is stored in mSpeciality.
					dh.mStaffId = Integer.parseInt(attributes.getValue("id"));
					dh.mDocName = attributes.getValue("name");
					dh.mSpeciality = attributes.getValue("position");
					dh.mImageURL = attributes.getValue("image");
				}
			});
			
			item.setEndTextElementListener(new EndTextElementListener() {
				@Override
				public void end(String body) {
					dh.mDesc = body;
					staffInfo.add(dh.copy());
				}
			});

			try {
				Xml.parse(iStream, Xml.Encoding.ISO_8859_1,
						root.getContentHandler());
			} catch (Exception e) {
				throw new RuntimeException(e);
			} finally {
				iStream.close();
			}
		} catch (SocketException | UnknownHostException |FileNotFoundException e) {
		} catch (MalformedURLException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return staffInfo;
	}

	// Expects <AllLocations> with one <Location .../> per office, all data in attributes
	public static ArrayList<AboutDataHolder> getLocation(int nId,
			boolean internetAccess) {
		ArrayList<AboutDataHolder> locationInfo = new ArrayList<AboutDataHolder>();
		String sURL = String
				.format("%s%d", StaticStringURLs.mLocationAndPhoneURL, nId);
		try {
			InputStream iStream;
			if (internetAccess) {
				URL feedURL = new URL(sURL);
				iStream=feedURL.openConnection().getInputStream();
			} else
			{
				File f =new File(StaticStringURLs.mDownloadDir + "/Cache/" + StaticStringURLs.mLocationAndPhoneURLFile);
				iStream = new FileInputStream(f);
			}
			final AboutDataHolder dh = new AboutDataHolder();
			RootElement root = new RootElement("AllLocations");
			Element item = root.getChild("Location");
			
			item.setStartElementListener(new StartElementListener() {
				@Override
				public void start(Attributes attributes) {
					// Location ids go into mStaffId, and the same parseInt rule applies here as in
					// getStaff.
					dh.mStaffId = Integer.parseInt(attributes.getValue("id"));
					dh.mHospitalName = attributes.getValue("name");
					dh.mAddress = attributes.getValue("address");
					dh.mZip = attributes.getValue("zip");
					dh.mLatitude = attributes.getValue("latitude");
					dh.mLongitude = attributes.getValue("longitude");
					dh.mPhone = attributes.getValue("phone");
					dh.mPhone2 = attributes.getValue("phone2");
					dh.mFax = attributes.getValue("fax");
					dh.mImageURL = attributes.getValue("image");
					dh.mVisitDays = attributes.getValue("visitdays");
					dh.mVisitTiming = attributes.getValue("visittiming");
				}
			});
			
			item.setEndTextElementListener(new EndTextElementListener() {
				@Override
				public void end(String body) {
					// Every Location field comes from attributes, and the text body is ignored.
					locationInfo.add(dh.copy());
				}
			});

			try {
				Xml.parse(iStream, Xml.Encoding.ISO_8859_1,
						root.getContentHandler());
			} catch (Exception e) {
				throw new RuntimeException(e);
			} finally {
				iStream.close();
			}
		} catch (SocketException | FileNotFoundException | UnknownHostException e) {
		} catch (MalformedURLException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return locationInfo;
	}
}
