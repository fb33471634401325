// Stand-in for the salon's web service (not to be had here): serves every URL the app calls on
// 127.0.0.1, starting from salon-data.json and keeping in memory what clients send (accounts, appointment requests, bookings,
// vouchers, wallet, lottery plays, ...). Openings are computed from the staff, the service lengths, the hours and the bookings.
package com.fenvarix.salonserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Serves every route from one in-memory copy of salon-data.json. Each change lasts only while the
 * process runs, and a restart begins again from the file.
 */
public class SalonServer {

    // a picture the salon would have uploaded stands in as one solid shape, its colour told by its name
    private static final int[] PICTURE_COLOURS = {0xE53935, 0x8E24AA, 0x3949AB, 0x039BE5, 0x00897B, 0x7CB342, 0xFB8C00, 0x6D4C41};
    /**
     * Dates the app sends and receives as two-digit month, two-digit day and four-digit year,
     * separated by slashes.
     */
    private static final DateTimeFormatter MDY = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US);
    /**
     * Twelve-hour clock with AM/PM, as in "09:30 PM". Locale.US keeps the AM/PM text in English
     * whatever the default locale.
     */
    private static final DateTimeFormatter HM12 = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
    private static final String[] STAFF_KEYS = {"staff_id", "name", "designation", "image", "description", "product1_name",
            "product1", "product2_name", "product2", "product3_name", "product3", "product4_name", "product4", "staff_order",
            "email", "password", "phone", "status", "gallery_url", "url", "hours"};

    private final HttpServer http;
    private final JsonObject data;
    private final JsonObject booking;
    private final JsonArray accounts, bookings, vouchers;
    /**
     * These start empty on every run. Unlike accounts, bookings and vouchers, they have no seed in
     * the data file.
     */
    private final JsonArray appts = new JsonArray(), members = new JsonArray(), messages = new JsonArray(), orders = new JsonArray();
    private final JsonArray lastminBookings = new JsonArray(), claims = new JsonArray();
    private final Set<String> newsletter = new HashSet<>(), lastminTaken = new HashSet<>();
    private final Map<String, JsonArray> wallets = new HashMap<>(), pushes = new HashMap<>();
    /**
     * tokens maps a device id to its push address. plays maps a device to the ISO date of its last
     * lottery play. winners maps a drawn number to its gift until that number is claimed.
     */
    private final Map<String, String> tokens = new HashMap<>(), plays = new HashMap<>(), winners = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    /**
     * One counter for all generated ids: accounts, appointments, wallet items, vouchers, lottery
     * numbers and bookings. Ids of different kinds therefore never repeat within a run.
     */
    private int nextId = 100;
    /**
     * Rebuilt from each request's Host header, so image URLs point back at whatever address the
     * client used.
     */
    private String host;

    /**
     * The data file must contain booking.booked, accounts and giftcard.vouchers. Those arrays are
     * changed in place, so new accounts, bookings and vouchers live inside data itself.
     */
    private SalonServer(int port) throws IOException {
        data = JsonParser.parseReader(new InputStreamReader(
                SalonServer.class.getResourceAsStream("/com/fenvarix/salonserver/salon-data.json"), StandardCharsets.UTF_8))
                .getAsJsonObject();
        booking = data.getAsJsonObject("booking");
        accounts = data.getAsJsonArray("accounts");
        bookings = booking.getAsJsonArray("booked");
        vouchers = data.getAsJsonObject("giftcard").getAsJsonArray("vouchers");
        // Bound to the loopback address only. A backlog of 0 leaves the queue length to the system
        // default.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    /**
     * A failure to bind, such as a port already in use, comes out as UncheckedIOException.
     */
    public static SalonServer start(int port) {
        try {
            SalonServer s = new SalonServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        // A delay of 0 stops at once, without waiting for exchanges in progress.
        http.stop(0);
    }

    public static void main(String[] args) {
        start(8080);
        System.out.println("Salon server on http://127.0.0.1:8080/");
    }

    /**
     * Synchronized, so requests run one at a time. Every map and array here is a plain,
     * unsynchronized collection that depends on this.
     */
    private synchronized void handle(HttpExchange ex) throws IOException {
        Object reply;
        try {
            host = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            List<String> seg = new ArrayList<>();
            // The raw path is split before decoding, so an encoded slash stays inside one segment.
            // Empty segments are dropped, so doubled or trailing slashes do not change the route.
            for (String s : ex.getRequestURI().getRawPath().split("/"))
                if (!s.isEmpty()) seg.add(URLDecoder.decode(s, "UTF-8"));
            Map<String, String> f = new HashMap<>();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = ex.getRequestBody().readAllBytes();
            // Only URL-encoded bodies are parsed. A multipart body is read and discarded, so only
            // its query fields count.
            if (type == null || !type.startsWith("multipart")) parseForm(new String(body, StandardCharsets.UTF_8), f);
            // The query is parsed after the body, so a query field overrides a body field of the
            // same name.
            parseForm(ex.getRequestURI().getRawQuery(), f);
            reply = seg.isEmpty() ? null : route(seg, f);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = null;
        }
        // The reply type decides the content: byte[] is sent as PNG, a JsonElement as JSON, and
        // anything else (plain strings) as HTML.
        byte[] out = reply == null ? new byte[0] : reply instanceof byte[] ? (byte[]) reply
                : reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply instanceof byte[] ? "image/png"
                : reply instanceof JsonElement ? "application/json; charset=utf-8" : "text/html; charset=utf-8");
        // A length of -1 tells HttpServer that the response has no body.
        ex.sendResponseHeaders(reply == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * A 160×120 PNG in one colour. floorMod keeps a negative hashCode inside the table, and
     * String.hashCode is fixed by the language, so a name always gets the same colour.
     */
    private static byte[] picture(String name) {
        BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((DataBufferInt) img.getRaster().getDataBuffer()).getData(),
                PICTURE_COLOURS[Math.floorMod(name.hashCode(), PICTURE_COLOURS.length)]);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /**
     * Later pairs overwrite earlier ones with the same key. A pair without '=' gets an empty
     * value, and a pair whose escapes fail to decode is dropped.
     */
    private static void parseForm(String s, Map<String, String> f) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            try {
                f.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The route key is the first two segments, joined to a third for api/old, api/giftcard and
     * api/lottery. What remains are the arguments. Example: /api/giftcard/check gives key
     * "api/giftcard/check" with no arguments, and /api/staff2/7 gives key "api/staff2" with arg0
     * "7". Keys are case-sensitive, so "API/..." and "api/..." are different routes.
     */
    private Object route(List<String> seg, Map<String, String> f) {
        // Any path under uploads or giftcard_images is answered by its last segment: an uploaded
        // image if one has that name, otherwise a generated picture. This also works with a single
        // segment.
        if (seg.get(0).equals("uploads") || seg.get(0).equals("giftcard_images")) {
            byte[] img = images.get(seg.get(seg.size() - 1));
            return img != null ? img : picture(seg.get(seg.size() - 1));
        }
        if (seg.size() < 2) return null;
        List<String> a = new ArrayList<>(seg.subList(2, seg.size()));
        String k = seg.get(0) + "/" + seg.get(1);
        if (Arrays.asList("api/old", "api/giftcard", "api/lottery").contains(k) && !a.isEmpty()) k += "/" + a.remove(0);
        String arg0 = a.isEmpty() ? "" : a.get(0);
        JsonObject salon = data.getAsJsonObject("salon");
        switch (k) {
            case "api/salon": return salon;
            case "api/hours": return obj("config_hours", str(salon, "config_hours"));
            case "api/aboutus": return obj("config_aboutus", str(data, "aboutus"));
            case "api/contactus": return obj("config_contactus", str(data, "contactus"), "config_phone", str(salon, "config_phone"),
                    "config_emailid", str(salon, "config_emailid"));
            case "API/terms": return obj("terms", str(data, "terms"));
            case "pages/terms": return "<html><body><h3>Terms</h3><p>" + str(data, "terms") + "</p></body></html>";
            case "pages/privacy": return "<html><body><h3>Privacy</h3><p>" + str(data, "privacy") + "</p></body></html>";
            case "api/version": return obj("status", true, "current_version", "1.0");
            case "api/salon_locations": return data.get("locations");
            case "wsmenu/sub_menu_list": {
                // Expects module id then menu id in a.get(1) and a.get(2); a.get(0) is not used.
                JsonObject menu = a.size() > 2 ? find(module("menu", a.get(1)), "menu_id", a.get(2)) : null;
                return menu == null ? new JsonArray() : menu.getAsJsonArray("items");
            }
            case "api/push_token":
                tokens.put(arg0, f.getOrDefault("uniqueAddress", ""));
                return obj("status", true);
            case "api/notifications": {
                JsonArray list = !tokens.containsKey(arg0) ? new JsonArray() // nothing was pushed to a device that never registered
                        : pushes.computeIfAbsent(arg0, t -> data.getAsJsonArray("notifications").deepCopy());
                return obj("status", list.size() > 0, "notifications", list);
            }
            case "api/contact_form":
                messages.add(toJson(f));
                return obj("status", true);
            case "api/newsletter": {
                String email = f.getOrDefault("email", "").trim();
                // The only check is that an "@" is present. Addresses are lowercased into a set,
                // so repeats collapse.
                if (!email.contains("@")) return obj("msg", 0);
                newsletter.add(email.toLowerCase(Locale.US));
                return obj("msg", 1);
            }
            case "api/staff2": {
                JsonArray out = new JsonArray();
                for (JsonElement e : module("staff2", arg0)) {
                    // Works on a copy, so the stored entry keeps its bare image name and the URL
                    // prefix is never added twice.
                    JsonObject s = e.getAsJsonObject().deepCopy();
                    // Missing keys become "", so every staff entry carries the same set of keys.
                    for (String key : STAFF_KEYS) if (!s.has(key)) s.addProperty(key, "");
                    s.addProperty("image", host + "uploads/" + str(s, "image"));
                    out.add(s);
                }
                return out;
            }
            case "api/gallery": {
                // Copied for the same reason as staff: the stored gallery keeps relative names.
                JsonArray out = module("gallery", arg0).deepCopy();
                for (JsonElement e : out) e.getAsJsonObject().addProperty("gallery_image", host + "uploads/" + str(e.getAsJsonObject(), "gallery_image"));
                return out;
            }
            // Returns the live array from data, not a copy.
            case "api/events": return module("events", arg0);
            // With two arguments the module id is the second one.
            case "api/specials": return module("specials", a.size() > 1 ? a.get(1) : arg0);
            case "api/menu_categories": {
                JsonArray out = new JsonArray();
                for (JsonElement e : module("menu", arg0))
                    out.add(obj("menu_id", str(e.getAsJsonObject(), "menu_id"), "menu_title", str(e.getAsJsonObject(), "menu_title")));
                return out;
            }
            case "api/menu_details": {
                JsonArray out = new JsonArray();
                for (JsonElement e : module("menu", arg0))
                    if (a.size() > 1 && str(e.getAsJsonObject(), "menu_id").equals(a.get(1)))
                        for (JsonElement item : e.getAsJsonObject().getAsJsonArray("items")) {
                            JsonObject o = item.getAsJsonObject().deepCopy();
                            o.addProperty("menu_id", a.get(1));
                            out.add(o);
                        }
                return out;
            }
            case "api/lastmin_appts": {
                JsonArray out = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("lastminute"))
                    if (!lastminTaken.contains(str(e.getAsJsonObject(), "avail_appts_id"))) out.add(e);
                return obj("msg", "true", "appt_list", out);
            }
            case "api/lastmin_appt_add": {
                // The slot id is the last path segment.
                String id = a.isEmpty() ? "" : a.get(a.size() - 1);
                for (JsonElement e : data.getAsJsonArray("lastminute"))
                    if (str(e.getAsJsonObject(), "avail_appts_id").equals(id) && lastminTaken.add(id)) {
                        JsonObject b = toJson(f);
                        b.addProperty("avail_appts_id", id);
                        lastminBookings.add(b);
                        return obj("msg", "Data Inserted");
                    }
                return obj("msg", "This appointment is no longer available");
            }
            case "api/appt": return appt(f);
            case "wsappoinments/wsAppoinmentSaveEdit":
                f.put("action", "Edit");
                // This route sends the appointment id under userid.
                f.put("appointment_id", f.getOrDefault("userid", ""));
                return appt(f);
            case "api/appt_list": {
                JsonArray out = new JsonArray();
                String udid = f.getOrDefault("udid", "");
                for (JsonElement e : appts)
                    if (udid.isEmpty() || udid.equals(str(e.getAsJsonObject(), "user_device_id"))) out.add(e);
                return out;
            }
            case "api/confirm_appt": {
                JsonObject ap = find(appts, "appointment_id", arg0);
                // A cancelled appointment can be neither confirmed nor cancelled again.
                if (ap == null || str(ap, "status_reservation").equals("Cancelled")) return obj("status", false);
                // A last segment of "1" confirms; any other value cancels.
                String st = a.get(a.size() - 1).equals("1") ? "Confirmed" : "Cancelled";
                ap.addProperty("status_reservation", st);
                ap.addProperty("status", st);
                return obj("status", true);
            }
            case "api/slc_appts": {
                JsonObject acct = find(accounts, "slc_id", f.getOrDefault("slc_id", ""));
                return obj("status", acct != null, "appt_type", acct == null ? "" : str(acct, "appt_type"),
                        "appointments", clientAppts(acct, false));
            }
            case "wsuserlogin/get_appointments_by_slc_id":
            case "wsuserlogin/get_past_appointments_by_slc_id": {
                JsonObject acct = find(accounts, "slc_id", f.getOrDefault("slc_id", ""));
                // Falls back to the client id when no account has the given slc_id.
                if (acct == null) acct = find(accounts, "clientid", f.getOrDefault("client_id", ""));
                boolean past = k.contains("past");
                JsonArray list = clientAppts(acct, past);
                return obj("status", list.size() > 0, "message", list.size() > 0 ? "" : past ? "No past appointments found"
                        : "No upcoming appointments found", "appointments", list);
            }
            case "api/old/categories": return obj("servicetypes", categories());
            case "API/servicetypes": return obj("status", "1", "servicetypes", categories());
            case "api/old/services":
            case "API/services": {
                JsonArray out = new JsonArray();
                for (JsonElement e : booking.getAsJsonArray("services")) {
                    JsonObject s = e.getAsJsonObject();
                    // Only services whose category_iid equals category_id exactly are listed.
                    // Services with no category are never listed.
                    if (!str(s, "category_iid").equals(f.getOrDefault("category_id", "")) || str(s, "category_iid").isEmpty()) continue;
                    // The api/old route gets short rows. The API route gets full rows with add-on
                    // names and ids.
                    if (k.startsWith("api")) {
                        out.add(obj("service_iid", str(s, "service_iid"), "service_cdescript", str(s, "service_cdescript"),
                                "m_from_to_price", str(s, "m_from_to_price")));
                        continue;
                    }
                    JsonArray addon = new JsonArray();
                    List<String> names = new ArrayList<>();
                    for (JsonElement id : s.getAsJsonArray("addons")) {
                        // An add-on id with no matching service gets an empty name.
                        String name = str(service(id.getAsString()), "service_cdescript");
                        addon.add(obj("addon_servicename", name, "addon_service_iid", id.getAsString()));
                        names.add(name);
                    }
                    JsonObject cat = find(booking.getAsJsonArray("categories"), "category_iid", str(s, "category_iid"));
                    out.add(obj("service_iid", str(s, "service_iid"), "service_cdescript", str(s, "service_cdescript"),
                            "narration", str(s, "narration"), "catalog", "", "service_classname", str(cat, "category_cclassname"),
                            "service_subclassname", "", "service_ccode", str(s, "service_iid"), "addon_names", String.join(", ", names),
                            "sub_menu_title", "", "sub_menu_description", "", "m_from_to_price", str(s, "m_from_to_price"),
                            "service_price", s.get("service_price"), "addon", addon));
                }
                if (k.startsWith("api")) return obj("services", out);
                return out.size() > 0 ? obj("status", "1", "services", out) : obj("status", "0", "message", "No services found");
            }
            case "api/old/providers": {
                JsonArray out = new JsonArray();
                for (JsonObject emp : doers(f.getOrDefault("service_id", "")))
                    out.add(obj("employee_iid", str(emp, "employee_iid"), "firstname", str(emp, "firstname"),
                            "lastname", str(emp, "lastname"), "photo", host + "uploads/" + str(emp, "photo")));
                return obj("serviceproviders", out);
            }
            case "API/cherry_serviceproviders": {
                JsonArray out = new JsonArray();
                // A comma-separated list of service ids; blank entries are skipped.
                for (String id : f.getOrDefault("service_ids", "").split(",")) {
                    if (id.trim().isEmpty()) continue;
                    JsonArray emps = new JsonArray();
                    for (JsonObject emp : doers(id.trim()))
                        emps.add(obj("employee_iid", str(emp, "employee_iid"), "firstname", str(emp, "firstname"), "lastname", str(emp, "lastname")));
                    out.add(obj("service_id", id.trim(), "service_name", str(service(id.trim()), "service_cdescript"), "employees", emps));
                }
                return obj("status", 1, "serviceproviders", out);
            }
            case "API/client_scanforopening":
            case "API/client_scanforopening_rest": return openings(f);
            case "API/bookingconfirmation":
            case "API/bookingconfirmation_rest": return book(f);
            case "wsimagesharing/imageInsert": return obj("status", true);
            case "wsuserlogin/login": return login(f);
            case "wsuserlogin/forgot_password":
                return find(accounts, "email", f.getOrDefault("login_email", "")) != null ? obj("status", true)
                        : obj("status", false, "message", "This email address is not registered with us");
            case "wsuserlogin/register": {
                String email = f.getOrDefault("email", "").trim();
                if (email.isEmpty() || f.getOrDefault("password", "").isEmpty())
                    return obj("status", 2, "message", "Please enter your email and a password");
                // Emails are compared case-insensitively here, as everywhere that uses find.
                if (find(accounts, "email", email) != null) return obj("status", 2, "message", "This email address is already registered");
                // Status 2 means refused and 1 means created. slc_id is always "S" followed by the
                // client id.
                String id = "" + nextId++;
                JsonObject acct = toJson(f);
                acct.addProperty("email", email);
                acct.addProperty("clientid", id);
                acct.addProperty("slc_id", "S" + id);
                acct.addProperty("phone", f.getOrDefault("mobile", ""));
                acct.addProperty("zipcode", "");
                acct.addProperty("image", "");
                acct.addProperty("appt_type", "mill");
                acct.addProperty("gcbal", "0");
                acct.addProperty("tender", "0");
                accounts.add(acct);
                return obj("status", 1, "clientid", id, "slc_id", "S" + id, "gcbal", "0", "tender", "0");
            }
            case "wsuserlogin/link_account": {
                JsonObject acct = find(accounts, "email", f.getOrDefault("email", ""));
                if (acct == null) return obj("status", 2);
                String zip = f.getOrDefault("zipcode", "").trim();
                // The zipcode field must match either the stored zip code or the stored phone.
                // Otherwise the status is 3.
                if (!zip.equals(str(acct, "zipcode")) && !zip.equals(str(acct, "phone"))) return obj("status", 3);
                // type picks which login is linked: 1 email and password, 2 fb, 3 google, 4
                // twitter. Any other value links nothing but still returns 1.
                String t = f.getOrDefault("type", "1");
                if (t.equals("1")) {
                    acct.addProperty("login_email", f.getOrDefault("login_email", ""));
                    acct.addProperty("password", f.getOrDefault("login_password", ""));
                } else if (t.equals("2")) acct.addProperty("fb", f.getOrDefault("login_fb", ""));
                else if (t.equals("3")) acct.addProperty("google", f.getOrDefault("login_google", ""));
                else if (t.equals("4")) acct.addProperty("twitter", f.getOrDefault("login_twitter", ""));
                return obj("status", 1);
            }
            case "wsuserlogin/change_password": {
                JsonObject acct = find(accounts, "slc_id", f.getOrDefault("slc_id", ""));
                if (acct == null) return obj("status", false, "message", "Client not found");
                // Passwords are compared exactly, case included.
                if (!str(acct, "password").equals(f.getOrDefault("old_password", "")))
                    return obj("status", false, "message", "Current password is incorrect");
                acct.addProperty("password", f.getOrDefault("new_password", ""));
                return obj("status", true, "message", "Your password has been changed");
            }
            case "api/prescriptions": {
                JsonElement list = data.getAsJsonObject("prescriptions").get(arg0);
                return list == null ? obj("status", false) : obj("status", true, "prescriptions", list);
            }
            case "ws_clientprofile/getClientProfile": {
                JsonObject acct = find(accounts, "slc_id", f.getOrDefault("slc_id", ""));
                if (acct == null) return obj("status", false, "message", "Client not found");
                String img = str(acct, "image");
                // The stored image is a relative path, and the host is prefixed only when one is
                // set.
                return obj("firstname", str(acct, "firstname"), "lastname", str(acct, "lastname"), "phone", str(acct, "phone"),
                        "email", str(acct, "email"), "image", img.isEmpty() ? "" : host + img);
            }
            case "ws_clientprofile/updateClientProfile": {
                JsonObject acct = find(accounts, "slc_id", f.getOrDefault("slc_id", ""));
                if (acct == null) acct = find(accounts, "clientid", f.getOrDefault("client_id", ""));
                if (acct == null) return obj("status", false, "message", "Client not found");
                // Only the fields that were sent are changed.
                for (String key : new String[]{"firstname", "lastname", "email", "phone"})
                    if (f.containsKey(key)) acct.addProperty(key, f.get(key));
                if (f.containsKey("image") && !f.get("image").isEmpty()) {
                    String name = "profile_" + str(acct, "slc_id") + ".jpg";
                    // The MIME decoder accepts line breaks in the base64 text. Each client has one
                    // file name, so a new upload replaces the old one. Invalid base64 throws and
                    // ends as a 404.
                    images.put(name, Base64.getMimeDecoder().decode(f.get("image")));
                    acct.addProperty("image", "uploads/" + name);
                }
                return obj("status", true, "message", "Your profile has been updated");
            }
            case "api/wallet": {
                if (find(accounts, "slc_id", f.getOrDefault("slc_id", "")) == null)
                    return obj("status", false, "msg", "Please log in to see your wallet");
                return obj("status", true, "wallet", wallet(f.get("slc_id")));
            }
            case "api/add_to_wallet": {
                if (find(accounts, "slc_id", f.getOrDefault("slc_id", "")) == null)
                    return obj("status", false, "msg", "Please log in to use your wallet");
                String code = f.getOrDefault("unique_code", "");
                JsonObject special = null;
                for (Map.Entry<String, JsonElement> m : data.getAsJsonObject("specials").entrySet())
                    if (special == null) special = find(m.getValue().getAsJsonArray(), "unique_code", code);
                if (special == null) return obj("status", false, "msg", "This special is no longer available");
                JsonArray w = wallet(f.get("slc_id"));
                // A code can be in a wallet only once.
                if (find(w, "unique_code", code) != null) return obj("status", false, "msg", "Already in your wallet");
                w.add(obj("wallet_id", "" + nextId++, "wallet_type", "Specials", "unique_code", code,
                        "wallet_title", str(special, "specials_title"), "wallet_description", str(special, "specials_description"),
                        "wallet_message", "", "wallet_value", str(special, "specials_title"), "wallet_quantity", "1",
                        "wallet_paid_amount", "0", "wallet_exp_date", "", "color_code", "C0392B"));
                return obj("status", true, "msg", "Added to your wallet");
            }
            case "api/giftcard/settings": return data.getAsJsonObject("giftcard").get("settings");
            case "api/giftcard/check":
                return obj("status", true, "valid", find(vouchers, "voucherCode", f.getOrDefault("voucher_code", "").trim()) != null ? 1 : 0);
            case "api/giftcard/details": {
                JsonArray out = new JsonArray();
                String codes = f.getOrDefault("voucher_codes", "");
                List<String> list = new ArrayList<>();
                try {
                    // voucher_codes may be a JSON array or a plain comma list. If it is not valid
                    // JSON, brackets and quotes are stripped before splitting.
                    for (JsonElement e : JsonParser.parseString(codes).getAsJsonArray()) list.add(e.getAsString());
                } catch (RuntimeException e) {
                    list = Arrays.asList(codes.replaceAll("[\\[\\]\"]", "").split(","));
                }
                for (String c : list) {
                    JsonObject v = find(vouchers, "voucherCode", c.trim());
                    if (v != null) out.add(v);
                }
                return obj("status", out.size() > 0, "vouchers", out);
            }
            case "api/giftcard/promo": {
                JsonElement p = data.getAsJsonObject("giftcard").getAsJsonObject("promocodes")
                        .get(f.getOrDefault("promocode", "").trim().toUpperCase(Locale.US));
                return p == null ? obj("status", "0", "message", "Invalid code")
                        : obj("status", "1", "promocode_percentage", p.getAsString() + "%", "message", p.getAsString() + "%% off applied");
            }
            case "api/giftcard/order": {
                // An order without a transaction id is refused and stores nothing.
                if (f.getOrDefault("transaction_id", "").trim().isEmpty()) return obj("status", false);
                orders.add(toJson(f));
                String code = "GC-" + nextId++;
                String name = f.getOrDefault("r_name", ""), email = f.getOrDefault("r_email", "");
                // Recipient name and email fall back to the buyer's when left empty.
                vouchers.add(obj("voucherCode", code, "voucher_value", f.getOrDefault("giftcard_value", ""),
                        "customer_name", name.isEmpty() ? f.getOrDefault("y_name", "") : name,
                        "customer_email", email.isEmpty() ? f.getOrDefault("y_email", "") : email,
                        "message", f.getOrDefault("g_message", "")));
                return obj("status", true, "voucher_code", code);
            }
            case "api/lottery/trail":
            case "api/lottery/check": {
                String device = f.getOrDefault("unique_device_id", ""), today = LocalDate.now().toString();
                // One play per device per calendar day, keyed by ISO date. trail only checks and
                // records nothing.
                if (today.equals(plays.get(device))) return obj("status", false, "message", "Already played today");
                if (k.endsWith("trail")) return obj("status", true);
                plays.put(device, today);
                JsonObject lottery = data.getAsJsonObject("lottery");
                // h is a hash of device and date in [0, 2^20), so the result is fixed for that
                // device on that day. The play wins when win_every divides h, and the gift index
                // is h / win_every modulo the gift count. Example: win_every 5 and h 1000 wins;
                // with 3 gifts, 200 % 3 gives gift 2. A win_every of 0 throws.
                int every = lottery.get("win_every").getAsInt(), h = Math.floorMod((device + today).hashCode(), 1 << 20);
                if (h % every != 0) return obj("status", false, "message", "Better luck next time");
                JsonArray gifts = lottery.getAsJsonArray("gifts");
                String rn = "R" + nextId++, gift = gifts.get(h / every % gifts.size()).getAsString();
                winners.put(rn, gift);
                return obj("status", true, "random_number", rn, "gift", gift);
            }
            case "api/lottery/submit_winner": {
                // remove makes each drawn number claimable only once.
                String gift = winners.remove(f.getOrDefault("random_number", ""));
                // Answers are the plain strings "0" and "1", sent as HTML.
                if (gift == null) return "0";
                JsonObject c = toJson(f);
                c.addProperty("gift", gift);
                claims.add(c);
                return "1";
            }
            case "api/loyalty_register": {
                String email = f.getOrDefault("user_email", "").trim();
                // Members are matched by email, case-insensitively.
                JsonObject m = find(members, "user_email", email);
                if (m != null) return obj("user_id", str(m, "user_id"), "msg", "Already registered", "status", "false");
                m = toJson(f);
                m.addProperty("user_id", "" + nextId++);
                members.add(m);
                return obj("user_id", str(m, "user_id"), "msg", "Registered", "status", "true");
            }
            default: return null;
        }
    }

    // appointment requests (Reservation): Add, Edit, Delete
    private JsonObject appt(Map<String, String> f) {
        // action is Add, Edit or Delete. Add and Edit have their date checked before the
        // appointment is looked up.
        String action = f.getOrDefault("action", "");
        String recommended = "";
        if (action.equals("Add") || action.equals("Edit")) {
            String appdate = f.getOrDefault("appdate", "");
            try {
                // appdate is "MM/dd/yyyy hh:mm a". The date is the text before the first space,
                // and the rest is the time.
                String day = appdate.trim().split(" ")[0];
                int[] open = hours(LocalDate.parse(day, MDY));
                if (open == null) return obj("msg", "Salon Closed");
                // a time outside the hours gets the salon's recommended times that day instead
                int at = LocalTime.parse(appdate.trim().substring(day.length()).trim(), HM12).toSecondOfDay() / 60;
                // Closing time itself counts as outside. The two suggested times are opening time
                // and one hour before closing. Example: hours 540–1080 suggest "day 09:00 AM,day
                // 05:00 PM".
                if (at < open[0] || at >= open[1]) recommended = day + " " + LocalTime.ofSecondOfDay(open[0] * 60L).format(HM12)
                        + "," + day + " " + LocalTime.ofSecondOfDay((open[1] - 60) * 60L).format(HM12);
            } catch (RuntimeException e) {
                return obj("msg", "Please choose a valid date");
            }
        }
        JsonObject ap;
        if (action.equals("Add")) {
            // Every key starts empty so listings show the same fields for each appointment.
            ap = obj("appointment_id", "" + nextId++, "user_name", "", "user_email", "", "user_phone", "", "user_service", "",
                    "user_appoinment_date", "", "user_appoinment_text", "", "user_info", "", "user_device_id", "",
                    "status_reservation", "New", "service_providers", "", "recommendations", "",
                    "appointment_recommended_notes", "", "response", "", "image", "", "status", "New");
            appts.add(ap);
        } else {
            ap = find(appts, "appointment_id", f.getOrDefault("appointment_id", ""));
            if (ap == null) return obj("msg", "Appointment not found");
            // A cancelled appointment stays in the list but can no longer change.
            if (str(ap, "status_reservation").equals("Cancelled")) return obj("msg", "A cancelled appointment can not be changed");
            if (action.equals("Delete")) {
                ap.addProperty("status_reservation", "Cancelled");
                ap.addProperty("status", "Cancelled");
                return obj("msg", "Appointment cancelled");
            }
            if (!action.equals("Edit")) return obj("msg", "Unknown action");
        }
        // Every Add or Edit resets the status to New or Recommended, replacing a Confirmed status.
        String status = recommended.isEmpty() ? "New" : "Recommended";
        ap.addProperty("status_reservation", status);
        ap.addProperty("status", status);
        ap.addProperty("recommendations", recommended);
        ap.addProperty("appointment_recommended_notes", recommended.isEmpty() ? "" : "The requested time is outside our hours.");
        String[][] fields = {{"name", "user_name"}, {"email", "user_email"}, {"phone", "user_phone"}, {"service", "user_service"},
                {"appdate", "user_appoinment_date"}, {"info", "user_info"}, {"udid", "user_device_id"}, {"service_providers", "service_providers"}};
        // Only the fields that were sent are copied.
        for (String[] m : fields) if (f.containsKey(m[0])) ap.addProperty(m[1], f.get(m[0]));
        if (f.containsKey("image")) {
            // An empty image clears the picture. Otherwise it is stored as appt_<id>.jpg and
            // served under uploads.
            String name = f.get("image").isEmpty() ? "" : "appt_" + str(ap, "appointment_id") + ".jpg";
            if (!name.isEmpty()) images.put(name, Base64.getMimeDecoder().decode(f.get("image")));
            ap.addProperty("image", name);
        }
        return obj("msg", action.equals("Add") ? "Inserted" : "Updated");
    }

    private JsonObject login(Map<String, String> f) {
        String type = f.getOrDefault("type", "1");
        for (JsonElement e : accounts) {
            JsonObject acct = e.getAsJsonObject();
            boolean ok;
            // Type 1 matches the account email or the linked login_email case-insensitively; an
            // empty email never matches, and the password must match exactly. Type 3 also accepts
            // the account email. Unknown types never match. The first matching account wins.
            if (type.equals("1")) {
                String email = f.getOrDefault("login_email", "").trim();
                ok = (email.equalsIgnoreCase(str(acct, "email")) || email.equalsIgnoreCase(str(acct, "login_email")))
                        && !email.isEmpty() && str(acct, "password").equals(f.getOrDefault("login_password", ""));
            } else if (type.equals("2")) ok = same(acct, "fb", f.get("login_fb"));
            else if (type.equals("3")) ok = same(acct, "google", f.get("login_google")) || same(acct, "email", f.get("login_google"));
            else ok = type.equals("4") && same(acct, "twitter", f.get("login_twitter"));
            if (ok) {
                // The token is stored only when sent, so a login without one keeps the previous
                // token.
                if (f.containsKey("token")) acct.addProperty("token", f.get("token"));
                return obj("status", true, "clientid", str(acct, "clientid"), "slc_id", str(acct, "slc_id"),
                        "appt_type", str(acct, "appt_type"), "name", (str(acct, "firstname") + " " + str(acct, "lastname")).trim(),
                        "email", str(acct, "email"), "phone", str(acct, "phone"), "gcbal", str(acct, "gcbal"), "tender", str(acct, "tender"));
            }
        }
        return obj("status", false, "message", "Invalid email or password");
    }

    // openings: for each start time (every 15 minutes within the hours and the TimeType window), one row per service id, back to back
    private JsonObject openings(Map<String, String> f) {
        // Both lists are comma-separated and matched by position. An EmployeeIds entry of "0", or
        // a missing one, means any employee.
        String[] sids = f.getOrDefault("ServiceIds", "").split(","), eids = f.getOrDefault("EmployeeIds", "").split(",");
        JsonArray out = new JsonArray();
        int groups = 0;
        if (!sids[0].isEmpty() && f.getOrDefault("FromDate", "").matches("\\d{4}-\\d{2}-\\d{2}")) {
            // Dates are ISO. ToDate is optional and defaults to FromDate, giving a single day.
            LocalDate from = LocalDate.parse(f.get("FromDate")), to = f.getOrDefault("ToDate", "").matches("\\d{4}-\\d{2}-\\d{2}") ? LocalDate.parse(f.get("ToDate")) : from;
            String st = f.getOrDefault("StartTime", ""), et = f.getOrDefault("EndTime", "");
            String tt = f.getOrDefault("TimeType", "");
            // StartTime and EndTime are HHMM (see min). Without them, "evening" starts at 12:00,
            // "morning" ends at 11:59, and anything else spans the whole day.
            int lo = !st.isEmpty() ? min(st) : tt.equals("evening") ? 12 * 60 : 0;
            int hi = !et.isEmpty() ? min(et) : tt.equals("morning") ? 12 * 60 - 1 : 24 * 60;
            LocalDateTime now = LocalDateTime.now();
            for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
                int[] h = hours(d);
                if (h == null) continue;
                // The first start is the later of opening time and lo, rounded up to a quarter
                // hour: 541 becomes (541+14)/15*15 = 555. A start may equal closing time, but then
                // only a service of length 0 fits.
                for (int t = (Math.max(h[0], lo) + 14) / 15 * 15; t <= Math.min(hi, h[1]); t += 15) {
                    // Start times that are not in the future are skipped.
                    if (!d.atTime(t / 60, t % 60).isAfter(now)) continue;
                    JsonArray rows = new JsonArray();
                    String prev = null;
                    int s = t;
                    for (int i = 0; i < sids.length && rows != null; i++) {
                        JsonObject svc = service(sids[i].trim());
                        int len = svc == null ? 0 : svc.get("length").getAsInt();
                        // Each service starts where the previous one ends. If one service runs
                        // past closing or has no free employee, the whole start time is dropped.
                        JsonObject emp = svc == null || s + len > h[1] ? null : pick(i < eids.length ? eids[i].trim() : "0", prev, sids[i].trim(), d, s, len);
                        if (emp == null) {
                            rows = null;
                            break;
                        }
                        prev = str(emp, "employee_iid");
                        // All rows of one start time share nchoiceno, numbered from 1. cstarttime
                        // has an unpadded hour ("9:05"); cmstarttime is HHMM ("0905").
                        rows.add(obj("nchoiceno", "" + (groups + 1), "ddate", d.toString(), "cday", d.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US),
                                "cstarttime", (s / 60) + ":" + two(s % 60), "cfinishtime", ((s + len) / 60) + ":" + two((s + len) % 60),
                                "cmstarttime", hhmm(s), "cmfinishtime", hhmm(s + len),
                                "employee", str(emp, "firstname") + " " + str(emp, "lastname"), "iappttype", "1", "iempid", prev,
                                "igenderid", "0", "iresourceid", "0", "iservid", str(svc, "service_iid"), "nstartlen", "" + len,
                                "ngaplen", "0", "nfinishlen", "0", "nprice", str(svc, "price"), "m_display_price", "$" + str(svc, "price"),
                                "service", str(svc, "service_cdescript")));
                        s += len;
                    }
                    if (rows == null) continue;
                    groups++;
                    out.addAll(rows);
                }
            }
        }
        // num_openings counts start times, not rows.
        return obj("status", groups > 0 ? "1" : "0", "num_services", sids.length, "num_openings", groups, "openings", out,
                "popup_status", 0, "popup_message", "", "message", groups > 0 ? "" : "No available appointments found");
    }

    private JsonObject book(Map<String, String> f) {
        // StartLength and CheckInTime are comma lists. A missing length falls back to the
        // service's own length, and an unknown service then fails as "Please choose another time".
        String[] sids = f.getOrDefault("ServiceIds", "").split(","), eids = f.getOrDefault("EmployeeIds", "").split(","),
                lens = f.getOrDefault("StartLength", "").split(","), ins = f.getOrDefault("CheckInTime", "").split(",");
        JsonObject refused = obj("status", "0", "message", "This time is no longer available");
        LocalDate d;
        int[] starts = new int[sids.length], lengths = new int[sids.length];
        try {
            String ad = f.getOrDefault("AppointmentDate", "").trim();
            d = ad.contains("/") ? LocalDate.parse(ad, MDY) : LocalDate.parse(ad);
            // Lengths must be known before the backward pass below can use them.
            for (int i = 0; i < sids.length; i++)
                lengths[i] = i < lens.length && !lens[i].trim().isEmpty() ? Integer.parseInt(lens[i].trim())
                        : service(sids[i].trim()).get("length").getAsInt();
            // Runs backwards because each start depends on the next one. With one CheckInTime per
            // service each is taken as given. Otherwise the last CheckInTime starts the last
            // service, and earlier services are placed to end where the next begins. Example:
            // lengths 30 and 45 with "1100" give starts 630 and 660.
            for (int i = sids.length - 1; i >= 0; i--)
                starts[i] = ins.length == sids.length ? min(ins[i].trim()) : i == sids.length - 1 ? min(ins[ins.length - 1].trim()) : starts[i + 1] - lengths[i];
        } catch (RuntimeException e) {
            return obj("status", "0", "message", "Please choose another time");
        }
        int[] h = hours(d);
        if (h == null) return obj("status", "0", "message", "Salon Closed");
        // There must be one employee per service, and the first service must start in the future.
        if (sids.length != eids.length || !d.atTime(starts[0] / 60, starts[0] % 60).isAfter(LocalDateTime.now())) return refused;
        JsonArray rows = new JsonArray();
        for (int i = 0; i < sids.length; i++) {
            String emp = eids[i].trim(), sid = sids[i].trim();
            boolean does = false;
            for (JsonObject e : doers(sid)) does |= str(e, "employee_iid").equals(emp);
            // Checks against stored bookings and against rows already accepted in this request, so
            // one request cannot double-book an employee. Nothing is stored unless every row
            // passes.
            if (!does || starts[i] < h[0] || starts[i] + lengths[i] > h[1] || !free(emp, d, starts[i], lengths[i], rows)) return refused;
            rows.add(obj("service", sid, "employee", emp, "start", hhmm(starts[i]), "length", lengths[i]));
        }
        String id = "" + nextId++;
        bookings.add(obj("AppointmentId", id, "ClientId", f.getOrDefault("ClientId", ""), "date", d.toString(), "rows", rows));
        return obj("status", "1", "message", "Booked", "AppointmentId", id);
    }

    private JsonObject pick(String want, String prev, String sid, LocalDate d, int start, int len) {
        List<JsonObject> cands = new ArrayList<>(doers(sid));
        // "0" allows every employee who does the service. With a specific id, only that employee
        // is tried.
        if (!want.equals("0")) cands.removeIf(e -> !str(e, "employee_iid").equals(want));
        else if (prev != null) cands.sort((x, y) -> Boolean.compare(!str(x, "employee_iid").equals(prev), !str(y, "employee_iid").equals(prev)));
        for (JsonObject e : cands) if (free(str(e, "employee_iid"), d, start, len, null)) return e;
        return null;
    }

    private boolean free(String emp, LocalDate d, int start, int len, JsonArray extra) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonElement b : bookings)
            if (str(b.getAsJsonObject(), "date").equals(d.toString())) b.getAsJsonObject().getAsJsonArray("rows").forEach(rows::add);
        if (extra != null) extra.forEach(rows::add);
        for (JsonElement r : rows) {
            JsonObject o = r.getAsJsonObject();
            int s = min(str(o, "start"));
            // Intervals are half-open: a row at 600 lasting 30 does not clash with a start at 630.
            if (str(o, "employee").equals(emp) && s < start + len && start < s + o.get("length").getAsInt()) return false;
        }
        return true;
    }

    private JsonArray clientAppts(JsonObject acct, boolean past) {
        JsonArray out = new JsonArray();
        if (acct == null) return out;
        LocalDateTime now = LocalDateTime.now();
        for (JsonElement e : bookings) {
            JsonObject b = e.getAsJsonObject();
            // A booking belongs to the account whose clientid equals its ClientId exactly.
            if (!str(b, "ClientId").equals(str(acct, "clientid"))) continue;
            JsonArray rows = b.getAsJsonArray("rows");
            // The first row's start is the appointment's time. It decides past or upcoming, past
            // meaning strictly before now.
            int start = min(str(rows.get(0).getAsJsonObject(), "start"));
            LocalDateTime at = LocalDate.parse(str(b, "date")).atTime(start / 60, start % 60);
            if (at.isBefore(now) != past) continue;
            List<String> services = new ArrayList<>(), emps = new ArrayList<>();
            for (JsonElement r : rows) {
                services.add(str(service(str(r.getAsJsonObject(), "service")), "service_cdescript"));
                JsonObject emp = find(booking.getAsJsonArray("employees"), "employee_iid", str(r.getAsJsonObject(), "employee"));
                String name = str(emp, "firstname") + " " + str(emp, "lastname");
                // An employee serving several rows is named only once.
                if (!emps.contains(name)) emps.add(name);
            }
            out.add(obj("appt_id", str(b, "AppointmentId"), "service", String.join(", ", services), "emp", String.join(", ", emps),
                    "date", at.format(MDY), "time", at.format(HM12)));
        }
        return out;
    }

    private JsonArray categories() {
        return booking.getAsJsonArray("categories");
    }

    private JsonObject service(String id) {
        return find(booking.getAsJsonArray("services"), "service_iid", id);
    }

    /**
     * Ids in an employee's services list must be JSON strings, because JsonPrimitive equality does
     * not match a number with a string.
     */
    private List<JsonObject> doers(String sid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : booking.getAsJsonArray("employees"))
            if (e.getAsJsonObject().getAsJsonArray("services").contains(new JsonPrimitive(sid))) out.add(e.getAsJsonObject());
        return out;
    }

    // opening and closing minute of that day, null when closed
    private int[] hours(LocalDate d) {
        // The key is the upper-case day name, such as MONDAY. A value like "9:00-17:30" gives 540
        // and 1050. A value without "-" means closed.
        String h = str(data.getAsJsonObject("hours"), d.getDayOfWeek().toString());
        if (!h.contains("-")) return null;
        String[] p = h.split("-");
        return new int[]{min(p[0].replace(":", "")), min(p[1].replace(":", ""))};
    }

    private JsonArray wallet(String slc) {
        // Seeded once per client from a copy of data.wallet. Later additions live only in memory.
        return wallets.computeIfAbsent(slc, s -> {
            JsonElement seed = data.getAsJsonObject("wallet").get(s);
            return seed == null ? new JsonArray() : seed.getAsJsonArray().deepCopy();
        });
    }

    private JsonArray module(String kind, String moduleId) {
        // An unknown module gives a fresh empty array that is not stored. A known module gives the
        // live array from data.
        JsonElement e = data.getAsJsonObject(kind).get(moduleId);
        return e == null ? new JsonArray() : e.getAsJsonArray();
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list)
            if (e.getAsJsonObject().has(key) && str(e.getAsJsonObject(), key).equalsIgnoreCase(value)) return e.getAsJsonObject();
        return null;
    }

    private static boolean same(JsonObject o, String key, String value) {
        // A null or blank value never matches.
        return value != null && !value.trim().isEmpty() && value.trim().equalsIgnoreCase(str(o, key));
    }

    private static String str(JsonObject o, String key) {
        // A missing key, a JSON null or a null object all give "".
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static int min(String hhmm) {
        // The last two digits are minutes and the rest are hours: "930" gives 570 and "1800" gives
        // 1080. Needs at least three characters.
        return Integer.parseInt(hhmm.substring(0, hhmm.length() - 2)) * 60 + Integer.parseInt(hhmm.substring(hhmm.length() - 2));
    }

    private static String hhmm(int m) {
        // 570 gives "0930".
        return two(m / 60) + two(m % 60);
    }

    private static String two(int n) {
        return n < 10 ? "0" + n : "" + n;
    }

    private static JsonObject toJson(Map<String, String> f) {
        JsonObject o = new JsonObject();
        // Every form value is stored as a JSON string.
        for (Map.Entry<String, String> e : f.entrySet()) o.addProperty(e.getKey(), e.getValue());
        return o;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            // Keys and values alternate. Numbers and booleans keep their JSON type; anything else
            // is stored as its String.valueOf text.
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }
}
