/*
 * Holds the server addresses and paths the app uses, as public static strings, most of them built
 * from one base URL. Most page entries come in pairs: a full address ending in an open query
 * parameter for a caller to complete, and the bare page file name. The fields are not final and
 * are set in declaration order when the class loads, so each derived string keeps the base value
 * from that moment; reassigning baseUrl later does not change them.
 */
package com.dorronia.docapp;

public class StaticStringURLs {
	
	public static String baseUrl = "https://docapp.example/docapp2/";
	
	/**
	 * Must stay below baseUrl, since static fields initialize top to bottom and a forward
	 * reference by simple name will not compile.
	 */
	public static String baseImageUrl = baseUrl + "UserImages/" ;
		
	
    // Send Mail Functionality
	
    public static String sendMailUrl =  baseUrl + "iSendMail.aspx";
    /**
     * Unlike the tab addresses, these two carry no query string.
     */
    public static String mRegisterDeviceURL = baseUrl + "iRegisterDevice.aspx";
	
	
	//About Us Tab
    
    public static String mDoctorDetailsURL = baseUrl + "iDoctorDetails.aspx?id=";
    public static String mDoctorDetailsURLFile = "iDoctorDetails.aspx";
    public static String mMissionURL = baseUrl + "iMission.aspx?id=";
    public static String mMissionURLFile = "iMission.aspx";
    public static String mHistoryURL = baseUrl + "iHistory.aspx?id=";
    public static String mHistoryURLFile = "iHistory.aspx";
    public static String mAboutUsURL = baseUrl + "iAboutUs.aspx?id=";
    public static String mAboutUsURLFile = "iAboutUs.aspx";
    public static String mStaffListURL = baseUrl + "iAllStaff.aspx?id=";
    public static String mStaffListURLFile = "iAllStaff.aspx";
    public static String mLocationAndPhoneURL =  baseUrl +  "iLocations.aspx?id=";
    public static String mLocationAndPhoneURLFile =  "iLocations.aspx";
    public static String mResearchURL =  baseUrl +  "iResearch.aspx?id=";
    public static String mResearchURLFile =  "iResearch.aspx";
    public static String mStudyURL =   baseUrl +  "iStudies.aspx?id=";
    public static String mStudyURLFile =  "iStudies.aspx";
    public static String mNewsURL = baseUrl + "iNews.aspx?id=";
    public static String mNewsURLFile = "iNews.aspx";

  

    //Information Tab
    
    public static String mDataCheck = baseUrl + "iDataCheck.aspx?id=";
    public static String mDataCheckFile = "iDataCheck.aspx";
    public static String mWebLinksURL = baseUrl + "iWebLinks.aspx?id=";
    public static String mWebLinkURLFile = "iWebLinks.aspx";
    /**
     * Already fixes id=1 and leaves "dr=" open; the patient icon below uses id=2 on the same page,
     * so both file-name fields hold "iNewIcon.aspx".
     */
    public static String mInfoIconURL = baseUrl + "iNewIcon.aspx?id=1&dr=";
    public static String mInfoIconURLFile = "iNewIcon.aspx";
    public static String mInfoItemURL = baseUrl + "iInfoItem.aspx?id=";
    public static String mInfoItemURLFile = "iInfoItem.aspx";
    public static String mPEducationURL = baseUrl + "iPatientEducation.aspx?id=";
    public static String mPEducationURLFile = "iPatientEducation.aspx";
    
 
    //Patient Tab
    
    public static String mServicesURL = baseUrl +  "iServicesOffered.aspx?id=";
    public static String mServicesURLFile = "iServicesOffered.aspx";
    public static String mAccInsuranceURL = baseUrl + "iInsurancePlans.aspx?id=";
    public static String mAccInsuranceURLFile = "iInsurancePlans.aspx";
    public static String mTesimonialsURL = baseUrl +  "iTestimonials.aspx?id=";
    public static String mTesimonialsURLFile =   "iTestimonials.aspx";
    public static String mEduVideosURL = baseUrl +  "iVideos.aspx?id=";
    public static String mEduVideosURLFile =  "iVideos.aspx";
    public static String mPatientIconURL = baseUrl +  "iNewIcon.aspx?id=2&dr=";
    public static String mPatientIconURLFile =  "iNewIcon.aspx";
    public static String mPatientItemURL = baseUrl + "iPatientInfo.aspx?id=";
    public static String mPatientItemURLFile = "iPatientInfo.aspx";
    
  

  
     /**
      * Concatenates whatever StaticData.varAppName holds when this class first initializes; later
      * changes to it are not reflected here.
      */
     public static String mDownloadDir =  "/sdcard/com.dorronia." + StaticData.varAppName;
     /**
      * Not derived from baseUrl, so changing the base leaves this address unchanged.
      */
     public static String mNetworkCheck = "http://docapp.example/EHB1245/Scripts/NetworkReachability.php"; 
    
    	
}
