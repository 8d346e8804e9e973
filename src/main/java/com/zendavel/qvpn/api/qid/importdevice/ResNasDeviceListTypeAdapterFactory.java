/*
 * Adds a custom Gson adapter for deserializing ResNasDeviceList. The factory hands out the adapter
 * only when the requested raw type is exactly ResNasDeviceList. The adapter's read parses the
 * whole stream into a JSON tree and walks the top-level "result" array. It builds one
 * ResNasDeviceItem per usable entry through a builder that isVpnServiceAvailable, setModelInfo and
 * setPorts also fill. Entries that are null or carry an "error" key are skipped. The returned
 * wrapper object exists even when nothing usable is found.
 */
package com.zendavel.qvpn.api.qid.importdevice;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.zalrorel.discovery.others.QBW_ServerDisplayHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Converts a QNAP ID device list response into a ResNasDeviceList object
 * holding a list of ResNasDeviceItem objects.
 */
class ResNasDeviceListTypeAdapterFactory implements TypeAdapterFactory {

    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // The raw-type comparison is exact, so subclasses of ResNasDeviceList do not match.
        // Returning null tells Gson this factory does not handle the type, and Gson goes on to
        // other factories.
        if (type != null && type.getRawType() == ResNasDeviceList.class) {
            return (TypeAdapter<T>) new ResQidDeviceTypeAdapter();
        } else {
            return null;
        }
    }

    /**
     * A new instance is made on every create call. It holds no fields, so each read works only
     * from the reader it is given.
     */
    private static class ResQidDeviceTypeAdapter<T> extends TypeAdapter<T> {

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            // Serialization is not implemented.
        }

        @SuppressWarnings("unchecked")
        @Override
        public T read(JsonReader in) throws IOException {

            // The list and wrapper are built before any parsing and returned on every path. A null
            // reader, or a missing or empty "result" array, yields a wrapper built around a list
            // that stays empty.
            final List<ResNasDeviceItem> deviceItemList = new ArrayList<ResNasDeviceItem>();
            ResNasDeviceList resQidDeviceList = new ResNasDeviceList(deviceItemList);
            if (in != null) {
                JsonParser jsonParser = new JsonParser();
                // The entire stream is read into a tree. The top level must be a JSON object,
                // because getAsJsonObject throws IllegalStateException for any other element type.
                JsonObject deviceJsonObject = jsonParser.parse(in).getAsJsonObject();

                if (deviceJsonObject != null) {

                    JsonArray resultList = deviceJsonObject.getAsJsonArray("result");

                    // getAsJsonArray returns null when the "result" key is absent. An empty array
                    // skips the loop, leaving the list empty.
                    if (resultList != null && resultList.size() != 0) {

                        for (JsonElement resultListItem : resultList) {

                            if (resultListItem == null) {
                                continue;
                            }

                            JsonObject resultItem = resultListItem.getAsJsonObject();
                            if (resultItem == null || resultItem.has("error")) {
                                continue; //which means error.
                            }

                            ResNasDeviceItem.Builder deviceItemBuilder = ResNasDeviceItem.newBuilder();
                            JsonObject infoObject = resultItem.getAsJsonObject("info");
                            // device_type sets both the type and the VPN flag. A case-insensitive
                            // match on the checked literal gives that type with VPN forced on, and
                            // packages are not inspected. Any other value, for example "NAS",
                            // lowercases to something else and is reported as "nas", with VPN
                            // state from isVpnServiceAvailable. Without device_type, neither field
                            // is set on the builder.
                            if (infoObject.has("device_type")) {
                                final boolean isMiroDevice = infoObject.get("device_type").getAsString().toLowerCase().equals(
                                        "miro");
                                deviceItemBuilder.withDeviceType(isMiroDevice ? "miro" : "nas");
                                deviceItemBuilder.withIsVpnEnabled(isMiroDevice ? true : isVpnServiceAvailable(resultItem));
                            }

                            //Handle domain name.
                            if (resultItem.has("domain_name") && !resultItem.get("domain_name").getAsString().contains("myqnapcloud.cn")) {
                                deviceItemBuilder.withIpAddress(resultItem.get("domain_name").getAsString());
                            } else if (infoObject.has("wan_ips")) {
                                JsonArray jsonArray = infoObject.getAsJsonArray("wan_ips");
                                if (!jsonArray.isJsonNull() && jsonArray.size() > 0) {
                                    JsonObject jsonObject = jsonArray.get(0).getAsJsonObject();
                                    if (jsonObject.has("ipv4")) {
                                        deviceItemBuilder.withIpAddress(jsonObject.get("ipv4").getAsString());
                                    } else {
                                        if (jsonObject.has("ipv6")) {
                                            deviceItemBuilder.withIpAddress(jsonObject.get("ipv6").getAsString());
                                        } else {
                                            deviceItemBuilder.withIpAddress("");
                                        }
                                    }
                                }
                            }

                            //Set device name.
                            if (resultItem.has("device_name")) {
                                deviceItemBuilder.withName(resultItem.get("device_name").getAsString());
                            }

                            // Only the presence of this key matters; its value is never read.
                            if (resultItem.has("sharedtome_device_id")) {
                                deviceItemBuilder.withIsShared(true);
                            } else {
                                deviceItemBuilder.withIsShared(false);
                            }

                            // Both helpers write into the same builder, so they must run before
                            // build(). Items are appended in the order they appear in the
                            // response.
                            setModelInfo(resultItem, deviceItemBuilder);
                            setPorts(resultItem, deviceItemBuilder);
                            deviceItemList.add(deviceItemBuilder.build());
                        }
                    }
                }
            }
            return (T) resQidDeviceList;
        }

        /**
         * Returns the status of the first package object whose name matches the checked literal,
         * ignoring case, and true only if that status is "enabled" in any case. Later entries with
         * the same name are never looked at. For example, a matching name with status "Enabled"
         * gives true, and "stopped" gives false. Non-object elements, non-primitive name or
         * status, and a missing or empty array all lead to false.
         */
        private boolean isVpnServiceAvailable(JsonObject resultItem) {
            JsonArray packages = resultItem.getAsJsonArray("packages");
            if (packages != null && !packages.isJsonNull() && packages.size() != 0) {
                for (JsonElement element : packages) {
                    if (!element.isJsonObject()) {
                        continue;
                    }
                    JsonObject package_object = element.getAsJsonObject();
                    JsonElement name = package_object.get("name");
                    JsonElement status = package_object.get("status");
                    if (name != null && name.isJsonPrimitive()
                            && status != null && status.isJsonPrimitive()) {
                        if (name.getAsString().equalsIgnoreCase("qvpn")) {
                            return status.getAsString().equalsIgnoreCase("enabled");
                        }

                    }
                }
            }
            return false;
        }

        /**
         * An https entry with either secured service name sets the SSL ports, and an http entry
         * with either plain name sets the non-SSL ports. A name paired with the other group's
         * protocol is ignored. Each match overwrites earlier values, so the last matching element
         * in the array wins. Ports are read as ints and stored as decimal strings, so 8080 becomes
         * "8080".
         */
        private void setPorts(JsonObject resultItem, ResNasDeviceItem.Builder deviceItemBuilder) {
            JsonArray service = resultItem.getAsJsonArray("local_services");
            if (service != null && !service.isJsonNull() && service.size() != 0) {
                for (JsonElement element : service) {
                    if (!element.isJsonObject()) {
                        continue;
                    }
                    JsonObject service_object = element.getAsJsonObject();
                    JsonElement servicename = service_object.get("service_name");
                    JsonElement protocol = service_object.get("protocol");

                    if (servicename != null && servicename.isJsonPrimitive()
                            && protocol != null && protocol.isJsonPrimitive()) {
                        if (servicename.getAsString().equalsIgnoreCase("Secured WebAdministration") || servicename.getAsString().equalsIgnoreCase("Secured FileServer")) {
                            if (protocol.getAsString().equalsIgnoreCase("https")) {
                                JsonElement internalport = service_object.get("internal_port");
                                JsonElement externalport = service_object.get("external_port");
                                deviceItemBuilder.withInternalPortSSL(String.valueOf(internalport.getAsInt()));
                                deviceItemBuilder.withExternalPortSSL(String.valueOf(externalport.getAsInt()));
                            }
                        }
                        if (servicename.getAsString().equalsIgnoreCase("WebAdministration") || servicename.getAsString().equalsIgnoreCase("FileServer")) {
                            if (protocol.getAsString().equalsIgnoreCase("http")) {
                                JsonElement internalport = service_object.get("internal_port");
                                JsonElement externalport = service_object.get("external_port");
                                deviceItemBuilder.withInternalPortNonSSL(String.valueOf(internalport.getAsInt()));
                                deviceItemBuilder.withExternalPortNonSSL(String.valueOf(externalport.getAsInt()));
                            }
                        }
                    }
                }
            }
        }

        /**
         * Does nothing unless model_info is an object. When it is, the model name and display name
         * are always passed to the builder, defaulting to empty strings when their keys are
         * missing. The icon path is set only when img_url is present.
         */
        private void setModelInfo(JsonObject resultItem, ResNasDeviceItem.Builder deviceItemBuilder) {
            JsonObject modelInfo = resultItem.getAsJsonObject("model_info");
            if (modelInfo != null && !modelInfo.isJsonNull() && modelInfo.isJsonObject()) {

                String modelName = "";
                String displayName = "";

                JsonPrimitive imageUrl = modelInfo.getAsJsonPrimitive("img_url");
                if (imageUrl != null) {
                    deviceItemBuilder.withIconPath(imageUrl.getAsString());
                }
                if (modelInfo.has("fw_model_name")) {
                    modelName = modelInfo.get("fw_model_name").getAsString();
                }
                if (modelInfo.has("name")) {
                    displayName = modelInfo.get("name").getAsString();
                }

                deviceItemBuilder.withModelName(modelName);
                deviceItemBuilder.withDisplayModelName(displayName);
                // The drawable is looked up from both names together, after the empty-string
                // defaults have been settled.
                deviceItemBuilder.withNasDrawableResId(QBW_ServerDisplayHelper.getDrawableResId(modelName, displayName));
            }

        }
    }
}
