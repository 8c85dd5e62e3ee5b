/*
 * Part of the stand-in pension server (see PensionServer): the server's data, held in memory and
 * loaded from the seed file beside this class (resources/stubs/server/seed.json, or the file the
 * setting pension.server.seed names). Captures made through the endpoints are kept in named
 * tables so that later lists and reports, and tests, see them.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parses the seed JSON once, in the constructor, into lists and maps that endpoints read and
 * append to directly, deep-copying each seed array so later edits never touch the parsed seed.
 * Each pensioner row is the pensionerDefaults object overlaid with its own members, and
 * construction throws IllegalArgumentException if any UID_NO fails Verhoeff.isAadhaar. Lookups
 * scan linearly and return the first match or null, while latest scans a table backwards so the
 * most recent capture wins. Missing keys read through str as "", so a row without the key never
 * matches a non-empty query.
 */
public final class ServerState {

    /** Names of the tables that endpoints add captures to. */
    public static final String PAYMENTS = "payments", ERRORS = "errors", EKYC = "ekyc",
            EKYC_REMARKS = "ekycRemarks", SEEDINGS = "seedings", CASTES = "casteCaptures",
            TRANSFERS = "transfers", SPOUSES = "spouses", UNPAID_REMARKS = "unpaidRemarks",
            CASH = "cash", VERIFICATIONS = "verifications";

    public final JsonObject seed;
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    public final List<JsonObject> pensioners = new ArrayList<>();
    public final List<JsonObject> districts = new ArrayList<>();
    public final List<JsonObject> mandals = new ArrayList<>();
    public final List<JsonObject> secretariats = new ArrayList<>();
    public final List<JsonObject> castes = new ArrayList<>();
    public final List<JsonObject> notices = new ArrayList<>();
    public final List<String> states = new ArrayList<>();
    public final List<String> months = new ArrayList<>();
    public final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** Session tokens handed out at login, token to user id. */
    public final Map<String, String> sessions = new HashMap<>();

    public ServerState(String seedJson) {
        seed = JsonParser.parseString(seedJson).getAsJsonObject();
        for (JsonObject u : objects("users")) users.put(str(u, "USER_ID"), u);
        JsonObject defaults = seed.has("pensionerDefaults") ? seed.getAsJsonObject("pensionerDefaults") : new JsonObject();
        for (JsonObject p : objects("pensioners")) {
            JsonObject row = defaults.deepCopy();
            for (Map.Entry<String, JsonElement> e : p.entrySet()) row.add(e.getKey(), e.getValue());
            if (!Verhoeff.isAadhaar(str(row, "UID_NO")))
                throw new IllegalArgumentException("seed: UID_NO of " + str(row, "PENSION_ID") + " fails the Aadhaar check");
            pensioners.add(row);
        }
        districts.addAll(objects("districts"));
        mandals.addAll(objects("mandals"));
        secretariats.addAll(objects("secretariats"));
        castes.addAll(objects("castes"));
        notices.addAll(objects("notices"));
        for (JsonElement e : array("states")) states.add(e.getAsString());
        for (JsonElement e : array("months")) months.add(e.getAsString());
        for (String t : new String[]{PAYMENTS, ERRORS, EKYC, EKYC_REMARKS, SEEDINGS, CASTES, TRANSFERS,
                SPOUSES, UNPAID_REMARKS, CASH, VERIFICATIONS})
            tables.put(t, new ArrayList<>());
        tables.get(SPOUSES).addAll(objects("spouses"));
        tables.get(UNPAID_REMARKS).addAll(objects("unpaidRemarks"));
        tables.get(EKYC_REMARKS).addAll(objects("ekycRemarks"));
        tables.get(CASH).addAll(objects("cash"));
        for (JsonObject n : notices) {
            if (!n.has("VERIFICATION_STATUS")) n.addProperty("VERIFICATION_STATUS", "Pending");
        }
    }

    /**
     * The seed text: the file named by the setting pension.server.seed (system property, else
     * environment PENSION_SERVER_SEED), else seed.json beside this class on the class path.
     */
    public static String defaultSeed() throws IOException {
        String file = System.getProperty("pension.server.seed", System.getenv("PENSION_SERVER_SEED"));
        if (file != null && !file.isEmpty())
            return new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        try (InputStream in = ServerState.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IOException("seed.json not found beside stubs.server.ServerState");
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public List<JsonObject> table(String name) {
        return tables.get(name);
    }

    public JsonObject pensioner(String pensionId) {
        for (JsonObject p : pensioners) if (str(p, "PENSION_ID").equalsIgnoreCase(pensionId)) return p;
        return null;
    }

    public List<JsonObject> pensionersOf(String secretariatCode) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : pensioners) if (str(p, "SECRETARIAT_CODE").equals(secretariatCode)) out.add(p);
        return out;
    }

    public List<JsonObject> usersOf(String secretariatCode) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : users.values()) if (str(u, "SECRETARIAT_CODE").equals(secretariatCode)) out.add(u);
        return out;
    }

    public JsonObject secretariat(String code) {
        for (JsonObject s : secretariats) if (str(s, "SECRETARIAT_CODE").equals(code)) return s;
        return null;
    }

    public JsonObject mandal(String code) {
        for (JsonObject m : mandals) if (str(m, "MANDAL_CODE").equals(code)) return m;
        return null;
    }

    public JsonObject district(String id) {
        for (JsonObject d : districts) if (str(d, "DISTRICT_ID").equals(id)) return d;
        return null;
    }

    public JsonObject caste(String name) {
        for (JsonObject c : castes) if (str(c, "CASTE").equalsIgnoreCase(name)) return c;
        return null;
    }

    /** The latest row of a table about this pensioner, or null. */
    public JsonObject latest(String table, String pensionId) {
        List<JsonObject> rows = tables.get(table);
        for (int i = rows.size() - 1; i >= 0; i--)
            if (str(rows.get(i), "PENSION_ID").equalsIgnoreCase(pensionId)) return rows.get(i);
        return null;
    }

    public List<String> remarkList(String name) {
        List<String> out = new ArrayList<>();
        JsonObject lists = seed.has("remarkLists") ? seed.getAsJsonObject("remarkLists") : new JsonObject();
        if (lists.has(name)) for (JsonElement e : lists.getAsJsonArray(name)) out.add(e.getAsString());
        return out;
    }

    public String setting(String name) {
        JsonElement e = seed.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public JsonObject settings(String name) {
        return seed.has(name) ? seed.getAsJsonObject(name) : new JsonObject();
    }

    /** A string member, "" when absent or JSON null. */
    public static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return "";
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            return a.size() == 0 ? "" : a.get(a.size() - 1).isJsonNull() ? "" : a.get(a.size() - 1).getAsString();
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static int amount(JsonObject o, String key) {
        try {
            return (int) Math.round(Double.parseDouble(str(o, key)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private JsonArray array(String name) {
        return seed.has(name) ? seed.getAsJsonArray(name) : new JsonArray();
    }

    private List<JsonObject> objects(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array(name)) out.add(e.getAsJsonObject().deepCopy());
        return out;
    }
}
