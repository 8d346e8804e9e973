package com.zendavel.deviceicon.imp;

/**
 * An icon file and the image-cache key to load it under. Keys start with "DI_", so clearing that
 * prefix drops every cached device icon.
 */
public class IconPath {
    public final String path;
    public final String cacheName;

    public IconPath(String path, String cacheName) {
        this.path = path;
        this.cacheName = cacheName;
    }
}
