/*
 * Holds app-wide values as public static fields: identity values, the tab counts, and the
 * user-facing message strings for each request screen. Screens read them directly. For example,
 * TabViewFactory takes its tab count from var_TabCount, and the appointment editor shows
 * deleteAlert in its confirmation dialog. None of the fields is final, so any code can reassign
 * one at runtime, and every later reader in the process sees the new value.
 */
package com.dorronia.docapp;

/**
 * Every member is static, so callers read fields through the class name and need no instance.
 */
public class StaticData {
    
    public static String varDoctorName = "JMD";
    
    public static String varAppName = "Alexandra Moreau";
    
     public static int varDocId = 80;
    
    /**
     * Returned by TabViewFactory.getTabCount. That factory builds views only for indexes 0 to 4
     * and returns null for any other, so raising this past 5 makes getViewForTab return null for
     * the extra indexes.
     */
    public static int var_TabCount = 5;
    
    public static int var_InitTabCount = 1;
    
    /**
     * General connection, location and parsing error texts, not tied to one screen.
     */
    public static String internetnotFound = "Please make sure you are connected to internet and restart application.";
    
    public static String ConnError = "Connection error! Please connect to internet to retrieve download content";
        
    public static String LocNotFound = "Unable to find user location, Please make sure location services are enabled for the application.";
    
    public static String XmlError = "Error occured while parsing. Please try again later.";
    
    
    /**
     * Validation and result texts for the form that asks for name, email and phone; enrNoNetwork
     * is its no-connection message.
     */
    public static String enterReqInfo = "Please enter the requested information";
    public static String enterName = "Please provide name";
    public static String enterEmail = "Please provide email";
    public static String enterPhone = "Please provide phone no";
     public static String reqSuccSent  = "Request has been successfully sent";
     public static String failToSent = "Sending request failed .Please try again";
     public static String enrNoNetwork = "Please make sure you are connected to internet to send enrollment request";
      
    /**
     * Shown by ToolsAppointmentsTakerView.deleteNote as the question in its Yes/No dialog before
     * an appointment row is deleted.
     */
    public static String deleteAlert = "Are you sure you want to delete??";
    public static String videoNotFound = "Error locating the file! Please remove listing and download again.";
    
    
    //Appointment Screen
    public static String fillName = "Please provide name";
    /**
     * The groups below each pair a validation text with success, failure and no-connection texts.
     * The appointment group adds checks for a valid email, a chosen schedule and a reference
     * number.
     */
    public static String fillEmail = "Please provide email";
    public static String invalidEmailId = "Invalid Email Id. Please try again";
    public static String checkShedule = "Please select appointment schedule";
    public static String checkReShedule= "Please provide appointment reference to reschedule";
    public static String checkCancelShedule = "Please provide appointment reference for cancellation";
    public static String appointSucc = "Appointment request has been successfully sent";
    public static String appointFailed = "Appointment request failed. Please try again";
    public static String appointNoNetwork = "Please make sure you are connected to internet to send an appointment request";
      
    //Medication Refill Screen    
    public static String checkMediComment = "Please provide additional information regarding medication refill request";
    /**
     * Each group has its own fields even where the wording matches another group, so editing one
     * string does not change any other screen.
     */
    public static String MediRefillSucc = "Medication refill request has been successfully sent";
    public static String MediRefillFailed = "Medication refill request failed . Please try again";
    public static String medRefillNoNetwork = "Please make sure you are connected to internet to send a medication refill request";
            
    //Test Results    
    public static String checkTestComment = "Please provide additional information regarding test result request";
    public static String testResSucc = "Request has been successfully sent";
    public static String TestResFailed = "Request failed! Please try again.";
    public static String testResNoNetwork = "Please make sure you are connected to internet to send a test result request";
    
    //ask a question    
    public static String checkQuetion = "Please provide question text";
    public static String askQuesSucc = "Question has been successfully sent";
    public static String askQuesFailed = "Sending question failed. Please try again";
    public static String askQuesNoNetwork = "Please make sure you are connected to internet to send a query";
    
    //refer someone    
    public static String checkRefFriendComment = "Please provide additional information regarding refering a friend request";
    public static String refFriendSucc = "Request has been sent successfully";
    public static String refFriendFailed = "Request failed! Please try again";
    public static String referNoNetwork= "Please make sure you are connected to internet to send a refer someone request";
    
    //request information    
    public static String checkReqInfo = "Please enter the requested information";
    public static String reqInfoSucc = "Request has been successfully sent";
    public static String reqInfoFailed = "Sending request failed .Please try again";
    public static String reqInfoNoNetwork = "Please make sure you are connected to internet to send an information reques";
    
    //request medical records
    public static String checkRecordComment = "Please provide additional information regarding medical record request";
    public static String recordSucc = "Request has been successfully sent";
    public static String recordFailed = "Sending request failed .Please try again";
    public static String recordsNoNetwork = "Please make sure you are connected to internet to send a medical record request";
    
    //billing questions
    public static String checkBillingComment = "Please provide additional information regarding billing request";
    public static String billingSucc = "Request has been successfully sent";
    public static String billingFailed = "Sending request failed .Please try again";
    public static String billingNoNetwork = "Please make sure you are connected to internet to send a billing request";
    
    //Notes Screen
    public static String noteDeleted ="Note has been successfully deleted!";
    
    //Feedback
    public static String checkFeedback = "Please provide your feedback";
    /**
     * Feedback texts follow the same four-part pattern as the request screens: check, success,
     * failure and no connection.
     */
    public static String feedbackSucc = "Feedback has been successfully sent";
    public static String feedbackFailed = "Sending feedback failed. Please try again";
    public static String feedbackNoNetwork = "Please make sure you are connected to internet to send a feedback";
       
}
