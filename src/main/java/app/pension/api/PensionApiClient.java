/*
 * Builds JSON requests for a pension service, posts them over HTTP and turns each reply into an
 * integer status code. submitRequest chooses one of four request kinds from
 * PensionerPaymentFragment.serviceType: payment, beneficiary eKYC info, eKYC remarks capture, and
 * user login for any other value. It fills a JSONObject through putValue from static state held by
 * MainActivity, PensionerPaymentFragment, EkycFragment, DeviceInfo and this class, and checks it
 * with checkMissingFields or hasEmptyRequiredField before sending. Reply values are written into
 * this class's static fields for other screens to read. A login reply of type Data supplies the
 * token, user name, secretariat and district values that the other three requests later send.
 */
package app.pension.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.symevan.sspensions.online.NativeLib;
import com.symevan.sspensions.online.R;
import com.symevan.sspensions.online.activity.MainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import app.pension.device.DeviceInfo;
import app.pension.ui.EkycFragment;
import app.pension.ui.PensionerPaymentFragment;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

public final class PensionApiClient {

    /**
     * Static, so one set of values is shared by every instance and every screen. token and
     * districtCode start as "NA" and pensionerMobile as "N", so they are never null before the
     * first reply. A login Data reply sets token, userName, secretariatCode, secretariatName and
     * districtCode. An eKYC info reply sets the three wadh values, and a PENSIONER_EKYC Data reply
     * sets the e-KYC fields from name to photo. returnType and returnMessage are overwritten by
     * every reply that is parsed.
     */
    public static String wadhFinger,
       wadhIris,
       wadhFace,
       token = "NA",
       districtCode = "NA",
       pensionerMobile = "N",
       remarksCaptured,
       returnType,
       returnMessage,
       secretariatCode,
       secretariatName,
       userName,
          //e-kyc data
     ekycRemarksStatus,
       name,
       uid,
       dob,
       gender,
       street,
       locality,
       state,
       house,
       dist,
       postalCode,
       photo;

    /**
     * apiUrl is per instance and is the prefix to which each endpoint name is appended. A login
     * reply of type "Ser" replaces it on this instance only, so later calls on the same object
     * post to the new base while a new instance starts again from NativeLib.
     */
    public String apiUrl = new NativeLib().getApiUrl(),
       // authType (1FA, 1EA, 1FID) goes as Authentication_Type; the capture's biometric type
       // bioType (FMR,FIR / IIR / FID) goes as Attempt_Number.
       authType,
       bioType;

    /**
     * Each element is itself an ArrayList of string columns read by position, one row per
     * beneficiary from an eKYC info reply. It is rebuilt, not appended to, on each eKYC info,
     * remarks capture and login reply.
     */
    public static ArrayList ekycRows;
    /**
     * Holds PENSION_ID values in the same order as ekycRows, so index i in both lists refers to
     * the same beneficiary.
     */
    public static ArrayList pensionIds;
    /**
     * Filled with the REMARKS strings of an eKYC info reply, in reply order; emptied by each new
     * eKYC info or login reply.
     */
    public static ArrayList remarks;

    /**
     * Must be set before submitRequest runs: every request reads R.string.version through it, and
     * checkMissingFields shows its toast with it. If it is null, the NullPointerException is
     * caught in submitRequest and 2802 is returned.
     */
    public Context activity;

    public Handler handler;

    /**
     * A null value is stored as JSONObject.NULL, not left out, so the key still exists and both
     * field checks can see it as missing. accumulate turns a second value for the same key into an
     * array, so each key must be put only once per request. If accumulate throws, the exception is
     * dropped and the key stays absent; checkMissingFields walks only keys that exist, so that key
     * is not reported.
     */
    public static void putValue(JSONObject jsonObj, String key, String value)
    {
        try
        {
            if(value == null )
                jsonObj.accumulate(key, JSONObject.NULL);
            else
                jsonObj.accumulate(key, value);
        } catch (Exception ignored) {}
    }

    /**
     * Returns true at the first key not in optionalKeys whose value is null, JSON null, or blank
     * after trimming, and shows a toast naming that key. Matching against optionalKeys is exact
     * and case-sensitive. An exception inside one iteration is printed and the scan moves to the
     * next key. activity must be set before this runs.
     */
    public final boolean checkMissingFields(JSONObject json, HashSet<String> optionalKeys) {
        // Keys come in the JSONObject's own order, so when several fields are blank only whichever
        // one comes first is named in the toast.
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            try {
                String key = keys.next();
                if (optionalKeys.contains(key)) continue;

                Object value = json.opt(key);
                if (value == null || value == JSONObject.NULL ||
                        (value instanceof String && ((String) value).trim().isEmpty())) {
                    // The request runs off the main thread; the toast is shown on it.
                    new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(activity, key + "  is missing", Toast.LENGTH_LONG).show());
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Checks only the listed keys, with no toast. A key that is absent is skipped rather than
     * counted as empty. Unlike checkMissingFields the string is not trimmed: "" returns true but "
     * " passes. An exception while reading one key is ignored and the next key is checked.
     */
    public static boolean hasEmptyRequiredField(JSONObject json, List<String> keysToCheck) {
        for (String key : keysToCheck) {
            try {
                if (!json.has(key)) continue;

                Object value = json.get(key);

                // JSONObject.NULL is what putValue stores for a null Java value, so this catches
                // fields whose source value was null.
                if (value == JSONObject.NULL) {
                    return true;
                } else if (value instanceof String && ((String) value).isEmpty()) {
                    return true;
                }

            } catch (Exception ignored) {}
        }
        return false;
    }



    /**
     * Runs one blocking HTTP POST chosen by PensionerPaymentFragment.serviceType, compared without
     * case, and returns a status code. Codes seen here: 2024 when payment is off, 1702 when a
     * field check fails, 214 for an authorization reply, 10 for a socket timeout, 11 for another
     * I/O error, 2802 for any other exception, and 7 when a reply matches none of the handled
     * types. Each branch creates its own HttpClient, so no connection is reused between calls. A
     * null serviceType throws here and ends in 2802.
     */
    public final int submitRequest()
    {
        try
        {
            String strCurrentRequestTime;

        if (PensionerPaymentFragment.serviceType.equalsIgnoreCase("payment"))
        {
            // Checked before any request is built, so nothing is sent when payments are off.
            if(MainActivity.paymentDisabled)
                return 2024;

            // The pattern gives year/month/day and 24-hour time with milliseconds; the same string
            // is sent as both Device_Request_Time and Server_Request_Time.
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
            Calendar.getInstance().getTime();
            strCurrentRequestTime = sdf.format(cal.getTime());

            HttpClient httpClient = new DefaultHttpClient();
            HttpParams httpParams = httpClient.getParams();
            // Both limits are 180000 ms, that is 180 s or three minutes, one for making the
            // connection and one for waiting on data. A read that waits longer throws
            // SocketTimeoutException, which becomes 10.
            HttpConnectionParams.setConnectionTimeout(httpParams, 180000);
            HttpConnectionParams.setSoTimeout(httpParams, 180000);

            String requestUrl = apiUrl + "PENSIONER_AUTHENTICATION_PAYMENT_NEW";
            HttpPost httpPost = new HttpPost(requestUrl);
            // The header joins the token and the user id with a colon. Before any login reply has
            // set token, it still reads "Bearer NA:" followed by the user id.
            String header = "Bearer " + token + ":" + MainActivity.userId;
            httpPost.setHeader("Authorization", header);


            JSONObject mJSONObject = new JSONObject();

            putValue(mJSONObject, "Secretariat_Code", secretariatCode);
            putValue(mJSONObject, "Secretariat_Name", secretariatName);
            putValue(mJSONObject, "User_Id", MainActivity.userId);
            putValue(mJSONObject, "User_Name", userName);
            putValue(mJSONObject, "Pension_Id", PensionerPaymentFragment.pensionId);
            putValue(mJSONObject, "UID", PensionerPaymentFragment.uid);
            putValue(mJSONObject, "Device_Type", "ANDROID");
            putValue(mJSONObject, "Device_MacID", DeviceInfo.macId);
            putValue(mJSONObject, "Device_Make", PensionerPaymentFragment.deviceMake);
            putValue(mJSONObject, "Device_Model", DeviceInfo.model);
            putValue(mJSONObject, "Scanner_SerialNo", MainActivity.scannerSerial);
            putValue(mJSONObject, "Authentication_Type", authType);
            putValue(mJSONObject, "Authenticated_By", "Self");
            putValue(mJSONObject, "Attempt_Number", bioType);
            // These nodes are read from the last biometric capture. If any node is null, the
            // NullPointerException is caught at the end of the method and 2802 is returned.
            putValue(mJSONObject, "RDService_ID", MainActivity.rdsIdNode.getNodeValue());
            putValue(mJSONObject, "RDService_Version", MainActivity.rdsVerNode.getNodeValue());
            putValue(mJSONObject, "dpId", MainActivity.dpIdNode.getNodeValue());
            putValue(mJSONObject, "dc", MainActivity.dcNode.getNodeValue());
            putValue(mJSONObject, "mi", MainActivity.miNode.getNodeValue());
            putValue(mJSONObject, "mc", MainActivity.mcNode.getNodeValue());
            putValue(mJSONObject, "PID", MainActivity.pidDataValue);
            putValue(mJSONObject, "Skey", MainActivity.sessionKey);
            putValue(mJSONObject, "Hmac", MainActivity.hmacValue);
            putValue(mJSONObject, "CI", MainActivity.skeyCi);
            putValue(mJSONObject, "Consent_Description", PensionerPaymentFragment.consentDescription);
            putValue(mJSONObject, "Pin_Code", PensionerPaymentFragment.pinCode);
            putValue(mJSONObject, "longitude", PensionerPaymentFragment.longitude);
            putValue(mJSONObject, "latitude", PensionerPaymentFragment.latitude);
            // activity must be set before calling, both for this string and for the toast in
            // checkMissingFields.
            putValue(mJSONObject, "App_Version", activity.getString(R.string.version));
            putValue(mJSONObject, "Device_Request_Time", strCurrentRequestTime);
            putValue(mJSONObject, "Server_Request_Time", strCurrentRequestTime);
            putValue(mJSONObject, "Source_Server_IP", "NA");
            putValue(mJSONObject, "Paid_By", PensionerPaymentFragment.serviceCategory);
            putValue(mJSONObject, "Is_SecretariatLogin", PensionerPaymentFragment.isSecretariatLogin);
            putValue(mJSONObject, "Android_Version",  DeviceInfo.androidVersion);
            putValue(mJSONObject, "Full_Address", PensionerPaymentFragment.fullAddress);
            putValue(mJSONObject, "STATE", PensionerPaymentFragment.state);
            putValue(mJSONObject, "COUNTRY", PensionerPaymentFragment.country);
            putValue(mJSONObject, "City", PensionerPaymentFragment.city);

            putValue(mJSONObject, "distance", PensionerPaymentFragment.distance);

            // Fixed values such as this one can never fail the field check; only the values copied
            // from shared state can.
            putValue(mJSONObject, "Consent_Status", "Y");
            putValue(mJSONObject, "RD_TID", PensionerPaymentFragment.rdTid);
            putValue(mJSONObject, "RD_REQUEST_TIME", PensionerPaymentFragment.rdRequestTime);
            putValue(mJSONObject, "RD_RESPONSE_TIME", PensionerPaymentFragment.rdResponseTime);
            putValue(mJSONObject, "Connection_Type", PensionerPaymentFragment.connectionType);
            putValue(mJSONObject, "Network_provider", PensionerPaymentFragment.networkProvider);
            putValue(mJSONObject, "Signal_Strength", PensionerPaymentFragment.signalStrength);
            putValue(mJSONObject, "Signal_level", PensionerPaymentFragment.signalLevel);
            // Not in optionalKeys below, so a null or blank districtCode stops the payment with
            // 1702. Its starting value "NA" passes.
            putValue(mJSONObject, "DISTRICT_CODE", districtCode);
            putValue(mJSONObject, "Remarks", PensionerPaymentFragment.remarks);


            // Matching is exact and case-sensitive, so these names must be spelled exactly as in
            // the puts above: the payment body uses "STATE" and "COUNTRY" in capitals, while the
            // login branch further down lists "State" and "Country". Every other key, including
            // Remarks and the biometric fields, must be non-blank.
            HashSet<String> optionalKeys = new HashSet<>();
            optionalKeys.add("Connection_Type");
            optionalKeys.add("Network_provider");
            optionalKeys.add("Signal_Strength");
            optionalKeys.add("Signal_level");
            optionalKeys.add("Full_Address");
            optionalKeys.add("City");
            optionalKeys.add("STATE");
            optionalKeys.add("COUNTRY");
            optionalKeys.add("Pin_Code");
            optionalKeys.add("Android_Version");

            optionalKeys.add("distance");

            // On failure checkMissingFields has already posted a toast naming the field, so the
            // caller only needs the 1702 code.
            if (checkMissingFields(mJSONObject, optionalKeys))
                return 1702;


            String json = mJSONObject.toString();


                // The body is encoded as UTF-8, so non-ASCII text in names or addresses is sent
                // intact.
                StringEntity se = new StringEntity(json, "UTF-8");

                httpPost.setEntity(se);
                httpPost.setHeader("Accept", "application/json");
                httpPost.setHeader("Content-type", "application/json");
                // Blocks until the reply arrives or a timeout fires; this is why the whole method
                // must run off the main thread.
                HttpResponse httpResponse = httpClient.execute(httpPost);


                HttpEntity httpEntity = httpResponse.getEntity();
                InputStream is = httpEntity.getContent();

                if (is != null) {
                    String result = RecordsApiClient.readStream(is);
                    // Any body that contains the text "Authorization", wherever it appears, is
                    // treated as an authorization reply. The raw body is kept in
                    // RecordsApiClient.responseMessage and 214 is returned without parsing JSON.
                    if (result.contains("Authorization")) {
                        RecordsApiClient.responseMessage = result;
                        return 214;
                    } else {
                        // The body is parsed as a JSON object; a body that is not an object throws
                        // JSONException, which ends in 2802.
                        JSONObject reply = new JSONObject(result);
                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray jsonArray = reply.optJSONArray("Data");
                        // getString throws when ReturnMessage or ReturnType is missing, which also
                        // ends in 2802. The message is stored in the shared response map before
                        // its type is looked at.
                        RecordsApiClient.responseMap.put("ReturnMessage", jsonObject.getString("ReturnMessage"));
                        returnType = jsonObject.getString("ReturnType");
                        returnMessage = jsonObject.getString("ReturnMessage");

                        // Only a "Msg" reply is handled; any other ReturnType leaves this block
                        // and the method returns 7.
                        if (returnType.equalsIgnoreCase("Msg")) {
                            // Success is known only from this phrase inside the message.
                            // PensionerMobileNo is read only then, and getString makes it
                            // required: without it the call returns 2802 even though the reply
                            // reported success.
                            if (returnMessage.contains("Payment done successfully")) {
                                pensionerMobile = jsonObject.getString("PensionerMobileNo");

                                try {
                                    returnMessage.split("\n");
                                } catch (PatternSyntaxException ignored) {

                                }
                                // 9900 means the payment reply was read as successful; a Msg reply
                                // without the phrase returns 2002 below.
                                return 9900;
                            } else
                                return 2002;
                        }

                    }
                }
            } else if (PensionerPaymentFragment.serviceType.equalsIgnoreCase("BENEFICIARY_EKYC_INFO")) {

            // Same timestamp format and three-minute timeouts as the payment branch.
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
            Calendar.getInstance().getTime();
            strCurrentRequestTime = sdf.format(cal.getTime());


            HttpClient httpClient = new DefaultHttpClient();
            HttpParams httpParams = httpClient.getParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 180000);
            HttpConnectionParams.setSoTimeout(httpParams, 180000);

            String requestUrl = apiUrl + "BENEFICIARY_EKYC_INFO_NEW";
            HttpPost httpPost = new HttpPost(requestUrl);


            String header = "Bearer " + token + ":" + MainActivity.userId;
            httpPost.setHeader("Authorization", header);

            JSONObject mJSONObject = new JSONObject();

            // GET_EKYC_DETAILS is a lookup that sends "NA" in place of the pension id, UID,
            // scanner details and every biometric field. Any other ekycStep sends the values from
            // the last capture and from EkycFragment, so a capture has to have taken place first.
            if (EkycFragment.ekycStep.equalsIgnoreCase("GET_EKYC_DETAILS")) {

                putValue(mJSONObject, "Secretariat_Code", secretariatCode);
                putValue(mJSONObject, "Secretariat_Name", secretariatName);
                putValue(mJSONObject, "User_Id", MainActivity.userId);
                putValue(mJSONObject, "User_Name", userName);
                putValue(mJSONObject, "Pension_Id", "NA");
                putValue(mJSONObject, "UID", "NA");
                putValue(mJSONObject, "Device_Type", "ANDROID");
                putValue(mJSONObject, "Device_MacID", DeviceInfo.macId);
                putValue(mJSONObject, "Device_Make", PensionerPaymentFragment.deviceMake);
                putValue(mJSONObject, "Device_Model", DeviceInfo.model);
                putValue(mJSONObject, "Scanner_SerialNo", "NA");
                putValue(mJSONObject, "Scanner_Make", "NA");
                putValue(mJSONObject, "Scanner_Model", "NA");
                putValue(mJSONObject, "Authentication_Type", authType);
                putValue(mJSONObject, "Authenticated_By", "Self");
                putValue(mJSONObject, "Attempt_Number", bioType);
                putValue(mJSONObject, "RDService_ID", "NA");
                putValue(mJSONObject, "RDService_Version", "NA");
                putValue(mJSONObject, "dpId", "NA");
                putValue(mJSONObject, "dc", "NA");
                putValue(mJSONObject, "mi", "NA");
                putValue(mJSONObject, "mc", "NA");
                putValue(mJSONObject, "PID", "NA");
                putValue(mJSONObject, "Skey", "NA");
                putValue(mJSONObject, "Hmac", "NA");
                putValue(mJSONObject, "CI", "NA");
                putValue(mJSONObject, "Consent_Description", "NA");
                putValue(mJSONObject, "longitude", PensionerPaymentFragment.longitude);
                putValue(mJSONObject, "latitude", PensionerPaymentFragment.latitude);
                putValue(mJSONObject, "App_Version", activity.getString(R.string.version));
                putValue(mJSONObject, "Signal_Strength", PensionerPaymentFragment.signalStrength);
                putValue(mJSONObject, "Device_Request_Time", strCurrentRequestTime);
                putValue(mJSONObject, "Server_Request_Time", strCurrentRequestTime);
                putValue(mJSONObject, "Source_Server_IP", "NA");
                putValue(mJSONObject, "Is_SecretariatLogin", EkycFragment.isSecretariatLogin);
                putValue(mJSONObject, "Android_Version", DeviceInfo.androidVersion);
                putValue(mJSONObject, "Request_Type", EkycFragment.ekycStep);
                putValue(mJSONObject, "Consent_status", "NA");
                putValue(mJSONObject, "Connection_Type", PensionerPaymentFragment.connectionType);
                putValue(mJSONObject, "Network_provider", PensionerPaymentFragment.networkProvider);
                putValue(mJSONObject, "Signal_level", PensionerPaymentFragment.signalLevel);
                putValue(mJSONObject, "Full_Address", PensionerPaymentFragment.fullAddress);
                putValue(mJSONObject, "City", PensionerPaymentFragment.city);
                putValue(mJSONObject, "State", PensionerPaymentFragment.state);
                putValue(mJSONObject, "Country", PensionerPaymentFragment.country);
                putValue(mJSONObject, "Pin_Code", PensionerPaymentFragment.pinCode);
                putValue(mJSONObject, "DISTRICT_CODE", districtCode);
            } else {
                // Unlike the lookup, this body reads the capture nodes, so a missing capture
                // throws and ends in 2802.
                putValue(mJSONObject, "Secretariat_Code", secretariatCode);
                putValue(mJSONObject, "Secretariat_Name", secretariatName);
                putValue(mJSONObject, "User_Id", MainActivity.userId);
                putValue(mJSONObject, "User_Name", userName);
                putValue(mJSONObject, "Pension_Id", EkycFragment.pensionId);
                putValue(mJSONObject, "UID", EkycFragment.uid);
                putValue(mJSONObject, "Device_Type", "ANDROID");
                putValue(mJSONObject, "Device_MacID", DeviceInfo.macId);
                putValue(mJSONObject, "Device_Make", PensionerPaymentFragment.deviceMake);
                putValue(mJSONObject, "Device_Model", DeviceInfo.model);
                putValue(mJSONObject, "Scanner_SerialNo", MainActivity.scannerSerial);
                putValue(mJSONObject, "Scanner_Make", MainActivity.scannerMake);
                putValue(mJSONObject, "Scanner_Model", MainActivity.scannerMake);
                putValue(mJSONObject, "Authentication_Type", authType);
                putValue(mJSONObject, "Authenticated_By", "Self");
                putValue(mJSONObject, "Attempt_Number", bioType);
                putValue(mJSONObject, "RDService_ID", MainActivity.rdsIdNode.getNodeValue());
                putValue(mJSONObject, "RDService_Version", MainActivity.rdsVerNode.getNodeValue());
                putValue(mJSONObject, "dpId", MainActivity.dpIdNode.getNodeValue());
                putValue(mJSONObject, "dc", MainActivity.dcNode.getNodeValue());
                putValue(mJSONObject, "mi", MainActivity.miNode.getNodeValue());
                putValue(mJSONObject, "mc", MainActivity.mcNode.getNodeValue());
                putValue(mJSONObject, "PID", MainActivity.pidDataValue);
                putValue(mJSONObject, "Skey", MainActivity.sessionKey);
                putValue(mJSONObject, "Hmac", MainActivity.hmacValue);
                putValue(mJSONObject, "CI", MainActivity.skeyCi);
                putValue(mJSONObject, "Consent_Description", EkycFragment.consentDescription);
                putValue(mJSONObject, "longitude", PensionerPaymentFragment.longitude);
                putValue(mJSONObject, "latitude", PensionerPaymentFragment.latitude);
                putValue(mJSONObject, "App_Version", activity.getString(R.string.version));
                putValue(mJSONObject, "Signal_Strength", PensionerPaymentFragment.signalStrength);
                putValue(mJSONObject, "Device_Request_Time", strCurrentRequestTime);
                putValue(mJSONObject, "Server_Request_Time", strCurrentRequestTime);
                putValue(mJSONObject, "Source_Server_IP", "NA");
                putValue(mJSONObject, "Is_SecretariatLogin", EkycFragment.isSecretariatLogin);
                putValue(mJSONObject, "Android_Version", DeviceInfo.androidVersion);
                putValue(mJSONObject, "Request_Type", EkycFragment.ekycStep);
                putValue(mJSONObject, "Consent_status", "Y");
                putValue(mJSONObject, "Connection_Type", PensionerPaymentFragment.connectionType);
                putValue(mJSONObject, "Network_provider", PensionerPaymentFragment.networkProvider);
                putValue(mJSONObject, "Signal_level", PensionerPaymentFragment.signalLevel);
                putValue(mJSONObject, "Full_Address", PensionerPaymentFragment.fullAddress);
                putValue(mJSONObject, "City", PensionerPaymentFragment.city);
                putValue(mJSONObject, "State", PensionerPaymentFragment.state);
                putValue(mJSONObject, "Country", PensionerPaymentFragment.country);
                putValue(mJSONObject, "Pin_Code", PensionerPaymentFragment.pinCode);
                putValue(mJSONObject, "DISTRICT_CODE", districtCode);
                // RD_TID and the RD request and response times come from EkycFragment here, while
                // the payment branch reads the same keys from PensionerPaymentFragment.
                putValue(mJSONObject, "RD_TID", EkycFragment.rdTid);
                putValue(mJSONObject, "RD_REQUEST_TIME", EkycFragment.rdRequestTime);
                putValue(mJSONObject, "RD_RESPONSE_TIME", EkycFragment.rdResponseTime);
            }

            // Only these two keys are checked, by hasEmptyRequiredField, which shows no toast. A
            // null or empty value in any other field is still sent.
            List<String> requiredFields = Arrays.asList(
                    "Secretariat_Code",
                    "Device_MacID"
            );

            if (hasEmptyRequiredField(mJSONObject, requiredFields))
                return 1702;


            String json = mJSONObject.toString();

            StringEntity se = new StringEntity(json, "UTF-8");
            httpPost.setEntity(se);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");
            HttpResponse httpResponse = httpClient.execute(httpPost);


            HttpEntity httpEntity = httpResponse.getEntity();
            InputStream is = httpEntity.getContent();


            if (is != null) {
                String result = RecordsApiClient.readStream(is);


                // The same "Authorization" text check as the payment branch, applied before any
                // JSON parsing.
                if (result.contains("Authorization")) {
                    RecordsApiClient.responseMessage = result;
                    return 214;
                } else {


                    JSONObject reply = new JSONObject(result);
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = reply.optJSONArray("Data");
                    JSONArray remarkArray = reply.optJSONArray("Remarks");
                    // ekycRows, pensionIds and remarks are replaced on every eKYC info reply, so
                    // rows from an earlier call do not carry over.
                    ekycRows = new ArrayList();
                    pensionIds = new ArrayList();
                    remarks = new ArrayList();

                    // optString gives "" when a key is missing, so a reply without ReturnType
                    // matches neither case below and the method returns 7.
                    returnType = jsonObject.optString("ReturnType");
                    returnMessage = jsonObject.optString("ReturnMessage");

                    // A Data reply that is not a successful PENSIONER_EKYC step is read as a
                    // beneficiary list. Example: step GET_EKYC_DETAILS with message "Success"
                    // takes this path, and so does step PENSIONER_EKYC with any message other than
                    // "Success".
                    if (returnType.equalsIgnoreCase("Data")) {
                        if (!returnMessage.equalsIgnoreCase("Success") || !EkycFragment.ekycStep.equalsIgnoreCase("PENSIONER_EKYC")) {
                            // If the reply has no Data array, jsonArray is null, this loop throws,
                            // and the method returns 2802.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonArrayObject = jsonArray.getJSONObject(i);
                                // Each row has 15 columns in fixed order, and readers index them
                                // by position: PENSION_ID at 1, NAME at 2, UID_NUMBER at 3, the
                                // constant label at 12, and EKYC_REMARKS_CAPTURE_STATUS at 14.
                                // Inserting or removing a column shifts every later index. Keys
                                // not present in the reply become "".
                                ArrayList row = new ArrayList();
                                row.add(jsonArrayObject.optString("SLNO"));
                                row.add(jsonArrayObject.optString("PENSION_ID"));
                                row.add(jsonArrayObject.optString("NAME"));
                                row.add(jsonArrayObject.optString("UID_NUMBER"));
                                row.add(jsonArrayObject.optString("scheme"));
                                row.add(jsonArrayObject.optString("GENDER"));
                                row.add(jsonArrayObject.optString("MANDAL_NAME"));
                                row.add(jsonArrayObject.optString("EKYC_STATUS"));
                                row.add(jsonArrayObject.optString("SECRETARIAT_CODE"));
                                row.add(jsonArrayObject.optString("AGE"));
                                row.add(jsonArrayObject.optString("EKYC_TYPE"));
                                row.add(jsonArrayObject.optString("MOBILE_NUMBER"));
                                // A constant text placed in every row, not read from the reply.
                                row.add("Get e-KYC");
                                row.add(jsonArrayObject.optString("ALLOW_AADHAR_FACE_AUTH"));
                                row.add(jsonArrayObject.optString("EKYC_REMARKS_CAPTURE_STATUS"));

                                ekycRows.add(row);
                                pensionIds.add(jsonArrayObject.optString("PENSION_ID"));

                            }
                            String consent_description = reply.getString("ConsentDescription");
                            // These three values are required: getString throws when one is
                            // missing, so a list reply without them returns 2802 even though the
                            // rows were already built.
                            wadhFinger = reply.getString("WadhFinger");
                            wadhIris = reply.getString("WadhIris");
                            wadhFace = reply.getString("WadhFace");

                            // remarkArray is read with optJSONArray, so a reply without Remarks
                            // leaves it null and this loop throws, also ending in 2802.
                            for (int i = 0; i < remarkArray.length(); i++) {
                                JSONObject remarkJson = remarkArray.getJSONObject(i);
                                String remark = remarkJson.getString("REMARKS");
                                remarks.add(remark);
                            }
                            // 12233 tells the caller that ekycRows, pensionIds, remarks and the
                            // wadh values are ready to read.
                            return 12233;

                        } else {
                            if (EkycFragment.ekycStep.equalsIgnoreCase("PENSIONER_EKYC")) {
                                // Every field of EKYCData is read with getString, so a single
                                // missing key makes the whole call return 2802. The "co" value is
                                // read but not stored.
                                JSONObject jsonArrayObject = reply.getJSONObject("EKYCData");
                                name = jsonArrayObject.getString("name");
                                uid = jsonArrayObject.getString("uid");
                                dob = jsonArrayObject.getString("dob");
                                gender = jsonArrayObject.getString("gender");
                                String co = jsonArrayObject.getString("co");
                                street = jsonArrayObject.getString("street");
                                locality = jsonArrayObject.getString("loc");
                                state = jsonArrayObject.getString("state");
                                photo = jsonArrayObject.getString("photo");
                                house = jsonArrayObject.getString("house");
                                dist = jsonArrayObject.getString("dist");
                                postalCode = jsonArrayObject.getString("pc");
                                // 2021 means the e-KYC fields from name to photo now hold this
                                // pensioner's data.
                                return 2021;
                            }
                        }

                    } else if (returnType.equalsIgnoreCase("Msg")) {
                        // For PENSIONER_EKYC, the first element of Data overrides returnMessage
                        // and sets the remarks capture status and remarks flag, giving 2002.
                        // Without Data, or for any other step, the result is 2004 and
                        // returnMessage keeps the top-level ReturnMessage.
                        if (EkycFragment.ekycStep.equalsIgnoreCase("PENSIONER_EKYC")) {
                            if (jsonArray != null) {
                                JSONObject jsonArrayObject = jsonArray.getJSONObject(0);
                                returnMessage = jsonArrayObject.optString("MESSAGE");
                                ekycRemarksStatus = jsonArrayObject.optString("EKYC_REMARKS_CAPTURE_STATUS");
                                remarksCaptured = jsonArrayObject.optString("REMARKS_CAPTURED");
                                return 2002;
                            } else {
                                return 2004;
                            }
                        }
                        return 2004;
                    }

                }
            }
        } else if (PensionerPaymentFragment.serviceType.equalsIgnoreCase("BENEFICIARY_EKYC_REMARKS_CAPTURING")) {
            // Same timestamp format, timeouts and Authorization header as the other eKYC request.
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
            Calendar.getInstance().getTime();
            strCurrentRequestTime = sdf.format(cal.getTime());


            HttpClient httpClient = new DefaultHttpClient();
            HttpParams httpParams = httpClient.getParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 180000);
            HttpConnectionParams.setSoTimeout(httpParams, 180000);
            String requestUrl = apiUrl + "BENEFICIARY_EKYC_REMARKS_CAPTURING_NEW";
            HttpPost httpPost = new HttpPost(requestUrl);

            String header = "Bearer " + token + ":" + MainActivity.userId;
            httpPost.setHeader("Authorization", header);

            // "Y", compared without case, sends User_Secretary; any other non-null value sends
            // User_Volunteer. A null isSecretariatLogin throws here and ends in 2802.
            String authenticatedBy = PensionerPaymentFragment.isSecretariatLogin.equalsIgnoreCase("Y") ? "User_Secretary" : "User_Volunteer";
            JSONObject mJSONObject = new JSONObject();
            putValue(mJSONObject, "Secretariat_Code", secretariatCode);
            putValue(mJSONObject, "Secretariat_Name", secretariatName);
            putValue(mJSONObject, "User_Id", MainActivity.userId);
            putValue(mJSONObject, "User_Name", userName);
            putValue(mJSONObject, "Pension_Id", EkycFragment.pensionId);
            putValue(mJSONObject, "UID", EkycFragment.uid);
            putValue(mJSONObject, "Device_Type", "ANDROID");
            putValue(mJSONObject, "Device_MacID", DeviceInfo.macId);
            putValue(mJSONObject, "Device_Make", PensionerPaymentFragment.deviceMake);
            putValue(mJSONObject, "Device_Model", DeviceInfo.model);
            putValue(mJSONObject, "Scanner_SerialNo", MainActivity.scannerSerial);
            putValue(mJSONObject, "Scanner_Make", MainActivity.scannerMake);
            putValue(mJSONObject, "Scanner_Model", MainActivity.scannerMake);
            putValue(mJSONObject, "Authentication_Type", authType);
            putValue(mJSONObject, "Authenticated_By", authenticatedBy);
            putValue(mJSONObject, "Attempt_Number", bioType);
            putValue(mJSONObject, "RDService_ID", MainActivity.rdsIdNode.getNodeValue());
            putValue(mJSONObject, "RDService_Version", MainActivity.rdsVerNode.getNodeValue());
            putValue(mJSONObject, "dpId", MainActivity.dpIdNode.getNodeValue());
            putValue(mJSONObject, "dc", MainActivity.dcNode.getNodeValue());
            putValue(mJSONObject, "mi", MainActivity.miNode.getNodeValue());
            putValue(mJSONObject, "mc", MainActivity.mcNode.getNodeValue());
            putValue(mJSONObject, "PID", MainActivity.pidDataValue);
            putValue(mJSONObject, "Skey", MainActivity.sessionKey);
            putValue(mJSONObject, "Hmac", MainActivity.hmacValue);
            putValue(mJSONObject, "CI", MainActivity.skeyCi);
            putValue(mJSONObject, "Consent_Description", EkycFragment.consentDescription);
            putValue(mJSONObject, "Pin_Code", "NA");
            putValue(mJSONObject, "longitude", PensionerPaymentFragment.longitude);
            putValue(mJSONObject, "latitude", PensionerPaymentFragment.latitude);
            putValue(mJSONObject, "App_Version", activity.getString(R.string.version));
            putValue(mJSONObject, "Signal_Strength", PensionerPaymentFragment.signalStrength);
            putValue(mJSONObject, "Device_Request_Time", strCurrentRequestTime);
            putValue(mJSONObject, "Server_Request_Time", strCurrentRequestTime);
            putValue(mJSONObject, "Source_Server_IP", "NA");
            putValue(mJSONObject, "Is_SecretariatLogin", "Y");
            putValue(mJSONObject, "Android_Version", DeviceInfo.androidVersion);
            putValue(mJSONObject, "Request_Type", EkycFragment.ekycStep);
            // The photo travels as a base64 string inside the JSON body, so this request can be
            // much larger than the others.
            putValue(mJSONObject, "Pensioner_Image", EkycFragment.imageBase64);
            putValue(mJSONObject, "Remarks", EkycFragment.remarks);
            putValue(mJSONObject, "Consent_Status", "Y");
            putValue(mJSONObject, "Connection_Type", PensionerPaymentFragment.connectionType);
            putValue(mJSONObject, "Network_provider", PensionerPaymentFragment.networkProvider);
            putValue(mJSONObject, "Signal_level", PensionerPaymentFragment.signalLevel);
            putValue(mJSONObject, "Full_Address", PensionerPaymentFragment.fullAddress);
            putValue(mJSONObject, "City", PensionerPaymentFragment.city);
            putValue(mJSONObject, "State", PensionerPaymentFragment.state);
            putValue(mJSONObject, "Country", PensionerPaymentFragment.country);
            putValue(mJSONObject, "DISTRICT_CODE", districtCode);
            putValue(mJSONObject, "RD_TID", EkycFragment.rdTid);
            putValue(mJSONObject, "RD_REQUEST_TIME", EkycFragment.rdRequestTime);
            putValue(mJSONObject, "RD_RESPONSE_TIME", EkycFragment.rdResponseTime);

            // As in the eKYC info branch, only Secretariat_Code and Device_MacID are checked
            // before sending.
            List<String> requiredFields = Arrays.asList(
                    "Secretariat_Code",
                    "Device_MacID"
            );

            if (hasEmptyRequiredField(mJSONObject, requiredFields))
                return 1702;

            String json = mJSONObject.toString();

            StringEntity se = new StringEntity(json, "UTF-8");

            httpPost.setEntity(se);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");
            HttpResponse httpResponse = httpClient.execute(httpPost);

            HttpEntity httpEntity = httpResponse.getEntity();
            InputStream is = httpEntity.getContent();

            if (is != null) {
                String result = RecordsApiClient.readStream(is);


                if (result.contains("Authorization")) {
                    RecordsApiClient.responseMessage = result;
                    return 214;
                } else {


                    JSONObject reply = new JSONObject(result);
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = reply.optJSONArray("Data");
                    // Only ekycRows is reset here; pensionIds and remarks keep whatever the last
                    // eKYC info reply put in them.
                    ekycRows = new ArrayList();

                    returnType = jsonObject.optString("ReturnType");
                    returnMessage = jsonObject.optString("ReturnMessage");


                    // Success is recognised by the word "successfully" anywhere in the message,
                    // giving 99010; any other Msg reply gives 20020, and any other ReturnType
                    // gives 7.
                    if (returnType.equalsIgnoreCase("Msg")) {
                        if (returnMessage.contains("successfully")) {
                            return 99010;
                        } else {
                            return 20020;
                        }
                    }

                }
            }
            } else {
                // The fallback for any other serviceType, including an unknown one, is a user
                // login request.
                Calendar cal = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
                strCurrentRequestTime = sdf.format(cal.getTime());


                HttpClient httpClient = new DefaultHttpClient();
                HttpParams httpParams = httpClient.getParams();
                HttpConnectionParams.setConnectionTimeout(httpParams, 180000);
                HttpConnectionParams.setSoTimeout(httpParams, 180000);
                String requestUrl = apiUrl + "USER_AUTHENTICATION_NEW";
                HttpPost httpPost = new HttpPost(requestUrl);
                // No Authorization header is set here: this request is the one whose Data reply
                // supplies the token.
                JSONObject mJSONObject = new JSONObject();


                putValue(mJSONObject, "User_Id", MainActivity.userId);
                putValue(mJSONObject, "Device_Type", "ANDROID");
                putValue(mJSONObject, "Device_MacID", DeviceInfo.macId);
                putValue(mJSONObject, "Device_Make", PensionerPaymentFragment.deviceMake);
                putValue(mJSONObject, "Device_Model", DeviceInfo.model);
                putValue(mJSONObject, "Scanner_SerialNo", MainActivity.scannerSerial);
                putValue(mJSONObject, "Attempt_Number", bioType);
                putValue(mJSONObject, "Authentication_Type", authType);
                // Unlike the payment request, Authenticated_By is always User_Secretary here,
                // whatever isSecretariatLogin holds.
                putValue(mJSONObject, "Authenticated_By", "User_Secretary");
                putValue(mJSONObject, "RDService_ID", MainActivity.rdsIdNode.getNodeValue());
                putValue(mJSONObject, "RDService_Version", MainActivity.rdsVerNode.getNodeValue());
                putValue(mJSONObject, "dpId", MainActivity.dpIdNode.getNodeValue());
                putValue(mJSONObject, "dc", MainActivity.dcNode.getNodeValue());
                putValue(mJSONObject, "mi", MainActivity.miNode.getNodeValue());
                putValue(mJSONObject, "mc", MainActivity.mcNode.getNodeValue());
                putValue(mJSONObject, "PID", MainActivity.pidDataValue);
                putValue(mJSONObject, "Skey", MainActivity.sessionKey);
                putValue(mJSONObject, "Hmac", MainActivity.hmacValue);
                putValue(mJSONObject, "CI", MainActivity.skeyCi);
                putValue(mJSONObject, "Consent_Description", PensionerPaymentFragment.consentDescription);
                putValue(mJSONObject, "longitude", PensionerPaymentFragment.longitude);
                putValue(mJSONObject, "latitude", PensionerPaymentFragment.latitude);
                putValue(mJSONObject, "App_Version", activity.getString(R.string.version));
                putValue(mJSONObject, "Device_Request_Time", strCurrentRequestTime);
                putValue(mJSONObject, "Is_SecretariatLogin", PensionerPaymentFragment.isSecretariatLogin);
                putValue(mJSONObject, "Consent_status", "Y");
                // Android_Version is sent as "" here, so it has to stay in optionalKeys below;
                // otherwise checkMissingFields would stop every login with 1702.
                putValue(mJSONObject, "Android_Version", "");
                putValue(mJSONObject, "RD_TID", PensionerPaymentFragment.rdTid);
                putValue(mJSONObject, "RD_REQUEST_TIME", PensionerPaymentFragment.rdRequestTime);
                putValue(mJSONObject, "RD_RESPONSE_TIME", PensionerPaymentFragment.rdResponseTime);
                putValue(mJSONObject, "Connection_Type", PensionerPaymentFragment.connectionType);
                putValue(mJSONObject, "Network_provider", PensionerPaymentFragment.networkProvider);
                putValue(mJSONObject, "Signal_Strength", PensionerPaymentFragment.signalStrength);
                putValue(mJSONObject, "Signal_level", PensionerPaymentFragment.signalLevel);
                putValue(mJSONObject, "Full_Address", PensionerPaymentFragment.fullAddress);
                putValue(mJSONObject, "City", PensionerPaymentFragment.city);
                putValue(mJSONObject, "State", PensionerPaymentFragment.state);
                putValue(mJSONObject, "Country", PensionerPaymentFragment.country);
                putValue(mJSONObject, "Pin_Code", PensionerPaymentFragment.pinCode);


                // Here the location keys are "State" and "Country", matching the puts above; the
                // case must agree for them to be skipped.
                HashSet<String> optionalKeys = new HashSet<>();
                optionalKeys.add("Connection_Type");
                optionalKeys.add("Network_provider");
                optionalKeys.add("Signal_Strength");
                optionalKeys.add("Signal_level");
                optionalKeys.add("Full_Address");
                optionalKeys.add("City");
                optionalKeys.add("State");
                optionalKeys.add("Country");
                optionalKeys.add("Pin_Code");
                optionalKeys.add("Android_Version");


                if (checkMissingFields(mJSONObject, optionalKeys))
                    return 1702;


                String json = mJSONObject.toString();

                StringEntity se = new StringEntity(json, "UTF-8");
                httpPost.setEntity(se);
                httpPost.setHeader("Accept", "application/json");
                httpPost.setHeader("Content-type", "application/json");
                HttpResponse httpResponse = httpClient.execute(httpPost);



                HttpEntity httpEntity = httpResponse.getEntity();
                InputStream is = httpEntity.getContent();
                // This branch has no "Authorization" text check, so every reply goes straight to
                // JSON parsing.
                if (is != null) {
                    String result = RecordsApiClient.readStream(is);


                    // The shared lists are reset before the reply is parsed, so after a login the
                    // beneficiary data of an earlier session is gone even if the reply then fails.
                    ArrayList row = new ArrayList();
                    ekycRows = new ArrayList();
                    pensionIds = new ArrayList();
                    remarks = new ArrayList();


                    JSONObject reply = new JSONObject(result);
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = reply.optJSONArray("UserDetails");

                    // getString is used here, so a reply without ReturnType or ReturnMessage
                    // returns 2802 rather than 7.
                    returnType = jsonObject.getString("ReturnType");
                    returnMessage = jsonObject.getString("ReturnMessage");


                    if (returnType.equalsIgnoreCase("Msg")) {
                        return 2002;
                    } else if (returnType.equalsIgnoreCase("Ser")) {
                        // A "Ser" reply carries a new base URL in ReturnMessage; it replaces
                        // apiUrl on this instance, and 143 tells the caller to send again against
                        // it.
                        apiUrl = returnMessage;
                        return 143;

                    } else if (returnType.equalsIgnoreCase("Data")) {

                        // Every row overwrites the same static fields, so with several UserDetails
                        // rows the values of the last one are kept. A Data reply without
                        // UserDetails leaves jsonArray null, the loop throws, and the method
                        // returns 2802 before the token is read.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonArrayObject = jsonArray.getJSONObject(i);
                            row = new ArrayList();

                            row.add(jsonArrayObject.optString("USER_ID"));
                            row.add(jsonArrayObject.optString("USER_NAME"));
                            row.add(jsonArrayObject.optString("SECRETARIAT_CODE"));
                            row.add(jsonArrayObject.optString("SECRETARIAT_NAME"));
                            row.add(jsonArrayObject.optString("DISTRICT_ID"));
                            String userId = (String) row.get(0);
                            userName = (String) row.get(1);
                            secretariatCode = (String) row.get(2);
                            secretariatName = (String) row.get(3);
                            districtCode = (String) row.get(4);
                        }
                        // The token is stored only after every row has been read; it is used in
                        // the Authorization header of the later payment and eKYC requests.
                        token = reply.getString("Token");
                        return 12233;
                    }


                }
            }
        }catch (SocketTimeoutException ste)
        {
                // SocketTimeoutException is a subclass of IOException, so it must be caught first
                // to return 10 rather than 11. The remaining exceptions, including JSONException
                // and NullPointerException, fall through to 2802.
                return 10;
        }
        catch (IOException e)
        {
                return 11;
        }
        catch (Exception e)
        {
                return 2802;
        }
        // Reached when a reply is parsed but its ReturnType, or a missing body stream, matches
        // none of the handled cases.
        return 7;
    }

}
