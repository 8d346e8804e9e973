/*
 * Gives Gson a custom reader for ResVirtualAccountModel replies, used when
 * GetVirtualAccountApiRequest builds its service. The factory returns its adapter only for that
 * exact class and null for any other type, so Gson uses its own adapters for everything else. The
 * adapter parses the whole body as one JSON object and copies only the data key into a new model.
 */
package com.zendavel.qvpn.addtier2.virtual_account;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Map;

public class ResVirtualAccountTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(final Gson gson, TypeToken<T> type) {
        if (type == null || type.getRawType() != ResVirtualAccountModel.class) {
            return null;
        }

        return new ResVirtualAccountTypeAdapter<>();
    }

    private static class ResVirtualAccountTypeAdapter<T> extends TypeAdapter<T> {
        @Override
        public void write(JsonWriter out, T value) throws IOException {

        }

        @Override
        public T read(JsonReader reader) throws IOException {
            if (reader == null) {
                return null;
            }
            // getAsJsonObject throws when the top level is not a JSON object, so such a body fails
            // here instead of reaching the null check below.
            JsonObject object = new JsonParser().parse(reader).getAsJsonObject();
            if (object == null) {
                return null;
            }

            ResVirtualAccountModel resVirtualAccountModel = new ResVirtualAccountModel();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                switch (entry.getKey()) {
                    default:
                        break;
                    case "data":
                        // String.valueOf turns the element into its JSON text, so any JSON type
                        // under data is accepted and stored as that text.
                        resVirtualAccountModel.setmTempUsername(String.valueOf(entry.getValue()));
                    break;
                }
            }

            // The unchecked cast holds because create hands out this adapter only when T is
            // ResVirtualAccountModel.
            return (T) resVirtualAccountModel;
        }
    }
}
