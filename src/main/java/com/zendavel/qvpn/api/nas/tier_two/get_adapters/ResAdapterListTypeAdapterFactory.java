/*
 * Lets Gson turn the adapter-list JSON into a ResTierTwoAdaptersModel. The factory hands out its
 * reader only for that class, and the reader walks data.interface, sorting each entry into network
 * adapters or tunnels. Missing root pieces yield an empty model, but missing fields inside an
 * entry make parsing throw. The writer emits nothing.
 */
package com.zendavel.qvpn.api.nas.tier_two.get_adapters;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class ResAdapterListTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Returning null tells Gson this factory does not handle the type, so Gson tries its other
        // factories.
        if(type == null) {
            return null;
        }

        if(type.getRawType() == ResTierTwoAdaptersModel.class) {
            return new ResAdapterTypeAdapter<>();
        }
        return null;
    }

    private static class ResAdapterTypeAdapter<T> extends TypeAdapter<T>{
        @Override
        public void write(JsonWriter out, T value) throws IOException {
        }

        @Override
        public T read(JsonReader in) throws IOException {
            // Both lists go into the model up front, so every early return yields a model with two
            // empty lists rather than null ones.
            final List<TierTwoAdapterModel> adapterItems = new ArrayList<>();
            final List<TierTwoTunnelModel> tunnelItems = new ArrayList<>();
            final ResTierTwoAdaptersModel resModel = new ResTierTwoAdaptersModel(tunnelItems, adapterItems);

            if(in == null) {
                return (T) resModel;
            }

            JsonElement rootElement = new JsonParser().parse(in);

            JsonObject rootObject = rootElement.getAsJsonObject();
            if(rootObject == null) {
                return (T) resModel;
            }

            // getAsJsonObject returns null when the member is absent, so a root without data ends
            // here with an empty model.
            JsonObject dataObject = rootObject.getAsJsonObject("data");
            if(dataObject == null) {
                return (T) resModel;
            }

            JsonArray interfaceArray = dataObject.getAsJsonArray("interface");
            if(interfaceArray == null) {
                return (T) resModel;
            }

            // Entries without an "index" are network adapters, the others are tunnels
            for(JsonElement e: interfaceArray){
                TierTwoAdapterModel adapterItem = new TierTwoAdapterModel();
                TierTwoTunnelModel tunnelItem = new TierTwoTunnelModel();
                JsonObject obj = (JsonObject) e;
                JsonElement indexObj = obj.get("index");
                JsonElement ifNameObj = obj.get("ifname");
                // For example {"ifname":"eth0","display_name":"LAN"} becomes an adapter, while
                // {"index":2,"ifname":"tun2","name":"Home","type":1} becomes a tunnel with index 2
                // and type 1.
                if(indexObj == null)
                {
                    JsonElement nameObj = obj.get("display_name");

                    // display_name and ifname must both be present; a missing one gives null and
                    // the call on it throws.
                    adapterItem.setAdapterName(nameObj.getAsString());
                    adapterItem.setNatName(ifNameObj.getAsString());

                    adapterItems.add(adapterItem);
                }
                else
                {
                    String ifNameStr = ifNameObj.getAsString();
                    // Tunnel entries also need name and type, and index and type must be numeric
                    // for getAsInt to succeed.
                    int index = indexObj.getAsInt();
                    String name = obj.get("name").getAsString();

                    tunnelItem.setNatName(ifNameStr);
                    tunnelItem.setIndex(index);
                    tunnelItem.setTunnelType(obj.get("type").getAsInt());
                    tunnelItem.setTunnelName(name);

                    tunnelItems.add(tunnelItem);
                }
            }

            resModel.setAdapterItems(adapterItems);
            resModel.setTunnelItems(tunnelItems);

            return (T) resModel;
        }
    }
}
