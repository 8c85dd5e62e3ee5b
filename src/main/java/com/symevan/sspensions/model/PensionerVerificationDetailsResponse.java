/*
 * Binds only the three status strings of a reply. Gson ignores any other keys in the JSON, because
 * no field here receives them.
 */
package com.symevan.sspensions.model;

import com.google.gson.annotations.SerializedName;

public class PensionerVerificationDetailsResponse {
    /**
     * Each SerializedName repeats its field name, which fixes the JSON key so that renaming the
     * field leaves the key unchanged.
     */
    @SerializedName("ReturnCode")
    private String ReturnCode;

    @SerializedName("ReturnMessage")
    private String ReturnMessage;

    @SerializedName("ReturnType")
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
