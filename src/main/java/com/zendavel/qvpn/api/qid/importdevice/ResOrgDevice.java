/*
 * Serializable data model for a device-list response. It has a top-level code and message plus a
 * list of Result entries, each holding device, organization, package, local-service, permission,
 * model and network details in nested static classes. Field names match snake_case JSON keys so a
 * reflective mapper such as Gson can bind them directly. The one exception is
 * Local_services.IsPrivate, mapped from the key "private" because that key is a Java reserved
 * word. Accessors only read or replace a field, with no checks. No field has an initializer, so
 * anything never set stays null.
 */
package com.zendavel.qvpn.api.qid.importdevice;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level envelope. Java serialization writes the whole graph from here, so every nested class
 * below also implements Serializable.
 */
public class ResOrgDevice implements Serializable {

    /**
     * Boxed Integer, so an absent code is null rather than 0. Unboxing it into an int throws
     * NullPointerException.
     */
    private Integer code;
    private String message;
    /**
     * The wildcard lets setResult accept a list of any Result subclass. Through this type,
     * elements can only be read as Result, and nothing except null can be added.
     */
    private List<? extends Result> result;

    /**
     * Returns the stored list reference itself, or null when no result was set.
     */
    public List<? extends Result> getResult() {
        return result;
    }

    /**
     * Stores the given reference as is, so later changes the caller makes to that list are visible
     * here.
     */
    public void setResult(List<? extends Result> result) {
        this.result = result;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static nested class, so it carries no reference to an enclosing ResOrgDevice and can be
     * built or deserialized on its own.
     */
    public static class Result implements Serializable {
        /**
         * Typed as Object, so a reflective mapper binds whatever JSON shape arrives. With Gson
         * that means a String, a Double for numbers, a Boolean, a map for objects or a list for
         * arrays. Readers must check the runtime type before use.
         */
        private Object access_code;
        /**
         * Kept as raw text. No timestamp parsing happens here, and the same goes for updated_at.
         */
        private String created_at;
        private String organization_site_id;
        private String access_control_mode;
        private String organization_name;
        /**
         * Mirrors the "packages" array that the device-list adapter scans by name and status when
         * deciding VPN availability.
         */
        private List<? extends Packages> packages;
        /**
         * Mirrors the "local_services" array whose service_name, protocol and port keys the
         * device-list adapter reads.
         */
        private List<? extends Local_services> local_services;
        /**
         * Boxed Boolean, so null means the key was absent, which is different from false. Test it
         * with Boolean.TRUE.equals to avoid a NullPointerException on unboxing.
         */
        private Boolean remote_access_supported;
        private String token;
        private String organization_site_name;
        /**
         * Raw domain string as received. Any check on its content, such as the device-list
         * adapter's suffix test, happens elsewhere.
         */
        private String domain_name;
        private String device_name;
        private String updated_at;
        private Boolean starred;
        /**
         * Object-typed like access_code and avatars, so the JSON shape decides the runtime type.
         */
        private Object user_id;
        /**
         * Nested object. It stays null when the key is missing, so chained getters need a null
         * check at each level.
         */
        private Permissions permissions;
        private Organization_whitelist_summary organization_whitelist_summary;
        private String organization_id;
        private Model_info model_info;
        /**
         * Holds device_type and wan_ips under the same keys the device-list adapter reads from
         * "info".
         */
        private Info info;
        /**
         * Any serializable value can be stored here. A non-serializable one makes Java
         * serialization of this Result throw NotSerializableException.
         */
        private Object avatars;
        private String device_id;
        private String source_user_id;

        /**
         * Getters and setters follow the snake_case field names, so each accessor name maps
         * one-to-one to a JSON key.
         */
        public String getSource_user_id() {
            return source_user_id;
        }

        public void setSource_user_id(String source_user_id) {
            this.source_user_id = source_user_id;
        }

        public String getOrganization_site_id() {
            return organization_site_id;
        }

        public void setOrganization_site_id(String organization_site_id) {
            this.organization_site_id = organization_site_id;
        }

        public List<? extends Local_services> getLocal_services() {
            return local_services;
        }

        public void setLocal_services(List<? extends Local_services> local_services) {
            this.local_services = local_services;
        }

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public Object getAccess_code() {
            return access_code;
        }

        public void setAccess_code(Object access_code) {
            this.access_code = access_code;
        }

        public String getAccess_control_mode() {
            return access_control_mode;
        }

        public void setAccess_control_mode(String access_control_mode) {
            this.access_control_mode = access_control_mode;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getOrganization_name() {
            return organization_name;
        }

        public void setOrganization_name(String organization_name) {
            this.organization_name = organization_name;
        }

        public List<? extends Packages> getPackages() {
            return packages;
        }

        public void setPackages(List<? extends Packages> packages) {
            this.packages = packages;
        }

        public Boolean getRemote_access_supported() {
            return remote_access_supported;
        }

        public void setRemote_access_supported(Boolean remote_access_supported) {
            this.remote_access_supported = remote_access_supported;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getOrganization_site_name() {
            return organization_site_name;
        }

        public void setOrganization_site_name(String organization_site_name) {
            this.organization_site_name = organization_site_name;
        }

        public String getDomain_name() {
            return domain_name;
        }

        public void setDomain_name(String domain_name) {
            this.domain_name = domain_name;
        }

        public String getDevice_name() {
            return device_name;
        }

        public void setDevice_name(String device_name) {
            this.device_name = device_name;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public Boolean getStarred() {
            return starred;
        }

        public void setStarred(Boolean starred) {
            this.starred = starred;
        }

        public Object getUser_id() {
            return user_id;
        }

        public void setUser_id(Object user_id) {
            this.user_id = user_id;
        }

        public Permissions getPermissions() {
            return permissions;
        }

        public void setPermissions(Permissions permissions) {
            this.permissions = permissions;
        }

        public Organization_whitelist_summary getOrganization_whitelist_summary() {
            return organization_whitelist_summary;
        }

        public void setOrganization_whitelist_summary(Organization_whitelist_summary organization_whitelist_summary) {
            this.organization_whitelist_summary = organization_whitelist_summary;
        }

        public String getOrganization_id() {
            return organization_id;
        }

        public void setOrganization_id(String organization_id) {
            this.organization_id = organization_id;
        }

        public Model_info getModel_info() {
            return model_info;
        }

        public void setModel_info(Model_info model_info) {
            this.model_info = model_info;
        }

        public Info getInfo() {
            return info;
        }

        public void setInfo(Info info) {
            this.info = info;
        }

        public Object getAvatars() {
            return avatars;
        }

        public void setAvatars(Object avatars) {
            this.avatars = avatars;
        }

        /**
         * One installed package entry. Every field is a String, kept exactly as received with no
         * case normalization.
         */
        public static class Packages implements Serializable {

            private String name;
            /**
             * Date as raw text, unparsed.
             */
            private String installed_date;
            private String id;
            private String display_name;
            /**
             * Stored as text, so comparing two versions as strings is lexical: "10" sorts before
             * "9".
             */
            private String version;
            /**
             * Raw status text. The device-list adapter compares the same key case-insensitively
             * against "enabled".
             */
            private String status;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getInstalled_date() {
                return installed_date;
            }

            public void setInstalled_date(String installed_date) {
                this.installed_date = installed_date;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getDisplay_name() {
                return display_name;
            }

            public void setDisplay_name(String display_name) {
                this.display_name = display_name;
            }

            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
        /**
         * One local service entry: a protocol and service name plus internal and external ports.
         */
        public static class Local_services implements Serializable {
            private String protocol;
            private String service_name;
            /**
             * Boxed Integer, unlike the device-list adapter, which turns the same key into a
             * String. Missing ports are null here.
             */
            private Integer internal_port;
            /**
             * "private" is a Java keyword and cannot be a field name, so this annotation binds
             * that JSON key to IsPrivate.
             */
            @SerializedName("private")
            private Boolean IsPrivate;
            private Integer external_port;
            /**
             * Kept as a plain string and never split into host or port.
             */
            private String uri;
            /**
             * published and enabled are boxed, so each of them can be true, false or null when
             * absent.
             */
            private Boolean published;
            private Boolean enabled;

            public String getProtocol() {
                return protocol;
            }

            public void setProtocol(String protocol) {
                this.protocol = protocol;
            }

            public String getService_name() {
                return service_name;
            }

            public void setService_name(String service_name) {
                this.service_name = service_name;
            }

            public Integer getInternal_port() {
                return internal_port;
            }

            public void setInternal_port(Integer internal_port) {
                this.internal_port = internal_port;
            }

            /**
             * The accessor pair is getIsPrivate/setIsPrivate. Its name follows the Java field, not
             * the "private" JSON key.
             */
            public Boolean getIsPrivate() {
                return IsPrivate;
            }

            public void setIsPrivate(Boolean IsPrivate) {
                this.IsPrivate = IsPrivate;
            }

            public Integer getExternal_port() {
                return external_port;
            }

            public void setExternal_port(Integer external_port) {
                this.external_port = external_port;
            }

            public String getUri() {
                return uri;
            }

            public void setUri(String uri) {
                this.uri = uri;
            }

            public Boolean getPublished() {
                return published;
            }

            public void setPublished(Boolean published) {
                this.published = published;
            }

            public Boolean getEnabled() {
                return enabled;
            }

            public void setEnabled(Boolean enabled) {
                this.enabled = enabled;
            }
        }

        /**
         * Permission flags, all boxed Booleans. A flag missing from the input is null, not false,
         * so callers must decide how to treat unknown permissions.
         */
        public static class Permissions implements Serializable {

            private Boolean private_package_service;
            private Boolean private_local_service;
            private Boolean basic_info;
            private Boolean public_package_service;
            private Boolean public_local_service;
            /**
             * A null admin flag unboxed into a boolean throws NullPointerException.
             * Boolean.TRUE.equals(getAdmin()) treats null as false.
             */
            private Boolean admin;
            private Boolean remote_access;
            private Boolean protected_package_service;

            public Boolean getPrivate_package_service() {
                return private_package_service;
            }

            public void setPrivate_package_service(Boolean private_package_service) {
                this.private_package_service = private_package_service;
            }

            public Boolean getPrivate_local_service() {
                return private_local_service;
            }

            public void setPrivate_local_service(Boolean private_local_service) {
                this.private_local_service = private_local_service;
            }

            public Boolean getBasic_info() {
                return basic_info;
            }

            public void setBasic_info(Boolean basic_info) {
                this.basic_info = basic_info;
            }

            public Boolean getPublic_package_service() {
                return public_package_service;
            }

            public void setPublic_package_service(Boolean public_package_service) {
                this.public_package_service = public_package_service;
            }

            public Boolean getPublic_local_service() {
                return public_local_service;
            }

            public void setPublic_local_service(Boolean public_local_service) {
                this.public_local_service = public_local_service;
            }

            public Boolean getAdmin() {
                return admin;
            }

            public void setAdmin(Boolean admin) {
                this.admin = admin;
            }

            public Boolean getRemote_access() {
                return remote_access;
            }

            public void setRemote_access(Boolean remote_access) {
                this.remote_access = remote_access;
            }

            public Boolean getProtected_package_service() {
                return protected_package_service;
            }

            public void setProtected_package_service(Boolean protected_package_service) {
                this.protected_package_service = protected_package_service;
            }
        }

        /**
         * Small summary pairing a count with a tag.
         */
        public static class Organization_whitelist_summary implements Serializable {

            /**
             * Boxed count, so a missing count is null rather than zero.
             */
            private Integer count;
            private String tag;

            public Integer getCount() {
                return count;
            }

            public void setCount(Integer count) {
                this.count = count;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }
        }

        /**
         * Model description holding several image and icon URL variants. The _ipv6-suffixed and
         * china_-prefixed fields are separate keys, and nothing in this class picks between them.
         */
        public static class Model_info implements Serializable {

            private String icon_url;
            private String china_icon_url;
            private String img_url_ipv6;
            /**
             * Firmware number fields are strings, so ordering them needs numeric parsing by the
             * caller.
             */
            private String latest_fw_build_number;
            /**
             * Same "name" key the device-list adapter reads as the display model name.
             */
            private String name;
            private String latest_fw_version;
            private String latest_fw_number;
            /**
             * Same "img_url" key the device-list adapter uses for the icon path.
             */
            private String img_url;
            private String china_img_url;
            private String china_img_url_ipv6;
            /**
             * Object-typed, so whatever JSON value arrives, including a number or an object, is
             * kept without conversion.
             */
            private Object latest_fw_patch_version;
            /**
             * Same "fw_model_name" key the device-list adapter reads as the model name when
             * choosing a drawable.
             */
            private String fw_model_name;

            public String getIcon_url() {
                return icon_url;
            }

            public void setIcon_url(String icon_url) {
                this.icon_url = icon_url;
            }

            public String getChina_icon_url() {
                return china_icon_url;
            }

            public void setChina_icon_url(String china_icon_url) {
                this.china_icon_url = china_icon_url;
            }

            public String getFw_model_name() {
                return fw_model_name;
            }

            public void setFw_model_name(String fw_model_name) {
                this.fw_model_name = fw_model_name;
            }

            public String getImg_url_ipv6() {
                return img_url_ipv6;
            }

            public void setImg_url_ipv6(String img_url_ipv6) {
                this.img_url_ipv6 = img_url_ipv6;
            }

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public String getLatest_fw_build_number() {
                return latest_fw_build_number;
            }

            public void setLatest_fw_build_number(String latest_fw_build_number) {
                this.latest_fw_build_number = latest_fw_build_number;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLatest_fw_number() {
                return latest_fw_number;
            }

            public void setLatest_fw_number(String latest_fw_number) {
                this.latest_fw_number = latest_fw_number;
            }

            public String getChina_img_url() {
                return china_img_url;
            }

            public void setChina_img_url(String china_img_url) {
                this.china_img_url = china_img_url;
            }

            public String getChina_img_url_ipv6() {
                return china_img_url_ipv6;
            }

            public void setChina_img_url_ipv6(String china_img_url_ipv6) {
                this.china_img_url_ipv6 = china_img_url_ipv6;
            }

            public Object getLatest_fw_patch_version() {
                return latest_fw_patch_version;
            }

            public void setLatest_fw_patch_version(Object latest_fw_patch_version) {
                this.latest_fw_patch_version = latest_fw_patch_version;
            }

            public String getLatest_fw_version() {
                return latest_fw_version;
            }

            public void setLatest_fw_version(String latest_fw_version) {
                this.latest_fw_version = latest_fw_version;
            }

        }

        /**
         * Device network and firmware details, with the device type, addresses and serial numbers.
         */
        public static class Info implements Serializable {

            private String agent_version;
            /**
             * Raw device type text. The device-list adapter lowercases this same key before
             * comparing it.
             */
            private String device_type;
            private String hw_serial_number;
            private String region;
            /**
             * Boxed, so an absent UPnP state is null.
             */
            private Boolean upnp_enabled;
            private String mac_address;
            private String model_name;
            private String probe_uri;
            private String firmware_build_number;
            private String host_name;
            private String cluster_uid;
            /**
             * A single object of the Lan_ips shape, not a list, so the gateway carries an ipv4 and
             * a name like each lan_ips entry.
             */
            private Lan_ips lan_gateway;
            private String fw_serial_number;
            private String firmware_number;
            private String firmware_version;
            private String fw_model_name;
            /**
             * Wildcard list of Lan_ips entries. Elements can be read as Lan_ips but not added
             * through this type.
             */
            private List<? extends Lan_ips> lan_ips;
            /**
             * Wildcard list of Wan_ips entries. The device-list adapter reads only the first
             * element of the same key.
             */
            private List<? extends Wan_ips> wan_ips;

            public Boolean getUpnp_enabled() {
                return upnp_enabled;
            }

            public void setUpnp_enabled(Boolean upnp_enabled) {
                this.upnp_enabled = upnp_enabled;
            }

            public List<? extends Lan_ips> getLan_ips() {
                return lan_ips;
            }

            public void setLan_ips(List<? extends Lan_ips> lan_ips) {
                this.lan_ips = lan_ips;
            }

            public String getHw_serial_number() {
                return hw_serial_number;
            }

            public void setHw_serial_number(String hw_serial_number) {
                this.hw_serial_number = hw_serial_number;
            }

            public String getDevice_type() {
                return device_type;
            }

            public void setDevice_type(String device_type) {
                this.device_type = device_type;
            }

            public String getFirmware_version() {
                return firmware_version;
            }

            public void setFirmware_version(String firmware_version) {
                this.firmware_version = firmware_version;
            }

            public String getFw_serial_number() {
                return fw_serial_number;
            }

            public void setFw_serial_number(String fw_serial_number) {
                this.fw_serial_number = fw_serial_number;
            }

            public String getCluster_uid() {
                return cluster_uid;
            }

            public void setCluster_uid(String cluster_uid) {
                this.cluster_uid = cluster_uid;
            }

            public String getFirmware_number() {
                return firmware_number;
            }

            public void setFirmware_number(String firmware_number) {
                this.firmware_number = firmware_number;
            }

            public String getAgent_version() {
                return agent_version;
            }

            public void setAgent_version(String agent_version) {
                this.agent_version = agent_version;
            }

            public String getFw_model_name() {
                return fw_model_name;
            }

            public void setFw_model_name(String fw_model_name) {
                this.fw_model_name = fw_model_name;
            }

            public String getModel_name() {
                return model_name;
            }

            public void setModel_name(String model_name) {
                this.model_name = model_name;
            }

            public String getMac_address() {
                return mac_address;
            }

            public void setMac_address(String mac_address) {
                this.mac_address = mac_address;
            }

            public List<? extends Wan_ips> getWan_ips() {
                return wan_ips;
            }

            public void setWan_ips(List<? extends Wan_ips> wan_ips) {
                this.wan_ips = wan_ips;
            }

            public String getProbe_uri() {
                return probe_uri;
            }

            public void setProbe_uri(String probe_uri) {
                this.probe_uri = probe_uri;
            }

            public String getRegion() {
                return region;
            }

            public void setRegion(String region) {
                this.region = region;
            }

            public String getFirmware_build_number() {
                return firmware_build_number;
            }

            public void setFirmware_build_number(String firmware_build_number) {
                this.firmware_build_number = firmware_build_number;
            }

            public Lan_ips getLan_gateway() {
                return lan_gateway;
            }

            public void setLan_gateway(Lan_ips lan_gateway) {
                this.lan_gateway = lan_gateway;
            }

            public String getHost_name() {
                return host_name;
            }

            public void setHost_name(String host_name) {
                this.host_name = host_name;
            }

            /**
             * Only ipv4 has a field here. An "ipv6" key in the input has nowhere to bind and is
             * dropped by Gson by default. The device-list adapter reads ipv6 from the raw JSON
             * instead.
             */
            public static class Wan_ips implements Serializable {

                private String ipv4;

                public String getIpv4() {
                    return ipv4;
                }

                public void setIpv4(String ipv4) {
                    this.ipv4 = ipv4;
                }
            }

            /**
             * One LAN address with its interface name. The same class is used for lan_gateway.
             */
            public static class Lan_ips implements Serializable {
                private String ipv4;
                private String name;

                public String getIpv4() {
                    return ipv4;
                }

                public void setIpv4(String ipv4) {
                    this.ipv4 = ipv4;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

            }
        }
    }

}
