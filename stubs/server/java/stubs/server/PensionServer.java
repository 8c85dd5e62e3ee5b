/*
 * Stand-in for the pension server that the app reaches at NativeLib.getApiUrl() (the real server
 * can't be had). It answers, on 127.0.0.1, every JSON POST of app.pension.api.PensionApiClient and
 * RecordsApiClient (<base URL><ENDPOINT>) and the notice screens' Retrofit calls (the two paths
 * below), from state held in memory (ServerState, loaded from seed.json beside it). Every reply is
 * worked out from the request and that state:
 *  - USER_AUTHENTICATION_NEW checks the user id and that a PID was sent, and hands out a new token;
 *    a user whose seed row names a SERVE_PATH gets a "Ser" reply moving the base URL there;
 *  - every other call needs "Authorization: Bearer <token>:<userId>" of a live session, else the
 *    reply holds "Authorization";
 *  - lists are those of the user's secretariat; captures are stored and show in later lists and
 *    reports; a missing required field gets a "Msg" reply naming it.
 * A PID passes when it is a PID block as the RD-service stand-in (stubs.rdservice) builds it: base64
 * of a <Pid> element whose SHA-256 is the Hmac sent with it; otherwise the reply is the biometric
 * mismatch message "Biometric data did not match (300)".
 *
 * Port: setting pension.server.port (system property, else environment PENSION_SERVER_PORT, else
 * 8080; 0 picks a free port). Start: main(), or start(port) from a test, then reset() and stop().
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static stubs.server.ServerState.amount;
import static stubs.server.ServerState.str;

public final class PensionServer {

    /** Retrofit paths of the notice screens, each a POST under the base URL. */
    public static final String NOTICE_DETAILS_PATH = "GetNoticeServingDetails";
    public static final String NOTICE_VERIFICATION_PATH = "NoticeServingVerification";
    /** Request_Type of the notice-details call that lists the notice types. */
    public static final String NOTICE_TYPES_REQUEST = "Get_Notice_Types";

    public static final String AUTH_FAILED = "Authorization has been denied for this request. Please login again.";
    public static final String PAYMENT_DONE = "Payment done successfully";
    public static final String BIOMETRIC_MISMATCH = "Biometric data did not match (300)";

    /** Columns of GET_PENSIONERS_INFO_NEW's DetailsDt rows, in the order the app reads them. */
    static final String[] PAYMENT_COLUMNS = {"SLNO", "PENSION_ID", "NAME", "MOBILE_NUMBER", "UID_NO", "SCHEME",
            "PAID_DATE", "AMOUNT", "PAID_STATUS", "SECRETARIAT_CODE", "PENSIONER_STATUS", "CLUSTER_NAME", "PAID_BY",
            "ALLOW_USER_AUTH", "ALLOW_AUTH", "ALLOW_REMARKS", "DISP_GEO", "IS_PHOTOCAPTURE", "IS_MANUAL",
            "IS_PHOTOUPLOAD", "MESSENGER_NAME", "MESSENGER_UID_NUMBER", "ALLOW_MESSENGER_AUTHENTICATION",
            "ALLOW_OTP_AUTH_PENSIONER", "ALLOW_IMAGE_CAPTURE", "ALLOW_AADHAR_FACE_AUTH", "Allow_Geofence", "AGE",
            "CASTE", "P_LATITUDE", "P_LONGITUDE", "Geofence_Radius", "ALLOW_GEOFENCE_REMARKS", "ALLOW_AUDIO"};
    /** Columns of the rows of the mobile-number seeding and transfer lists. */
    static final String[] SEEDING_COLUMNS = {"SLNO", "PENSION_ID", "NAME", "MOBILE_NUMBER", "UID_NO", "SCHEME", "AMOUNT",
            "SECRETARIAT_CODE", "CLUSTER_NAME"};
    static final String[] UNPAID_COLUMNS = {"SLNO", "PENSION_ID", "NAME", "MOBILE_NUMBER", "UID_NO", "SCHEME", "AMOUNT",
            "SECRETARIAT_CODE", "PENSIONER_STATUS", "CLUSTER_NAME", "AGE", "GENDER"};
    static final String[] REPORT_COLUMNS = {"PENSION_ID", "NAME", "MOBILE_NUMBER", "UID_NUMBER", "SCHEME", "AMOUNT",
            "PAID_STATUS", "PAID_DATE", "VOLUNTEER_ID", "CLUSTER_NAME", "PAYMENT_MODE", "PAID_BY", "PORTABILITY_STATUS"};
    static final String[] NOTICE_COLUMNS = {"PENSION_ID", "PENSIONER_NAME", "MASKED_UID_NO", "MOBILE_NUMBER", "SCHEME",
            "GENDER", "AGE", "CASTE", "RELATION_NAME", "SECRETARIAT_CODE", "SECRETARIAT_NAME", "MANDAL_NAME",
            "DISTRICT_CODE", "DISTRICT_NAME", "CLUSTER_NAME", "CLUSTER_ID", "NOTICE_TYPE", "DATE_OF_ISSUE",
            "VERIFICATION_DATE", "HOSPITAL", "SADERAM_ID", "DISABILITY_TYPE", "DISABILITY_PERCENTAGE",
            "CERTIFICATE_TYPE", "ATTEMPT_LIMIT", "VERIFY_LIMIT", "VERIFICATION_STATUS", "IS_ACTIVE"};

    private final HttpServer http;
    private final String seedJson;
    private volatile ServerState state;
    private final byte[] photoPng;
    public boolean verbose;

    private PensionServer(HttpServer http, String seedJson) throws IOException {
        this.http = http;
        this.seedJson = seedJson;
        this.state = new ServerState(seedJson);
        this.photoPng = makePhoto();
    }

    /** Starts on 127.0.0.1 at the port (0 = a free one) with the default seed. */
    public static PensionServer start(int port) throws IOException {
        return start(port, ServerState.defaultSeed());
    }

    public static PensionServer start(int port, String seedJson) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        PensionServer server = new PensionServer(http, seedJson);
        http.createContext("/", server::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "pension-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app's getApiUrl() must return: ends in "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public ServerState state() {
        return state;
    }

    /** Drops every capture and session and reloads the seed. */
    public synchronized void reset() {
        state = new ServerState(seedJson);
    }

    /** Opens a session as login does, for tests that start past the login screen; returns the token. */
    public synchronized String openSession(String userId) {
        if (!state.users.containsKey(userId)) throw new IllegalArgumentException("no user " + userId);
        String token = UUID.randomUUID().toString().replace("-", "");
        state.sessions.values().remove(userId);
        state.sessions.put(token, userId);
        return token;
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** The port setting: pension.server.port, else PENSION_SERVER_PORT, else 8080. */
    public static int configuredPort() {
        String p = System.getProperty("pension.server.port", System.getenv("PENSION_SERVER_PORT"));
        return p == null || p.trim().isEmpty() ? 8080 : Integer.parseInt(p.trim());
    }

    public static void main(String[] args) throws IOException {
        PensionServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : configuredPort());
        server.verbose = true;
        System.out.println("Pension stand-in server at " + server.baseUrl());
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            int slash = path.lastIndexOf('/');
            String endpoint = path.substring(slash + 1);
            String prefix = path.substring(0, slash + 1);
            byte[] body = ex.getRequestBody().readAllBytes();
            JsonObject reply;
            int status = 200;
            if (endpoint.isEmpty()) {
                // The app pings the base URL before most calls.
                reply = msg("Pension stand-in server is running");
            } else if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
                status = 405;
                reply = msg("Use POST for " + endpoint);
            } else {
                // A JSON body is UTF-8, as the app's clients and Retrofit send it.
                String text = new String(body, StandardCharsets.UTF_8);
                JsonObject req;
                try {
                    JsonElement parsed = JsonParser.parseString(text);
                    req = parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
                } catch (RuntimeException e) {
                    req = null;
                }
                if (req == null) {
                    reply = msg("Invalid request: the body is not a JSON object");
                } else {
                    String host = ex.getRequestHeaders().getFirst("Host");
                    synchronized (this) {
                        reply = dispatch(endpoint, prefix, host, ex.getRequestHeaders().getFirst("Authorization"), req);
                    }
                    if (reply == null) {
                        status = 404;
                        reply = msg("No such service: " + endpoint);
                    }
                }
            }
            if (verbose) System.out.println(ex.getRequestMethod() + " " + path + " -> " + status + " " + reply);
            byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            byte[] out = msg("Server error: " + e).toString().getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } finally {
            ex.close();
        }
    }

    private JsonObject dispatch(String endpoint, String prefix, String host, String authHeader, JsonObject req) {
        if (endpoint.equals("USER_AUTHENTICATION_NEW")) return login(req, prefix, host);
        JsonObject user = sessionUser(authHeader);
        boolean known = isEndpoint(endpoint);
        if (!known) return null;
        if (user == null) {
            JsonObject r = msg(AUTH_FAILED);
            r.addProperty("ReturnCode", "401");
            return r;
        }
        switch (endpoint) {
            case "PENSIONER_AUTHENTICATION_PAYMENT_NEW": return payment(user, req);
            case "BENEFICIARY_EKYC_INFO_NEW": return ekyc(user, req);
            case "BENEFICIARY_EKYC_REMARKS_CAPTURING_NEW": return ekycRemarks(user, req);
            case "GET_PENSIONERS_INFO_NEW": return pensionerList(user);
            case "ERROR_CAPTURE_NEW": return errorCapture(user, req);
            case "PENSIONER_MOBILENO_ADDRESS_CAPTURING_NEW": return seeding(user, req);
            case "GET_PENSIONERS_INFO_CASTE_SEEDING_NEW": return casteList(user, req);
            case "PENSIONER_CASTE_SUBCASTE_CAPTURING_NEW": return casteCapture(user, req);
            case "PENSIONER_TRANSFER_REQUEST_NEW": return transfer(user, req);
            case "CASH_WITHDRAW_AND_REMIT_STATUS_CAPTURE_NEW": return cash(user, req);
            case "GET_PENSIONER_DETAILS_REPORT_NEW": return report(user, req);
            case "UNPAID_PENSIONER_REMARKS_CAPTURE_NEW": return unpaidRemarks(user, req);
            case "SPOUSE_DETAILS_CAPTURE": return spouse(user, req);
            case "FEEDBACK_FORM_SUBMISSION": return feedback(user, req);
            case NOTICE_DETAILS_PATH: return noticeDetails(user, req);
            case NOTICE_VERIFICATION_PATH: return noticeVerification(user, req);
            default: return null;
        }
    }

    private static boolean isEndpoint(String endpoint) {
        switch (endpoint) {
            case "PENSIONER_AUTHENTICATION_PAYMENT_NEW": case "BENEFICIARY_EKYC_INFO_NEW":
            case "BENEFICIARY_EKYC_REMARKS_CAPTURING_NEW": case "GET_PENSIONERS_INFO_NEW": case "ERROR_CAPTURE_NEW":
            case "PENSIONER_MOBILENO_ADDRESS_CAPTURING_NEW": case "GET_PENSIONERS_INFO_CASTE_SEEDING_NEW":
            case "PENSIONER_CASTE_SUBCASTE_CAPTURING_NEW": case "PENSIONER_TRANSFER_REQUEST_NEW":
            case "CASH_WITHDRAW_AND_REMIT_STATUS_CAPTURE_NEW": case "GET_PENSIONER_DETAILS_REPORT_NEW":
            case "UNPAID_PENSIONER_REMARKS_CAPTURE_NEW": case "SPOUSE_DETAILS_CAPTURE": case "FEEDBACK_FORM_SUBMISSION":
            case NOTICE_DETAILS_PATH: case NOTICE_VERIFICATION_PATH:
                return true;
            default:
                return false;
        }
    }

    /** The user of a live session named by "Bearer <token>:<userId>", or null. */
    private JsonObject sessionUser(String header) {
        if (header == null || !header.startsWith("Bearer ")) return null;
        String value = header.substring("Bearer ".length()).trim();
        int colon = value.indexOf(':');
        if (colon < 0) return null;
        String token = value.substring(0, colon);
        String userId = value.substring(colon + 1);
        if (!userId.equals(state.sessions.get(token))) return null;
        return state.users.get(userId);
    }

    // ---------------------------------------------------------------- login and payment

    private JsonObject login(JsonObject req, String prefix, String host) {
        String missing = missing(req, "User_Id", "PID");
        if (missing != null) return missingMsg(missing);
        JsonObject user = state.users.get(str(req, "User_Id").trim());
        if (user == null) return msg("Invalid User Id: " + str(req, "User_Id"));
        String servePath = str(user, "SERVE_PATH");
        if (!servePath.isEmpty() && !prefix.equals("/" + servePath)) {
            JsonObject r = new JsonObject();
            r.addProperty("ReturnType", "Ser");
            r.addProperty("ReturnMessage", "http://" + (host == null ? "127.0.0.1:" + port() : host) + "/" + servePath);
            return r;
        }
        String pidProblem = pidProblem(req, null);
        if (pidProblem != null) return msg(pidProblem);
        String token = openSession(str(user, "USER_ID"));
        JsonObject secretariat = state.secretariat(str(user, "SECRETARIAT_CODE"));
        JsonObject row = new JsonObject();
        row.addProperty("USER_ID", str(user, "USER_ID"));
        row.addProperty("USER_NAME", str(user, "USER_NAME"));
        row.addProperty("SECRETARIAT_CODE", str(user, "SECRETARIAT_CODE"));
        row.addProperty("SECRETARIAT_NAME", secretariat == null ? "" : str(secretariat, "SECRETARIAT_NAME"));
        row.addProperty("DISTRICT_ID", str(user, "DISTRICT_ID"));
        JsonArray rows = new JsonArray();
        rows.add(row);
        JsonObject r = data("Login Successful");
        r.add("UserDetails", rows);
        r.addProperty("Token", token);
        return r;
    }

    private JsonObject payment(JsonObject user, JsonObject req) {
        String missing = missing(req, "Pension_Id", "UID", "PID");
        if (missing != null) return missingMsg(missing);
        JsonObject p = ownPensioner(user, str(req, "Pension_Id"));
        if (p == null) return msg("Pension ID " + str(req, "Pension_Id") + " is not in your secretariat");
        String uid = str(req, "UID").trim();
        boolean messenger = "Y".equalsIgnoreCase(str(p, "ALLOW_MESSENGER_AUTHENTICATION"))
                && uid.equals(str(p, "MESSENGER_UID_NUMBER"));
        if (!uid.equals(str(p, "UID_NO")) && !messenger)
            return msg("The Aadhaar number sent does not belong to pensioner " + str(p, "PENSION_ID"));
        if (isPaid(p))
            return msg("Payment already done for pensioner " + str(p, "PENSION_ID") + " on " + str(p, "PAID_DATE"));
        String pidProblem = pidProblem(req, null);
        if (pidProblem != null) return msg(pidProblem);
        String now = now();
        p.addProperty("PAID_STATUS", "PAID");
        p.addProperty("PAID_DATE", now);
        p.addProperty("PAID_BY", str(user, "USER_ID"));
        p.addProperty("PAYMENT_MODE", messenger ? "MESSENGER" : "SELF");
        p.addProperty("PAID_BY_TYPE", str(req, "Paid_By"));
        JsonObject rec = capture(ServerState.PAYMENTS, user, req, "Pension_Id", "UID", "Authentication_Type",
                "Paid_By", "Attempt_Number", "distance", "Remarks", "latitude", "longitude", "RD_TID");
        rec.addProperty("PENSION_ID", str(p, "PENSION_ID"));
        rec.addProperty("AMOUNT", str(p, "AMOUNT"));
        String mobile = str(p, "MOBILE_NUMBER");
        JsonObject r = msg(PAYMENT_DONE + "\nPension ID : " + str(p, "PENSION_ID") + "\nName : " + str(p, "NAME")
                + "\nAmount : " + str(p, "AMOUNT") + "\nPaid on : " + now);
        r.addProperty("PensionerMobileNo", mobile.isEmpty() ? "N" : mobile);
        return r;
    }

    private JsonObject pensionerList(JsonObject user) {
        List<JsonObject> own = state.pensionersOf(str(user, "SECRETARIAT_CODE"));
        if (own.isEmpty()) return msg("No pensioners found for secretariat " + str(user, "SECRETARIAT_CODE"));
        JsonArray rows = new JsonArray();
        for (JsonObject p : own) {
            JsonObject row = row(p, PAYMENT_COLUMNS, rows.size() + 1);
            // A paid row shows amount 0.0, which is what the app tests to refuse a second payment.
            if (isPaid(p)) row.addProperty("AMOUNT", "0.0");
            rows.add(row);
        }
        JsonObject r = data("Success");
        r.add("DetailsDt", rows);
        r.add("Dts", remarks(state.remarkList("payment")));
        return r;
    }

    private JsonObject errorCapture(JsonObject user, JsonObject req) {
        String missing = missing(req, "ERROR_AREA");
        if (missing != null) return missingMsg(missing);
        JsonObject rec = capture(ServerState.ERRORS, user, req, "PENSION_ID", "ERROR_TYPE", "ERROR_AREA",
                "ERROR_Description", "Range_Difference", "latitude", "longitude", "CITY", "STATE", "COUNTRY",
                "RD_TID", "Scanner_SerialNo");
        String description = str(req, "ERROR_Description");
        return msg((description.isEmpty() || description.equals("NA") ? "Error details captured" : description)
                + " (reference " + state.table(ServerState.ERRORS).size() + ", " + str(rec, "ERROR_AREA") + ")");
    }

    private JsonObject feedback(JsonObject user, JsonObject req) {
        capture(ServerState.ERRORS, user, req, "User_Rating", "User_FeedbackType", "User_Comments")
                .addProperty("ERROR_AREA", "FEEDBACK");
        return msg("Feedback submitted successfully");
    }

    // ---------------------------------------------------------------- eKYC

    private JsonObject ekyc(JsonObject user, JsonObject req) {
        String missing = missing(req, "Request_Type");
        if (missing != null) return missingMsg(missing);
        String step = str(req, "Request_Type");
        if (step.equalsIgnoreCase("GET_EKYC_DETAILS")) {
            JsonArray rows = new JsonArray();
            for (JsonObject p : state.pensionersOf(str(user, "SECRETARIAT_CODE"))) {
                if (!"Y".equalsIgnoreCase(str(p, "EKYC"))) continue;
                JsonObject row = new JsonObject();
                row.addProperty("SLNO", String.valueOf(rows.size() + 1));
                row.addProperty("PENSION_ID", str(p, "PENSION_ID"));
                row.addProperty("NAME", str(p, "NAME"));
                row.addProperty("UID_NUMBER", str(p, "UID_NO"));
                row.addProperty("scheme", str(p, "SCHEME"));
                row.addProperty("GENDER", str(p, "GENDER"));
                row.addProperty("MANDAL_NAME", str(p, "MANDAL_NAME"));
                row.addProperty("EKYC_STATUS", str(p, "EKYC_STATUS"));
                row.addProperty("SECRETARIAT_CODE", str(p, "SECRETARIAT_CODE"));
                row.addProperty("AGE", str(p, "AGE"));
                row.addProperty("EKYC_TYPE", str(p, "EKYC_TYPE"));
                row.addProperty("MOBILE_NUMBER", str(p, "MOBILE_NUMBER"));
                row.addProperty("ALLOW_AADHAR_FACE_AUTH", str(p, "ALLOW_AADHAR_FACE_AUTH"));
                // "Y" when capturing remarks instead of the e-KYC is enabled for the pensioner.
                row.addProperty("EKYC_REMARKS_CAPTURE_STATUS", "Y".equalsIgnoreCase(str(p, "EKYC_REMARKS")) ? "Y" : "N");
                rows.add(row);
            }
            JsonObject r = data("Success");
            r.add("Data", rows);
            r.addProperty("ConsentDescription", state.setting("consentDescription"));
            r.addProperty("WadhFinger", wadh("F"));
            r.addProperty("WadhIris", wadh("I"));
            r.addProperty("WadhFace", wadh("P"));
            r.add("Remarks", remarks(state.remarkList("ekyc")));
            return r;
        }
        if (!step.equalsIgnoreCase("PENSIONER_EKYC")) return ekycMsg("Unknown Request_Type " + step, null);
        missing = missing(req, "Pension_Id", "UID", "PID");
        if (missing != null) return ekycMsg(missing + " is missing", null);
        JsonObject p = ownPensioner(user, str(req, "Pension_Id"));
        if (p == null) return ekycMsg("Pension ID " + str(req, "Pension_Id") + " is not in your secretariat", null);
        if (!"Y".equalsIgnoreCase(str(p, "EKYC"))) return ekycMsg("e-KYC is not pending for this pensioner", p);
        if (!str(req, "UID").trim().equals(str(p, "UID_NO")))
            return ekycMsg("The Aadhaar number sent does not belong to pensioner " + str(p, "PENSION_ID"), p);
        if (str(p, "EKYC_STATUS").equalsIgnoreCase("Completed"))
            return ekycMsg("e-KYC already completed for pensioner " + str(p, "PENSION_ID"), p);
        String type = str(req, "Authentication_Type");
        String pidProblem = pidProblem(req, pidWadhChoices());
        if (pidProblem != null) return ekycMsg(pidProblem, p);
        p.addProperty("EKYC_STATUS", "Completed");
        p.addProperty("EKYC_TYPE", type);
        capture(ServerState.EKYC, user, req, "Pension_Id", "UID", "Authentication_Type", "Consent_Description")
                .addProperty("PENSION_ID", str(p, "PENSION_ID"));
        String uid = str(p, "UID_NO");
        JsonObject kyc = new JsonObject();
        kyc.addProperty("name", str(p, "NAME"));
        kyc.addProperty("uid", "XXXXXXXX" + uid.substring(uid.length() - 4));
        kyc.addProperty("dob", str(p, "DOB"));
        kyc.addProperty("gender", str(p, "GENDER"));
        kyc.addProperty("co", str(p, "CO"));
        kyc.addProperty("street", str(p, "STREET"));
        kyc.addProperty("loc", str(p, "LOC"));
        kyc.addProperty("state", str(p, "STATE"));
        kyc.addProperty("photo", Base64.getEncoder().encodeToString(photoPng));
        kyc.addProperty("house", str(p, "HOUSE"));
        kyc.addProperty("dist", str(p, "DIST"));
        kyc.addProperty("pc", str(p, "PC"));
        JsonObject r = data("Success");
        r.add("EKYCData", kyc);
        return r;
    }

    /**
     * A PENSIONER_EKYC "Msg" reply: the app reads its text from Data[0].MESSAGE. A refused e-KYC of
     * a pending pensioner enables capturing remarks instead (EKYC_REMARKS_CAPTURE_STATUS);
     * REMARKS_CAPTURED tells whether they are already captured.
     */
    private JsonObject ekycMsg(String text, JsonObject p) {
        boolean remarks = p != null && state.latest(ServerState.EKYC_REMARKS, str(p, "PENSION_ID")) != null;
        if (p != null && "Y".equalsIgnoreCase(str(p, "EKYC")) && !str(p, "EKYC_STATUS").equalsIgnoreCase("Completed"))
            p.addProperty("EKYC_REMARKS", "Y");
        JsonObject row = new JsonObject();
        row.addProperty("MESSAGE", text);
        row.addProperty("EKYC_REMARKS_CAPTURE_STATUS", p != null && "Y".equalsIgnoreCase(str(p, "EKYC_REMARKS")) ? "Y" : "N");
        row.addProperty("REMARKS_CAPTURED", remarks ? "Y" : "N");
        JsonArray rows = new JsonArray();
        rows.add(row);
        JsonObject r = msg(text);
        r.add("Data", rows);
        return r;
    }

    private JsonObject ekycRemarks(JsonObject user, JsonObject req) {
        String missing = missing(req, "Pension_Id", "Remarks");
        if (missing != null) return missingMsg(missing);
        // A death remark comes without a photo; every other remark needs one.
        if (!str(req, "Remarks").toUpperCase(Locale.ROOT).contains("DEATH") && missing(req, "Pensioner_Image") != null)
            return missingMsg("Pensioner_Image");
        JsonObject p = ownPensioner(user, str(req, "Pension_Id"));
        if (p == null) return msg("Pension ID " + str(req, "Pension_Id") + " is not in your secretariat");
        if (!"Y".equalsIgnoreCase(str(p, "EKYC")) || str(p, "EKYC_STATUS").equalsIgnoreCase("Completed"))
            return msg("e-KYC is not pending for pensioner " + str(p, "PENSION_ID"));
        if (state.latest(ServerState.EKYC_REMARKS, str(p, "PENSION_ID")) != null)
            return msg("e-KYC remarks are already captured for pensioner " + str(p, "PENSION_ID"));
        JsonObject rec = capture(ServerState.EKYC_REMARKS, user, req, "Remarks");
        rec.addProperty("PENSION_ID", str(p, "PENSION_ID"));
        rec.addProperty("IMAGE_LENGTH", String.valueOf(str(req, "Pensioner_Image").length()));
        return msg("e-KYC remarks captured successfully for pensioner " + str(p, "PENSION_ID"));
    }

    // ---------------------------------------------------------------- seeding, caste, transfer

    private JsonObject seeding(JsonObject user, JsonObject req) {
        String missing = missing(req, "Request_Type");
        if (missing != null) return missingMsg(missing);
        String type = str(req, "Request_Type");
        if (type.equalsIgnoreCase("GET_MOBILENO_SEEDING")) {
            JsonArray rows = new JsonArray();
            for (JsonObject p : state.pensionersOf(str(user, "SECRETARIAT_CODE"))) rows.add(row(p, SEEDING_COLUMNS, rows.size() + 1));
            JsonObject r = data("Success");
            r.add("Data", rows);
            return r;
        }
        return seed(user, req, type);
    }

    /** MOBILENO_SEEDING and ADDRESS_SEEDING, from the seeding or the transfer endpoint. */
    private JsonObject seed(JsonObject user, JsonObject req, String type) {
        boolean mobile = type.equalsIgnoreCase("MOBILENO_SEEDING");
        if (!mobile && !type.equalsIgnoreCase("ADDRESS_SEEDING")) return msg("Unknown Request_Type " + type);
        String missing = missing(req, "Pension_Id", mobile ? "Mobile_Number" : "Address");
        if (missing != null) return missingMsg(missing);
        JsonObject p = ownPensioner(user, str(req, "Pension_Id"));
        if (p == null) return msg("Pension ID " + str(req, "Pension_Id") + " is not in your secretariat");
        if (mobile) {
            String number = str(req, "Mobile_Number").trim();
            if (!number.matches("[6-9][0-9]{9}")) return msg("Invalid Mobile Number " + number);
            p.addProperty("MOBILE_NUMBER", number);
        } else {
            p.addProperty("ADDRESS", str(req, "Address").trim());
        }
        JsonObject rec = capture(ServerState.SEEDINGS, user, req, "Request_Type", "Mobile_Number", "Address", "Requested_By");
        rec.addProperty("PENSION_ID", str(p, "PENSION_ID"));
        return msg((mobile ? "Mobile Number" : "Address") + " updated successfully for pensioner " + str(p, "PENSION_ID"));
    }

    private JsonObject casteList(JsonObject user, JsonObject req) {
        String missing = missing(req, "Request_Type");
        if (missing != null) return missingMsg(missing);
        String type = str(req, "Request_Type");
        if (type.equalsIgnoreCase("GETPENSIONERS_CASTES")) {
            JsonArray rows = new JsonArray();
            for (JsonObject p : state.pensionersOf(str(user, "SECRETARIAT_CODE"))) {
                JsonObject row = new JsonObject();
                row.addProperty("DISTRICT_CODE", str(p, "DISTRICT_CODE"));
                row.addProperty("PENSIONID", str(p, "PENSION_ID"));
                row.addProperty("NAME", str(p, "NAME"));
                row.addProperty("SECRETARIAT_CODE", str(p, "SECRETARIAT_CODE"));
                row.addProperty("VOLUNTEER_ID", str(p, "VOLUNTEER_ID"));
                row.addProperty("SCHEME", str(p, "SCHEME"));
                row.addProperty("FLAG", state.latest(ServerState.CASTES, str(p, "PENSION_ID")) == null ? "N" : "Y");
                rows.add(row);
            }
            JsonArray castes = new JsonArray();
            for (JsonObject c : state.castes) {
                JsonObject o = new JsonObject();
                o.addProperty("LIVE_CASTE", str(c, "CASTE"));
                castes.add(o);
            }
            JsonObject r = data("Success");
            r.add("DetailsDt", rows);
            r.add("Dts", castes);
            return r;
        }
        if (type.equalsIgnoreCase("GET_SUBCASTES")) {
            missing = missing(req, "Caste");
            if (missing != null) return missingMsg(missing);
            JsonObject caste = state.caste(str(req, "Caste"));
            if (caste == null) return msg("Unknown Caste " + str(req, "Caste"));
            JsonArray subs = new JsonArray();
            for (JsonElement e : caste.getAsJsonArray("SUBCASTES")) {
                JsonObject o = new JsonObject();
                o.addProperty("LIVE_SUBCASTE", e.getAsString());
                subs.add(o);
            }
            JsonObject r = data("Success");
            r.add("Data", subs);
            return r;
        }
        return msg("Unknown Request_Type " + type);
    }

    private JsonObject casteCapture(JsonObject user, JsonObject req) {
        String missing = missing(req, "Pension_Id", "Caste", "SubCaste");
        if (missing != null) return missingMsg(missing);
        JsonObject p = ownPensioner(user, str(req, "Pension_Id"));
        if (p == null) return msg("Pension ID " + str(req, "Pension_Id") + " is not in your secretariat");
        JsonObject caste = state.caste(str(req, "Caste"));
        if (caste == null) return msg("Unknown Caste " + str(req, "Caste"));
        boolean found = false;
        for (JsonElement e : caste.getAsJsonArray("SUBCASTES")) found |= e.getAsString().equalsIgnoreCase(str(req, "SubCaste"));
        if (!found) return msg("Sub-caste " + str(req, "SubCaste") + " is not under caste " + str(caste, "CASTE"));
        p.addProperty("CASTE", str(caste, "CASTE"));
        p.addProperty("SUBCASTE", str(req, "SubCaste"));
        JsonObject rec = capture(ServerState.CASTES, user, req, "Caste", "SubCaste", "Requested_By", "CasteIncomeNumber");
        rec.addProperty("PENSION_ID", str(p, "PENSION_ID"));
        return msg("Caste and sub-caste captured successfully for pensioner " + str(p, "PENSION_ID"));
    }

    private JsonObject transfer(JsonObject user, JsonObject req) {
        String missing = missing(req, "Request_Type");
        if (missing != null) return missingMsg(missing);
        String type = str(req, "Request_Type").toUpperCase(Locale.ROOT);
        switch (type) {
            case "GET_TRANSFER": {
                JsonArray rows = new JsonArray();
                for (JsonObject p : state.pensionersOf(str(user, "SECRETARIAT_CODE")))
                    if (pendingTransfer(p) == null) rows.add(row(p, SEEDING_COLUMNS, rows.size() + 1));
                JsonArray districts = new JsonArray();
                for (JsonObject d : state.districts) districts.add(d.deepCopy());
                JsonObject r = data("Success");
                r.add("DetailsDt", rows);
                r.add("Data", districts);
                for (java.util.Map.Entry<String, JsonElement> e : state.settings("transferAlerts").entrySet())
                    r.add(e.getKey(), e.getValue());
                return r;
            }
            case "GET_MANDALS": {
                missing = missing(req, "New_District_Code");
                if (missing != null) return missingMsg(missing);
                JsonArray rows = new JsonArray();
                for (JsonObject m : state.mandals) {
                    if (!str(m, "DISTRICT_ID").equals(str(req, "New_District_Code"))) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("MANDAL_CODE", str(m, "MANDAL_CODE"));
                    o.addProperty("MANDAL_NAME", str(m, "MANDAL_NAME"));
                    rows.add(o);
                }
                if (rows.size() == 0) return msg("No mandals for district " + str(req, "New_District_Code"));
                JsonObject r = data("Success");
                r.add("Data", rows);
                return r;
            }
            case "GET_SECRETARIATS": {
                missing = missing(req, "New_Mandal_Code");
                if (missing != null) return missingMsg(missing);
                JsonArray rows = new JsonArray();
                for (JsonObject s : state.secretariats) {
                    if (!str(s, "MANDAL_CODE").equals(str(req, "New_Mandal_Code"))) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("SECRETARIAT_CODE", str(s, "SECRETARIAT_CODE"));
                    o.addProperty("SECRETARIAT_NAME", str(s, "SECRETARIAT_NAME"));
                    rows.add(o);
                }
                if (rows.size() == 0) return msg("No secretariats for mandal " + str(req, "New_Mandal_Code"));
                JsonObject r = data("Success");
                r.add("Data", rows);
                return r;
            }
            case "GET_STATES": {
                JsonArray states = new JsonArray();
                for (String s : state.states) {
                    JsonObject o = new JsonObject();
                    o.addProperty("STATE_NAME", s);
                    states.add(o);
                }
                JsonArray months = new JsonArray();
                for (String m : state.months) {
                    JsonObject o = new JsonObject();
                    o.addProperty("MONTHS", m);
                    months.add(o);
                }
                JsonObject r = data("Success");
                r.add("Data", states);
                r.add("DistrictsMandalsSecretariats", months);
                return r;
            }
            case "MOBILENO_SEEDING":
            case "ADDRESS_SEEDING":
                return seed(user, req, type);
            case "TRANSFER":
            case "PORTABILITY":
            case "MIGRATION": {
                boolean migration = type.equals("MIGRATION");
                missing = migration ? missing(req, "Pension_Id", "StateName", "DurationInMonths")
                        : missing(req, "Pension_Id", "New_Secretariat_Code");
                if (missing != null) return missingMsg(missing);
                JsonObject p = ownPensioner(user, str(req, "Pension_Id"));
                if (p == null) return msg("Pension ID " + str(req, "Pension_Id") + " is not in your secretariat");
                JsonObject pending = pendingTransfer(p);
                if (pending != null)
                    return msg("A " + str(pending, "Request_Type") + " request is already pending for pensioner " + str(p, "PENSION_ID"));
                if (migration) {
                    if (!state.states.contains(str(req, "StateName"))) return msg("Unknown state " + str(req, "StateName"));
                    if (!state.months.contains(str(req, "DurationInMonths")))
                        return msg("Invalid number of months " + str(req, "DurationInMonths"));
                } else {
                    JsonObject target = state.secretariat(str(req, "New_Secretariat_Code"));
                    if (target == null) return msg("Unknown secretariat " + str(req, "New_Secretariat_Code"));
                    if (str(target, "SECRETARIAT_CODE").equals(str(p, "SECRETARIAT_CODE")))
                        return msg("The pensioner already belongs to secretariat " + str(target, "SECRETARIAT_NAME"));
                }
                JsonObject rec = capture(ServerState.TRANSFERS, user, req, "Request_Type", "New_District_Code",
                        "New_District_Name", "New_Mandal_Code", "New_Mandal_Name", "New_Secretariat_Code",
                        "New_Secretariat_Name", "StateName", "DurationInMonths", "Remarks", "Mobile_Number", "Requested_By");
                rec.addProperty("PENSION_ID", str(p, "PENSION_ID"));
                rec.addProperty("Request_Type", type);
                rec.addProperty("STATUS", "PENDING");
                if (type.equals("PORTABILITY")) p.addProperty("PORTABILITY_STATUS", "Y");
                return msg(type.charAt(0) + type.substring(1).toLowerCase(Locale.ROOT)
                        + " request submitted successfully for pensioner " + str(p, "PENSION_ID"));
            }
            default:
                return msg("Unknown Request_Type " + str(req, "Request_Type"));
        }
    }

    private JsonObject pendingTransfer(JsonObject p) {
        JsonObject t = state.latest(ServerState.TRANSFERS, str(p, "PENSION_ID"));
        return t != null && str(t, "STATUS").equals("PENDING") ? t : null;
    }

    // ---------------------------------------------------------------- cash

    private JsonObject cash(JsonObject user, JsonObject req) {
        String missing = missing(req, "Request_Type");
        if (missing != null) return missingMsg(missing);
        String type = str(req, "Request_Type").toUpperCase(Locale.ROOT);
        String sec = str(user, "SECRETARIAT_CODE");
        int released = 0, paid = 0;
        for (JsonObject p : state.pensionersOf(sec)) {
            released += amount(p, "AMOUNT");
            if (isPaid(p)) paid += amount(p, "AMOUNT");
        }
        int withdrawn = 0, remitted = 0;
        for (JsonObject c : state.table(ServerState.CASH)) {
            if (!str(c, "SECRETARIAT_CODE").equals(sec)) continue;
            if (str(c, "TYPE").equals("WITHDRAW")) withdrawn += amount(c, "AMOUNT");
            if (str(c, "TYPE").equals("REMIT")) remitted += amount(c, "AMOUNT");
        }
        int toBeWithdrawn = Math.max(0, released - withdrawn);
        // Cash in hand that was withdrawn, not paid out and not yet remitted back.
        int unpaid = Math.max(0, withdrawn - paid - remitted);
        switch (type) {
            case "WITHDRAW_AMOUNTS": {
                JsonObject row = new JsonObject();
                row.addProperty("RELEASE_AMOUNT", String.valueOf(released));
                row.addProperty("WITHDRAWN_AMOUNT", String.valueOf(withdrawn));
                row.addProperty("TO_BE_WITHDRAWN_AMOUNT", String.valueOf(toBeWithdrawn));
                JsonArray rows = new JsonArray();
                rows.add(row);
                JsonObject r = data("Success");
                r.add("DetailsDt", rows);
                r.add("Dts", remarks(state.remarkList("cash")));
                return r;
            }
            case "REMIT_AMOUNTS": {
                JsonObject row = new JsonObject();
                row.addProperty("UNPAID_AMOUNT", String.valueOf(unpaid));
                row.addProperty("REMITTED_AMOUNT", String.valueOf(remitted));
                row.addProperty("TO_BE_REMITTED", String.valueOf(unpaid));
                JsonArray rows = new JsonArray();
                rows.add(row);
                JsonObject r = data("Success");
                r.add("DetailsDt", rows);
                return r;
            }
            case "WITHDRAW": {
                missing = missing(req, "Withdrawal_Amount", "Withdrawal_Date");
                if (missing != null) return missingMsg(missing);
                int amount = parseAmount(str(req, "Withdrawal_Amount"));
                if (amount <= 0) return msg("Invalid Withdrawal_Amount " + str(req, "Withdrawal_Amount"));
                if (amount > toBeWithdrawn)
                    return msg("Withdrawal amount " + amount + " is more than the amount to be withdrawn " + toBeWithdrawn);
                cashRow(user, req, "WITHDRAW", amount, str(req, "Withdrawal_Date"));
                return msg("Withdrawal of Rs. " + amount + " captured successfully");
            }
            case "REMIT": {
                missing = missing(req, "Remitted_Amount", "Remitted_Date");
                if (missing != null) return missingMsg(missing);
                int amount = parseAmount(str(req, "Remitted_Amount"));
                if (amount < 0) return msg("Invalid Remitted_Amount " + str(req, "Remitted_Amount"));
                if (amount > unpaid) return msg("Remitted amount " + amount + " is more than the unpaid amount " + unpaid);
                cashRow(user, req, "REMIT", amount, str(req, "Remitted_Date"));
                return msg("Remittance of Rs. " + amount + " captured successfully");
            }
            case "WITHDRAW_REMARKS": {
                missing = missing(req, "Remarks");
                if (missing != null) return missingMsg(missing);
                if (!state.remarkList("cash").contains(str(req, "Remarks"))) return msg("Unknown remark " + str(req, "Remarks"));
                cashRow(user, req, "REMARKS", 0, "");
                return msg(str(req, "Remarks"));
            }
            default:
                return msg("Unknown Request_Type " + str(req, "Request_Type"));
        }
    }

    private void cashRow(JsonObject user, JsonObject req, String type, int amount, String date) {
        JsonObject rec = capture(ServerState.CASH, user, req, "Remarks", "Is_Remarks_Captured");
        rec.addProperty("SECRETARIAT_CODE", str(user, "SECRETARIAT_CODE"));
        rec.addProperty("TYPE", type);
        rec.addProperty("AMOUNT", String.valueOf(amount));
        rec.addProperty("DATE", date);
    }

    // ---------------------------------------------------------------- reports

    private JsonObject report(JsonObject user, JsonObject req) {
        String missing = missing(req, "Request_Type", "User_Type");
        if (missing != null) return missingMsg(missing);
        String type = str(req, "Request_Type").toUpperCase(Locale.ROOT);
        String sec = str(user, "SECRETARIAT_CODE");
        String reportUser = str(req, "User_Id").isEmpty() ? str(user, "USER_ID") : str(req, "User_Id");
        List<JsonObject> all = state.pensionersOf(sec);
        List<JsonObject> scope = new ArrayList<>();
        for (JsonObject p : all)
            if (!str(req, "User_Type").equalsIgnoreCase("V") || str(p, "VOLUNTEER_ID").equals(reportUser)) scope.add(p);
        if (type.equals("COUNT")) {
            Counts c = new Counts(scope, reportUser);
            JsonObject row = new JsonObject();
            put(row, "TOTAL", c.total);
            put(row, "PAID", c.paid);
            put(row, "TO_BE_PAID", c.total - c.paid);
            put(row, "SELF_PAID", c.selfPaid);
            put(row, "WEA_WDS_PAID", c.weaWdsPaid);
            put(row, "NOT_MAPPED", c.notMapped);
            put(row, "PORTABILITY_PAID", c.portabilityPaid);
            put(row, "TOTAL_AMOUNT", c.totalAmount);
            put(row, "UNPAID_AMOUNT", c.totalAmount - c.paidAmount);
            put(row, "PAID_AMOUNT", c.paidAmount);
            put(row, "TOTAL_USERS", state.usersOf(sec).size());
            put(row, "PORTABILITY_PAID_AMOUNT", c.portabilityPaidAmount);
            put(row, "VV_WV_PAID", c.vvWvPaid);
            put(row, "PAID_THROUGH_USER", c.paidThroughUser);
            put(row, "PAID_THROUGH_USER_AMOUNT", c.paidThroughUserAmount);
            put(row, "UNDISBURSED_COUNT", c.undisbursed);
            put(row, "UNDISBURSED_AMOUNT", c.undisbursedAmount);
            put(row, "UNPAID_COUNT", c.total - c.paid);
            put(row, "UNPAID_REMARKS_CAPTURED", c.undisbursed);
            put(row, "UNPAID_TO_BE_CAPTURED", c.total - c.paid - c.undisbursed);
            JsonArray rows = new JsonArray();
            rows.add(row);
            JsonObject r = data("Success");
            r.add("Data", rows);
            return r;
        }
        if (type.equals("COUNT_USERS")) {
            JsonArray rows = new JsonArray();
            for (JsonObject u : state.usersOf(sec)) {
                List<JsonObject> mapped = new ArrayList<>();
                for (JsonObject p : all) if (str(p, "VOLUNTEER_ID").equals(str(u, "USER_ID"))) mapped.add(p);
                Counts c = new Counts(mapped, str(u, "USER_ID"));
                Counts through = new Counts(all, str(u, "USER_ID"));
                JsonObject row = new JsonObject();
                row.addProperty("USER_ID", str(u, "USER_ID"));
                row.addProperty("USER_TYPE", str(u, "USER_TYPE"));
                row.addProperty("USER_NAME", str(u, "USER_NAME"));
                put(row, "TOTAL", c.total);
                put(row, "TOTAL_AMOUNT", c.totalAmount);
                put(row, "PAID", c.paid);
                put(row, "PAID_AMOUNT", c.paidAmount);
                put(row, "TO_BE_PAID", c.total - c.paid);
                put(row, "UNPAID_AMOUNT", c.totalAmount - c.paidAmount);
                put(row, "PAID_THROUGH_USER", through.paidThroughUser);
                put(row, "PAID_THROUGH_USER_AMOUNT", through.paidThroughUserAmount);
                put(row, "UNDISBURSED_COUNT", c.undisbursed);
                put(row, "UNDISBURSED_AMOUNT", c.undisbursedAmount);
                rows.add(row);
            }
            JsonObject r = data("Success");
            r.add("Data", rows);
            return r;
        }
        JsonArray rows = new JsonArray();
        for (JsonObject p : scope) {
            boolean paid = isPaid(p);
            boolean keep;
            switch (type) {
                case "TOTAL": case "ALL": keep = true; break;
                case "PAID": keep = paid; break;
                case "NOT-PAID": case "NOT_PAID": case "UNPAID": case "TO_BE_PAID": keep = !paid; break;
                case "SELF_PAID": case "SELF": keep = paid && str(p, "PAYMENT_MODE").equals("SELF"); break;
                case "PORTABILITY": case "PORTABILITY_PAID": keep = paid && "Y".equals(str(p, "PORTABILITY_STATUS")); break;
                case "PAID_THROUGH_USER": case "USER_PAID": keep = paid && str(p, "PAID_BY").equals(reportUser); break;
                case "WEA_WDS_PAID": keep = paid && str(p, "PAID_BY_TYPE").equals("WEA/WDS"); break;
                case "VV_WV_PAID": keep = paid && str(p, "PAID_BY_TYPE").equals("VV/WV"); break;
                case "NOT_MAPPED": keep = str(p, "VOLUNTEER_ID").isEmpty(); break;
                case "UNDISBURSED": keep = !paid && state.latest(ServerState.UNPAID_REMARKS, str(p, "PENSION_ID")) != null; break;
                default: return msg("Unknown report Request_Type " + str(req, "Request_Type"));
            }
            if (!keep) continue;
            JsonObject row = row(p, REPORT_COLUMNS, 0);
            row.addProperty("UID_NUMBER", str(p, "UID_NO"));
            rows.add(row);
        }
        if (rows.size() == 0) return msg("No records found for " + str(req, "Request_Type"));
        JsonObject r = data("Success");
        r.add("Data", rows);
        return r;
    }

    /** Counts of a set of pensioners, as the COUNT report gives them. */
    private final class Counts {
        int total, paid, selfPaid, weaWdsPaid, vvWvPaid, notMapped, portabilityPaid, totalAmount, paidAmount,
                portabilityPaidAmount, paidThroughUser, paidThroughUserAmount, undisbursed, undisbursedAmount;

        Counts(List<JsonObject> pensioners, String userId) {
            for (JsonObject p : pensioners) {
                int amount = amount(p, "AMOUNT");
                total++;
                totalAmount += amount;
                if (str(p, "VOLUNTEER_ID").isEmpty()) notMapped++;
                if (isPaid(p)) {
                    paid++;
                    paidAmount += amount;
                    if (str(p, "PAYMENT_MODE").equals("SELF")) selfPaid++;
                    if (str(p, "PAID_BY_TYPE").equals("WEA/WDS")) weaWdsPaid++;
                    if (str(p, "PAID_BY_TYPE").equals("VV/WV")) vvWvPaid++;
                    if ("Y".equals(str(p, "PORTABILITY_STATUS"))) {
                        portabilityPaid++;
                        portabilityPaidAmount += amount;
                    }
                    if (str(p, "PAID_BY").equals(userId)) {
                        paidThroughUser++;
                        paidThroughUserAmount += amount;
                    }
                } else if (state.latest(ServerState.UNPAID_REMARKS, str(p, "PENSION_ID")) != null) {
                    undisbursed++;
                    undisbursedAmount += amount;
                }
            }
        }
    }

    // ---------------------------------------------------------------- unpaid remarks and spouse

    private JsonObject unpaidRemarks(JsonObject user, JsonObject req) {
        String missing = missing(req, "Request_Type");
        if (missing != null) return missingMsg(missing);
        String type = str(req, "Request_Type");
        if (type.equalsIgnoreCase("GET_PENSIONER_REMARKS")) {
            JsonArray rows = new JsonArray();
            for (JsonObject p : state.pensionersOf(str(user, "SECRETARIAT_CODE"))) {
                if (isPaid(p) || state.latest(ServerState.UNPAID_REMARKS, str(p, "PENSION_ID")) != null) continue;
                JsonObject row = row(p, UNPAID_COLUMNS, rows.size() + 1);
                // This list spells the gender out: the app asks the spouse details of a "MALE".
                row.addProperty("GENDER", str(p, "GENDER").equalsIgnoreCase("M") ? "MALE" : "FEMALE");
                rows.add(row);
            }
            JsonObject r = data("Success");
            r.add("Data", rows);
            r.add("DtUnpaidPensionerRemarks", remarks(state.remarkList("unpaid")));
            return r;
        }
        if (!type.equalsIgnoreCase("CAPTURE")) return msg("Unknown Request_Type " + type);
        missing = missing(req, "Pension_Id", "Remarks");
        if (missing != null) return missingMsg(missing);
        JsonObject p = ownPensioner(user, str(req, "Pension_Id"));
        if (p == null) return msg("Pension ID " + str(req, "Pension_Id") + " is not in your secretariat");
        if (isPaid(p)) return msg("Pensioner " + str(p, "PENSION_ID") + " is already paid");
        if (state.latest(ServerState.UNPAID_REMARKS, str(p, "PENSION_ID")) != null)
            return msg("Remarks are already captured for pensioner " + str(p, "PENSION_ID"));
        // The app sends the chosen remark, with the date of death after it for DIED.
        String remark = null;
        for (String r : state.remarkList("unpaid"))
            if (str(req, "Remarks").trim().toUpperCase(Locale.ROOT).startsWith(r.toUpperCase(Locale.ROOT))) remark = r;
        if (remark == null) return msg("Unknown remark " + str(req, "Remarks"));
        if (remark.equalsIgnoreCase("DIED") && missing(req, "DOD") != null
                && !str(req, "Remarks").matches(".*[0-9]{1,2}[/-][0-9]{1,2}[/-][0-9]{4}.*"))
            return missingMsg("DOD");
        if ("Y".equalsIgnoreCase(str(req, "Spouse_Request"))) {
            missing = missing(req, "Spouse_UID", "Spouse_Mobileno");
            if (missing != null) return missingMsg(missing);
            if (!Verhoeff.isAadhaar(str(req, "Spouse_UID").trim())) return msg("Invalid spouse Aadhaar number");
            if (!str(req, "Spouse_Mobileno").trim().matches("[6-9][0-9]{9}")) return msg("Invalid spouse mobile number");
        }
        JsonObject rec = capture(ServerState.UNPAID_REMARKS, user, req, "Remarks", "Reason", "DOD", "Spouse_UID",
                "Spouse_Mobileno", "Spouse_Request");
        rec.addProperty("PENSION_ID", str(p, "PENSION_ID"));
        return msg("Remarks captured successfully for pensioner " + str(p, "PENSION_ID"));
    }

    private JsonObject spouse(JsonObject user, JsonObject req) {
        String missing = missing(req, "Request_Type");
        if (missing != null) return missingMsg(missing);
        String type = str(req, "Request_Type");
        if (type.equalsIgnoreCase("GET")) {
            JsonArray rows = new JsonArray();
            for (JsonObject p : state.pensionersOf(str(user, "SECRETARIAT_CODE"))) {
                if (!"Y".equalsIgnoreCase(str(p, "SPOUSE_CAPTURE"))) continue;
                JsonObject row = row(p, UNPAID_COLUMNS, rows.size() + 1);
                row.addProperty("RELATION_NAME", str(p, "RELATION_NAME"));
                row.addProperty("CLUSTER_ID", str(p, "CLUSTER_ID"));
                row.addProperty("CAPTURED_STATUS",
                        state.latest(ServerState.SPOUSES, str(p, "PENSION_ID")) == null ? "Capture" : "Captured");
                rows.add(row);
            }
            if (rows.size() == 0) return msg("No pensioners for spouse details in your secretariat");
            JsonObject r = data("Success");
            r.add("Data", rows);
            return r;
        }
        if (!type.equalsIgnoreCase("CAPTURE")) return msg("Unknown Request_Type " + type);
        missing = missing(req, "Pension_Id", "Spouse_Status");
        if (missing != null) return missingMsg(missing);
        JsonObject p = ownPensioner(user, str(req, "Pension_Id"));
        if (p == null) return msg("Pension ID " + str(req, "Pension_Id") + " is not in your secretariat");
        if (!"Y".equalsIgnoreCase(str(p, "SPOUSE_CAPTURE"))) return msg("Spouse details are not asked for pensioner " + str(p, "PENSION_ID"));
        if (state.latest(ServerState.SPOUSES, str(p, "PENSION_ID")) != null)
            return msg("Spouse details are already captured for pensioner " + str(p, "PENSION_ID"));
        String status = str(req, "Spouse_Status").toUpperCase(Locale.ROOT);
        if (status.equals("ALIVE")) {
            missing = missing(req, "Spouse_UID", "Spouse_Mobileno");
            if (missing != null) return missingMsg(missing);
            String uid = str(req, "Spouse_UID").trim();
            if (!Verhoeff.isAadhaar(uid)) return msg("Invalid spouse Aadhaar number " + uid);
            if (uid.equals(str(p, "UID_NO"))) return msg("The spouse Aadhaar number is the pensioner's own");
            if (!str(req, "Spouse_Mobileno").trim().matches("[6-9][0-9]{9}")) return msg("Invalid spouse mobile number");
        } else if (!status.equals("DEAD") && !status.equals("PERMANENT MIGRATION") && !status.equals("NO WIFE")
                && !status.equals("WIFE ALREADY PENSIONER")) {
            return msg("Unknown Spouse_Status " + str(req, "Spouse_Status"));
        }
        JsonObject rec = capture(ServerState.SPOUSES, user, req, "Spouse_Status", "Spouse_UID", "Spouse_Mobileno", "Remarks");
        rec.addProperty("PENSION_ID", str(p, "PENSION_ID"));
        // The app marks the row CAPTURED on a reply holding "Successfully", with that capital S.
        return msg("Spouse Details Captured Successfully for pensioner " + str(p, "PENSION_ID"));
    }

    // ---------------------------------------------------------------- notices (Retrofit)

    private JsonObject noticeDetails(JsonObject user, JsonObject req) {
        String missing = missing(req, "Request_Type");
        if (missing != null) return noticeReply("-101", missing + " is missing");
        String type = str(req, "Request_Type");
        // App_Type picks the screen's notices ("NoticeAck" or "SadaremAck") or one notice type;
        // any other value picks all of them.
        String category = str(req, "App_Type");
        boolean filter = false;
        for (JsonObject n : state.notices)
            filter |= category.equalsIgnoreCase(str(n, "CATEGORY")) || category.equalsIgnoreCase(str(n, "NOTICE_TYPE"));
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject n : state.notices) {
            JsonObject p = state.pensioner(str(n, "PENSION_ID"));
            if (p == null || !str(p, "SECRETARIAT_CODE").equals(str(user, "SECRETARIAT_CODE"))) continue;
            if (filter && !category.equalsIgnoreCase(str(n, "CATEGORY")) && !category.equalsIgnoreCase(str(n, "NOTICE_TYPE")))
                continue;
            own.add(n);
        }
        if (type.equalsIgnoreCase(NOTICE_TYPES_REQUEST)) {
            Set<String> types = new LinkedHashSet<>();
            for (JsonObject n : own) types.add(str(n, "NOTICE_TYPE"));
            JsonArray rows = new JsonArray();
            for (String t : types) {
                JsonObject o = new JsonObject();
                o.addProperty("NOTICE_TYPE", t);
                rows.add(o);
            }
            JsonObject r = noticeReply(rows.size() == 0 ? "-102" : "000", rows.size() == 0 ? "No notices for your secretariat" : "Success");
            r.add("Data", rows);
            return r;
        }
        JsonArray rows = new JsonArray();
        for (JsonObject n : own) {
            if (!str(n, "VERIFICATION_STATUS").equals("Pending")) continue;
            if (!type.equalsIgnoreCase(str(n, "NOTICE_TYPE")) && !type.equalsIgnoreCase("ALL")) continue;
            JsonObject p = state.pensioner(str(n, "PENSION_ID"));
            JsonObject row = new JsonObject();
            JsonObject sec = state.secretariat(str(p, "SECRETARIAT_CODE"));
            JsonObject district = state.district(str(p, "DISTRICT_CODE"));
            String uid = str(p, "UID_NO");
            for (String c : NOTICE_COLUMNS) {
                String v;
                switch (c) {
                    case "PENSIONER_NAME": v = str(p, "NAME"); break;
                    case "MASKED_UID_NO": v = "XXXXXXXX" + uid.substring(uid.length() - 4); break;
                    case "SECRETARIAT_NAME": v = sec == null ? "" : str(sec, "SECRETARIAT_NAME"); break;
                    case "DISTRICT_NAME": v = district == null ? "" : str(district, "DISTRICT_NAME"); break;
                    case "VERIFY_LIMIT": v = "3"; break;
                    case "IS_ACTIVE": v = "Y"; break;
                    default: v = n.has(c) ? str(n, c) : str(p, c);
                }
                row.addProperty(c, v);
            }
            rows.add(row);
        }
        if (rows.size() == 0) return noticeReply("-102", "No pending notices of type " + type);
        JsonObject r = noticeReply("000", "Success");
        r.add("Data", rows);
        r.add("Remarks", remarks(state.remarkList("notice")));
        return r;
    }

    private JsonObject noticeVerification(JsonObject user, JsonObject req) {
        String missing = missing(req, "Pension_ID", "Pensioner_Status");
        if (missing != null) return noticeReply("-101", missing + " is missing");
        String pensionId = str(req, "Pension_ID");
        JsonObject p = ownPensioner(user, pensionId);
        // App_Type carries the notice type of the row; a pensioner may have notices of several types.
        JsonObject notice = null;
        for (JsonObject n : state.notices) {
            if (!str(n, "PENSION_ID").equalsIgnoreCase(pensionId)) continue;
            if (notice == null || str(req, "App_Type").equalsIgnoreCase(str(n, "NOTICE_TYPE"))) notice = n;
        }
        if (p == null || notice == null) return noticeReply("-101", "No notice for pension ID " + pensionId + " in your secretariat");
        if (!str(notice, "VERIFICATION_STATUS").equals("Pending"))
            return noticeReply("-103", "Notice already captured for pension ID " + pensionId);
        String remarks = str(req, "Remarks");
        boolean withRemarks = !remarks.isEmpty() && !remarks.equalsIgnoreCase("NA");
        String status = str(req, "Pensioner_Status");
        if (status.equalsIgnoreCase("Alive") && !withRemarks) {
            if (amount(notice, "ATTEMPT_LIMIT") <= 0)
                return noticeReply("-104", "No attempts left for pension ID " + pensionId + ". Please capture remarks");
            String problem = pidProblem(req, null);
            if (problem != null) {
                if (problem.equals(BIOMETRIC_MISMATCH))
                    notice.addProperty("ATTEMPT_LIMIT", String.valueOf(amount(notice, "ATTEMPT_LIMIT") - 1));
                return noticeReply(problem.equals(BIOMETRIC_MISMATCH) ? "300" : "-101", problem);
            }
        } else {
            missing = missing(req, "Pensioner_Photo");
            if (missing != null && !withRemarks) return noticeReply("-101", missing + " is missing");
        }
        notice.addProperty("VERIFICATION_STATUS", withRemarks ? "Remarks Captured" : "Captured");
        JsonObject rec = capture(ServerState.VERIFICATIONS, user, req, "Pensioner_Status", "Authentication_Type",
                "Remarks", "Is_remarks_enabled", "Attempt_Number", "App_Type");
        rec.addProperty("PENSION_ID", str(p, "PENSION_ID"));
        rec.addProperty("NOTICE_TYPE", str(notice, "NOTICE_TYPE"));
        rec.addProperty("PHOTO_LENGTH", String.valueOf(str(req, "Pensioner_Photo").length()));
        return noticeReply("000", str(notice, "NOTICE_TYPE") + " notice served and captured successfully for pension ID "
                + str(p, "PENSION_ID"));
    }

    private static JsonObject noticeReply(String code, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("ReturnCode", code);
        r.addProperty("ReturnMessage", message);
        r.addProperty("ReturnType", code.equals("000") ? "Data" : "Msg");
        return r;
    }

    // ---------------------------------------------------------------- PID check

    /**
     * Why the PID in the request fails, or null when it passes. The PID is the Data of a PidData
     * (or the whole PidData): base64 of a <Pid> block. When Hmac is sent it must be the block's
     * SHA-256 in base64; when wadhs are given the block's wadh must be one of them.
     */
    static String pidProblem(JsonObject req, Set<String> wadhs) {
        String pid = str(req, "PID").trim();
        if (pid.isEmpty() || pid.equalsIgnoreCase("NA") || pid.equalsIgnoreCase("null")) return "PID is missing";
        if (pid.startsWith("<")) {
            Matcher m = Pattern.compile("<Data[^>]*>(.*?)</Data>", Pattern.DOTALL).matcher(pid);
            if (!m.find()) return BIOMETRIC_MISMATCH;
            pid = m.group(1).trim();
        }
        byte[] block;
        try {
            block = Base64.getMimeDecoder().decode(pid);
        } catch (IllegalArgumentException e) {
            return BIOMETRIC_MISMATCH;
        }
        String xml = new String(block, StandardCharsets.UTF_8);
        if (!xml.startsWith("<Pid ")) return BIOMETRIC_MISMATCH;
        String hmac = str(req, "Hmac").trim();
        if (!hmac.isEmpty() && !hmac.equalsIgnoreCase("NA") && !hmac.equals(Base64.getEncoder().encodeToString(sha256(block))))
            return BIOMETRIC_MISMATCH;
        if (wadhs != null) {
            Matcher m = Pattern.compile("wadh=\"([^\"]*)\"").matcher(xml);
            String wadh = m.find() ? m.group(1) : "";
            if (!wadhs.contains(wadh)) return "e-KYC needs a capture made for e-KYC (wadh does not match)";
        }
        return null;
    }

    /** The eKYC wadh for a capture kind: base64 SHA-256 of "2.5" + kind + "YNNN" (F finger, I iris, P face). */
    static String wadh(String kind) {
        return Base64.getEncoder().encodeToString(sha256(("2.5" + kind + "YNNN").getBytes(StandardCharsets.UTF_8)));
    }

    private static Set<String> pidWadhChoices() {
        Set<String> s = new LinkedHashSet<>();
        s.add(wadh("F"));
        s.add(wadh("I"));
        s.add(wadh("P"));
        return s;
    }

    static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject ownPensioner(JsonObject user, String pensionId) {
        JsonObject p = state.pensioner(pensionId.trim());
        return p != null && str(p, "SECRETARIAT_CODE").equals(str(user, "SECRETARIAT_CODE")) ? p : null;
    }

    private static boolean isPaid(JsonObject p) {
        return str(p, "PAID_STATUS").equalsIgnoreCase("PAID");
    }

    /** Adds a row to a table with the user, the time and the named request fields. */
    private JsonObject capture(String table, JsonObject user, JsonObject req, String... fields) {
        JsonObject rec = new JsonObject();
        rec.addProperty("CAPTURED_BY", str(user, "USER_ID"));
        rec.addProperty("SECRETARIAT_CODE", str(user, "SECRETARIAT_CODE"));
        rec.addProperty("CAPTURED_AT", now());
        for (String f : fields) if (req.has(f)) rec.addProperty(f, str(req, f));
        state.table(table).add(rec);
        return rec;
    }

    /** The first named field that is absent, JSON null, blank or "NA", or null when all are there. */
    static String missing(JsonObject req, String... fields) {
        for (String f : fields) {
            String v = str(req, f).trim();
            if (v.isEmpty() || v.equalsIgnoreCase("NA") || v.equals("null")) return f;
        }
        return null;
    }

    private static JsonObject missingMsg(String field) {
        return msg(field + " is missing");
    }

    static JsonObject msg(String text) {
        JsonObject r = new JsonObject();
        r.addProperty("ReturnType", "Msg");
        r.addProperty("ReturnMessage", text);
        return r;
    }

    static JsonObject data(String text) {
        JsonObject r = new JsonObject();
        r.addProperty("ReturnType", "Data");
        r.addProperty("ReturnMessage", text);
        return r;
    }

    private static JsonObject row(JsonObject p, String[] columns, int slno) {
        JsonObject row = new JsonObject();
        for (String c : columns) row.addProperty(c, c.equals("SLNO") ? String.valueOf(slno) : str(p, c));
        return row;
    }

    private static JsonArray remarks(List<String> list) {
        JsonArray a = new JsonArray();
        for (String s : list) {
            JsonObject o = new JsonObject();
            o.addProperty("REMARKS", s);
            a.add(o);
        }
        return a;
    }

    private static void put(JsonObject row, String key, int value) {
        row.addProperty(key, String.valueOf(value));
    }

    private static int parseAmount(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** A small grey portrait-shaped PNG that stands for the eKYC photo. */
    private static byte[] makePhoto() throws IOException {
        BufferedImage img = new BufferedImage(60, 75, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xDDDDDD));
        g.fillRect(0, 0, 60, 75);
        g.setColor(new Color(0x888888));
        g.fillOval(18, 10, 24, 28);
        g.fillRect(10, 45, 40, 30);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
