/*
 * Holds a decoded reply made of three status strings (ReturnCode, ReturnMessage, ReturnType), an
 * optional list of Remarks entries and a list of PenData records. Every value is a String, and
 * every accessor only reads or writes its field. Nothing here validates, parses or defaults
 * anything, so callers must check the status strings and any null lists themselves. The fields
 * have no access modifier, so code in the same package can read or assign them directly and bypass
 * the setters.
 */
package com.symevan.sspensions.model;

import java.util.List;

public class NoticeCancellation_ServingResponse {

    /**
     * The three status strings are kept exactly as received. No code here compares them with known
     * values, so deciding success or failure is left to the caller.
     */
    String ReturnCode;
    String ReturnMessage;
    String ReturnType;

    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes to it are seen
     * through this response. It stays null until setRemarks runs or a deserializer fills it.
     */
    public List<Remarks> getRemarks() {
        return Remarks;
    }

    public void setRemarks(List<Remarks> remarks) {
        Remarks = remarks;
    }

    /**
     * Field names keep the capitalised spelling of the payload keys. Under field-name based JSON
     * binding such as Gson's default, renaming Remarks or Data would stop them from being filled.
     */
    List<Remarks> Remarks;

    /**
     * Null when the payload has no Data entry. A missing list and an empty one are different
     * states, so code that iterates must check for null first.
     */
    List<PenData> Data;

    public String getReturnCode ()
    {
        return ReturnCode;
    }

    public void setReturnCode (String ReturnCode)
    {
        this.ReturnCode = ReturnCode;
    }

    public String getReturnMessage ()
    {
        return ReturnMessage;
    }

    public void setReturnMessage (String ReturnMessage)
    {
        this.ReturnMessage = ReturnMessage;
    }

    public String getReturnType ()
    {
        return ReturnType;
    }

    public void setReturnType (String ReturnType)
    {
        this.ReturnType = ReturnType;
    }

    /**
     * Like getRemarks, this hands out the live list rather than a copy.
     */
    public List<PenData> getData() {
        return Data;
    }
    public void setData(List<PenData> data) {
        Data = data;
    }


    /**
     * Remarks is a static nested class, so it can be created without a response instance, unlike
     * PenData.
     */
    public static class Remarks {
        public String getREMARKS() {
            return REMARKS;
        }

        public void setREMARKS(String REMARKS) {
            this.REMARKS = REMARKS;
        }

        /**
         * Each element of the Remarks list wraps one string in this field, which is null if not
         * set.
         */
        String REMARKS;
    }
    /**
     * PenData is an inner class, not a static one, so creating it with new needs an enclosing
     * instance, as in response.new PenData(). It holds one record of String fields, and their
     * getters and setters are spread through the body.
     */
    public class PenData {

        /**
         * Several fields share one declaration, and their accessors appear further down. Two of
         * them, HOSPITAL and VERIFICATION_DATE, are wrapped by accessors with different names.
         */
        String SADERAM_ID,MASKED_UID_NO,HOSPITAL,VERIFICATION_DATE,CLUSTER_NAME,CLUSTER_ID,MANDAL_CODE,DISABILITY_PERCENTAGE,DISABILITY_TYPE,CERTIFICATE_TYPE;
        /**
         * AGE is stored as text, so any numeric comparison must parse it first. A null or
         * non-numeric value reaches callers unchanged.
         */
        String DISTRICT_CODE,DISTRICT_NAME,MANDAL_NAME,SECRETARIAT_NAME,SECRETARIAT_CODE,SCHEME,CASTE,GENDER,AGE,REFERENCEKEY;
        /**
         * IS_ACTIVE is a String rather than a boolean, so the values it can hold are whatever text
         * the payload sends.
         */
        String IS_ACTIVE;
        String D_H_CREATED_DATE;

        public String getD_H_CREATED_BY() {
            return D_H_CREATED_BY;
        }

        public void setD_H_CREATED_BY(String d_H_CREATED_BY) {
            D_H_CREATED_BY = d_H_CREATED_BY;
        }

        String D_H_CREATED_BY;

        public String getD_H_CREATED_DATE() {
            return D_H_CREATED_DATE;
        }

        public void setD_H_CREATED_DATE(String d_H_CREATED_DATE) {
            D_H_CREATED_DATE = d_H_CREATED_DATE;
        }

        public String getVERIFICATION_STATUS() {
            return VERIFICATION_STATUS;
        }

        public void setVERIFICATION_STATUS(String VERIFICATION_STATUS) {
            this.VERIFICATION_STATUS = VERIFICATION_STATUS;
        }

        String VERIFICATION_STATUS;

        String UID_NO,UID_TOKEN_NUMBER,SCHEME_ID,DATE_OF_ISSUE,MOBILE_NUMBER;
        String GSWS_DETAILED_REMARKS;

        public String getGSWS_DETAILED_REMARKS() {
            return GSWS_DETAILED_REMARKS;
        }

        public void setGSWS_DETAILED_REMARKS(String GSWS_DETAILED_REMARKS) {
            this.GSWS_DETAILED_REMARKS = GSWS_DETAILED_REMARKS;
        }

        public String getGSWS_REMARKS() {
            return GSWS_REMARKS;
        }

        public void setGSWS_REMARKS(String GSWS_REMARKS) {
            this.GSWS_REMARKS = GSWS_REMARKS;
        }

        String GSWS_REMARKS;
        /**
         * ButtonText is written in mixed case, unlike the upper-case fields beside it. Under
         * name-based binding its key must still match this exact spelling.
         */
        String ButtonText;

        public String getIS_ACTIVE() {
            return IS_ACTIVE;
        }

        public void setIS_ACTIVE(String IS_ACTIVE) {
            this.IS_ACTIVE = IS_ACTIVE;
        }

        public String getButtonText() {
            return ButtonText;
        }

        public void setButtonText(String buttonText) {
            ButtonText = buttonText;
        }


        public String getSADERAM_ID() {
            return SADERAM_ID;
        }

        public void setSADERAM_ID(String SADERAM_ID) {
            this.SADERAM_ID = SADERAM_ID;
        }

        public String getMASKED_UID_NO() {
            return MASKED_UID_NO;
        }

        public void setMASKED_UID_NO(String MASKED_UID_NO) {
            this.MASKED_UID_NO = MASKED_UID_NO;
        }

        /**
         * The accessor name differs from the field: it reads HOSPITAL. A field-based mapper such
         * as Gson therefore uses the key HOSPITAL, not DISABLED_VERIFICATION_HOSPITAL.
         */
        public String getDISABLED_VERIFICATION_HOSPITAL() {
            return HOSPITAL;
        }

        public void setDISABLED_VERIFICATION_HOSPITAL(String DISABLED_VERIFICATION_HOSPITAL) {
            this.HOSPITAL = DISABLED_VERIFICATION_HOSPITAL;
        }

        /**
         * Same pattern here: the value is stored in and bound through the field VERIFICATION_DATE.
         */
        public String getDISABLED_VERIFICATION_DATE() {
            return VERIFICATION_DATE;
        }

        public void setDISABLED_VERIFICATION_DATE(String DISABLED_VERIFICATION_DATE) {
            this.VERIFICATION_DATE = DISABLED_VERIFICATION_DATE;
        }

        public String getCLUSTER_NAME() {
            return CLUSTER_NAME;
        }

        public void setCLUSTER_NAME(String CLUSTER_NAME) {
            this.CLUSTER_NAME = CLUSTER_NAME;
        }

        public String getCLUSTER_ID() {
            return CLUSTER_ID;
        }

        public void setCLUSTER_ID(String CLUSTER_ID) {
            this.CLUSTER_ID = CLUSTER_ID;
        }

        public String getMANDAL_CODE() {
            return MANDAL_CODE;
        }

        public void setMANDAL_CODE(String MANDAL_CODE) {
            this.MANDAL_CODE = MANDAL_CODE;
        }

        /**
         * The percentage is kept as text, so a value such as "40" must be parsed before any
         * numeric check. Integer.parseInt throws NumberFormatException for a null or blank value.
         */
        public String getDISABILITY_PERCENTAGE() {
            return DISABILITY_PERCENTAGE;
        }

        public void setDISABILITY_PERCENTAGE(String DISABILITY_PERCENTAGE) {
            this.DISABILITY_PERCENTAGE = DISABILITY_PERCENTAGE;
        }

        public String getDISABILITY_TYPE() {
            return DISABILITY_TYPE;
        }

        public void setDISABILITY_TYPE(String DISABILITY_TYPE) {
            this.DISABILITY_TYPE = DISABILITY_TYPE;
        }

        public String getCERTIFICATE_TYPE() {
            return CERTIFICATE_TYPE;
        }

        public void setCERTIFICATE_TYPE(String CERTIFICATE_TYPE) {
            this.CERTIFICATE_TYPE = CERTIFICATE_TYPE;
        }

        public String getDISTRICT_CODE() {
            return DISTRICT_CODE;
        }

        public void setDISTRICT_CODE(String DISTRICT_CODE) {
            this.DISTRICT_CODE = DISTRICT_CODE;
        }

        public String getDISTRICT_NAME() {
            return DISTRICT_NAME;
        }

        public void setDISTRICT_NAME(String DISTRICT_NAME) {
            this.DISTRICT_NAME = DISTRICT_NAME;
        }

        public String getMANDAL_NAME() {
            return MANDAL_NAME;
        }

        public void setMANDAL_NAME(String MANDAL_NAME) {
            this.MANDAL_NAME = MANDAL_NAME;
        }

        public String getSECRETARIAT_NAME() {
            return SECRETARIAT_NAME;
        }

        public void setSECRETARIAT_NAME(String SECRETARIAT_NAME) {
            this.SECRETARIAT_NAME = SECRETARIAT_NAME;
        }

        public String getSECRETARIAT_CODE() {
            return SECRETARIAT_CODE;
        }

        public void setSECRETARIAT_CODE(String SECRETARIAT_CODE) {
            this.SECRETARIAT_CODE = SECRETARIAT_CODE;
        }

        public String getSCHEME() {
            return SCHEME;
        }

        public void setSCHEME(String SCHEME) {
            this.SCHEME = SCHEME;
        }

        public String getCASTE() {
            return CASTE;
        }

        public void setCASTE(String CASTE) {
            this.CASTE = CASTE;
        }

        public String getGENDER() {
            return GENDER;
        }

        public void setGENDER(String GENDER) {
            this.GENDER = GENDER;
        }

        public String getAGE() {
            return AGE;
        }

        public void setAGE(String AGE) {
            this.AGE = AGE;
        }

        public String getREFERENCEKEY() {
            return REFERENCEKEY;
        }

        public void setREFERENCEKEY(String REFERENCEKEY) {
            this.REFERENCEKEY = REFERENCEKEY;
        }

        public String getUID_NO() {
            return UID_NO;
        }

        public void setUID_NO(String UID_NO) {
            this.UID_NO = UID_NO;
        }

        public String getUID_TOKEN_NUMBER() {
            return UID_TOKEN_NUMBER;
        }

        public void setUID_TOKEN_NUMBER(String UID_TOKEN_NUMBER) {
            this.UID_TOKEN_NUMBER = UID_TOKEN_NUMBER;
        }

        public String getSCHEME_ID() {
            return SCHEME_ID;
        }

        public void setSCHEME_ID(String SCHEME_ID) {
            this.SCHEME_ID = SCHEME_ID;
        }

        public String getDATE_OF_ISSUE() {
            return DATE_OF_ISSUE;
        }

        public void setDATE_OF_ISSUE(String DATE_OF_ISSUE) {
            this.DATE_OF_ISSUE = DATE_OF_ISSUE;
        }

        public String getAUTH_INPUT_TYPE() {
            return AUTH_INPUT_TYPE;
        }

        public void setAUTH_INPUT_TYPE(String AUTH_INPUT_TYPE) {
            this.AUTH_INPUT_TYPE = AUTH_INPUT_TYPE;
        }

        String AUTH_INPUT_TYPE;

        public String getMOBILE_NUMBER() {
            return MOBILE_NUMBER;
        }

        public void setMOBILE_NUMBER(String MOBILE_NUMBER) {
            this.MOBILE_NUMBER = MOBILE_NUMBER;
        }

        public String getPD_LOGINID() {
            return PD_LOGINID;
        }

        public void setPD_LOGINID(String PD_LOGINID) {
            this.PD_LOGINID = PD_LOGINID;
        }

        public String getPD_IP_ADDRESS() {
            return PD_IP_ADDRESS;
        }

        public void setPD_IP_ADDRESS(String PD_IP_ADDRESS) {
            this.PD_IP_ADDRESS = PD_IP_ADDRESS;
        }

        public String getINTIMATION_DOWNLOADED_STATUS() {
            return INTIMATION_DOWNLOADED_STATUS;
        }

        public void setINTIMATION_DOWNLOADED_STATUS(String INTIMATION_DOWNLOADED_STATUS) {
            this.INTIMATION_DOWNLOADED_STATUS = INTIMATION_DOWNLOADED_STATUS;
        }

        public String getPENSIONER_NAME() {
            return PENSIONER_NAME;
        }

        public void setPENSIONER_NAME(String PENSIONER_NAME) {
            this.PENSIONER_NAME = PENSIONER_NAME;
        }

        public String getRELATION_NAME() {
            return RELATION_NAME;
        }

        public void setRELATION_NAME(String RELATION_NAME) {
            this.RELATION_NAME = RELATION_NAME;
        }

        public String getPENSION_ID() {
            return PENSION_ID;
        }

        public void setPENSION_ID(String PENSION_ID) {
            this.PENSION_ID = PENSION_ID;
        }

        public String getIS_OFFLINE() {
            return IS_OFFLINE;
        }

        public void setIS_OFFLINE(String IS_OFFLINE) {
            this.IS_OFFLINE = IS_OFFLINE;
        }

        public String getPD_APPROVAL_STATUS() {
            return PD_APPROVAL_STATUS;
        }

        public void setPD_APPROVAL_STATUS(String PD_APPROVAL_STATUS) {
            this.PD_APPROVAL_STATUS = PD_APPROVAL_STATUS;
        }

        public String getPD_APPROVAL_REMARKS() {
            return PD_APPROVAL_REMARKS;
        }

        public void setPD_APPROVAL_REMARKS(String PD_APPROVAL_REMARKS) {
            this.PD_APPROVAL_REMARKS = PD_APPROVAL_REMARKS;
        }

        /**
         * VERIFY_LIMIT is also text. Comparing it with ATTEMPT_LIMIT as strings would put "10"
         * before "9", so parse both values before comparing them.
         */
        public String getVERIFY_LIMIT() {
            return VERIFY_LIMIT;
        }

        public void setVERIFY_LIMIT(String VERIFY_LIMIT) {
            this.VERIFY_LIMIT = VERIFY_LIMIT;
        }

        /**
         * getATTEMPT_COUNT and setATTEMPT_COUNT wrap the field ATTEMPT_LIMIT, and there is no
         * ATTEMPT_COUNT field. A field-based mapper therefore reads and writes the key
         * ATTEMPT_LIMIT.
         */
        public String getATTEMPT_COUNT() {
            return ATTEMPT_LIMIT;
        }

        public void setATTEMPT_COUNT(String ATTEMPT_COUNT) {
            this.ATTEMPT_LIMIT = ATTEMPT_COUNT;
        }

        /**
         * These fields are declared after the accessors that use them. Java allows a field to be
         * used before its declaration, so this order has no effect.
         */
        String PD_LOGINID,PD_IP_ADDRESS,INTIMATION_DOWNLOADED_STATUS,PENSIONER_NAME,RELATION_NAME,PENSION_ID,IS_OFFLINE,PD_APPROVAL_STATUS;
        String PD_APPROVAL_REMARKS,VERIFY_LIMIT,ATTEMPT_LIMIT;

        public String getSECRETARIAT_USER_ID() {
            return SECRETARIAT_USER_ID;
        }

        public void setSECRETARIAT_USER_ID(String SECRETARIAT_USER_ID) {
            this.SECRETARIAT_USER_ID = SECRETARIAT_USER_ID;
        }

        String SECRETARIAT_USER_ID;
        public String getIS_HOSPITAL_TAGGED() {
            return IS_HOSPITAL_TAGGED;
        }

        public void setIS_HOSPITAL_TAGGED(String IS_HOSPITAL_TAGGED) {
            this.IS_HOSPITAL_TAGGED = IS_HOSPITAL_TAGGED;
        }
        String IS_HOSPITAL_TAGGED;

        public String getRollback_flag() {
            return Rollback_flag;
        }

        public void setRollback_flag(String rollback_flag) {
            Rollback_flag = rollback_flag;
        }

        /**
         * Rollback_flag is a String, so its set and unset states are whatever text the payload
         * carries.
         */
        String Rollback_flag;

        public String getPREVIOUS_MONTH_PAID_USER_ID() {
            return PREVIOUS_MONTH_PAID_USER_ID;
        }

        public void setPREVIOUS_MONTH_PAID_USER_ID(String PREVIOUS_MONTH_PAID_USER_ID) {
            this.PREVIOUS_MONTH_PAID_USER_ID = PREVIOUS_MONTH_PAID_USER_ID;
        }

        public String getPREVIOUS_MONTH_PAID_USER_NAME() {
            return PREVIOUS_MONTH_PAID_USER_NAME;
        }

        public void setPREVIOUS_MONTH_PAID_USER_NAME(String PREVIOUS_MONTH_PAID_USER_NAME) {
            this.PREVIOUS_MONTH_PAID_USER_NAME = PREVIOUS_MONTH_PAID_USER_NAME;
        }

        public String getPREVIOUS_MONTH_PAID_USER_MOBILE_NUMBER() {
            return PREVIOUS_MONTH_PAID_USER_MOBILE_NUMBER;
        }

        public void setPREVIOUS_MONTH_PAID_USER_MOBILE_NUMBER(String PREVIOUS_MONTH_PAID_USER_MOBILE_NUMBER) {
            this.PREVIOUS_MONTH_PAID_USER_MOBILE_NUMBER = PREVIOUS_MONTH_PAID_USER_MOBILE_NUMBER;
        }

        /**
         * The three previous-month fields are declared together, and each has its own getter and
         * setter just above.
         */
        String PREVIOUS_MONTH_PAID_USER_ID,PREVIOUS_MONTH_PAID_USER_NAME,PREVIOUS_MONTH_PAID_USER_MOBILE_NUMBER;

        public String getNOTICE_TYPE() {
            return NOTICE_TYPE;
        }

        public void setNOTICE_TYPE(String NOTICE_TYPE) {
            this.NOTICE_TYPE = NOTICE_TYPE;
        }

        /**
         * NOTICE_TYPE is the last field of the record. Like the rest, it stays null when the
         * payload omits it.
         */
        String NOTICE_TYPE;
    }


}
