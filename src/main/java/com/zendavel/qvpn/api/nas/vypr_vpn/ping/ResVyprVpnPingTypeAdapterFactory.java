/*
 * Lets Gson decode a ping response directly into a Server. It reads the "data" object and copies
 * an entry's key as the host name and its value as the latency.
 */
package com.zendavel.qvpn.api.nas.vypr_vpn.ping;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.zendavel.qvpn.api.nas.vypr_vpn.get_servers.Server;

import java.io.IOException;
import java.util.Map;

public class ResVyprVpnPingTypeAdapterFactory implements TypeAdapterFactory {
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Returning null tells Gson this factory does not handle the type, so other types keep
        // their usual adapters.
        if (type ==null || type.getRawType() !=Server.class) {
            return null;
        }
        return new ResVyprVpnPingTypeAdapter<T>();
    }
    private static class ResVyprVpnPingTypeAdapter<T> extends TypeAdapter<T> {
        public void write(JsonWriter writer, T value) throws IOException {
        }

        // Reads the "data" object, which maps a host name to its latency.
        public T read (JsonReader jsonReader) throws IOException {
            if(jsonReader==null) {
                return null;
            }

            // A top-level value that is not a JSON object makes getAsJsonObject throw instead of
            // returning null.
            JsonObject topObject = new JsonParser().parse(jsonReader).getAsJsonObject();
            if (topObject == null) {
                return null;
            }

            JsonObject bottomObject = topObject.getAsJsonObject("data");
            // A missing "data" member gives null here, and an empty one also makes read return
            // null.
            if (bottomObject==null || bottomObject.size() == 0) {
                return null;
            }

            Server server = new Server();
            // Each entry overwrites the last, so only the final entry is kept. For
            // {"data":{"hostA":25}} the result is host "hostA" and latency "25". A string value
            // "25" would keep its quotes, because String.valueOf prints the JSON text.
            for(Map.Entry<String, JsonElement> entry : bottomObject.entrySet()){
                server.setHostname(entry.getKey());
                server.setLatency(String.valueOf(entry.getValue()));
            }

            return (T) server;
        }
    }
}
