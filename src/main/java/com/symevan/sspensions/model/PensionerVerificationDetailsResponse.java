package com.symevan.sspensions.model;

import u4.b_2;

public class PensionerVerificationDetailsResponse {
    @b_2("ReturnCode")
    private String ReturnCode;

    @b_2("ReturnMessage")
    private String ReturnMessage;

    @b_2("ReturnType")
    private String ReturnType;

    public String getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(String returnCode) {
        this.ReturnCode = returnCode;
    }

    public String getReturnMessage() {
        return ReturnMessage;
    }

    public void setReturnMessage(String returnMessage) {
        this.ReturnMessage = returnMessage;
    }

    public String getReturnType() {
        return ReturnType;
    }

    public void setReturnType(String returnType) {
        this.ReturnType = returnType;
    }
}
