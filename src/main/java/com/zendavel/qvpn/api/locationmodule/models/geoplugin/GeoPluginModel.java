package com.zendavel.qvpn.api.locationmodule.models.geoplugin;

/**
 * Reply of the geoPlugin lookup; no field of it is read.
 */
public class GeoPluginModel {
}
