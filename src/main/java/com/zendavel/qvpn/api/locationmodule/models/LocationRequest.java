/*
 * Holds the inputs for a location lookup: the entries to check, one current address and whether it
 * is a domain or an IP, the device-IP flag, and the domain and token for the API call. Instances
 * are made through the nested Builder. Its copy constructor lets a caller change one or two fields
 * and build a new request, as GeoSearch does for each address. The fields are public and can still
 * be assigned after build.
 */
package com.zendavel.qvpn.api.locationmodule.models;

import com.zendavel.qvpn.api.multclrequests.DomainIpEnum;

public class LocationRequest {

    /**
     * Full list of domains or IPs; an error index from the lookup points into this array.
     */
    public String[] domainOrIpList;
    public boolean isDeviceIp;
    public String address;
    public DomainIpEnum domainOrIp;
    public String vlinkDomain;
    public String accessToken;

    /**
     * Copies each field from the builder; the array is shared by reference, not cloned.
     */
    public LocationRequest(Builder newBuilder) {
        domainOrIpList = newBuilder.domainOrIpList;
        isDeviceIp = newBuilder.isDeviceIp;
        address = newBuilder.address;
        domainOrIp = newBuilder.domainOrIp;
        vlinkDomain = newBuilder.vlinkDomain;
        accessToken = newBuilder.accessToken;
    }

    @Override
    public String toString() {
        // Leaves out the list, vlinkDomain and accessToken, so the controller's debug log of a
        // request shows only the flag, the address and the kind.
        return "LocationRequest{" +
                "isDeviceIp=" + "'" + isDeviceIp + "'" +
                ", address=" + address +
                ", domainOrIp=" + "'" + domainOrIp + "'" +
                '}';
    }

    public static class Builder {
        private String[] domainOrIpList;
        private boolean isDeviceIp;
        private String address;
        private DomainIpEnum domainOrIp;
        private String vlinkDomain;
        private String accessToken;

        public Builder() {

        }

        /**
         * Seeds the builder with every field of an existing request, so a single setter can
         * override one value before build.
         */
        public Builder(LocationRequest locationRequest) {
            domainOrIpList = locationRequest.domainOrIpList;
            isDeviceIp = locationRequest.isDeviceIp;
            address = locationRequest.address;
            domainOrIp = locationRequest.domainOrIp;
            vlinkDomain = locationRequest.vlinkDomain;
            accessToken = locationRequest.accessToken;
        }

        public Builder setDomainOrIpList(String[] domainOrIpList) {
            this.domainOrIpList = domainOrIpList;
            return this;
        }

        public Builder setAddress(String address) {
            this.address = address;
            return this;
        }

        public Builder setIsDeviceIp(boolean isDeviceIp) {
            this.isDeviceIp = isDeviceIp;
            return this;
        }

        public Builder setDomainOrIp(DomainIpEnum domainOrIp) {
            this.domainOrIp = domainOrIp;
            return this;
        }

        public Builder setVlinkDomain(String vlinkDomain) {
            this.vlinkDomain = vlinkDomain;
            return this;
        }

        public Builder setAccessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public LocationRequest build() {
            return new LocationRequest(this);
        }
    }
}
