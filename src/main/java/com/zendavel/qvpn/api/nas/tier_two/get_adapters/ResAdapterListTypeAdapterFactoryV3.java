/*
 * Does the same job as the other adapter-list factory for a response where "data" is itself the
 * interface array and an "error" code sits beside it. A nonzero error, or no data array, yields a
 * model with two empty lists. Otherwise entries are split into adapters and tunnels by whether
 * they carry an index.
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

class ResAdapterListTypeAdapterFactoryV3 implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        if(type == null) {
            return null;
        }

        // Only this exact class is handled; for any other type, null lets Gson pick another
        // adapter.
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
            final List<TierTwoAdapterModel> adapterItems = new ArrayList<>();
            final List<TierTwoTunnelModel> tunnelItems = new ArrayList<>();
            final ResTierTwoAdaptersModel resModel = new ResTierTwoAdaptersModel(tunnelItems, adapterItems);

            if(in == null) {
                return (T) resModel;
            }

            JsonElement rootElement = new JsonParser().parse(in);

            JsonObject rootObject = rootElement.getAsJsonObject();
            // The root must contain a numeric "error" member. {"error":5,...} returns an empty
            // model, and a missing "error" makes get return null, so getAsInt throws.
            if(rootObject == null || rootObject.get("error").getAsInt() != 0) {
                return (T) resModel;
            }

            // Unlike the other reader there is no "interface" wrapper, e.g.
            // {"error":0,"data":[{...},{...}]}.
            JsonArray interfaceArray = rootObject.getAsJsonArray("data");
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
                // Same split as the other reader: no index means an adapter read from display_name
                // and ifname, both required.
                if(indexObj == null)
                {
                    JsonElement nameObj = obj.get("display_name");

                    adapterItem.setAdapterName(nameObj.getAsString());
                    adapterItem.setNatName(ifNameObj.getAsString());

                    adapterItems.add(adapterItem);
                }
                else
                {
                    String ifNameStr = ifNameObj.getAsString();
                    // index and type must be numeric and name present, or parsing throws and no
                    // partial model is returned.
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
