/*
 * Carries a request body made of device and app details, location, office codes, user and pension
 * identifiers, and several strings such as PID, Skey, Hmac and CI that are passed through
 * unchanged. Every member is a String with a plain getter and setter, so the object does no
 * validation or encoding, and the caller must fill it completely. SerializedName is used only
 * once. As a result, when Gson serializes the object, every key follows its declared field name
 * except requestType, which is sent as Request_Type.
 */
package com.symevan.sspensions.model;

import com.google.gson.annotations.SerializedName;

public class NoticeServing_CancellationAuthRequest {

    /**
     * One declaration covers most of the fields, and none of them is initialised, so any field the
     * caller leaves unset stays null. By default Gson leaves null fields out of its output unless
     * it is configured with serializeNulls.
     */
    String PID, DISTRICT_CODE, Android_Version, App_Version, Device_MacID, Device_Make,RDService_Version,Scanner_Make,
            Device_Model, Device_Request_Time, latitude, longitude, Device_Type, App_Type, Pin_Code, Signal_Strength, Full_Address,
            Secretariat_Code, Skey, Hmac, RDService_ID, CI, User_Id,
            Authentication_Type, Pension_ID, State, Country, City, dpId, mc, mi, Authenticated_By, Pensioner_Status,Consent_Status;


    /**
     * Is_remarks_enabled is a String, so whatever flag text the caller sets is sent as it is.
     * Nothing in this class links it to the Remarks field.
     */
    public String getIs_remarks_enabled() {
        return Is_remarks_enabled;
    }

    public void setIs_remarks_enabled(String is_remarks_enabled) {
        Is_remarks_enabled = is_remarks_enabled;
    }

    String Is_remarks_enabled;

    public String getPensioner_Photo() {
        return Pensioner_Photo;
    }

    public void setPensioner_Photo(String pensioner_Photo) {
        Pensioner_Photo = pensioner_Photo;
    }

    /**
     * Pensioner_Photo is held as a single String, so any binary content must already be encoded as
     * text before it is set.
     */
    String Pensioner_Photo;
    public String getScanner_SerialNo() {
        return Scanner_SerialNo;
    }

    public void setScanner_SerialNo(String scanner_SerialNo) {
        Scanner_SerialNo = scanner_SerialNo;
    }

    public String getScanner_Model() {
        return Scanner_Model;
    }

    public void setScanner_Model(String scanner_Model) {
        Scanner_Model = scanner_Model;
    }



    String Scanner_SerialNo,Scanner_Model;

    public String getScanner_Make() {
        return Scanner_Make;
    }

    public void setScanner_Make(String scanner_Make) {
        Scanner_Make = scanner_Make;
    }


    public String getRDService_Version() {
        return RDService_Version;
    }

    public void setRDService_Version(String RDService_Version) {
        this.RDService_Version = RDService_Version;
    }

    public String getAuthenticated_By() {
        return Authenticated_By;
    }

    public void setAuthenticated_By(String authenticated_By) {
        Authenticated_By = authenticated_By;
    }

    public String getPensioner_Status() {
        return Pensioner_Status;
    }

    public void setPensioner_Status(String pensioner_Status) {
        Pensioner_Status = pensioner_Status;
    }

    public String getConsent_Description() {
        return Consent_Description;
    }

    public void setConsent_Description(String consent_Description) {
        Consent_Description = consent_Description;
    }

    /**
     * The accessor is spelled Consent_status, but it wraps the field Consent_Status, so the JSON
     * key follows the field's spelling.
     */
    public String getConsent_status() {
        return Consent_Status;
    }

    public void setConsent_status(String consent_status) {
        Consent_Status = consent_status;
    }

    /**
     * Consent_Description is declared outside the main declaration, but it serializes the same way
     * as the other fields.
     */
    String Consent_Description;


    public String getDc() {
        return dc;
    }

    public void setDc(String dc) {
        this.dc = dc;
    }

    String dc;

    public String getDevice_MacID() {
        return Device_MacID;
    }

    public void setDevice_MacID(String device_MacID) {
        Device_MacID = device_MacID;
    }

    public String getCI() {
        return CI;
    }

    public void setCI(String CI) {
        this.CI = CI;
    }

    public String getHmac() {
        return Hmac;
    }

    public void setHmac(String hmac) {
        Hmac = hmac;
    }

    /**
     * Skey, Hmac and PID are stored and returned exactly as given. This class never builds or
     * checks them.
     */
    public String getSkey() {
        return Skey;
    }

    public void setSkey(String skey) {
        Skey = skey;
    }

    public String getPID() {
        return PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    public String getDISTRICT_CODE() {
        return DISTRICT_CODE;
    }

    public void setDISTRICT_CODE(String DISTRICT_CODE) {
        this.DISTRICT_CODE = DISTRICT_CODE;
    }

    public String getAndroid_Version() {
        return Android_Version;
    }

    public void setAndroid_Version(String android_Version) {
        Android_Version = android_Version;
    }

    public String getApp_Version() {
        return App_Version;
    }

    public void setApp_Version(String app_Version) {
        App_Version = app_Version;
    }

    public String getDevice_Make() {
        return Device_Make;
    }

    public void setDevice_Make(String device_Make) {
        Device_Make = device_Make;
    }

    public String getDevice_Model() {
        return Device_Model;
    }

    public void setDevice_Model(String device_Model) {
        Device_Model = device_Model;
    }

    public String getDevice_Request_Time() {
        return Device_Request_Time;
    }

    public void setDevice_Request_Time(String device_Request_Time) {
        Device_Request_Time = device_Request_Time;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getDevice_Type() {
        return Device_Type;
    }

    public void setDevice_Type(String device_Type) {
        Device_Type = device_Type;
    }

    public String getApp_Type() {
        return App_Type;
    }

    public void setApp_Type(String app_Type) {
        App_Type = app_Type;
    }

    public String getPin_Code() {
        return Pin_Code;
    }

    public void setPin_Code(String pin_Code) {
        Pin_Code = pin_Code;
    }

    public String getSignal_Strength() {
        return Signal_Strength;
    }

    public void setSignal_Strength(String signal_Strength) {
        Signal_Strength = signal_Strength;
    }

    public String getFull_Address() {
        return Full_Address;
    }

    public void setFull_Address(String full_Address) {
        Full_Address = full_Address;
    }

    public String getSecretariat_Code() {
        return Secretariat_Code;
    }

    public void setSecretariat_Code(String secretariat_Code) {
        Secretariat_Code = secretariat_Code;
    }

    public String getRDService_ID() {
        return RDService_ID;
    }

    public void setRDService_ID(String RDService_ID) {
        this.RDService_ID = RDService_ID;
    }

    public String getAuthentication_Type() {
        return Authentication_Type;
    }

    public void setAuthentication_Type(String authentication_Type) {
        Authentication_Type = authentication_Type;
    }

    public String getUser_Id() {
        return User_Id;
    }

    public void setUser_Id(String user_Id) {
        User_Id = user_Id;
    }

    public String getPension_ID() {
        return Pension_ID;
    }

    public void setPension_ID(String pension_ID) {
        Pension_ID = pension_ID;
    }

    /**
     * getSTATE and setSTATE wrap the field State, so the serialized key is State, not STATE. The
     * same holds for COUNTRY with Country and CITY with City.
     */
    public String getSTATE() {
        return State;
    }

    public void setSTATE(String STATE) {
        State = STATE;
    }

    public String getCOUNTRY() {
        return Country;
    }

    public void setCOUNTRY(String COUNTRY) {
        Country = COUNTRY;
    }

    public String getCITY() {
        return City;
    }

    public void setCITY(String CITY) {
        City = CITY;
    }

    public String getDpId() {
        return dpId;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getMi() {
        return mi;
    }

    public void setMi(String mi) {
        this.mi = mi;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    /**
     * SerializedName writes and reads this field as Request_Type. Renaming the Java field
     * therefore leaves the wire key unchanged, but editing the annotation string changes it.
     */
    @SerializedName("Request_Type")
    String requestType;

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    String Remarks;

    /**
     * Attempt_Number is text, so a numeric counter must be converted before it is set; for
     * example, String.valueOf(2) gives "2".
     */
    public String getAttempt_Number() {
        return Attempt_Number;
    }

    public void setAttempt_Number(String attempt_Number) {
        Attempt_Number = attempt_Number;
    }

    String Attempt_Number;
}
