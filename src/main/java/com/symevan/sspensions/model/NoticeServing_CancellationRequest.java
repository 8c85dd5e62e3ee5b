/*
 * Holds a smaller request body than NoticeServing_CancellationAuthRequest: device, app, location,
 * office and user fields plus the request type. It has no PID, Skey, Hmac, photo, Pension_ID or
 * Remarks fields. All fields are Strings with plain accessors and no validation.
 */
package com.symevan.sspensions.model;

import com.google.gson.annotations.SerializedName;

public class NoticeServing_CancellationRequest {
    /**
     * The fields are package-private and uninitialised. Any field left unset stays null and, under
     * Gson's defaults, is left out of the JSON.
     */
    String DISTRICT_CODE, Android_Version, App_Version, Device_MacID, Device_Make,
            Device_Model, Device_Request_Time, latitude, longitude, Device_Type, App_Type, Pin_Code, Signal_Strength, Full_Address,
            Secretariat_Code, User_Id,State, Country, City;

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

    public String getDevice_MacID() {
        return Device_MacID;
    }

    public void setDevice_MacID(String device_MacID) {
        Device_MacID = device_MacID;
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

    public String getUser_Id() {
        return User_Id;
    }

    public void setUser_Id(String user_Id) {
        User_Id = user_Id;
    }

    /**
     * As in the auth request, getSTATE, getCOUNTRY and getCITY wrap State, Country and City, so
     * the keys on the wire keep that mixed case.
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

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    /**
     * This is the only field with SerializedName. It is written and read as Request_Type, the same
     * key the auth request uses.
     */
    @SerializedName("Request_Type")
    String requestType;
}
