package com.zendavel.stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static com.zendavel.stubs.server.NasStandIn.obj;

/**
 * Stand-in for the geo and map services: the cloud's geo search (country and position of an IP,
 * from a table of address prefixes), the IP lookup of a host name (resolved on this machine), the
 * signing of the map tile server's cookies for a bearer of a cloud token, and the tile server's
 * check of those signed values (expired or forged ones are refused with error 2).
 */
public class GeoMapStandIn extends StandIn {

    private static final String KEY_PAIR_ID = "STANDINKEY";

    private final CloudAccountStandIn mAccounts;
    private final Map<String, String[]> mPlaces = new LinkedHashMap<>();  // address prefix -> code, name, lat, long
    private final byte[] mSigningKey = Long.toHexString(System.nanoTime()).getBytes(StandardCharsets.UTF_8);

    /** accounts checks the tokens; without it (IP lookup only) the cloud paths are not served. */
    public GeoMapStandIn(CloudAccountStandIn accounts) {
        mAccounts = accounts;
        addPlace("127.", "TW", "Taiwan", "25.03", "121.56");
        addPlace("10.", "DE", "Germany", "50.11", "8.68");
        addPlace("192.0.2.", "US", "United States", "37.39", "-122.08");
    }

    public void addPlace(String addressPrefix, String countryCode, String countryName, String latitude, String longitude) {
        mPlaces.put(addressPrefix, new String[]{countryCode, countryName, latitude, longitude});
    }

    @Override
    protected boolean serve(Call c) throws IOException {
        if (c.path.startsWith("/json/")) {
            String host = c.path.substring("/json/".length());
            try {
                c.json(200, obj("status", "success", "query", InetAddress.getByName(host).getHostAddress()));
            } catch (UnknownHostException e) {
                c.json(200, obj("status", "fail", "message", "invalid query", "query", host));
            }
            return true;
        }
        if (mAccounts == null) {
            return false;
        }
        if (c.path.equals("/v1.1/utility/geo/search")) {
            String address = c.param("public_ip", c.exchange.getRemoteAddress().getAddress().getHostAddress());
            String[] place = null;
            for (Map.Entry<String, String[]> e : mPlaces.entrySet()) {
                if (address.startsWith(e.getKey())) {
                    place = e.getValue();
                }
            }
            if (mAccounts.accountOf(c.param("access_token")) == null) {
                c.json(401, obj("code", CloudAccountStandIn.INVALID_ACCESS_TOKEN, "message", "invalid access token"));
            } else {
                c.json(200, obj("result", place == null ? new JsonObject() : obj("ip", address, "country_code", place[0],
                        "country_name", place[1], "latitude", place[2], "longitude", place[3])));
            }
        } else if (c.path.equals("/v1.1/cdn/cloud_front/auth")) {
            String auth = c.header("authorization");
            JsonObject body = JsonParser.parseString(c.bodyText()).getAsJsonObject();
            if (auth == null || mAccounts.accountOf(auth.substring(auth.indexOf(' ') + 1)) == null) {
                c.json(401, obj("code", CloudAccountStandIn.INVALID_ACCESS_TOKEN, "message", "invalid access token"));
                return true;
            }
            long expires = System.currentTimeMillis() / 1000 + body.get("expires_in").getAsLong();
            // A CloudFront policy is a Statement list whose Resource and DateLessThan epoch
            // condition hold these values. Here the policy is a flat object with url and expires,
            // in standard Base64. CloudFront instead replaces '+', '=' and '/' with '-', '_' and
            // '~'.
            String policy = Base64.getEncoder().encodeToString(obj("url", body.get("url").getAsString(),
                    "expires", expires).toString().getBytes(StandardCharsets.UTF_8));
            c.json(200, obj("result", obj("cookies", obj("CloudFront-Policy", policy, "CloudFront-Signature", sign(policy),
                    "CloudFront-Key-Pair-Id", KEY_PAIR_ID))));
        } else if (c.path.equals("/") && c.param("Policy") != null) {
            String policy = c.param("Policy");
            boolean valid = KEY_PAIR_ID.equals(c.param("Key-Pair-Id")) && sign(policy).equals(c.param("Signature"))
                    && JsonParser.parseString(new String(Base64.getDecoder().decode(policy), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("expires").getAsLong() > System.currentTimeMillis() / 1000;
            c.json(valid ? 200 : 403, valid ? obj("status", "ok") : obj("error", 2, "message", "signature expired or invalid"));
        } else {
            return false;
        }
        return true;
    }

    private String sign(String policy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(mSigningKey, "HmacSHA256"));
            return Base64.getUrlEncoder().encodeToString(mac.doFinal(policy.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
