package com.zendavel.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.zendavel.stubs.server.NasStandIn.obj;

/**
 * Stand-in for the cloud account service (a plain sign-in service): the sign-in page, OAuth tokens
 * (password, refresh and client-credential grants), the account's profile and avatar, its device
 * lists (own, shared with it, its organisations'), the device search by cloud name with the found
 * device's WAN addresses, and sign-out. Access tokens expire after
 * {@link #tokenLifetimeSeconds} or when {@link #expireAccessTokens()} is called; an unknown or
 * expired token is answered with code {@link #INVALID_ACCESS_TOKEN}.
 */
public class CloudAccountStandIn extends StandIn {

    public static final int INVALID_ACCESS_TOKEN = 1013001;

    private final Map<String, String> mPasswords = new LinkedHashMap<>();   // account -> password
    private final Map<String, String> mAccessTokens = new HashMap<>();      // token -> account ("" = public)
    private final Map<String, Long> mExpiries = new HashMap<>();
    private final Map<String, String> mRefreshTokens = new HashMap<>();     // refresh token -> account
    private final Map<String, List<JsonObject>> mDevices = new HashMap<>(); // account + list kind -> devices
    private final Map<String, byte[]> mAvatars = new HashMap<>();           // account -> avatar image
    public int tokenLifetimeSeconds = 3600;

    public CloudAccountStandIn() {
        addAccount("user@example.com", "password");
    }

    public void addAccount(String account, String password) {
        mPasswords.put(account, password);
    }

    /** The picture the account's avatar link serves. */
    public void setAvatar(String account, byte[] image) {
        mAvatars.put(account, image);
    }

    /** Adds a NAS reachable at host:port to one of the account's lists: "own", "shared" or "org". */
    public void addDevice(String account, String list, String name, String host, int port) {
        JsonArray services = new JsonArray();
        services.add(service("WebAdministration", "http", port));
        services.add(service("Secured WebAdministration", "https", 443));
        JsonArray wanIps = new JsonArray();
        wanIps.add(obj("ipv4", host));
        JsonArray packages = new JsonArray();
        packages.add(obj("name", "qvpn", "status", "enabled", "version", "3.1.0"));
        JsonObject device = obj("device_id", UUID.randomUUID().toString(), "device_name", name, "info", obj("device_type", "nas", "model_name", "TS-SI",
                "fw_model_name", "TS-SI", "wan_ips", wanIps, "lan_ips", new JsonArray()),
                "packages", packages, "local_services", services, "model_info", obj("fw_model_name", "TS-SI", "name", "TS-SI"));
        if (list.equals("shared")) {
            device.addProperty("sharedtome_device_id", UUID.randomUUID().toString());
        } else if (list.equals("org")) {
            device.addProperty("organization_id", "org-1");
            device.addProperty("organization_name", "Stand-in organisation");
        }
        mDevices.computeIfAbsent(account + "/" + list, k -> new ArrayList<>()).add(device);
    }

    private static JsonObject service(String name, String protocol, int port) {
        return obj("service_name", name, "protocol", protocol, "internal_port", port, "external_port", port,
                "enabled", true, "published", true);
    }

    /** Signs the account in (as its sign-in page does) and returns its access and refresh tokens. */
    public String[] signIn(String account) {
        String access = issue(account);
        String refresh = UUID.randomUUID().toString();
        mRefreshTokens.put(refresh, account);
        return new String[]{access, refresh};
    }

    public void expireAccessTokens() {
        mExpiries.replaceAll((token, expiry) -> 0L);
    }

    /** The account a valid access token belongs to ("" for a public token), or null. */
    public String accountOf(String token) {
        Long expiry = token == null ? null : mExpiries.get(token);
        return expiry != null && expiry > System.currentTimeMillis() ? mAccessTokens.get(token) : null;
    }

    private String issue(String account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        mAccessTokens.put(token, account);
        mExpiries.put(token, System.currentTimeMillis() + tokenLifetimeSeconds * 1000L);
        return token;
    }

    @Override
    protected boolean serve(Call c) throws IOException {
        switch (c.path) {
            case "/signin":
            case "/mobilesignin":
            case "/v2/mobilesignin":
                signInPage(c);
                return true;
            case "/oauth/token":
                token(c);
                return true;
            case "/oauth/signout":
                mAccessTokens.remove(c.param("access_token", ""));
                mExpiries.remove(c.param("access_token", ""));
                c.json(200, new JsonObject());
                return true;
            case "/v1.2/me": {
                String account = accountOf(c.param("access_token"));
                if (account == null || account.isEmpty()) {
                    invalidToken(c);
                    return true;
                }
                JsonArray emails = new JsonArray();
                emails.add(obj("email", account));
                String name = account.substring(0, account.indexOf('@') < 0 ? account.length() : account.indexOf('@'));
                c.json(200, obj("code", 0, "result", obj("user_id", account, "emails", emails, "phones", new JsonArray(),
                        "display_name", name, "first_name", name, "last_name", "", "site", "GLOBAL")));
                return true;
            }
            case "/v1.2/device":
            case "/v1.2/device/sharedtome": {
                String account = accountOf(c.bearer());
                if (account == null || account.isEmpty()) {
                    invalidToken(c);
                    return true;
                }
                boolean org = c.param("organization_id") != null;
                String list = c.path.endsWith("sharedtome") ? "shared" : org ? "org" : "own";
                List<JsonObject> devices = mDevices.getOrDefault(account + "/" + list, new ArrayList<>());
                int offset = Integer.parseInt(c.param("offset", "0"));
                JsonArray result = new JsonArray();
                devices.stream().skip(offset).forEach(result::add);
                JsonObject reply = org ? obj("code", 0, "message", "ok") : new JsonObject();
                reply.add("result", result);
                c.json(200, reply);
                return true;
            }
            case "/v1.2/device/search":
                deviceSearch(c);
                return true;
            default:
                if (c.path.startsWith("/avatar/")) {
                    byte[] image = mAvatars.get(c.path.split("/")[2]);
                    c.send(image == null ? 404 : 200, "image/png", image == null ? new byte[0] : image);
                    return true;
                }
                if (c.path.matches("/v1\\.2/device/[^/]+/network")) {
                    deviceNetwork(c, c.path.split("/")[3]);
                    return true;
                }
                return false;
        }
    }

    /** Every account's devices (any valid token, public ones too). */
    private List<JsonObject> allDevices() {
        List<JsonObject> all = new ArrayList<>();
        mDevices.values().forEach(all::addAll);
        return all;
    }

    /** Finds devices by their cloud name (device_name). */
    private void deviceSearch(Call c) throws IOException {
        if (accountOf(c.param("access_token")) == null) {
            invalidToken(c);
            return;
        }
        JsonArray result = new JsonArray();
        for (JsonObject device : allDevices()) {
            if (device.get("device_name").getAsString().equalsIgnoreCase(c.param("device_name", ""))) {
                result.add(obj("device_id", device.get("device_id").getAsString(), "device_name", device.get("device_name").getAsString()));
            }
        }
        c.json(200, obj("code", 0, "result", result));
    }

    /** The device's addresses: one wan_ip resource per WAN address and published web service. */
    private void deviceNetwork(Call c, String deviceId) throws IOException {
        if (accountOf(c.param("access_token")) == null) {
            invalidToken(c);
            return;
        }
        for (JsonObject device : allDevices()) {
            if (device.get("device_id").getAsString().equals(deviceId)) {
                JsonArray resources = new JsonArray();
                for (com.google.gson.JsonElement wan : device.getAsJsonObject("info").getAsJsonArray("wan_ips")) {
                    for (com.google.gson.JsonElement service : device.getAsJsonArray("local_services")) {
                        JsonObject s = service.getAsJsonObject();
                        resources.add(obj("type", "wan_ip", "protocol", s.get("protocol").getAsString(),
                                "port", s.get("external_port").getAsInt(), "ipv4", wan.getAsJsonObject().get("ipv4").getAsString()));
                    }
                }
                c.json(200, obj("code", 0, "result", obj("resources", resources)));
                return;
            }
        }
        c.json(404, obj("code", 1000404, "message", "no such device"));
    }

    private void invalidToken(Call c) throws IOException {
        c.json(401, obj("code", INVALID_ACCESS_TOKEN, "message", "invalid access token"));
    }

    private void token(Call c) throws IOException {
        String grant = c.param("grant_type", "");
        String account = null;
        if (grant.equals("password") && mPasswords.containsKey(c.param("username", ""))
                && mPasswords.get(c.param("username")).equals(c.param("password"))) {
            account = c.param("username");
        } else if (grant.equals("refresh_token")) {
            account = mRefreshTokens.get(c.param("refresh_token", ""));
        } else if (grant.equals("client_credentials") && c.param("client_id") != null) {
            account = "";
        }
        if (account == null) {
            c.json(400, obj("error", "invalid_grant", "error_description",
                    grant.equals("refresh_token") ? "Invalid refresh token" : "Invalid credentials"));
            return;
        }
        JsonObject reply = obj("access_token", issue(account), "token_type", "Bearer", "expires_in", tokenLifetimeSeconds);
        if (!account.isEmpty()) {
            reply.addProperty("refresh_token", grant.equals("refresh_token") ? c.param("refresh_token") : signIn(account)[1]);
        }
        c.json(200, reply);
    }

    /** The sign-in form; a right password redirects to redirect_uri with the tokens in the query. */
    private void signInPage(Call c) throws IOException {
        // The app sends the OAuth request (client_id, redirect_uri) inside the state parameter.
        String state = c.param("state", "");
        Matcher inState = Pattern.compile("[?&]redirect_uri=([^&]*)").matcher(state);
        String redirect = c.param("redirect_uri", inState.find() ? inState.group(1) : "");
        String account = c.param("username");
        if (account != null && c.param("password", "").equals(mPasswords.get(account))) {
            String[] tokens = signIn(account);
            c.exchange.getResponseHeaders().set("Location", redirect + (redirect.contains("?") ? "&" : "?")
                    + "access_token=" + tokens[0] + "&refresh_token=" + tokens[1] + "&token_type=Bearer");
            c.send(302, "text/plain", new byte[0]);
            return;
        }
        String page = "<html><body><h3>Sign in</h3>" + (account != null ? "<p>Wrong account or password</p>" : "")
                + "<form method=\"post\" action=\"/signin\"><input type=\"hidden\" name=\"redirect_uri\" value=\""
                + redirect.replace("\"", "&quot;") + "\"><input name=\"username\" placeholder=\"Account\">"
                + "<input name=\"password\" type=\"password\" placeholder=\"Password\"><button>Sign in</button></form></body></html>";
        c.send(200, "text/html", page.getBytes(StandardCharsets.UTF_8));
    }
}
