/*
 * Sends the app's records-side requests and turns each JSON reply into static lists, arrays and
 * strings that screens read after the code comes back. Every method takes the same path: read
 * inputs from static fields of the screens and session holders, build the body, ping the base URL,
 * check the required fields, post with a new DefaultHttpClient, read the whole body, test for the
 * auth marker, parse, and fill the outputs for the branch that ReturnType and a request-type field
 * select. Although the class extends Thread, none of the work is in run(), so each method runs on
 * whichever thread calls it. Outputs are shared without locking and belong to the most recent call
 * of any method.
 */
package app.pension.api;

import android.content.Context;

import app.pension.device.DeviceInfo;
import app.pension.ui.CashStatusFragment;
import app.pension.ui.FeedbackFragment;
import app.pension.ui.PenDetailsSeedingFragment;
import app.pension.ui.PenInfoUpdateFragment;
import app.pension.ui.PensionerPaymentFragment;
import app.pension.ui.PensionerRemarksFragment;
import app.pension.ui.PensionerUpdateFragment;
import app.pension.ui.SpouseDetailsFragment;

import com.symevan.sspensions.online.NativeLib;
import com.symevan.sspensions.online.R;
import com.symevan.sspensions.online.activity.MainActivity;
import com.symevan.sspensions.online.activity.ReportActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each method posts one JSON request to apiUrl plus an endpoint name and reports the outcome as an
 * int. Parsed data goes into this class's static fields, so any later call can overwrite what an
 * earlier one left. Most methods share these codes: 1702 when a required request field is empty,
 * 214 when the response text contains "Authorization", 333 when ReturnType is neither "Msg" nor
 * "Data", 13 when there is no response stream, 10 for a read timeout and 11 for other
 * IOExceptions. Any other exception gives 1 or 3, depending on the method.
 */
public final class RecordsApiClient extends Thread {
    /**
     * paidAmount through unpaidToBeCaptured, and total through unpaidAmount below, are written
     * only by the COUNT branch of fetchPensionerReport, from named columns of the last Data row.
     * They stay null until that branch runs and keep their values through every other call.
     */
    public static String paidAmount;
    public static String totalUsers;
    public static String portabilityPaidAmount;
    public static String paidThroughUser;
    public static String paidThroughUserAmount;
    public static String unpaidCount;
    public static String unpaidRemarksCaptured;
    public static String unpaidToBeCaptured;
    /**
     * Most methods replace this map, rather than clearing it, on entry and again once a reply
     * passes the auth check, then fill it with ReturnType and ReturnMessage. A screen that kept a
     * reference to the earlier map keeps seeing the earlier values.
     */
    public static HashMap responseMap = new HashMap();
    /**
     * Written on code 214 with the whole reply text and on a "Msg" reply with ReturnMessage. Every
     * other outcome leaves the previous text, so it only has meaning together with the code just
     * returned.
     */
    public static String responseMessage;
    /**
     * returnType and returnMessage are set from every reply that parses and passes the auth check,
     * as "" when the key is missing. Failures before that point leave the previous reply's values.
     */
    public static String returnType;
    public static String returnMessage;
    /**
     * alert1 through allowMessage2 are read from top-level keys of a GET_TRANSFER reply only, each
     * as "" when the key is absent.
     */
    public static String alert1;
    public static String alert2;
    public static String alert3;
    public static String allowMessage1;
    public static String allowMessage2;
    /**
     * Each element is an ArrayList of strings, and its column layout depends on the method that
     * filled it. fetchPensioners gives 34 columns, caste seeding 7, a pensioner report 13,
     * transfer and mobile seeding 9, spouse details 15 and unpaid remarks 12. Every method
     * replaces it with a new empty list once a reply passes the auth check, including methods that
     * never add rows.
     */
    public static ArrayList pensionerRows;
    /**
     * Written only by fetchPensionerReport: replaced after the auth check and filled with
     * 13-column rows in the COUNT_USERS branch.
     */
    public static ArrayList userRows;
    /**
     * fetchCasteSeeding replaces both subCastes and casteNames for every parsed reply, and only
     * the one that matches the request type is filled.
     */
    public static ArrayList subCastes;
    public static ArrayList casteNames;
    /**
     * fetchPensioners and fetchCasteSeeding both reset this before any network work, but only
     * fetchPensioners adds to it, one PENSION_ID per row.
     */
    public static ArrayList pensionIds;
    /**
     * releaseAmount, withdrawnAmount and toBeWithdrawnAmount come from the last DetailsDt element
     * of a WITHDRAW_AMOUNTS reply and are written nowhere else.
     */
    public static String releaseAmount;
    public static String withdrawnAmount;
    public static String toBeWithdrawnAmount;
    /**
     * Holds the literal "NA" until a remit-status response with at least one DetailsDt element
     * sets it.
     */
    public static String lastUnpaidAmount = "NA";
    /**
     * The layout depends on the writer. The withdraw branch puts a prompt at index 0,
     * fetchPensioners and submitUnpaidRemarks hold server remarks only, and submitSpouseDetails
     * leaves it empty. submitWithdrawRemitStatus resets it for every parsed reply, whichever
     * branch follows.
     */
    public static ArrayList remarks;
    /**
     * Each choices array holds the prompt text at index 0 and server entry i at index i + 1, so
     * its length is the server count plus one and a selected position p > 0 maps back to server
     * element p - 1. An empty Data array gives a one-element array that holds only the prompt.
     */
    public static String[] districtChoices;
    public static String[] mandalChoices;
    public static String[] secretariatChoices;
    public static String[] stateChoices;
    public static String[] monthChoices;
    public static String total;
    public static String toBePaid;
    public static String paid;
    public static String selfPaid;
    public static String portabilityPaid;
    public static String totalAmount;
    public static String unpaidAmount;
    /**
     * These maps are final and never cleared here, so entries pile up across calls. A key that
     * comes back again has its name replaced.
     */
    public static final HashMap districtMap = new HashMap<>();
    public static final HashMap mandalMap = new HashMap<>();
    public static final HashMap secretariatMap = new HashMap<>();
    /**
     * Endpoint names are appended straight to this value with no separator, so it must already end
     * where a path segment can begin.
     */
    public final String apiUrl = new NativeLib().getApiUrl();
    /**
     * Used only for the context.getString lookup that fills App_Version in each request.
     */
    public final Context context;

    public RecordsApiClient(Context context) {
        this.context = context;
    }

    /**
     * A null value is stored as JSONObject.NULL, so the key is always present.
     * hasEmptyRequiredField relies on that, because it skips keys that are absent. If accumulate
     * throws, for instance on a non-finite Double, the exception is swallowed and the key is left
     * out, which then passes the required-field check.
     */
    public static void putOrNull(JSONObject json, String key, Object value) {
        try {
            // accumulate sets the value only when the key is new. A second write to the same key
            // turns the value into a JSON array instead of replacing it, so each request here
            // writes every key once.
            json.accumulate(key, value == null ? JSONObject.NULL : value);
        } catch (Exception ignored) {
        }
    }

    /**
     * Unlike hasEmptyRequiredField, this checks every key in the object except the excluded ones,
     * and it trims strings: a value of three spaces counts as empty here. Numbers and booleans
     * never count as empty. An empty object returns false.
     */
    public static boolean hasEmptyField(JSONObject json, HashSet<String> excludedFields) {
        // The loop returns on the first key found empty. For example, with Connection_Type
        // excluded, {"Connection_Type": null, "User_Id": "  "} returns true because User_Id trims
        // to empty. With User_Id "U1" the same object returns false.
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            try {
                String key = keys.next();

                // Skip fields that are in the exclusion list
                if (excludedFields.contains(key)) continue;

                Object value = json.opt(key);

                // checks for null, JSONObject.NULL and blank strings
                if (value == null || value == JSONObject.NULL) {
                    return true;
                }
                // trim() removes every character at or below a space, so a tab or a newline alone
                // also counts as empty.
                if (value instanceof String && ((String) value).trim().isEmpty()) {
                    return true;
                }

            } catch (Exception e) {
                // A failure on one key is printed and the loop moves on to the next key, so that
                // key is treated as not empty.
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Returns the whole body with each line ending in '\n', so "\r\n" endings collapse to '\n'.
     * For example, the 7-character body {"a":1} comes back as 8 characters. The JSON parser
     * accepts the trailing newline.
     */
    public static String readStream(InputStream is) {
        // InputStreamReader without a charset uses the platform default, which is UTF-8 on
        // Android.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        try {
            String line;
            // Any IOException during reading, a socket read timeout included, ends the loop
            // quietly and the text read so far is returned. A timeout while the body is being read
            // therefore reaches callers as a parse failure and their generic code, not as 10.
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException ignored) {
        } finally {
            try {
                // The stream is always closed here, whether reading ended normally or not, so
                // callers must not read from it afterwards.
                is.close();
            } catch (IOException ignored) {
            }
        }
        // An empty body comes back as "". new JSONObject("") then throws, so callers report their
        // generic failure code.
        return sb.toString();
    }

    /**
     * Returns true on the first listed field that is present and holds null, JSONObject.NULL or an
     * empty string. A field missing from the object passes, and so does a string of only spaces,
     * because this check does not trim. An empty list returns false.
     */
    public static boolean hasEmptyRequiredField(JSONObject json, List<String> fields) {
        // The capture calls use this check with Secretariat_Code and Device_MacID, and
        // fetchPensionerReport uses the stricter hasEmptyField instead. Because putOrNull stores
        // null as JSONObject.NULL, a null macId is present, fails here and gives 1702, while a
        // macId of " " passes.
        for (String field : fields) {
            try {
                // Only check if the key exists; if it's missing, skip it
                if (!json.has(field)) {
                    continue;
                }
                Object value = json.get(field);

                if (value == null || value == JSONObject.NULL || (value instanceof String && ((String) value).isEmpty())) {
                    return true;
                }
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    /**
     * Opens a connection to the base URL with a 60000 ms (60 s) connect timeout and discards it.
     * No read timeout is set. Any exception is ignored, so a failed ping never stops the request
     * that follows; it can only delay it.
     */
    public static void pingUrl(String url) {
        try {
            // openConnection only builds the connection object. connect() is what opens the
            // network link, and only that step can wait out the 60 s.
            URLConnection conn = new URL(url).openConnection();
            conn.setConnectTimeout(60000);
            conn.connect();
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns 111 for a "Data" response on either transaction type, 13 for "Msg" or a missing
     * stream, and 1 for other exceptions.
     */
    public final int submitWithdrawRemitStatus() {
        // Resetting here means every early return, 1702 and the timeout codes included, leaves
        // responseMap empty instead of holding the previous reply.
        responseMap = new HashMap();
        try {
            pingUrl(apiUrl);
            // The request time is taken after the ping returns, so it can be up to about 60 s
            // later than the call. submitErrorCapture, submitFeedback, fetchPensioners,
            // fetchCasteSeeding, submitCasteSubcaste, submitTransferRequest and
            // submitMobileAddress format the time before pinging, so they record when the call
            // began.
            Calendar calendar = Calendar.getInstance();

            // Format the desired output
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
            Calendar.getInstance().getTime();

            String deviceRequestTime = formatter.format(calendar.getTime());
            // A new client on each call, so no pooled connections or cookies carry over between
            // requests. Its timeouts take effect only because they are set on its params before
            // execute.
            DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
            HttpParams params = defaultHttpClient.getParams();
            // Connect and socket timeouts are 180000 ms, or 3 minutes, each. Together with the 60
            // s ping, one call can block its thread for 60 s + 3 min to connect before the first
            // 3-minute wait for response data.
            HttpConnectionParams.setConnectionTimeout(params, 180000);
            // The socket timeout applies to each read separately. A reply that keeps arriving in
            // small pieces can therefore hold the call well beyond 3 minutes in total.
            HttpConnectionParams.setSoTimeout(params, 180000);
            HttpPost httpPost = new HttpPost(apiUrl + "CASH_WITHDRAW_AND_REMIT_STATUS_CAPTURE_NEW");
            // Bearer token followed by the user id
            httpPost.setHeader("Authorization", "Bearer " + PensionApiClient.token + ":" + MainActivity.userId);
            JSONObject json = new JSONObject();
            putOrNull(json, "Secretariat_Code", PensionApiClient.secretariatCode);
            putOrNull(json, "User_Id", MainActivity.userId);
            // Requested_By is fixed here, while the other capture calls take it from their
            // screen's fields.
            putOrNull(json, "Requested_By", "WEA/WDS");
            putOrNull(json, "Device_Type", "ANDROID");
            putOrNull(json, "Device_MacID", DeviceInfo.macId);
            putOrNull(json, "Device_Make", PensionerPaymentFragment.deviceMake);
            putOrNull(json, "Device_Model", DeviceInfo.model);
            putOrNull(json, "longitude", PensionerPaymentFragment.longitude);
            putOrNull(json, "latitude", PensionerPaymentFragment.latitude);
            putOrNull(json, "App_Version", context.getString(R.string.version));
            putOrNull(json, "Signal_Strength", PensionerPaymentFragment.signalStrength);
            putOrNull(json, "Device_Request_Time", deviceRequestTime);
            // transactionType is sent as Request_Type and also picks the reply branch below, so
            // the request type sent and the branch taken always come from the same value.
            putOrNull(json, "Request_Type", CashStatusFragment.transactionType);
            putOrNull(json, "Remit_Status", CashStatusFragment.remitStatus);
            putOrNull(json, "Remitted_Amount", CashStatusFragment.remitAmount);
            putOrNull(json, "Withdraw_Status", CashStatusFragment.withdrawStatus);
            putOrNull(json, "Withdrawal_Amount", CashStatusFragment.withdrawAmount);
            putOrNull(json, "Withdrawal_Date", CashStatusFragment.withdrawDate);
            putOrNull(json, "Remitted_Date", CashStatusFragment.remitDate);
            // Credited_Amount and Credited_Date always go as the literal "NA"; only
            // Credited_Status carries a captured value.
            putOrNull(json, "Credited_Amount", "NA");
            putOrNull(json, "Credited_Date", "NA");
            putOrNull(json, "Credited_Status", CashStatusFragment.creditedStatus);
            putOrNull(json, "DISTRICT_CODE", PensionApiClient.districtCode);
            putOrNull(json, "Connection_Type", PensionerPaymentFragment.connectionType);
            putOrNull(json, "Network_provider", PensionerPaymentFragment.networkProvider);
            putOrNull(json, "Signal_level", PensionerPaymentFragment.signalLevel);
            putOrNull(json, "Full_Address", PensionerPaymentFragment.fullAddress);
            putOrNull(json, "City", PensionerPaymentFragment.city);
            putOrNull(json, "State", PensionerPaymentFragment.state);
            putOrNull(json, "Country", PensionerPaymentFragment.country);
            putOrNull(json, "Pin_Code", PensionerPaymentFragment.pinCode);
            putOrNull(json, "Android_Version", DeviceInfo.androidVersion);
            putOrNull(json, "Remarks", CashStatusFragment.remarkValue);
            putOrNull(json, "Is_Remarks_Captured", CashStatusFragment.remarkFlag);

            // Only these two fields block the request. Every other field that is null is sent as
            // JSON null.
            List<String> criticalFields = Arrays.asList(
                    "Secretariat_Code", "Device_MacID"
            );

            // By this point the ping has already run, so 1702 comes after the ping but before any
            // POST is made.
            if (hasEmptyRequiredField(json, criticalFields)) {
                return 1702;
            }

            // JSONObject.NULL values serialize as JSON null, so the server sees every key that
            // putOrNull wrote.
            String requestString = json.toString();
            // The body goes as UTF-8, the encoding a JSON body takes.
            StringEntity entity = new StringEntity(requestString, "UTF-8");
            httpPost.setEntity(entity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");

            // The HTTP status is never read. An error status with a JSON body goes through the
            // same checks as a success, and a non-JSON error page fails at parsing and gives this
            // method's generic code.
            HttpResponse response = defaultHttpClient.execute(httpPost);
            // getEntity() returns null when the response has no body, and the NullPointerException
            // lands in the generic catch. The null check below only covers a null content stream.
            InputStream responseStream = response.getEntity().getContent();

            if (responseStream != null) {
                String result = readStream(responseStream);
                // Check for auth error in response string
                if (result.contains("Authorization")) {
                    responseMessage = result;
                    return 214;
                }
                responseMap = new HashMap();
                // Non-JSON text, such as an HTML page, throws JSONException here and the method
                // returns 1. The reply is parsed twice into equal objects, and the reads below use
                // both.
                JSONObject responseJson = new JSONObject(result);
                pensionerRows = new ArrayList();
                JSONObject mainObj = new JSONObject(result);
                remarks = new ArrayList();
                // optJSONArray gives null when the key is missing or does not hold an array. The
                // null only matters once a branch loops over it.
                JSONArray rowArray = mainObj.optJSONArray("DetailsDt");
                JSONArray remarkArray = mainObj.optJSONArray("Dts");
                // getString throws if ReturnMessage is missing, so that response ends in the
                // generic catch even when ReturnType is present.
                responseMap.put("ReturnMessage", mainObj.getString("ReturnMessage"));
                // ReturnMessage is put twice. The second put replaces the first with the optString
                // value of the same key, so the map ends with exactly two entries.
                responseMap.put("ReturnType", responseJson.optString("ReturnType"));
                responseMap.put("ReturnMessage", responseJson.optString("ReturnMessage"));
                responseJson.optString("DtUnpaidPenRemarks");
                // A missing ReturnType becomes "", which matches neither test below and gives 333.
                returnType = responseJson.optString("ReturnType");
                returnMessage = responseJson.optString("ReturnMessage");

                // "Msg" shares code 13 with a missing stream. Only in the "Msg" case does
                // responseMessage hold this call's server text. In the other case it keeps the
                // previous value.
                if (returnType.equalsIgnoreCase("Msg")) {
                    responseMessage = returnMessage;
                    return 13;
                } else if (returnType.equalsIgnoreCase("Data")) {
                    // A null transactionType, or a missing DetailsDt or Dts array, throws inside
                    // this branch and gives code 1.
                    if (CashStatusFragment.transactionType.equalsIgnoreCase("WITHDRAW_AMOUNTS")) {
                        int i = 0;
                        // Each element overwrites the three amounts, so only the last element of
                        // DetailsDt counts. With an empty array, the amounts keep their values
                        // from the previous call.
                        while (i < rowArray.length()) {
                            // getJSONObject throws when an element is not an object, and the
                            // method returns 1 with the amounts set from any earlier elements.
                            JSONObject detail = rowArray.getJSONObject(i);
                            // For example, two DetailsDt elements with RELEASE_AMOUNT 500 and 700
                            // leave releaseAmount as "700".
                            releaseAmount = detail.optString("RELEASE_AMOUNT");
                            withdrawnAmount = detail.optString("WITHDRAWN_AMOUNT");
                            toBeWithdrawnAmount = detail.optString("TO_BE_WITHDRAWN_AMOUNT");
                            detail.optString("TO_BE_CREDITED_AMOUNT_TO_BANK");
                            detail.optString("TOTAL_AMOUNT_CREDITED_TO_BANK");
                            i++;
                        }
                        // A prompt entry takes index 0, so the server remarks start at index 1. A
                        // list of 4 remarks becomes 5 entries.
                        remarks.add("Please Select Remarks");
                        for (int j = 0; j < remarkArray.length(); j++) {
                            JSONObject remarkObj = remarkArray.getJSONObject(j);
                            // getString throws when an element lacks REMARKS. The method then
                            // returns 1, with remarks holding the prompt and any entries added
                            // before it.
                            String remark = remarkObj.getString("REMARKS");
                            remarks.add(remark);
                        }
                        return 111;
                    } else {
                        // Every transactionType other than WITHDRAW_AMOUNTS comes here. remarks
                        // was reset above and stays empty on this path.
                        int i = 0;
                        while (i < rowArray.length()) {
                            JSONObject detail = rowArray.getJSONObject(i);
                            // The last element wins. If DetailsDt is empty, lastUnpaidAmount keeps
                            // its earlier value, which is "NA" until a response first sets it.
                            lastUnpaidAmount = detail.optString("UNPAID_AMOUNT");
                            detail.optString("REMITTED_AMOUNT");
                            detail.optString("TO_BE_REMITTED");
                            i++;
                        }
                        return 111;
                    }
                }
                // Both comparisons ignore case, so "data" or "MSG" are handled the same as the
                // exact values. Anything else gives 333.
                return 333;
            } else {
                // A missing content stream returns 13 without touching returnType, returnMessage
                // or responseMessage.
                return 13;
            }
        } catch (SocketTimeoutException e) {
            // SocketTimeoutException is a subclass of IOException, so this catch must stay ahead
            // of the IOException one or read timeouts would report 11. A connect timeout from
            // HttpClient arrives as ConnectTimeoutException, which is not a
            // SocketTimeoutException, so it reports 11 rather than 10.
            return 10;
        } catch (IOException e) {
            // Covers connection failures such as an unknown host or a refused or reset connection,
            // and also HttpClient's connect timeout.
            return 11;
        } catch (Exception e) {
            // Everything else gives 1: JSON errors, a null pointer from an absent array or
            // request-type field, and a NetworkOnMainThreadException when the method is called on
            // the main thread.
            return 1;
        }
    }

    /**
     * This method writes with json.accumulate directly, not putOrNull. On Android, a null value
     * removes the key instead of storing JSON null, so unset fields are left out of the body.
     * There is no required-field check before the post.
     */
    public final int submitErrorCapture() {
        // Unlike the capture calls above, nothing is checked before posting. A report whose source
        // fields are all null still goes out, carrying only ERROR_TYPE, App_Version,
        // Device_Request_Time and whichever fields are non-null.
        responseMap = new HashMap();
        try {
            Calendar calendar = Calendar.getInstance();
            // Format the desired output
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
            // Here the time is taken before the ping, so it records when the call began.
            String deviceRequestTime = formatter.format(calendar.getTime());
            pingUrl(apiUrl);
            DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
            HttpParams params = defaultHttpClient.getParams();
            HttpConnectionParams.setConnectionTimeout(params, 180000);
            HttpConnectionParams.setSoTimeout(params, 180000);

            HttpPost httpPost = new HttpPost(apiUrl + "ERROR_CAPTURE_NEW");
            // Bearer token followed by the user id
            httpPost.setHeader("Authorization", "Bearer " + PensionApiClient.token + ":" + MainActivity.userId);
            JSONObject json = new JSONObject();
            json.accumulate("Secretariat_Code", PensionApiClient.secretariatCode);
            json.accumulate("Secretariat_Name", PensionApiClient.secretariatName);
            json.accumulate("User_Id", MainActivity.userId);
            json.accumulate("User_Name", PensionApiClient.userName);
            json.accumulate("PENSION_ID", PensionerPaymentFragment.pensionId);
            json.accumulate("ERROR_TYPE", "App_Validation_Check");
            json.accumulate("ERROR_AREA", PensionerPaymentFragment.errorArea);
            json.accumulate("ERROR_Description", PensionerPaymentFragment.errorDescription);
            // accumulate passes a number through put, which throws for NaN or infinity. If any
            // source here is a Double holding such a value, the method ends in the generic catch
            // with code 3.
            json.accumulate("Range_Difference", PensionerPaymentFragment.distance);
            json.accumulate("Full_Address", PensionerPaymentFragment.fullAddress);
            json.accumulate("CITY", PensionerPaymentFragment.city);
            json.accumulate("STATE", PensionerPaymentFragment.state);
            json.accumulate("COUNTRY", PensionerPaymentFragment.country);
            json.accumulate("longitude", PensionerPaymentFragment.longitude);
            json.accumulate("latitude", PensionerPaymentFragment.latitude);
            json.accumulate("App_Version", context.getString(R.string.version));
            json.accumulate("Is_SecretariatLogin", PensionerPaymentFragment.isSecretariatLogin);
            json.accumulate("Device_Request_Time", deviceRequestTime);
            json.accumulate("Device_MacID", DeviceInfo.macId);
            json.accumulate("Device_Make", PensionerPaymentFragment.deviceMake);
            json.accumulate("Device_Model", DeviceInfo.model);
            json.accumulate("Scanner_SerialNo", MainActivity.scannerSerial);
            json.accumulate("RD_TID", PensionerPaymentFragment.rdTid);
            json.accumulate("RD_REQUEST_TIME", PensionerPaymentFragment.rdRequestTime);
            json.accumulate("RD_RESPONSE_TIME", PensionerPaymentFragment.rdResponseTime);
            json.accumulate("Connection_Type", PensionerPaymentFragment.connectionType);
            json.accumulate("Network_provider", PensionerPaymentFragment.networkProvider);
            // This report and fetchPensionerReport send rawSignalStrength under Signal_Strength,
            // while the other requests send signalStrength.
            json.accumulate("Signal_Strength", PensionerPaymentFragment.rawSignalStrength);
            json.accumulate("Signal_level", PensionerPaymentFragment.signalLevel);
            json.accumulate("DISTRICT_CODE", PensionApiClient.districtCode);
            String requestString = json.toString();
            StringEntity entity = new StringEntity(requestString, "UTF-8");
            httpPost.setEntity(entity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");
            HttpResponse response = defaultHttpClient.execute(httpPost);
            InputStream responseStream = response.getEntity().getContent();

            if (responseStream != null) {
                String result = readStream(responseStream);
                // Check for auth error in response string
                if (result.contains("Authorization")) {
                    responseMessage = result;
                    return 214;
                }
                responseMap = new HashMap();
                JSONObject responseJson = new JSONObject(result);
                pensionerRows = new ArrayList();
                JSONObject mainObj = new JSONObject(result);
                mainObj.optJSONArray("Data");
                // getString throws when ReturnMessage is absent, so such a reply gives 3 and the
                // reset in the "Msg" branch does not run.
                responseMap.put("ReturnMessage", mainObj.getString("ReturnMessage"));
                responseMap.put("ReturnType", responseJson.optString("ReturnType"));
                responseMap.put("ReturnMessage", responseJson.optString("ReturnMessage"));
                returnType = responseJson.optString("ReturnType");
                returnMessage = responseJson.optString("ReturnMessage");

                // The scanner serial and RD values are reset only on "Msg". Every other outcome,
                // including 214, 333 and the failure codes, keeps them for the next report.
                if (returnType.equalsIgnoreCase("Msg")) {
                    responseMessage = returnMessage;
                    // After the server accepts the error report, the scanner serial and RD values
                    // are reset to "NA". A later report does not repeat them unless they are
                    // captured again.
                    MainActivity.scannerSerial = "NA";
                    PensionerPaymentFragment.rdTid = "NA";
                    PensionerPaymentFragment.rdRequestTime = "NA";
                    PensionerPaymentFragment.rdResponseTime = "NA";
                    // 72 is returned only for a "Msg" response. Every other ReturnType, including
                    // "Data", gives 333.
                    return 72;
                } else {
                    return 333;
                }
            } else {
                return 13;
            }
        } catch (SocketTimeoutException e) {
            return 10;
        } catch (IOException e) {
            return 11;
        } catch (Exception e) {
            return 3;
        }
    }

    /**
     * "Msg" gives 2, and any other ReturnType, "Data" included, gives 333. Fields are written with
     * accumulate, so null values are left out of the body.
     */
    public final int submitFeedback() {
        // responseMap is emptied first. Like submitErrorCapture, this call has no required-field
        // check and posts whichever fields are non-null.
        responseMap = new HashMap();
        try {
            Calendar calendar = Calendar.getInstance();
            // Format the desired output
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
            String deviceRequestTime = formatter.format(calendar.getTime());
            pingUrl(apiUrl);
            DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
            HttpParams params = defaultHttpClient.getParams();
            HttpConnectionParams.setConnectionTimeout(params, 180000);
            HttpConnectionParams.setSoTimeout(params, 180000);
            HttpPost httpPost = new HttpPost(apiUrl + "FEEDBACK_FORM_SUBMISSION");
            // Bearer token followed by the user id
            httpPost.setHeader("Authorization", "Bearer " + PensionApiClient.token + ":" + MainActivity.userId);
            JSONObject json = new JSONObject();
            json.accumulate("Secretariat_Code", PensionApiClient.secretariatCode);
            json.accumulate("Secretariat_Name", PensionApiClient.secretariatName);
            json.accumulate("User_Id", MainActivity.userId);
            json.accumulate("User_Name", PensionApiClient.userName);
            json.accumulate("Device_Type", "Android");
            json.accumulate("Device_MacID", DeviceInfo.macId);
            json.accumulate("Device_Make", DeviceInfo.model);
            json.accumulate("Device_Model", PensionerPaymentFragment.deviceMake);
            json.accumulate("longitude", PensionerPaymentFragment.longitude);
            json.accumulate("latitude", PensionerPaymentFragment.latitude);
            json.accumulate("App_Version", context.getString(R.string.version));
            json.accumulate("Signal_Strength", PensionerPaymentFragment.signalStrength);
            json.accumulate("Device_Request_Time", deviceRequestTime);
            json.accumulate("Is_SecretariatLogin", PensionerPaymentFragment.isSecretariatLogin);
            // String.valueOf always yields a string, so the rating goes as JSON text, never as a
            // number. Its key is never dropped, even when the other null fields are.
            json.accumulate("User_Rating", String.valueOf(FeedbackFragment.rating));
            // Feedback type and comments always go as the literal "NA", so only the rating varies
            // from one submission to the next.
            json.accumulate("User_FeedbackType", "NA");
            json.accumulate("User_Comments", "NA");
            String requestString = json.toString();
            StringEntity entity = new StringEntity(requestString, "UTF-8");
            httpPost.setEntity(entity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");
            HttpResponse httpResponse = defaultHttpClient.execute(httpPost);
            InputStream inputStream = httpResponse.getEntity().getContent();

            if (inputStream != null) {
                String result = readStream(inputStream);
                // Check for auth error in response string
                if (result.contains("Authorization")) {
                    responseMessage = result;
                    return 214;
                }
                responseMap = new HashMap();
                JSONObject responseJson = new JSONObject(result);
                pensionerRows = new ArrayList();
                JSONObject mainObj = new JSONObject(result);
                mainObj.optJSONArray("Data");
                responseMap.put("ReturnMessage", mainObj.getString("ReturnMessage"));
                responseMap.put("ReturnType", responseJson.optString("ReturnType"));
                responseMap.put("ReturnMessage", responseJson.optString("ReturnMessage"));
                returnType = responseJson.optString("ReturnType");
                returnMessage = responseJson.optString("ReturnMessage");

                if (returnType.equalsIgnoreCase("Msg")) {
                    responseMessage = returnMessage;
                    // 2 is this method's only success code. The reply's data arrays are not kept.
                    return 2;
                } else {
                    return 333;
                }
            } else {
                return 13;
            }
        } catch (SocketTimeoutException e) {
            return 10;
        } catch (IOException e) {
            return 11;
        } catch (Exception e) {
            return 3;
        }
    }

    /**
     * Returns 1 with rows, pensionIds and remarks filled for "Data", and 2002 for "Msg", which
     * also copies the message to PensionApiClient.returnMessage, where the 2002 alert reads it.
     * Other exceptions give 3. responseMap is not reset on entry, so after an early failure it
     * still holds the previous call's entries.
     */
    public final int fetchPensioners() {
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
            // Formatted before the ping, so the time recorded is when the call began.
            String deviceRequestTime = formatter.format(calendar.getTime());
            // pensionIds is reset before any network work, so every failure path leaves it empty
            // rather than stale.
            pensionIds = new ArrayList();

            pingUrl(apiUrl);
            DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
            HttpParams params = defaultHttpClient.getParams();
            HttpConnectionParams.setConnectionTimeout(params, 180000);
            HttpConnectionParams.setSoTimeout(params, 180000);
            HttpPost httpPost = new HttpPost(apiUrl + "GET_PENSIONERS_INFO_NEW");
            // Bearer token followed by the user id
            httpPost.setHeader("Authorization", "Bearer " + PensionApiClient.token + ":" + MainActivity.userId);
            // Fields are written with accumulate, so any null value is left out of the body. There
            // is no required-field check before the post.
            JSONObject json = new JSONObject();
            json.accumulate("Secretariat_Code", PensionApiClient.secretariatCode);
            json.accumulate("Secretariat_Name", PensionApiClient.secretariatName);
            json.accumulate("User_Id", MainActivity.userId);
            json.accumulate("User_Name", PensionApiClient.userName);
            json.accumulate("Device_Type", "Android");
            json.accumulate("Device_MacID", DeviceInfo.macId);
            json.accumulate("Device_Make", DeviceInfo.model);
            json.accumulate("Device_Model", PensionerPaymentFragment.deviceMake);
            json.accumulate("App_Version", context.getString(R.string.version));
            json.accumulate("Signal_Strength", PensionerPaymentFragment.signalStrength);
            json.accumulate("Device_Request_Time", deviceRequestTime);
            json.accumulate("Is_SecretariatLogin", PensionerPaymentFragment.isSecretariatLogin);
            json.accumulate("Android_Version", DeviceInfo.androidVersion);
            json.accumulate("DISTRICT_CODE", PensionApiClient.districtCode);
            json.accumulate("Connection_Type", PensionerPaymentFragment.connectionType);
            json.accumulate("Network_provider", PensionerPaymentFragment.networkProvider);
            json.accumulate("Signal_level", PensionerPaymentFragment.signalLevel);
            String requestString = json.toString();
            StringEntity entity = new StringEntity(requestString, "UTF-8");

            httpPost.setEntity(entity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");

            HttpResponse httpResponse = defaultHttpClient.execute(httpPost);

            // A result of 214 or 13 leaves rows, remarks and returnType as the previous call left
            // them, while pensionIds has already been emptied. Rows and pensionIds can therefore
            // differ in length until the next successful fetch.
            InputStream inputStream = httpResponse.getEntity().getContent();
            if (inputStream != null) {
                String result = readStream(inputStream);
                // Check for auth error in response string
                if (result.contains("Authorization")) {
                    responseMessage = result;
                    return 214;
                }

                // From here on rows is fresh. remarks is created only after the ReturnMessage
                // read, so a reply without ReturnMessage gives 3 and leaves the previous remarks
                // in place.
                responseMap = new HashMap();
                JSONObject responseJson = new JSONObject(result);
                pensionerRows = new ArrayList();

                JSONObject mainObj = new JSONObject(result);
                JSONArray rowArray = mainObj.optJSONArray("DetailsDt");

                responseMap.put("ReturnMessage", mainObj.getString("ReturnMessage"));
                JSONArray remarkArray = mainObj.optJSONArray("Dts");
                remarks = new ArrayList();
                responseMap.put("ReturnType", responseJson.optString("ReturnType"));
                responseMap.put("ReturnMessage", responseJson.optString("ReturnMessage"));
                returnType = responseJson.optString("ReturnType");
                returnMessage = responseJson.optString("ReturnMessage");

                // Data is tested before Msg here. The order does not change the outcome, because
                // one string cannot equal both words when case is ignored.
                if (returnType.equalsIgnoreCase("Data")) {
                    // A missing DetailsDt array throws here and the call reports 3.
                    for (int i = 0; i < rowArray.length(); i++) {
                        JSONObject rowJson = rowArray.getJSONObject(i);
                        // Consumers read a row by position, so this add order is the contract: 0
                        // SLNO, 1 PENSION_ID, 2 NAME, 7 AMOUNT, 8 PAID_STATUS, 27 AGE, 29
                        // P_LATITUDE, 30 P_LONGITUDE, 31 Geofence_Radius, 33 ALLOW_AUDIO, for 34
                        // columns in all. Inserting a field shifts every later index.
                        ArrayList row = new ArrayList();

                        // optString returns "" for a missing key, so each column keeps its slot.
                        // On Android, a JSON null comes back as the text "null".
                        row.add(rowJson.optString("SLNO"));
                        row.add(rowJson.optString("PENSION_ID"));
                        row.add(rowJson.optString("NAME"));
                        row.add(rowJson.optString("MOBILE_NUMBER"));
                        row.add(rowJson.optString("UID_NO"));
                        row.add(rowJson.optString("SCHEME"));
                        row.add(rowJson.optString("PAID_DATE"));
                        row.add(rowJson.optString("AMOUNT"));
                        row.add(rowJson.optString("PAID_STATUS"));
                        row.add(rowJson.optString("SECRETARIAT_CODE"));
                        row.add(rowJson.optString("PENSIONER_STATUS"));
                        row.add(rowJson.optString("CLUSTER_NAME"));
                        row.add(rowJson.optString("PAID_BY"));
                        row.add(rowJson.optString("ALLOW_USER_AUTH"));
                        row.add(rowJson.optString("ALLOW_AUTH"));
                        row.add(rowJson.optString("ALLOW_REMARKS"));
                        row.add(rowJson.optString("DISP_GEO"));
                        row.add(rowJson.optString("IS_PHOTOCAPTURE"));
                        row.add(rowJson.optString("IS_MANUAL"));
                        row.add(rowJson.optString("IS_PHOTOUPLOAD"));
                        row.add(rowJson.optString("MESSENGER_NAME"));
                        row.add(rowJson.optString("MESSENGER_UID_NUMBER"));
                        row.add(rowJson.optString("ALLOW_MESSENGER_AUTHENTICATION"));
                        row.add(rowJson.optString("ALLOW_OTP_AUTH_PENSIONER"));
                        row.add(rowJson.optString("ALLOW_IMAGE_CAPTURE"));
                        row.add(rowJson.optString("ALLOW_AADHAR_FACE_AUTH"));
                        row.add(rowJson.optString("Allow_Geofence"));
                        row.add(rowJson.optString("AGE"));
                        row.add(rowJson.optString("CASTE"));
                        row.add(rowJson.optString("P_LATITUDE"));
                        row.add(rowJson.optString("P_LONGITUDE"));
                        row.add(rowJson.optString("Geofence_Radius"));
                        row.add(rowJson.optString("ALLOW_GEOFENCE_REMARKS"));
                        row.add(rowJson.optString("ALLOW_AUDIO"));

                        // For example, DetailsDt [{"SLNO":"1","PENSION_ID":"P1"}] gives one row
                        // ["1","P1"] followed by 32 empty strings, and pensionIds ["P1"].
                        pensionerRows.add(row);
                        // pensionIds runs parallel to rows: entry i is the same PENSION_ID as
                        // column 1 of row i.
                        pensionIds.add(rowJson.optString("PENSION_ID"));
                    }
                    // Unlike the withdraw screen, no prompt entry is added here; remarks starts
                    // with the first server remark. If Dts is missing, this loop throws after rows
                    // and pensionIds are filled, and the call reports 3 with those lists already
                    // populated.
                    for (int i = 0; i < remarkArray.length(); i++) {
                        JSONObject remarkObj = remarkArray.getJSONObject(i);
                        remarks.add(remarkObj.getString("REMARKS"));
                    }
                    return 1;
                } else if (returnType.equalsIgnoreCase("Msg")) {
                    // responseMessage and PensionApiClient.returnMessage both receive the same
                    // text. In this class only this method and fetchCasteSeeding write the latter.
                    PensionApiClient.returnMessage = responseMessage = returnMessage;
                    return 2002;
                } else {
                    return 333;
                }
            } else {
                return 13;
            }
        } catch (SocketTimeoutException e) {
            return 10;
        } catch (IOException e) {
            return 11;
        } catch (Exception e) {
            return 3;
        }
    }

    /**
     * Returns 1 for GETPENSIONERS_CASTES, with rows and casteNames filled, and 101 for
     * GET_SUBCASTES, with subCastes filled. "Msg" gives 2. A "Data" response to any other request
     * type falls through to 13.
     */
    public final int fetchCasteSeeding() {
        // responseMap is not reset on entry. pensionIds is emptied below but never filled by this
        // method, so it is empty after any caste call.
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
            String deviceRequestTime = formatter.format(calendar.getTime());
            pensionIds = new ArrayList();

            pingUrl(apiUrl);
            DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
            HttpParams params = defaultHttpClient.getParams();
            HttpConnectionParams.setConnectionTimeout(params, 180000);
            HttpConnectionParams.setSoTimeout(params, 180000);
            HttpPost httpPost = new HttpPost(apiUrl + "GET_PENSIONERS_INFO_CASTE_SEEDING_NEW");
            // Bearer token followed by the user id
            httpPost.setHeader("Authorization", "Bearer " + PensionApiClient.token + ":" + MainActivity.userId);
            JSONObject json = new JSONObject();
            putOrNull(json, "Secretariat_Code", PensionApiClient.secretariatCode);
            putOrNull(json, "Secretariat_Name", PensionApiClient.secretariatName);
            putOrNull(json, "User_Id", MainActivity.userId);
            putOrNull(json, "User_Name", PensionApiClient.userName);
            putOrNull(json, "Device_Type", "Android");
            putOrNull(json, "Device_MacID", DeviceInfo.macId);
            putOrNull(json, "Device_Make", DeviceInfo.model);
            putOrNull(json, "Device_Model", PensionerPaymentFragment.deviceMake);
            putOrNull(json, "Scanner_SerialNo", MainActivity.scannerSerial);
            putOrNull(json, "Scanner_Make", MainActivity.scannerMake);
            putOrNull(json, "Scanner_Model", MainActivity.scannerMake);
            putOrNull(json, "App_Version", context.getString(R.string.version));
            putOrNull(json, "Signal_Strength", PensionerPaymentFragment.signalStrength);
            putOrNull(json, "Device_Request_Time", deviceRequestTime);
            putOrNull(json, "Is_SecretariatLogin", PensionerPaymentFragment.isSecretariatLogin);
            putOrNull(json, "Android_Version", DeviceInfo.androidVersion);
            // casteRequestType is sent as Request_Type and also picks the branch after the reply.
            // If it is null, it goes as JSON null, the post still happens, and the branch test
            // then throws, giving 3 after the post has been made.
            putOrNull(json, "Request_Type", PenDetailsSeedingFragment.casteRequestType);
            putOrNull(json, "Caste", PenDetailsSeedingFragment.casteCategory);
            putOrNull(json, "DISTRICT_CODE", PensionApiClient.districtCode);
            putOrNull(json, "Connection_Type", PensionerPaymentFragment.connectionType);
            putOrNull(json, "Network_provider", PensionerPaymentFragment.networkProvider);
            putOrNull(json, "Signal_level", PensionerPaymentFragment.signalLevel);

            // Only Secretariat_Code and MacID are mandatory for caste seeding
            List<String> criticalFields = Arrays.asList("Secretariat_Code", "Device_MacID");

            // 1702 is returned after the ping and after pensionIds was emptied, but before any
            // post.
            if (hasEmptyRequiredField(json, criticalFields)) {
                return 1702;  // critical validation error
            }
            String requestString = json.toString();
            StringEntity entity = new StringEntity(requestString, "UTF-8");
            httpPost.setEntity(entity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");
            HttpResponse response = defaultHttpClient.execute(httpPost);
            InputStream is = response.getEntity().getContent();
            if (is != null) {
                String result = readStream(is);

                // Check for auth error in response string
                if (result.contains("Authorization")) {
                    responseMessage = result;
                    return 214;
                }

                responseMap = new HashMap();
                JSONObject responseJson = new JSONObject(result);
                // Both lists are reset for every parsed response, so the list for the branch not
                // taken is left empty rather than stale.
                casteNames = new ArrayList();
                subCastes = new ArrayList();
                pensionerRows = new ArrayList();

                JSONObject mainObj = new JSONObject(result);
                JSONArray rowArray = mainObj.optJSONArray("DetailsDt");
                responseMap.put("ReturnMessage", mainObj.getString("ReturnMessage"));

                // Caste names come from Dts and subcastes from Data, while DetailsDt holds the
                // pensioner rows.
                JSONArray casteArray = mainObj.optJSONArray("Dts");
                JSONArray jsonArray = mainObj.optJSONArray("Data");
                responseMap.put("ReturnType", responseJson.optString("ReturnType"));

                responseMap.put("ReturnMessage", responseJson.optString("ReturnMessage"));
                returnType = responseJson.optString("ReturnType");
                returnMessage = responseJson.optString("ReturnMessage");

                if (returnType.equalsIgnoreCase("Data")) {
                    if (PenDetailsSeedingFragment.casteRequestType.equalsIgnoreCase("GETPENSIONERS_CASTES")) {

                        // Each DetailsDt element becomes one 7-column row, so three elements give
                        // three rows. A missing DetailsDt throws here and gives 3.
                        for (int i = 0; i < rowArray.length(); i++) {
                            JSONObject rowJson = rowArray.getJSONObject(i);
                            // Seven columns by position: 0 DISTRICT_CODE, 1 PENSIONID, 2 NAME, 3
                            // SECRETARIAT_CODE, 4 VOLUNTEER_ID, 5 SCHEME, 6 FLAG.
                            ArrayList row = new ArrayList();
                            row.add(rowJson.optString("DISTRICT_CODE"));
                            row.add(rowJson.optString("PENSIONID"));
                            row.add(rowJson.optString("NAME"));
                            row.add(rowJson.optString("SECRETARIAT_CODE"));
                            row.add(rowJson.optString("VOLUNTEER_ID"));
                            row.add(rowJson.optString("SCHEME"));
                            row.add(rowJson.optString("FLAG"));
                            pensionerRows.add(row);
                        }
                        for (int i = 0; i < casteArray.length(); i++) {
                            JSONObject casteObj = casteArray.getJSONObject(i);
                            // getString throws for an element without LIVE_CASTE, giving 3 with
                            // rows already filled and casteNames partly filled.
                            casteNames.add(casteObj.getString("LIVE_CASTE"));
                        }
                        return 1;

                    } else if (PenDetailsSeedingFragment.casteRequestType.equalsIgnoreCase("GET_SUBCASTES")) {
                        // Subcastes come from the "Data" array, not from DetailsDt or Dts. If
                        // "Data" is absent, this loop throws and the call reports 3.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject subCasteObj = jsonArray.getJSONObject(i);
                            subCastes.add(subCasteObj.getString("LIVE_SUBCASTE"));
                        }
                        return 101;
                    }

                } else if (returnType.equalsIgnoreCase("Msg")) {
                    PensionApiClient.returnMessage = responseMessage = returnMessage;
                    return 2;
                } else {
                    return 333;
                }
            }
            // Reached both for a missing stream and for a Data reply whose request type is neither
            // caste value. Both give 13, and the second leaves the three lists empty.
            return 13;
        } catch (SocketTimeoutException e) {
            return 10;
        } catch (IOException e) {
            return 11;
        } catch (Exception e) {
            return 3;
        }
    }

    /**
     * Returns 15 for COUNT, 17 for COUNT_USERS and 16 for any other report type. "Msg" gives 13,
     * and other exceptions give 1.
     */
    public final int fetchPensionerReport() {
        // Emptied on entry, so a 1702 from the field check leaves responseMap empty.
        responseMap = new HashMap();
        try {
            pingUrl(apiUrl);
            DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
            HttpParams params = defaultHttpClient.getParams();
            HttpConnectionParams.setConnectionTimeout(params, 180000);
            HttpConnectionParams.setSoTimeout(params, 180000);
            HttpPost httpPost = new HttpPost(apiUrl + "GET_PENSIONER_DETAILS_REPORT_NEW");
            // Bearer token followed by the user id
            httpPost.setHeader("Authorization", "Bearer " + PensionApiClient.token + ":" + MainActivity.userId);
            JSONObject json = new JSONObject();
            // The request time is taken after the ping and the header setup, so it can trail the
            // call by up to about 60 s.
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
            Calendar.getInstance().getTime();
            String deviceRequestTime = formatter.format(calendar.getTime());
            putOrNull(json, "Secretariat_Code", PensionApiClient.secretariatCode);
            // The body's User_Id comes from ReportActivity.userId, while the Authorization header
            // uses MainActivity.userId. The two are read separately and can differ.
            putOrNull(json, "User_Id", ReportActivity.userId);
            putOrNull(json, "Device_MacID", DeviceInfo.macId);
            putOrNull(json, "Request_Type", ReportActivity.reportType);
            putOrNull(json, "User_Type", ReportActivity.reportMode);
            putOrNull(json, "Connection_Type", PensionerPaymentFragment.connectionType);
            putOrNull(json, "Network_provider", PensionerPaymentFragment.networkProvider);
            putOrNull(json, "Signal_Strength", PensionerPaymentFragment.rawSignalStrength);
            putOrNull(json, "Signal_level", PensionerPaymentFragment.signalLevel);
            putOrNull(json, "DISTRICT_CODE", PensionApiClient.districtCode);
            putOrNull(json, "Device_Request_Time", deviceRequestTime);
            putOrNull(json, "Device_Type", "ANDROID");
            putOrNull(json, "Device_Make", PensionerPaymentFragment.deviceMake);
            putOrNull(json, "Device_Model", DeviceInfo.model);
            putOrNull(json, "App_Version", context.getString(R.string.version));

            // These fields may be empty without failing the request
            HashSet<String> excluded = new HashSet<>();
            excluded.add("Connection_Type");
            excluded.add("Network_provider");
            excluded.add("Signal_Strength");
            excluded.add("Signal_level");

            // Request_Type is among the checked fields, so reportType is known to be non-null and
            // non-blank by the time it is compared below.
            if (hasEmptyField(json, excluded)) return 1702;
            String requestString = json.toString();
            StringEntity entity = new StringEntity(requestString, "UTF-8");
            httpPost.setEntity(entity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");
            HttpResponse response = defaultHttpClient.execute(httpPost);
            InputStream is = response.getEntity().getContent();
            if (is != null) {
                String result = readStream(is);

                // Check for auth error in response string
                if (result.contains("Authorization")) {
                    responseMessage = result;
                    return 214;
                }

                responseMap = new HashMap();
                JSONObject responseJson = new JSONObject(result);
                pensionerRows = new ArrayList();
                userRows = new ArrayList();

                JSONObject mainObj = new JSONObject(result);
                // All three report branches read Data. If it is missing, each branch's loop throws
                // and the method returns 1, with rows and userRows already emptied.
                JSONArray rowArray = mainObj.optJSONArray("Data");
                responseMap.put("ReturnMessage", mainObj.getString("ReturnMessage"));
                responseMap.put("ReturnType", responseJson.optString("ReturnType"));
                responseMap.put("ReturnMessage", responseJson.optString("ReturnMessage"));
                returnType = responseJson.optString("ReturnType");
                returnMessage = responseJson.optString("ReturnMessage");

                if (returnType.equalsIgnoreCase("Data")) {
                    if (ReportActivity.reportType.equalsIgnoreCase("COUNT")) {
                        // Each row overwrites the static totals, so with several rows the last
                        // one's values remain. With an empty array they keep the previous call's
                        // values while the method still returns 15.
                        for (int i = 0; i < rowArray.length(); i++) {
                            JSONObject rowJson = rowArray.getJSONObject(i);
                            ArrayList row = new ArrayList();
                            row.add(rowJson.optString("TOTAL"));
                            row.add(rowJson.optString("PAID"));
                            row.add(rowJson.optString("TO_BE_PAID"));
                            row.add(rowJson.optString("SELF_PAID"));
                            row.add(rowJson.optString("WEA_WDS_PAID"));
                            row.add(rowJson.optString("NOT_MAPPED"));
                            row.add(rowJson.optString("PORTABILITY_PAID"));
                            row.add(rowJson.optString("TOTAL_AMOUNT"));
                            row.add(rowJson.optString("UNPAID_AMOUNT"));
                            row.add(rowJson.optString("PAID_AMOUNT"));
                            row.add(rowJson.optString("TOTAL_USERS"));
                            row.add(rowJson.optString("PORTABILITY_PAID_AMOUNT"));
                            row.add(rowJson.optString("VV_WV_PAID"));
                            row.add(rowJson.optString("PAID_THROUGH_USER"));
                            row.add(rowJson.optString("PAID_THROUGH_USER_AMOUNT"));
                            row.add(rowJson.optString("UNDISBURSED_COUNT"));
                            row.add(rowJson.optString("UNDISBURSED_AMOUNT"));
                            row.add(rowJson.optString("UNPAID_COUNT"));
                            row.add(rowJson.optString("UNPAID_REMARKS_CAPTURED"));
                            row.add(rowJson.optString("UNPAID_TO_BE_CAPTURED"));

                            // Indexes follow the add order above: 0 TOTAL, 1 PAID, 2 TO_BE_PAID, 3
                            // SELF_PAID, 6 PORTABILITY_PAID, 7 TOTAL_AMOUNT, 8 UNPAID_AMOUNT, 9
                            // PAID_AMOUNT, and so on up to 19 UNPAID_TO_BE_CAPTURED.
                            total = (String) row.get(0);
                            toBePaid = (String) row.get(2);
                            paid = (String) row.get(1);
                            selfPaid = (String) row.get(3);
                            String wea_wds_paid = (String) row.get(4);
                            String notmapped = (String) row.get(5);
                            portabilityPaid = (String) row.get(6);
                            totalAmount = (String) row.get(7);
                            unpaidAmount = (String) row.get(8);
                            paidAmount = (String) row.get(9);
                            totalUsers = (String) row.get(10);
                            portabilityPaidAmount = (String) row.get(11);
                            String vv_wv_paid_users = (String) row.get(12);
                            paidThroughUser = (String) row.get(13);
                            paidThroughUserAmount = (String) row.get(14);
                            String undisbursed_count = (String) row.get(15);
                            String undisbursed_amount = (String) row.get(16);
                            unpaidCount = (String) row.get(17);
                            unpaidRemarksCaptured = (String) row.get(18);
                            unpaidToBeCaptured = (String) row.get(19);
                        }
                        // The COUNT branch adds nothing to rows or userRows, so both stay as the
                        // empty lists created above.
                        return 15;
                    } else if (ReportActivity.reportType.equalsIgnoreCase("COUNT_USERS")) {
                        for (int i = 0; i < rowArray.length(); i++) {
                            JSONObject rowJson = rowArray.getJSONObject(i);
                            // Thirteen columns by position, from 0 USER_ID to 12
                            // UNDISBURSED_AMOUNT. This list goes to userRows, not rows.
                            ArrayList row = new ArrayList();
                            row.add(rowJson.optString("USER_ID"));
                            row.add(rowJson.optString("USER_TYPE"));
                            row.add(rowJson.optString("USER_NAME"));
                            row.add(rowJson.optString("TOTAL"));
                            row.add(rowJson.optString("TOTAL_AMOUNT"));
                            row.add(rowJson.optString("PAID"));
                            row.add(rowJson.optString("PAID_AMOUNT"));
                            row.add(rowJson.optString("TO_BE_PAID"));
                            row.add(rowJson.optString("UNPAID_AMOUNT"));
                            row.add(rowJson.optString("PAID_THROUGH_USER"));
                            row.add(rowJson.optString("PAID_THROUGH_USER_AMOUNT"));
                            row.add(rowJson.optString("UNDISBURSED_COUNT"));
                            row.add(rowJson.optString("UNDISBURSED_AMOUNT"));
                            userRows.add(row);
                        }
                        // 17 leaves rows empty, because the per-user rows are only in userRows.
                        return 17;
                    } else {
                        // Any report type other than the two above, in any letter case, takes this
                        // branch and returns 16.
                        for (int i = 0; i < rowArray.length(); i++) {
                            JSONObject rowJson = rowArray.getJSONObject(i);
                            // Thirteen columns by position, from 0 PENSION_ID to 12
                            // PORTABILITY_PAID_STATUS's key PORTABILITY_STATUS. Note that
                            // UID_NUMBER here differs from the UID_NO key used elsewhere.
                            ArrayList row = new ArrayList();
                            row.add(rowJson.optString("PENSION_ID"));
                            row.add(rowJson.optString("NAME"));
                            row.add(rowJson.optString("MOBILE_NUMBER"));
                            row.add(rowJson.optString("UID_NUMBER"));
                            row.add(rowJson.optString("SCHEME"));
                            row.add(rowJson.optString("AMOUNT"));
                            row.add(rowJson.optString("PAID_STATUS"));
                            row.add(rowJson.optString("PAID_DATE"));
                            row.add(rowJson.optString("VOLUNTEER_ID"));
                            row.add(rowJson.optString("CLUSTER_NAME"));
                            row.add(rowJson.optString("PAYMENT_MODE"));
                            row.add(rowJson.optString("PAID_BY"));
                            row.add(rowJson.optString("PORTABILITY_STATUS"));
                            pensionerRows.add(row);
                        }
                        return 16;
                    }
                } else if (returnType.equalsIgnoreCase("Msg")) {
                    responseMessage = returnMessage;
                    // "Msg" shares 13 with a missing stream. Only responseMessage tells them
                    // apart, and only the "Msg" path updates it.
                    return 13;
                } else {
                    return 333;
                }
            } else {
                return 13;
            }
        } catch (SocketTimeoutException e) {
            return 10;
        } catch (IOException e) {
            return 11;
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * "Msg" gives 2, and any other ReturnType, "Data" included, gives 333. The parsed arrays are
     * not kept.
     */
    public final int submitCasteSubcaste() {
        // Posts one pensioner's caste and subcaste choice. Nothing is read from the reply beyond
        // ReturnType and ReturnMessage.
        responseMap = new HashMap();
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
            String deviceRequestTime = formatter.format(calendar.getTime());
            pingUrl(apiUrl);
            DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
            HttpParams params = defaultHttpClient.getParams();
            HttpConnectionParams.setConnectionTimeout(params, 180000);
            HttpConnectionParams.setSoTimeout(params, 180000);

            HttpPost httpPost = new HttpPost(apiUrl + "PENSIONER_CASTE_SUBCASTE_CAPTURING_NEW");
            // Bearer token followed by the user id
            httpPost.setHeader("Authorization", "Bearer " + PensionApiClient.token + ":" + MainActivity.userId);
            JSONObject json = new JSONObject();
            putOrNull(json, "Secretariat_Code", PensionApiClient.secretariatCode);
            putOrNull(json, "Secretariat_Name", PensionApiClient.secretariatName);
            putOrNull(json, "User_Id", MainActivity.userId);
            putOrNull(json, "User_Name", PensionApiClient.userName);
            // Pension_Id and Pensioner_Name come from the seeding screen. They are not in the
            // required list, so null values go as JSON null.
            putOrNull(json, "Pension_Id", PenDetailsSeedingFragment.pensionId);
            putOrNull(json, "Pensioner_Name", PenDetailsSeedingFragment.pensionerName);
            putOrNull(json, "Device_Type", "Android");
            putOrNull(json, "Device_MacID", DeviceInfo.macId);
            putOrNull(json, "Device_Make", DeviceInfo.model);
            putOrNull(json, "Device_Model", PensionerPaymentFragment.deviceMake);
            putOrNull(json, "longitude", PensionerPaymentFragment.longitude);
            putOrNull(json, "latitude", PensionerPaymentFragment.latitude);
            putOrNull(json, "App_Version", context.getString(R.string.version));
            putOrNull(json, "Signal_Strength", PensionerPaymentFragment.signalStrength);
            putOrNull(json, "Device_Request_Time", deviceRequestTime);
            putOrNull(json, "Caste", PenDetailsSeedingFragment.casteCategory);
            putOrNull(json, "SubCaste", PenDetailsSeedingFragment.selectedSubCaste);
            putOrNull(json, "Requested_By", PenDetailsSeedingFragment.requestedBy);
            // CasteIncomeNumber always goes as the literal "NA".
            putOrNull(json, "CasteIncomeNumber", "NA");
            putOrNull(json, "DISTRICT_CODE", PensionApiClient.districtCode);
            putOrNull(json, "Connection_Type", PensionerPaymentFragment.connectionType);
            putOrNull(json, "Network_provider", PensionerPaymentFragment.networkProvider);
            putOrNull(json, "Signal_level", PensionerPaymentFragment.signalLevel);

            // As in the other capture calls, only the secretariat code and MAC id are checked.
            // Other null fields go as JSON null.
            List<String> criticalFields = Arrays.asList("Secretariat_Code", "Device_MacID");
            if (hasEmptyRequiredField(json, criticalFields)) {
                return 1702;  // critical validation error
            }
            String requestString = json.toString();
            StringEntity entity = new StringEntity(requestString, "UTF-8");
            httpPost.setEntity(entity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");
            HttpResponse response = defaultHttpClient.execute(httpPost);
            InputStream is = response.getEntity().getContent();
            if (is != null) {
                String result = readStream(is);
                // Check for auth error in response string
                if (result.contains("Authorization")) {
                    responseMessage = result;
                    return 214;
                }
                responseMap = new HashMap();
                JSONObject responseJson = new JSONObject(result);
                // rows is replaced with an empty list and nothing fills it. A screen showing rows
                // from an earlier fetch must not read them again after this call returns.
                pensionerRows = new ArrayList();
                JSONObject mainObj = new JSONObject(result);
                mainObj.optJSONArray("Data");
                responseMap.put("ReturnMessage", mainObj.getString("ReturnMessage"));
                responseMap.put("ReturnType", responseJson.optString("ReturnType"));
                responseMap.put("ReturnMessage", responseJson.optString("ReturnMessage"));
                returnType = responseJson.optString("ReturnType");
                returnMessage = responseJson.optString("ReturnMessage");

                if (returnType.equalsIgnoreCase("Msg")) {
                    responseMessage = returnMessage;
                    return 2;
                } else {
                    return 333;
                }
            } else {
                return 13;
            }
        } catch (SocketTimeoutException e) {
            return 10;
        } catch (IOException e) {
            return 11;
        } catch (Exception e) {
            return 3;
        }
    }

    /**
     * The response branch depends on transferMode. GET_TRANSFER returns 1, GET_MANDALS 101,
     * GET_SECRETARIATS 102 and GET_STATES 142. A "Data" response to any other mode falls through
     * to 13. "Msg" gives 2, and other exceptions give 3.
     */
    public final int submitTransferRequest() {
        // Serves the transfer-list, mandal, secretariat and state lookups as well as other
        // transfer request types. The same transferMode field sets Request_Type and picks the
        // reply branch.
        responseMap = new HashMap();
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
            String deviceRequestTime = formatter.format(calendar.getTime());

            pingUrl(apiUrl);
            DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
            HttpParams params = defaultHttpClient.getParams();
            HttpConnectionParams.setConnectionTimeout(params, 180000);
            HttpConnectionParams.setSoTimeout(params, 180000);
            HttpPost httpPost = new HttpPost(apiUrl + "PENSIONER_TRANSFER_REQUEST_NEW");
            // Bearer token followed by the user id
            httpPost.setHeader("Authorization", "Bearer " + PensionApiClient.token + ":" + MainActivity.userId);
            JSONObject json = new JSONObject();
            putOrNull(json, "Secretariat_Code", PensionApiClient.secretariatCode);
            putOrNull(json, "Secretariat_Name", PensionApiClient.secretariatName);
            putOrNull(json, "User_Id", MainActivity.userId);
            putOrNull(json, "User_Name", PensionApiClient.userName);
            putOrNull(json, "Pension_Id", PenInfoUpdateFragment.pensionerId);
            putOrNull(json, "Pensioner_Name", PenInfoUpdateFragment.pensionerName);
            putOrNull(json, "Device_Type", "Android");
            putOrNull(json, "Device_MacID", DeviceInfo.macId);
            putOrNull(json, "Device_Make", DeviceInfo.model);
            putOrNull(json, "Device_Model", PensionerPaymentFragment.deviceMake);
            putOrNull(json, "longitude", PensionerPaymentFragment.longitude);
            putOrNull(json, "latitude", PensionerPaymentFragment.latitude);
            putOrNull(json, "App_Version", context.getString(R.string.version));
            putOrNull(json, "Signal_Strength", PensionerPaymentFragment.signalStrength);
            putOrNull(json, "Device_Request_Time", deviceRequestTime);
            putOrNull(json, "Request_Type", PenInfoUpdateFragment.transferMode);
            // The New_* fields are not among the required ones, so null values go as JSON null.
            putOrNull(json, "New_District_Code", PenInfoUpdateFragment.districtCode);
            putOrNull(json, "New_District_Name", PenInfoUpdateFragment.districtName);
            putOrNull(json, "New_Mandal_Code", PenInfoUpdateFragment.mandalCode);
            putOrNull(json, "New_Mandal_Name", PenInfoUpdateFragment.mandalName);
            putOrNull(json, "New_Secretariat_Code", PenInfoUpdateFragment.secretariatCode);
            putOrNull(json, "New_Secretariat_Name", PenInfoUpdateFragment.secretariatName);
            putOrNull(json, "Is_SecretariatLogin", PensionerPaymentFragment.isSecretariatLogin);
            putOrNull(json, "Requested_By", PenInfoUpdateFragment.department);
            putOrNull(json, "Remarks", PenInfoUpdateFragment.remarks);
            putOrNull(json, "StateName", PenInfoUpdateFragment.stateName);
            // DurationInMonths and StateName are sent as the screen holds them, with no check
            // here.
            putOrNull(json, "DurationInMonths", PenInfoUpdateFragment.durationMonths);
            putOrNull(json, "Mobile_Number", PenInfoUpdateFragment.mobileNumber);
            putOrNull(json, "DISTRICT_CODE", PensionApiClient.districtCode);
            putOrNull(json, "Connection_Type", PensionerPaymentFragment.connectionType);
            putOrNull(json, "Network_provider", PensionerPaymentFragment.networkProvider);
            putOrNull(json, "Signal_level", PensionerPaymentFragment.signalLevel);

            List<String> criticalFields = Arrays.asList("Secretariat_Code", "Device_MacID");

            if (hasEmptyRequiredField(json, criticalFields)) {
                return 1702;  // critical validation error
            }
            String requestString = json.toString();
            StringEntity entity = new StringEntity(requestString, "UTF-8");
            httpPost.setEntity(entity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");
            HttpResponse response = defaultHttpClient.execute(httpPost);
            InputStream is = response.getEntity().getContent();
            if (is != null) {
                String result = readStream(is);
                // Check for auth error in response string
                if (result.contains("Authorization")) {
                    responseMessage = result;
                    return 214;
                }

                responseMap = new HashMap();
                JSONObject responseJson = new JSONObject(result);
                pensionerRows = new ArrayList();

                JSONObject mainObj = new JSONObject(result);
                // DetailsDt feeds rows only in the GET_TRANSFER branch. The other branches read
                // Data.
                JSONArray rowArray = mainObj.optJSONArray("DetailsDt");
                responseMap.put("ReturnMessage", mainObj.getString("ReturnMessage"));
                responseMap.put("ReturnType", responseJson.optString("ReturnType"));
                responseMap.put("ReturnMessage", responseJson.optString("ReturnMessage"));
                returnType = responseJson.optString("ReturnType");
                returnMessage = responseJson.optString("ReturnMessage");
                if (returnType.equalsIgnoreCase("Data")) {
                    if (PenInfoUpdateFragment.transferMode.equalsIgnoreCase("GET_TRANSFER")) {
                        // The alert and Allow_msg values are read from the top level of the
                        // response, not from an array. A missing key leaves the field as "".
                        alert1 = responseJson.optString("alert");
                        alert2 = responseJson.optString("alert2");
                        alert3 = responseJson.optString("alert3");
                        allowMessage1 = responseJson.optString("Allow_msg1");
                        allowMessage2 = responseJson.optString("Allow_msg2");
                        responseJson.optString("Allow_msg3");
                        for (int i = 0; i < rowArray.length(); i++) {
                            JSONObject rowJson = rowArray.getJSONObject(i);
                            ArrayList row = new ArrayList();
                            // Nine columns, from 0 SLNO to 8 CLUSTER_NAME. This is the same layout
                            // as the mobile-seeding rows in submitMobileAddress.
                            row.add(rowJson.optString("SLNO"));
                            row.add(rowJson.optString("PENSION_ID"));
                            row.add(rowJson.optString("NAME"));
                            row.add(rowJson.optString("MOBILE_NUMBER"));
                            row.add(rowJson.optString("UID_NO"));
                            row.add(rowJson.optString("SCHEME"));
                            row.add(rowJson.optString("AMOUNT"));
                            row.add(rowJson.optString("SECRETARIAT_CODE"));
                            row.add(rowJson.optString("CLUSTER_NAME"));
                            pensionerRows.add(row);
                        }

                        // If "Data" is absent, districtArray is null and this method reports 3, even
                        // though rows was already filled above.
                        JSONArray districtArray = mainObj.optJSONArray("Data");
                        // The array is one longer than "Data" because index 0 holds the prompt
                        // text. With 13 districts the array has 14 slots, and element i of "Data"
                        // lands at i + 1.
                        districtChoices = new String[districtArray.length() + 1];
                        districtChoices[0] = "Select District";
                        for (int i = 0; i < districtArray.length(); i++) {
                            String districtId = districtArray.getJSONObject(i).optString("DISTRICT_ID");
                            String districtName = districtArray.getJSONObject(i).optString("DISTRICT_NAME");
                            // The map is keyed by DISTRICT_ID and keeps entries from earlier
                            // calls. Two districts with the same name both appear in
                            // districtChoices but stay separate in the map.
                            districtMap.put(districtId, districtName);
                            districtChoices[i + 1] = districtArray.getJSONObject(i).optString("DISTRICT_NAME");
                        }
                        return 1;
                    } else if (PenInfoUpdateFragment.transferMode.equalsIgnoreCase("GET_MANDALS")) {
                        // A missing Data throws at length() before mandalChoices is replaced,
                        // giving 3 with the previous choices intact. With 5 mandals the new array
                        // has 6 slots.
                        JSONArray mandalArray = mainObj.optJSONArray("Data");
                        mandalChoices = new String[mandalArray.length() + 1];
                        mandalChoices[0] = "Select Mandal";
                        for (int i = 0; i < mandalArray.length(); i++) {
                            // Mandals are keyed by MANDAL_CODE, secretariats by SECRETARIAT_CODE
                            // and districts by DISTRICT_ID.
                            String mandalId = mandalArray.getJSONObject(i).optString("MANDAL_CODE");
                            String mandalName = mandalArray.getJSONObject(i).optString("MANDAL_NAME");
                            // As with districts, mandalMap and secretariatMap are keyed by code,
                            // keep earlier entries, and align with the choices arrays at offset 1.
                            mandalMap.put(mandalId, mandalName);
                            mandalChoices[i + 1] = mandalName;
                        }
                        return 101;
                    } else if (PenInfoUpdateFragment.transferMode.equalsIgnoreCase("GET_SECRETARIATS")) {
                        JSONArray secretariatArray = mainObj.optJSONArray("Data");
                        secretariatChoices = new String[secretariatArray.length() + 1];
                        secretariatChoices[0] = "Select Secretariat";
                        for (int i = 0; i < secretariatArray.length(); i++) {
                            String secretariatId = secretariatArray.getJSONObject(i).optString("SECRETARIAT_CODE");
                            String secretariatName = secretariatArray.getJSONObject(i).optString("SECRETARIAT_NAME");
                            secretariatMap.put(secretariatId, secretariatName);
                            secretariatChoices[i + 1] = secretariatName;
                        }
                        return 102;
                    } else if (PenInfoUpdateFragment.transferMode.equalsIgnoreCase("GET_STATES")) {
                        JSONArray stateArray = mainObj.optJSONArray("Data");
                        // Month choices are read from the array named
                        // DistrictsMandalsSecretariats, using each element's MONTHS value. If that
                        // array is absent, the method reports 3 after stateChoices has been built.
                        JSONArray monthArray = mainObj.optJSONArray("DistrictsMandalsSecretariats");
                        // stateChoices has no companion map, so a chosen state is identified only
                        // by its name.
                        stateChoices = new String[stateArray.length() + 1];
                        stateChoices[0] = "Select States";
                        for (int i = 0; i < stateArray.length(); i++) {
                            String stateName = stateArray.getJSONObject(i).optString("STATE_NAME");
                            stateChoices[i + 1] = stateName;
                        }
                        // With 3 MONTHS entries, monthChoices has 4 slots, the prompt at 0.
                        monthChoices = new String[monthArray.length() + 1];
                        monthChoices[0] = "Select No Month";
                        for (int i = 0; i < monthArray.length(); i++) {
                            String months = monthArray.getJSONObject(i).optString("MONTHS");
                            monthChoices[i + 1] = months;
                        }
                        return 142;
                    }
                } else if (returnType.equalsIgnoreCase("Msg")) {
                    responseMessage = returnMessage;
                    return 2;
                } else {
                    return 333;
                }
            }
            // A Data reply whose transferMode is none of the four lookups reaches here as 13, with
            // rows emptied and the choices arrays unchanged.
            return 13;
        } catch (SocketTimeoutException e) {
            return 10;
        } catch (IOException e) {
            return 11;
        } catch (Exception e) {
            return 3;
        }
    }

    /**
     * moduleType is compared to "peninfoUpdate" (the seeding screen) and "detailsUpdate" (the
     * details-update screen) ignoring case, and that choice picks which fragment supplies the
     * pension fields; any other value is the payment screen. A null moduleType throws after the
     * ping and reports 3.
     */
    public final int submitMobileAddress(String moduleType) {
        // responseMap is emptied on entry, so early failures leave it empty. The moduleType
        // argument is the only input not read from static fields.
        responseMap = new HashMap();
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
            String deviceRequestTime = formatter.format(calendar.getTime());
            pingUrl(apiUrl);
            DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
            HttpParams params = defaultHttpClient.getParams();
            HttpConnectionParams.setConnectionTimeout(params, 180000);
            HttpConnectionParams.setSoTimeout(params, 180000);
            HttpPost httpPost = new HttpPost(apiUrl + "PENSIONER_MOBILENO_ADDRESS_CAPTURING_NEW");
            // Bearer token followed by the user id
            httpPost.setHeader("Authorization", "Bearer " + PensionApiClient.token + ":" + MainActivity.userId);
            JSONObject json = new JSONObject();
            putOrNull(json, "Secretariat_Code", PensionApiClient.secretariatCode);
            putOrNull(json, "Secretariat_Name", PensionApiClient.secretariatName);
            putOrNull(json, "User_Id", MainActivity.userId);
            putOrNull(json, "User_Name", PensionApiClient.userName);
            // The same three-way choice is made again for the request fields below. A new module
            // value must be handled in both places, or its pension fields and its request fields
            // come from different screens.
            if (moduleType.equalsIgnoreCase("peninfoUpdate")) {
                putOrNull(json, "Pension_Id", PensionerUpdateFragment.pensionId);
                putOrNull(json, "Pensioner_Name", PensionerUpdateFragment.pensionerName);
            } else if (moduleType.equalsIgnoreCase("detailsUpdate")) {
                putOrNull(json, "Pension_Id", PenInfoUpdateFragment.pensionerId);
                putOrNull(json, "Pensioner_Name", PenInfoUpdateFragment.pensionerName);
            } else {
                putOrNull(json, "Pension_Id", PensionerPaymentFragment.pensionId);
                putOrNull(json, "Pensioner_Name", PensionerPaymentFragment.pensionerName);
            }
            putOrNull(json, "Device_Type", "Android");
            putOrNull(json, "Device_MacID", DeviceInfo.macId);
            putOrNull(json, "Device_Make", DeviceInfo.model);
            putOrNull(json, "Device_Model", PensionerPaymentFragment.deviceMake);
            putOrNull(json, "longitude", PensionerPaymentFragment.longitude);
            putOrNull(json, "latitude", PensionerPaymentFragment.latitude);
            putOrNull(json, "App_Version", context.getString(R.string.version));
            putOrNull(json, "Signal_Strength", PensionerPaymentFragment.signalStrength);
            putOrNull(json, "Device_Request_Time", deviceRequestTime);
            if (moduleType.equalsIgnoreCase("peninfoUpdate")) {
                putOrNull(json, "Request_Type", PensionerUpdateFragment.requestType);
                // In seeding lookups the mobile number always goes as the literal "NA", whatever
                // the fragment holds.
                if (PensionerUpdateFragment.requestType.equalsIgnoreCase("GET_MOBILENO_SEEDING")) {
                    putOrNull(json, "Mobile_Number", "NA");
                } else {
                    putOrNull(json, "Mobile_Number", PensionerUpdateFragment.mobileNumber);
                }
                putOrNull(json, "Address", PensionerUpdateFragment.address);
                putOrNull(json, "Requested_By", PensionerUpdateFragment.requestedBy);
            } else if (moduleType.equalsIgnoreCase("detailsUpdate")) {
                putOrNull(json, "Request_Type", PenInfoUpdateFragment.transferMode);
                putOrNull(json, "Mobile_Number", PenInfoUpdateFragment.mobileNumber);
                putOrNull(json, "Address", PenInfoUpdateFragment.address);
                putOrNull(json, "Requested_By", PenInfoUpdateFragment.department);
            } else {
                putOrNull(json, "Request_Type", PensionerPaymentFragment.requestType);
                putOrNull(json, "Mobile_Number", PensionerPaymentFragment.mobileNumber);
                // The payment screen sends no address, only the literal "NA".
                putOrNull(json, "Address", "NA");
                putOrNull(json, "Requested_By", PensionerPaymentFragment.serviceCategory);
            }
            putOrNull(json, "Is_SecretariatLogin", PensionerPaymentFragment.isSecretariatLogin);
            putOrNull(json, "DISTRICT_CODE", PensionApiClient.districtCode);
            putOrNull(json, "Connection_Type", PensionerPaymentFragment.connectionType);
            putOrNull(json, "Network_provider", PensionerPaymentFragment.networkProvider);
            putOrNull(json, "Signal_level", PensionerPaymentFragment.signalLevel);
            // A 1702 result here comes after the ping but before any post is made.
            List<String> criticalFields = Arrays.asList("Secretariat_Code", "Device_MacID");
            if (hasEmptyRequiredField(json, criticalFields)) return 1702;
            String requestString = json.toString();
            StringEntity entity = new StringEntity(requestString, "UTF-8");
            httpPost.setEntity(entity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");
            HttpResponse response = defaultHttpClient.execute(httpPost);
            InputStream is = response.getEntity().getContent();
            if (is != null) {
                String result = readStream(is);
                // Check for auth error in response string
                if (result.contains("Authorization")) {
                    responseMessage = result;
                    return 214;
                }
                responseMap = new HashMap();
                JSONObject responseJson = new JSONObject(result);
                pensionerRows = new ArrayList();
                JSONObject mainObj = new JSONObject(result);
                // Rows come from Data. If a seeding reply lacks it, the loop below throws and the
                // method returns 3.
                JSONArray rowArray = mainObj.optJSONArray("Data");
                responseMap.put("ReturnMessage", mainObj.getString("ReturnMessage"));
                responseMap.put("ReturnType", responseJson.optString("ReturnType"));
                responseMap.put("ReturnMessage", responseJson.optString("ReturnMessage"));
                returnType = responseJson.optString("ReturnType");
                returnMessage = responseJson.optString("ReturnMessage");

                if (returnType.equalsIgnoreCase("Data")) {
                    // This test reads PensionerUpdateFragment.requestType for either module. A
                    // "Data" response whose type is not GET_MOBILENO_SEEDING falls through to 13.
                    if (PensionerUpdateFragment.requestType.equalsIgnoreCase("GET_MOBILENO_SEEDING")) {
                        for (int i = 0; i < rowArray.length(); i++) {
                            JSONObject rowJson = rowArray.getJSONObject(i);
                            ArrayList row = new ArrayList();
                            row.add(rowJson.optString("SLNO"));
                            row.add(rowJson.optString("PENSION_ID"));
                            row.add(rowJson.optString("NAME"));
                            row.add(rowJson.optString("MOBILE_NUMBER"));
                            row.add(rowJson.optString("UID_NO"));
                            row.add(rowJson.optString("SCHEME"));
                            row.add(rowJson.optString("AMOUNT"));
                            row.add(rowJson.optString("SECRETARIAT_CODE"));
                            row.add(rowJson.optString("CLUSTER_NAME"));
                            pensionerRows.add(row);
                        }
                        return 1;
                    }
                } else if (returnType.equalsIgnoreCase("Msg")) {
                    responseMessage = returnMessage;
                    // The same "Msg" response gives 2 for the peninfoUpdate and detailsUpdate
                    // modules and 234 for the payment screen.
                    if (moduleType.equalsIgnoreCase("peninfoUpdate") || moduleType.equalsIgnoreCase("detailsUpdate")) {
                        return 2;
                    } else {
                        return 234;
                    }
                } else {
                    return 333;
                }
            }
            // A missing stream and a Data reply for a non-seeding request both end here with 13.
            return 13;
        } catch (SocketTimeoutException e) {
            return 10;
        } catch (IOException e) {
            return 11;
        } catch (Exception e) {
            return 3;
        }
    }

    /**
     * "Msg" gives 13, the same as a missing stream. "Data" fills rows and returns 17625, and other
     * exceptions give 1. remarks is reset but never filled by this method, so it is always empty
     * afterwards.
     */
    public final int submitSpouseDetails() {
        responseMap = new HashMap();
        try {
            // The ping runs before the timestamp is taken, so Device_Request_Time can trail the
            // call by up to about 60 s.
            pingUrl(apiUrl);
            Calendar calendar = Calendar.getInstance();

            // Format the desired output
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
            Calendar.getInstance().getTime();

            String deviceRequestTime = formatter.format(calendar.getTime());

            DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
            HttpParams params = defaultHttpClient.getParams();
            HttpConnectionParams.setConnectionTimeout(params, 180000);
            HttpConnectionParams.setSoTimeout(params, 180000);
            HttpPost httpPost = new HttpPost(apiUrl + "SPOUSE_DETAILS_CAPTURE");
            // Bearer token followed by the user id
            httpPost.setHeader("Authorization", "Bearer " + PensionApiClient.token + ":" + MainActivity.userId);
            JSONObject json = new JSONObject();
            putOrNull(json, "Secretariat_Code", PensionApiClient.secretariatCode);
            putOrNull(json, "Secretariat_Name", PensionApiClient.secretariatName);
            putOrNull(json, "User_Id", MainActivity.userId);
            putOrNull(json, "User_Name", PensionApiClient.userName);
            putOrNull(json, "Pension_Id", SpouseDetailsFragment.pensionId);
            putOrNull(json, "Pensioner_Name", SpouseDetailsFragment.pensionerName);
            putOrNull(json, "Device_Type", "ANDROID");
            putOrNull(json, "Device_MacID", DeviceInfo.macId);
            putOrNull(json, "Device_Make", PensionerPaymentFragment.deviceMake);
            putOrNull(json, "Device_Model", DeviceInfo.model);
            putOrNull(json, "longitude", PensionerPaymentFragment.longitude);
            putOrNull(json, "latitude", PensionerPaymentFragment.latitude);
            putOrNull(json, "App_Version", context.getString(R.string.version));
            putOrNull(json, "Signal_Strength", PensionerPaymentFragment.signalStrength);
            putOrNull(json, "Device_Request_Time", deviceRequestTime);
            // captureMode goes as Request_Type. Unlike several other methods, nothing here
            // branches on it, so the reply alone decides the outcome.
            putOrNull(json, "Request_Type", SpouseDetailsFragment.captureMode);
            putOrNull(json, "Requested_By", PensionerPaymentFragment.serviceCategory);
            putOrNull(json, "Remarks", SpouseDetailsFragment.remarksText);
            putOrNull(json, "Spouse_UID", SpouseDetailsFragment.aadhaarNumber);
            putOrNull(json, "Spouse_Mobileno", SpouseDetailsFragment.mobileNumber);
            putOrNull(json, "Spouse_Status", SpouseDetailsFragment.wifeStatus);
            putOrNull(json, "DISTRICT_CODE", PensionApiClient.districtCode);
            putOrNull(json, "Connection_Type", PensionerPaymentFragment.connectionType);
            putOrNull(json, "Network_provider", PensionerPaymentFragment.networkProvider);
            putOrNull(json, "Signal_level", PensionerPaymentFragment.signalLevel);
            putOrNull(json, "Full_Address", PensionerPaymentFragment.fullAddress);
            putOrNull(json, "City", PensionerPaymentFragment.city);
            putOrNull(json, "State", PensionerPaymentFragment.state);
            putOrNull(json, "Country", PensionerPaymentFragment.country);
            putOrNull(json, "Pin_Code", PensionerPaymentFragment.pinCode);

            List<String> criticalFields = Arrays.asList("Secretariat_Code", "Device_MacID");
            if (hasEmptyRequiredField(json, criticalFields)) {
                return 1702;  // critical validation error
            }
            String requestString = json.toString();
            StringEntity entity = new StringEntity(requestString, "UTF-8");
            httpPost.setEntity(entity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");
            HttpResponse response = defaultHttpClient.execute(httpPost);
            InputStream is = response.getEntity().getContent();
            if (is != null) {
                String result = readStream(is);

                // Check for auth error in response string
                if (result.contains("Authorization")) {
                    responseMessage = result;
                    return 214;
                }

                responseMap = new HashMap();
                JSONObject responseJson = new JSONObject(result);
                pensionerRows = new ArrayList();

                JSONObject mainObj = new JSONObject(result);
                remarks = new ArrayList();
                // Rows come from Data. A Data reply without that array throws in the loop and
                // returns 1.
                JSONArray rowArray = mainObj.optJSONArray("Data");
                responseMap.put("ReturnMessage", mainObj.getString("ReturnMessage"));
                responseMap.put("ReturnType", responseJson.optString("ReturnType"));
                responseMap.put("ReturnMessage", responseJson.optString("ReturnMessage"));
                returnType = responseJson.optString("ReturnType");
                returnMessage = responseJson.optString("ReturnMessage");

                if (returnType.equalsIgnoreCase("Msg")) {
                    responseMessage = returnMessage;
                    return 13;
                } else if (returnType.equalsIgnoreCase("Data")) {
                    for (int i = 0; i < rowArray.length(); i++) {
                        JSONObject rowJson = rowArray.getJSONObject(i);
                        // Fifteen columns by position: 0 SLNO, 1 PENSION_ID, 8 PENSIONER_STATUS,
                        // 11 GENDER, 12 RELATION_NAME, 13 CLUSTER_ID, 14 CAPTURED_STATUS.
                        ArrayList row = new ArrayList();
                        row.add(rowJson.optString("SLNO"));
                        row.add(rowJson.optString("PENSION_ID"));
                        row.add(rowJson.optString("NAME"));
                        row.add(rowJson.optString("MOBILE_NUMBER"));
                        row.add(rowJson.optString("UID_NO"));
                        row.add(rowJson.optString("SCHEME"));
                        row.add(rowJson.optString("AMOUNT"));
                        row.add(rowJson.optString("SECRETARIAT_CODE"));
                        row.add(rowJson.optString("PENSIONER_STATUS"));
                        row.add(rowJson.optString("CLUSTER_NAME"));
                        row.add(rowJson.optString("AGE"));
                        row.add(rowJson.optString("GENDER"));
                        row.add(rowJson.optString("RELATION_NAME"));
                        row.add(rowJson.optString("CLUSTER_ID"));
                        row.add(rowJson.optString("CAPTURED_STATUS"));
                        pensionerRows.add(row);
                    }
                    // 17625 is this method's code for a Data reply. An empty Data array still
                    // returns it, with rows empty.
                    return 17625;
                } else {
                    return 333;
                }
            } else {
                return 13;
            }
        } catch (SocketTimeoutException e) {
            return 10;
        } catch (IOException e) {
            return 11;
        } catch (Exception e) {
            return 1;
        }
    }


    /**
     * "Msg" gives 13, and "Data" fills rows and remarks and returns 12233. Other exceptions give
     * 1.
     */
    public final int submitUnpaidRemarks() {
        // responseMap is emptied on entry. The ping runs before the timestamp, as in
        // submitSpouseDetails.
        responseMap = new HashMap();
        try {
            pingUrl(apiUrl);
            Calendar calendar = Calendar.getInstance();

            // Format the desired output
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
            Calendar.getInstance().getTime();

            String deviceRequestTime = formatter.format(calendar.getTime());
            DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
            HttpParams params = defaultHttpClient.getParams();
            HttpConnectionParams.setConnectionTimeout(params, 180000);
            HttpConnectionParams.setSoTimeout(params, 180000);

            HttpPost httpPost = new HttpPost(apiUrl + "UNPAID_PENSIONER_REMARKS_CAPTURE_NEW");
            // Bearer token followed by the user id
            httpPost.setHeader("Authorization", "Bearer " + PensionApiClient.token + ":" + MainActivity.userId);
            JSONObject json = new JSONObject();
            putOrNull(json, "Secretariat_Code", PensionApiClient.secretariatCode);
            putOrNull(json, "Secretariat_Name", PensionApiClient.secretariatName);
            putOrNull(json, "User_Id", MainActivity.userId);
            putOrNull(json, "User_Name", PensionApiClient.userName);
            putOrNull(json, "Pension_Id", PensionerRemarksFragment.pensionId);
            putOrNull(json, "Pensioner_Name", PensionerRemarksFragment.pensionerName);
            putOrNull(json, "Device_Type", "ANDROID");
            putOrNull(json, "Device_MacID", DeviceInfo.macId);
            putOrNull(json, "Device_Make", PensionerPaymentFragment.deviceMake);
            putOrNull(json, "Device_Model", DeviceInfo.model);
            putOrNull(json, "longitude", PensionerPaymentFragment.longitude);
            putOrNull(json, "latitude", PensionerPaymentFragment.latitude);
            putOrNull(json, "App_Version", context.getString(R.string.version));
            putOrNull(json, "Signal_Strength", PensionerPaymentFragment.signalStrength);
            putOrNull(json, "Device_Request_Time", deviceRequestTime);
            putOrNull(json, "Request_Type", PensionerRemarksFragment.requestType);
            putOrNull(json, "Requested_By", PensionerPaymentFragment.serviceCategory);
            putOrNull(json, "Is_SecretariatLogin", PensionerPaymentFragment.isSecretariatLogin);
            putOrNull(json, "Remarks", PensionerRemarksFragment.remarkText);
            putOrNull(json, "Reason", PensionerRemarksFragment.remarkReason);
            // DOD and the spouse fields are not required, so null values are sent as JSON null.
            putOrNull(json, "DOD", PensionerRemarksFragment.dateOfDeath);
            putOrNull(json, "Spouse_UID", PensionerRemarksFragment.spouseAadhaar);
            putOrNull(json, "Spouse_Mobileno", PensionerRemarksFragment.spouseMobile);
            putOrNull(json, "Spouse_Request", PensionerRemarksFragment.spouseFlag);
            putOrNull(json, "DISTRICT_CODE", PensionApiClient.districtCode);
            putOrNull(json, "Connection_Type", PensionerPaymentFragment.connectionType);
            putOrNull(json, "Network_provider", PensionerPaymentFragment.networkProvider);
            putOrNull(json, "Signal_level", PensionerPaymentFragment.signalLevel);
            putOrNull(json, "Full_Address", PensionerPaymentFragment.fullAddress);
            putOrNull(json, "City", PensionerPaymentFragment.city);
            putOrNull(json, "State", PensionerPaymentFragment.state);
            putOrNull(json, "Country", PensionerPaymentFragment.country);
            putOrNull(json, "Pin_Code", PensionerPaymentFragment.pinCode);

            // The remark, reason and spouse fields may be null; they are sent as JSON null and do
            // not block the request.
            List<String> criticalFields = Arrays.asList("Secretariat_Code", "Device_MacID");
            if (hasEmptyRequiredField(json, criticalFields)) {
                return 1702;  // critical validation error
            }
            String requestString = json.toString();
            StringEntity entity = new StringEntity(requestString, "UTF-8");
            httpPost.setEntity(entity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");
            HttpResponse response = defaultHttpClient.execute(httpPost);
            InputStream is = response.getEntity().getContent();
            if (is != null) {
                String result = readStream(is);
                // Check for auth error in response string
                if (result.contains("Authorization")) {
                    responseMessage = result;
                    return 214;
                }

                responseMap = new HashMap();
                JSONObject responseJson = new JSONObject(result);
                pensionerRows = new ArrayList();

                JSONObject mainObj = new JSONObject(result);
                // remarks is replaced only after the reply passes the auth check, so a 214 keeps
                // the previous list.
                remarks = new ArrayList();
                JSONArray detailsArray = mainObj.optJSONArray("Data");
                mainObj.optJSONArray("UserDetails");
                // Remarks here come from DtUnpaidPensionerRemarks, not from the Dts array that the
                // withdraw and pensioner calls read.
                JSONArray remarkArray = mainObj.optJSONArray("DtUnpaidPensionerRemarks");

                responseMap.put("ReturnMessage", mainObj.getString("ReturnMessage"));
                responseMap.put("ReturnType", responseJson.optString("ReturnType"));
                responseMap.put("ReturnMessage", responseJson.optString("ReturnMessage"));

                // A null requestType passes the required-field check and is sent as JSON null. It
                // then throws here after the post has been made, so the method returns 1.
                if (PensionerRemarksFragment.requestType.equalsIgnoreCase("GET_PENSIONER_REMARKS")) {
                    responseJson.optString("DtUnpaidPensionerRemarks");
                }
                returnType = responseJson.optString("ReturnType");
                returnMessage = responseJson.optString("ReturnMessage");

                // "Msg" returns 13 here, as in submitSpouseDetails and fetchPensionerReport, which
                // is the same code as a missing stream.
                if (returnType.equalsIgnoreCase("Msg")) {
                    responseMessage = returnMessage;
                    return 13;
                } else if (returnType.equalsIgnoreCase("Data")) {
                    for (int i = 0; i < detailsArray.length(); i++) {
                        JSONObject rowJson = detailsArray.getJSONObject(i);
                        // Twelve columns by position, from 0 SLNO to 11 GENDER, the same first
                        // twelve as in the spouse-details rows.
                        ArrayList row = new ArrayList();
                        row.add(rowJson.optString("SLNO"));
                        row.add(rowJson.optString("PENSION_ID"));
                        row.add(rowJson.optString("NAME"));
                        row.add(rowJson.optString("MOBILE_NUMBER"));
                        row.add(rowJson.optString("UID_NO"));
                        row.add(rowJson.optString("SCHEME"));
                        row.add(rowJson.optString("AMOUNT"));
                        row.add(rowJson.optString("SECRETARIAT_CODE"));
                        row.add(rowJson.optString("PENSIONER_STATUS"));
                        row.add(rowJson.optString("CLUSTER_NAME"));
                        row.add(rowJson.optString("AGE"));
                        row.add(rowJson.optString("GENDER"));
                        pensionerRows.add(row);
                    }
                    // Remarks come from DtUnpaidPensionerRemarks with no prompt entry. If that
                    // array is missing, this loop throws after rows is filled and the call reports
                    // 1.
                    for (int i = 0; i < remarkArray.length(); i++) {
                        JSONObject remarkObj = remarkArray.getJSONObject(i);
                        remarks.add(remarkObj.getString("REMARKS"));
                    }
                    return 12233;
                } else {
                    return 333;
                }
            } else {
                return 13;
            }
        } catch (SocketTimeoutException e) {
            return 10;
        } catch (IOException e) {
            return 11;
        } catch (Exception e) {
            // Covers JSON errors, missing arrays, a null requestType and a
            // NetworkOnMainThreadException when called on the main thread.
            return 1;
        }
    }

}
