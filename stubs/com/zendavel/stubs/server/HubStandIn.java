package com.zendavel.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static com.zendavel.stubs.server.NasStandIn.obj;

/**
 * Stand-in for the hub (SD-WAN) service: an organisation's login methods, VPN-user login and
 * password change (a first login must change the password when asked to), login against the
 * organisation's directory (LDAP/AD, and the Azure AD sign-in page that redirects to the app with a
 * token), bearer tokens, the organisation's hubs, selecting a hub (which counts the user among its
 * clients) and the account's expiry. Passwords arrive Base64-encoded, as the app sends them.
 * Replies carry code "0"; refusals carry a text code with the HTTP status the app acts on.
 */
public class HubStandIn extends StandIn {

    private static final String BASE = "/quwan/qthings/app_api/v1/";
    /** The app's sign-in redirect (QuwanAzureLogin catches this host). */
    private static final String APP_REDIRECT = "qvpn://com.zendavel.qvpn.android/saml";

    private final Map<String, boolean[]> mOrgs = new HashMap<>();                // org -> authServer, samlAzureAD
    private final Map<String, String[]> mUsers = new HashMap<>();                // org/user -> password, mustChange, directory
    private final Map<String, String> mSignInPages = new HashMap<>();            // Azure sign-in page -> org
    private final Map<String, String> mTokens = new HashMap<>();                 // token -> org/user
    private final Map<String, JsonObject> mHubs = new LinkedHashMap<>();         // deviceId -> hub
    private final Map<String, Set<String>> mClients = new HashMap<>();           // deviceId -> org/user
    public long accountExpirySeconds = System.currentTimeMillis() / 1000 + 30L * 24 * 3600;

    public HubStandIn() {
        addOrg("standin-org", false, false);
        addUser("standin-org", "vpnuser", "vpnpass", false);
        addHub("hub-1", "Stand-in hub 1", "Europe", 4443, true);
        addHub("hub-2", "Stand-in hub 2", "Asia", 4444, true);
    }

    public void addOrg(String orgId, boolean authServer, boolean samlAzureAD) {
        mOrgs.put(orgId, new boolean[]{authServer, samlAzureAD});
    }

    public void addUser(String orgId, String username, String password, boolean mustChangePassword) {
        mUsers.put(orgId + "/" + username, new String[]{password, String.valueOf(mustChangePassword), "false"});
    }

    /** An account of the organisation's directory (LDAP/AD, Azure AD): not a VPN user of the service. */
    public void addDirectoryUser(String orgId, String username, String password) {
        mUsers.put(orgId + "/" + username, new String[]{password, "false", "true"});
    }

    public void addHub(String deviceId, String name, String region, int port, boolean online) {
        JsonArray network = new JsonArray();
        network.add(obj("realWanAddr4", "127.0.0.1", "portNum", port));
        mHubs.put(deviceId, obj("deviceId", deviceId, "deviceName", name, "online", online, "network", network,
                "port", port, "psk", "hub-psk-" + deviceId, "nowClients", 0, "maxClients", 10, "enable", true,
                "quwanRegionName", region, "status", 2));
        mClients.put(deviceId, new HashSet<>());
    }

    /** Another WAN address of the hub, with its own port. */
    public void addWan(String deviceId, String address, int port) {
        mHubs.get(deviceId).getAsJsonArray("network").add(obj("realWanAddr4", address, "portNum", port));
    }

    public void expireTokens() {
        mTokens.clear();
    }

    @Override
    protected boolean serve(Call c) throws IOException {
        if (!c.path.startsWith(BASE)) {
            return false;
        }
        String[] p = c.path.substring(BASE.length()).split("/");
        if (p[0].equals("orgs") && p.length == 3) {
            boolean[] methods = mOrgs.get(p[1]);
            if (methods == null) {
                c.json(404, obj("code", "err_qthings_org_not_found", "message", "organization not found"));
            } else {
                c.json(200, obj("data", obj("authServer", methods[0], "samlAzureAD", methods[1])));
            }
        } else if (p[0].equals("vpn_users_login") || p[0].equals("auth_servers_login")) {
            login(c, p[0].equals("auth_servers_login"));
        } else if (p[0].equals("saml_azure_ad_login")) {
            JsonObject data = JsonParser.parseString(c.bodyText()).getAsJsonObject().getAsJsonObject("data");
            boolean[] methods = mOrgs.get(data.get("orgId").getAsString());
            if (methods == null || !methods[1]) {
                c.json(400, obj("code", "err_qthings_saml_disabled", "message", "Azure AD sign-in is not enabled"));
            } else {
                String page = UUID.randomUUID().toString();
                mSignInPages.put(page, data.get("orgId").getAsString());
                c.send(200, "text/html", ("<html><body><form method=\"post\" action=\"https://" + c.header("Host") + BASE
                        + "saml_azure_ad_sign_in\"><input type=\"hidden\" name=\"page\" value=\"" + page
                        + "\"/><input name=\"username\"/><input type=\"password\" name=\"password\"/></form></body></html>")
                        .getBytes(StandardCharsets.UTF_8));
            }
        } else if (p[0].equals("saml_azure_ad_sign_in")) {
            String user = mSignInPages.remove(c.param("page", "")) + "/" + c.param("username");
            String[] account = mUsers.get(user);
            if (account == null || !Boolean.parseBoolean(account[2]) || !account[0].equals(c.param("password"))) {
                c.send(401, "text/html", "sign-in failed".getBytes(StandardCharsets.UTF_8));
            } else {
                JsonObject info = userInfo("0", user).getAsJsonObject("data");
                c.exchange.getResponseHeaders().set("Location", APP_REDIRECT + "?access_key=" + info.get("accessKey").getAsString()
                        + "&org_id=" + info.get("orgId").getAsString() + "&token=" + info.get("token").getAsString()
                        + "&user_id=" + info.get("userId").getAsString() + "&username="
                        + URLEncoder.encode(info.get("username").getAsString(), StandardCharsets.UTF_8));
                c.send(302, "text/html", new byte[0]);
            }
        } else {
            String user = mTokens.get(c.bearer());
            if (user == null) {
                c.json(401, obj("code", "err_qthings_token_invalid", "message", "token expired"));
            } else if (p[0].equals("vpn_users_password")) {
                JsonObject data = JsonParser.parseString(c.bodyText()).getAsJsonObject().getAsJsonObject("data");
                String[] account = mUsers.get(user);
                if (!account[0].equals(decoded(data, "oldPassword"))) {
                    c.json(400, obj("code", "err_qthings_wrong_password", "message", "wrong password"));
                } else {
                    account[0] = decoded(data, "newPassword");
                    account[1] = "false";
                    c.json(200, userInfo("0", user));
                }
            } else if (p[0].equals("qvpn_servers")) {
                hubs(c, user, p);
            } else {
                return false;
            }
        }
        return true;
    }

    private static String decoded(JsonObject data, String name) {
        return new String(Base64.getDecoder().decode(data.get(name).getAsString()), StandardCharsets.UTF_8);
    }

    /** Login as a VPN user of the service, or (directory) against the organisation's auth server. */
    private void login(Call c, boolean directory) throws IOException {
        JsonObject data = JsonParser.parseString(c.bodyText()).getAsJsonObject().getAsJsonObject("data");
        String user = data.get("orgId").getAsString() + "/" + data.get("username").getAsString();
        String[] account = mUsers.get(user);
        boolean[] methods = mOrgs.get(data.get("orgId").getAsString());
        if (account == null || Boolean.parseBoolean(account[2]) != directory || (directory && (methods == null || !methods[0]))
                || !account[0].equals(decoded(data, "password"))) {
            c.json(400, obj("code", "err_qthings_vpn_user_login_failed", "message", "wrong user name or password"));
        } else if (Boolean.parseBoolean(account[1])) {
            c.json(403, userInfo("err_qthings_vpn_user_change_password", user));
        } else {
            c.json(200, userInfo("0", user));
        }
    }

    private JsonObject userInfo(String code, String user) {
        String token = UUID.randomUUID().toString();
        mTokens.put(token, user);
        String[] orgAndName = user.split("/");
        return obj("code", code, "message", "", "data", obj("token", token, "accessKey", "key-" + token.substring(0, 8),
                "userId", Integer.toHexString(user.hashCode()), "orgId", orgAndName[0], "email", orgAndName[1] + "@example.com",
                "username", orgAndName[1]));
    }

    private void hubs(Call c, String user, String[] p) throws IOException {
        if (p.length == 1) {
            JsonArray devices = new JsonArray();
            mHubs.values().forEach(devices::add);
            c.json(200, obj("code", "0", "message", "", "data", obj("orgName", user.split("/")[0], "devices", devices)));
            return;
        }
        JsonObject hub = mHubs.get(p[1]);
        if (hub == null || !hub.get("online").getAsBoolean()) {
            c.json(400, obj("code", "err_qthings_hub_offline", "message", "hub unavailable"));
        } else if (p.length == 2) {
            c.json(200, obj("code", "0", "message", "", "data", hub));
        } else if (p[2].equals("users") && c.method.equals("POST")) {
            Set<String> clients = mClients.get(p[1]);
            if (!clients.contains(user) && clients.size() >= hub.get("maxClients").getAsInt()) {
                c.json(400, obj("code", "err_qthings_hub_full", "message", "hub is full"));
                return;
            }
            clients.add(user);
            hub.addProperty("nowClients", clients.size());
            c.send(204, "application/json", new byte[0]);
        } else if (p[2].equals("user_info")) {
            c.json(200, obj("code", "0", "message", "", "data", obj("expiredTime", accountExpirySeconds)));
        } else {
            c.send(404, "text/plain", new byte[0]);
        }
    }
}
