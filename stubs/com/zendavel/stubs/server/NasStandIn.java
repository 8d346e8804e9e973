package com.zendavel.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the NAS: its login CGI (sessions by sid, password sent Base64-encoded), package
 * (QPKG) info/install/enable, surrounding-NAS discovery and the VPN package's JSON API: tier-1
 * server config, user privileges, DNS check, tier-2 adapters and tunnels (add, edit, remove,
 * connect and disconnect, which take one more poll to settle), OpenVPN config check, import and
 * download, and the VyprVPN provider's servers and ping. A NAS entry at 127.0.0.1:port reaches it.
 * Its QBelt (QTH) port, the tier-1 type 16 config's port, is a TCP port that echoes what it gets,
 * as the engine stand-in (com.zendavel.qth.ShadowQTh) expects of a NAS.
 * It also answers the app's LAN search (com.zalrorel.discovery) on a UDP port: see {@link #answerSearch}.
 * An unknown sid is answered with error {@link #SESSION_EXPIRED} (JSON) or authPassed 0 (XML).
 */
public class NasStandIn extends StandIn {

    public static final int SESSION_EXPIRED = 39;
    /** The UDP port the app's LAN search (Home's Discover) asks on. */
    public static final int SEARCH_PORT = 8097;
    private static final int TUNNEL_LIST_TYPE = 65280;
    private static final int OPENVPN_TYPE = 1024;

    private final Map<String, String[]> mUsers = new LinkedHashMap<>();       // name -> password, isAdmin
    private final Map<String, String> mSessions = new HashMap<>();            // sid -> user name
    private final Map<String, Map<String, String>> mPackages = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, Integer> mInstallPollsLeft = new HashMap<>();
    private final Map<Integer, JsonObject> mServerConfigs = new TreeMap<>();  // tier-1 type -> config
    private final Map<String, Integer> mPrivileges = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> mTunnels = new TreeMap<>();
    private final Map<String, Integer> mVyprServers = new LinkedHashMap<>();  // hostname -> latency ms
    private final StringBuilder mSurrounding = new StringBuilder();
    private int mSurroundingCount;
    private final String mCuid = UUID.randomUUID().toString().replace("-", "");
    private final String mName = "StandInNAS";
    private final String mModel = "TS-SI";
    private final String mFirmware = "5.0.0";
    private String mVpnPackageVersion = "3.1.0";
    private String mVyprAccount = "vypr:vyprpass";
    private int mNextIndex = 1;
    public int installPolls = 2;

    public NasStandIn() {
        addUser("admin", "admin", true);
        setPackage("QVPN", true, true);
        setPackage("VyprVPN", false, false);
        for (int type : new int[]{1, 2, 4, 16}) {
            JsonObject config = new JsonObject();
            config.addProperty("type", type);
            config.addProperty("enable", type == 16);
            config.addProperty("enable_dns", false);
            config.addProperty("ip_pool", "10.6." + type + ".0");
            config.addProperty("manual_dns", "");
            config.addProperty("maximum", 20);
            config.addProperty("out_eif", "eth0");
            config.addProperty("port", type == 16 ? 443 : 1194);
            config.addProperty("psk", "standin-psk");
            config.addProperty("proto", "udp");
            mServerConfigs.put(type, config);
        }
        mVyprServers.put("nl1.vpn.example", 35);
        mVyprServers.put("us1.vpn.example", 120);
        mVyprServers.put("jp1.vpn.example", 210);
    }

    private ServerSocket mQth;

    @Override
    public StandIn start(int port) throws IOException {
        super.start(port);
        mQth = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        mServerConfigs.get(16).addProperty("port", mQth.getLocalPort());
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    Socket peer = mQth.accept();
                    Thread echo = new Thread(() -> {
                        byte[] buffer = new byte[512];
                        try (Socket s = peer; InputStream in = s.getInputStream(); OutputStream out = s.getOutputStream()) {
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                out.write(buffer, 0, n);
                            }
                        } catch (IOException ignored) {
                        }
                    });
                    echo.setDaemon(true);
                    echo.start();
                }
            } catch (IOException closed) {
                // the stand-in stopped
            }
        });
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    @Override
    public void stop() {
        super.stop();
        try {
            mQth.close();
        } catch (IOException ignored) {
        }
        if (mSearch != null) {
            mSearch.close();
        }
    }

    private DatagramSocket mSearch;

    /**
     * Answers the LAN search on this UDP port of 127.0.0.1 (0: a free one; the app asks on {@link #SEARCH_PORT}) and
     * returns the port. A finder query (preamble "Cl", command 1) gets {@link #searchReply()}, broadcast on this NAS's
     * network (127.255.255.255) to the port the query came from: the app's finder listens there, on any address.
     */
    public int answerSearch(int port) throws IOException {
        DatagramSocket socket = new DatagramSocket(null);
        socket.setReuseAddress(true); // the app's finder binds the search port too
        socket.setBroadcast(true);
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        mSearch = socket;
        Thread answer = new Thread(() -> {
            byte[] query = new byte[64];
            try {
                while (true) {
                    DatagramPacket packet = new DatagramPacket(query, query.length);
                    socket.receive(packet);
                    if (packet.getLength() >= 16 && query[6] == 'C' && query[7] == 'l' && query[10] == 1 && query[11] == 0) {
                        byte[] reply = searchReply();
                        socket.send(new DatagramPacket(reply, reply.length, InetAddress.getByName("127.255.255.255"), packet.getPort()));
                    }
                }
            } catch (IOException closed) {
                // the stand-in stopped
            }
        });
        answer.setDaemon(true);
        answer.start();
        return socket.getLocalPort();
    }

    /**
     * This NAS in the finder's reply: a 16-byte header (MAC, "Se", then little-endian seq 0, command 1, result 0,
     * pad 0), then tags (id, length, value; ids from 0xFF as 0xFF and four bytes; strings end with a NUL the length
     * counts, numbers are four little-endian bytes): name, firmware, model names, configured, system port, secure
     * admin on and its port.
     */
    private byte[] searchReply() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < 6; i++) {
            out.write(Integer.parseInt(mCuid.substring(2 * i, 2 * i + 2), 16));
        }
        out.write('S');
        out.write('e');
        out.write(new byte[]{0, 0, 1, 0, 0, 0, 0, 0}, 0, 8);
        Object[][] tags = {{1, mName}, {2, mFirmware}, {40, mModel}, {41, mModel}, {73, mModel}, {0x20, 1},
                {0x35, getPort()}, {0x103, 1}, {0x107, 443}};
        for (Object[] tag : tags) {
            int id = (Integer) tag[0];
            byte[] value = tag[1] instanceof String ? (tag[1] + "\0").getBytes(StandardCharsets.US_ASCII)
                    : ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt((Integer) tag[1]).array();
            if (id >= 0xFF) {
                out.write(0xFF);
                out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(id).array(), 0, 4);
            } else {
                out.write(id);
            }
            out.write(value.length);
            out.write(value, 0, value.length);
        }
        return out.toByteArray();
    }

    /** The QBelt (QTH) port the NAS listens on. */
    public int getQthPort() {
        return mQth.getLocalPort();
    }

    public void addUser(String name, String password, boolean admin) {
        mUsers.put(name, new String[]{password, admin ? "1" : "0"});
        mPrivileges.put(name, admin ? 31 : 0);
    }

    public void setPackage(String name, boolean installed, boolean enabled) {
        Map<String, String> attr = new HashMap<>();
        attr.put("installed", installed ? "1" : "0");
        attr.put("status", installed ? "COMPLETE" : "");
        attr.put("enable", enabled ? "TRUE" : "FALSE");
        attr.put("version", installed ? mVpnPackageVersion : "");
        mPackages.put(name, attr);
    }

    public void setVpnPackageVersion(String version) {
        mVpnPackageVersion = version;
        mPackages.get("QVPN").put("version", version);
    }

    public void setVyprAccount(String user, String password) {
        mVyprAccount = user + ":" + password;
    }

    public void addSurroundingNas(String name, String ip, int port) {
        mSurroundingCount++;
        mSurrounding.append("<nas><name>").append(name).append("</name><serialNum>").append(name.hashCode())
                .append("</serialNum><modelName>TS-SI</modelName><displayModelName>TS-SI</displayModelName>")
                .append("<version>5.0.0</version><ip>").append(ip).append("</ip><port>").append(port)
                .append("</port></nas>");
    }

    /** Ends every session, as the NAS does after a restart or time-out. */
    public void expireSessions() {
        mSessions.clear();
    }

    public Map<Integer, JsonObject> tunnels() {
        return mTunnels;
    }

    /** Logged-in sessions, sid -> user name. */
    public Map<String, String> sessions() {
        return mSessions;
    }

    @Override
    protected boolean serve(Call c) throws IOException {
        String p = c.path;
        if (p.equals("/cgi-bin/authLogin.cgi")) {
            login(c);
        } else if (p.equals("/cgi-bin/authLogout.cgi")) {
            mSessions.remove(c.param("sid", ""));
            c.xml("<QDocRoot><authPassed>1</authPassed></QDocRoot>");
        } else if (user(c) == null) {
            if (p.startsWith("/qvpn/")) {
                c.json(200, error(SESSION_EXPIRED));
            } else {
                c.xml("<QDocRoot><authPassed>0</authPassed></QDocRoot>");
            }
        } else if (p.equals("/cgi-bin/application/appRequest.cgi")) {
            qpkg(c);
        } else if (p.equals("/cgi-bin/sys/sysRequest.cgi")) {
            c.xml("<QDocRoot><authPassed>1</authPassed>" + identity() + "<func><name>qdiscover</name><ownContent><nasTotal>"
                    + mSurroundingCount + "</nasTotal>" + mSurrounding
                    + "</ownContent></func></QDocRoot>");
        } else if (p.equals("/cgi-bin/filemanager/utilRequest.cgi")) {
            String port = String.valueOf(getPort());
            c.json(200, obj("local_ip_list", "127.0.0.1", "local_ip", "127.0.0.1", "mycloudnas_hn", "", "ddns_hn", "",
                    "external_ip", "", "port", port, "sslPort", "443", "extPort", port, "extSslPort", "443"));
        } else if (p.startsWith("/qvpn/config/") || p.startsWith("/qvpn/misc/") || p.startsWith("/qvpn/privilege/")
                || p.equals("/qvpn/provider/goldenfrog")) {
            vpnApi(c, p.substring(p.indexOf('/', 1) + 1));
        } else {
            return false;
        }
        return true;
    }

    private String user(Call c) {
        return mSessions.get(c.param("sid", ""));
    }

    private void login(Call c) throws IOException {
        String name = c.param("user");
        String sid = c.param("sid");
        if (name == null && sid != null) {
            name = mSessions.get(sid);
        } else if (name != null) {
            String[] user = mUsers.get(name);
            String pwd = c.param("pwd", "").replace(' ', '+');
            String qtoken = c.param("qtoken", "");
            boolean ok = user != null && (user[0].equals(decode(pwd)) || qtoken.equals(token(name)));
            sid = ok ? UUID.randomUUID().toString().substring(0, 8) : null;
            if (ok) {
                mSessions.put(sid, name);
            } else {
                name = null;
            }
        }
        if (name == null) {
            c.xml("<QDocRoot><authPassed>0</authPassed><errorValue>-1</errorValue><need_2sv>0</need_2sv></QDocRoot>");
            return;
        }
        String port = String.valueOf(getPort());
        c.xml("<QDocRoot><authPassed>1</authPassed><errorValue>0</errorValue><authSid>" + sid + "</authSid>"
                + "<username>" + name + "</username><isAdmin>" + mUsers.get(name)[1] + "</isAdmin><qtoken>" + token(name)
                + "</qtoken><need_2sv>0</need_2sv><SUID>" + mCuid + "</SUID><cuid>" + mCuid + "</cuid><ssl>false</ssl>"
                + "<nonSslPort>" + port + "</nonSslPort><sslPort>443</sslPort><QWebPort>" + port + "</QWebPort>"
                + "<QWebSSLPort>443</QWebSSLPort><wfmPort>" + port + "</wfmPort><wfmSSLPort>443</wfmSSLPort>"
                + "<DeviceModelName>" + mModel + "</DeviceModelName><modelName>" + mModel + "</modelName><displayModelName>" + mModel
                + "</displayModelName><internalModelName>" + mModel + "</internalModelName>" + identity() + "</QDocRoot>");
    }

    private static String token(String user) {
        return Base64.getEncoder().encodeToString(("qtoken:" + user).getBytes(StandardCharsets.UTF_8));
    }

    private static String decode(String base64) {
        try {
            return new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private String identity() {
        return "<hostname>" + mName + "</hostname><model><modelName>" + mModel + "</modelName><internalModelName>" + mModel
                + "</internalModelName><displayModelName>" + mModel + "</displayModelName><platform>X86</platform></model><firmware><version>"
                + mFirmware + "</version><number>2000</number><build>20240101</build><patch>0</patch></firmware>";
    }

    private void qpkg(Call c) throws IOException {
        boolean admin = "1".equals(mUsers.get(user(c))[1]);
        String apply = c.param("apply");
        String name = c.param(apply == null ? "item_name" : "qname", "");
        Map<String, String> attr = mPackages.get(name);
        if (apply != null) {
            if (!admin || attr == null) {
                c.send(403, "text/plain", new byte[0]);
                return;
            }
            if (apply.equals("8")) {                // install: done after a few info polls
                attr.put("status", "INSTALL");
                mInstallPollsLeft.put(name, installPolls);
            } else {                                 // apply=3: enable
                attr.put("enable", "TRUE");
            }
            c.xml("<QDocRoot><authPassed>1</authPassed>" + identity() + "</QDocRoot>");
            return;
        }
        StringBuilder item = new StringBuilder();
        if (attr != null) {
            Integer left = mInstallPollsLeft.get(name);
            if (left != null && --left < 0) {
                mInstallPollsLeft.remove(name);
                setPackage(name, true, true);
                attr = mPackages.get(name);
            } else if (left != null) {
                mInstallPollsLeft.put(name, left);
            }
            item.append("<qItem><name>").append(name).append("</name><attr><displayName>").append(name)
                    .append("</displayName>");
            for (Map.Entry<String, String> e : attr.entrySet()) {
                item.append('<').append(e.getKey()).append('>').append(e.getValue()).append("</").append(e.getKey()).append('>');
            }
            item.append("</attr></qItem>");
        }
        c.xml("<QDocRoot><authPassed>1</authPassed>" + identity() + "<func><name>qpkg</name><ownContent>" + item
                + "</ownContent></func></QDocRoot>");
    }

    private void vpnApi(Call c, String call) throws IOException {
        JsonObject reply = error(0);
        switch (call) {
            case "config/show": {
                int type = Integer.parseInt(c.param("type", "0"));
                JsonArray data = new JsonArray();
                if (type == TUNNEL_LIST_TYPE) {
                    mTunnels.values().forEach(data::add);
                } else if (mServerConfigs.containsKey(type)) {
                    data.add(mServerConfigs.get(type));
                }
                reply.add("data", data);
                break;
            }
            case "config/modify":
                if (c.param("index") == null) {
                    JsonObject config = mServerConfigs.get(Integer.parseInt(c.param("type", "16")));
                    for (String key : new String[]{"enable", "enable_dns", "ip_pool", "manual_dns", "maximum", "out_eif", "port", "psk"}) {
                        if (c.param(key) != null) {
                            config.add(key, typed(config.get(key), c.param(key)));
                        }
                    }
                    reply.add("data", config);
                } else {
                    JsonObject tunnel = mTunnels.get(Integer.parseInt(c.param("index")));
                    reply = tunnelReply(tunnel == null ? null : writeTunnel(c, tunnel));
                }
                break;
            case "config/add":
                reply = tunnelReply(writeTunnel(c, null));
                break;
            case "config/import":
                reply = tunnelReply(importTunnel(c));
                break;
            case "config/connect":
            case "config/disconnect":
            case "config/remove": {
                JsonObject tunnel = mTunnels.get(Integer.parseInt(c.param("index", "-1")));
                if (tunnel == null) {
                    reply = error(17);
                } else if (call.equals("config/remove")) {
                    mTunnels.remove(tunnel.get("index").getAsInt());
                } else {
                    // the first request starts the change (status 2), the next poll finds it done
                    boolean connect = call.equals("config/connect");
                    int target = connect ? 1 : 0;
                    int status = tunnel.get("status").getAsInt();
                    boolean requested = tunnel.get("enable").getAsBoolean() == connect && (status == 2 || status == target);
                    tunnel.addProperty("enable", connect);
                    tunnel.addProperty("status", requested ? target : 2);
                    tunnel.addProperty("real_ip", connect && requested ? "127.0.0.1" : "");
                    reply.add("data", tunnel);
                }
                break;
            }
            case "config/check": {
                JsonObject data = parseOvpn(c.uploadedFile());
                reply = data == null ? error(3) : reply;
                reply.add("data", data);
                break;
            }
            case "config/download":
                download(c);
                return;
            case "privilege/get": {
                JsonObject data = new JsonObject();
                mPrivileges.forEach(data::addProperty);
                reply.addProperty("total", mPrivileges.size());
                reply.add("data", data);
                break;
            }
            case "privilege/set":
                for (String entry : c.params.getOrDefault("user[]", List.of())) {
                    String[] userAndValue = entry.split("\\|");
                    mPrivileges.put(userAndValue[0], Integer.parseInt(userAndValue[1]));
                }
                break;
            case "misc/env":
                reply.add("data", obj("version", mVpnPackageVersion));
                break;
            case "misc/dns": {
                String host = c.param("host", "");
                reply.add("data", obj(host, obj("status", host.matches("((25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1?\\d?\\d)"))));
                break;
            }
            case "misc/nic":
            case "misc/vpn_client_info":
                interfaces(reply, call.equals("misc/nic"));
                break;
            case "misc/ping": {
                Integer latency = mVyprServers.get(c.param("host", ""));
                reply = latency == null ? error(5) : reply;
                reply.add("data", obj(c.param("host", ""), latency));
                break;
            }
            case "provider/goldenfrog": {
                if (!mVyprAccount.equals(c.param("username") + ":" + decode(c.param("password", "")))) {
                    reply = error(45);
                    break;
                }
                JsonArray servers = new JsonArray();
                int i = 0;
                for (String host : mVyprServers.keySet()) {
                    JsonObject server = obj("hostname", host, "name", host.substring(0, 2).toUpperCase() + " server");
                    server.addProperty("latitude", 50.0 - 20 * i);
                    server.addProperty("longitude", 5.0 + 60 * i++);
                    servers.add(server);
                }
                reply.add("data", obj("servers", servers));
                break;
            }
            default:
                c.send(404, "text/plain", new byte[0]);
                return;
        }
        c.json(200, reply);
    }

    private JsonObject tunnelReply(JsonObject tunnel) {
        JsonObject reply = error(tunnel == null ? 17 : 0);
        reply.add("data", tunnel);
        return reply;
    }

    /** Creates (tunnel null) or updates a tunnel from the add/modify parameters; absent ones keep their value. */
    private JsonObject writeTunnel(Call c, JsonObject tunnel) {
        if (tunnel == null) {
            if (c.param("type") == null || c.param("name") == null) {
                return null;
            }
            tunnel = newTunnel();
        }
        String[][] fields = {{"type", "type"}, {"name", "profile"}, {"user", "user"}, {"pass", "pass"}, {"host", "server_ip"},
                {"auth", "auth"}, {"enc", "enc"}, {"share", "share"}, {"reconnect", "reconnect"}, {"gateway", "gateway"},
                {"mask", "mask"}, {"psk", "psk"}, {"port", "port"}, {"metadata", "metadata"}};
        for (String[] field : fields) {
            String value = c.param(field[0]);
            if (value != null) {
                tunnel.add(field[1], typed(tunnel.get(field[1]), value));
            }
        }
        return tunnel;
    }

    private JsonObject importTunnel(Call c) {
        JsonObject ovpn = parseOvpn(c.uploadedFile());
        if (ovpn == null) {
            return null;
        }
        JsonObject tunnel = writeTunnel(c, null);
        tunnel.addProperty("type", OPENVPN_TYPE);
        tunnel.add("server_ip", ovpn.get("server_ip"));
        tunnel.addProperty("port", ovpn.get("port").getAsString());
        tunnel.add("proto", ovpn.get("proto"));
        tunnel.add("auth_user_pass", ovpn.get("auth_user_pass"));
        tunnel.add("compress", ovpn.get("compress"));
        return tunnel;
    }

    private JsonObject newTunnel() {
        JsonObject t = obj("profile", "", "server_ip", "", "real_ip", "", "local_ip", "", "remote_ip", "", "user", "", "pass", "",
                "psk", "", "port", "0", "country_code", "", "vendor", "", "metadata", "");
        for (String key : new String[]{"type", "status", "auth", "enc", "mask", "rx_total", "tx_total", "uptime", "last_error"}) {
            t.addProperty(key, 0);
        }
        for (String key : new String[]{"enable", "custom_mask", "share", "reconnect", "gateway"}) {
            t.addProperty(key, false);
        }
        int index = mNextIndex++;
        t.addProperty("index", index);
        mTunnels.put(index, t);
        return t;
    }

    /** A parameter value as JSON, in the type the field already has ("1"/"0" for booleans). */
    private static JsonElement typed(JsonElement old, String value) {
        if (old != null && old.isJsonPrimitive() && old.getAsJsonPrimitive().isBoolean()) {
            return new JsonPrimitive(value.equals("1") || value.equalsIgnoreCase("true"));
        }
        if (old != null && old.isJsonPrimitive() && old.getAsJsonPrimitive().isNumber() && value.matches("-?\\d+")) {
            return new JsonPrimitive(Integer.parseInt(value));
        }
        return new JsonPrimitive(value);
    }

    private void interfaces(JsonObject reply, boolean nic) {
        JsonArray list = new JsonArray();
        list.add(obj("ifname", "eth0", "display_name", "Adapter 1"));
        for (JsonObject t : mTunnels.values()) {
            if (!nic || t.get("status").getAsInt() == 1) {
                JsonObject entry = obj("ifname", "tun" + t.get("index").getAsInt(), "name", t.get("profile").getAsString());
                entry.add("index", t.get("index"));
                entry.add("type", t.get("type"));
                list.add(entry);
            }
        }
        if (Double.parseDouble(mVpnPackageVersion.replaceAll("^(\\d+\\.\\d+).*", "$1")) > 3.0) {
            reply.add("data", list);
        } else {
            reply.add("data", obj("interface", list));
        }
    }

    /** Reads an .ovpn text the way the NAS checks it: remote, proto, compression, credentials, inline files. */
    private static JsonObject parseOvpn(byte[] file) {
        if (file == null) {
            return null;
        }
        String text = new String(file, StandardCharsets.UTF_8);
        JsonObject data = obj("proto", "udp", "server_ip", "");
        data.addProperty("port", 1194);
        data.addProperty("compress", text.contains("comp-lzo") || text.contains("\ncompress"));
        data.addProperty("auth_user_pass", text.contains("auth-user-pass"));
        JsonObject files = new JsonObject();
        for (String line : text.split("\r?\n")) {
            String[] words = line.trim().split("\\s+");
            if (words[0].equals("remote") && words.length > 1) {
                data.addProperty("server_ip", words[1]);
                if (words.length > 2) {
                    data.addProperty("port", Integer.parseInt(words[2]));
                }
            } else if (words[0].equals("proto") && words.length > 1) {
                data.addProperty("proto", words[1]);
            }
        }
        for (String tag : new String[]{"ca", "cert", "key", "tls-auth", "crl-verify"}) {
            int start = text.indexOf("<" + tag + ">");
            int end = text.indexOf("</" + tag + ">");
            if (start >= 0 && end > start) {
                files.addProperty(tag.replace('-', '_'), text.substring(start + tag.length() + 2, end).trim());
            }
        }
        data.add("files", files);
        return data.get("server_ip").getAsString().isEmpty() ? null : data;
    }

    /** The tier-1 OpenVPN client config, zipped, naming this NAS as the remote. */
    private void download(Call c) throws IOException {
        JsonObject config = mServerConfigs.get(4);
        String ovpn = "client\ndev tun\nproto " + config.get("proto").getAsString() + "\nremote 127.0.0.1 "
                + config.get("port").getAsInt() + "\nauth-user-pass\n<ca>\nstand-in CA\n</ca>\n";
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("openvpn.ovpn"));
            out.write(ovpn.getBytes(StandardCharsets.UTF_8));
        }
        c.exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=openvpn.zip");
        c.send(200, "application/zip", zip.toByteArray());
    }

    static JsonObject error(int code) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", code);
        return reply;
    }

    /** A JSON object from name/value pairs. */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            o.add((String) pairs[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number
                    ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : v == null ? com.google.gson.JsonNull.INSTANCE : new JsonPrimitive(v.toString()));
        }
        return o;
    }
}
