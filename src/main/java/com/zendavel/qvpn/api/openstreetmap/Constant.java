/*
 * Holds the tile, glyph and style host strings, and picks a host from the device region and, for
 * tiles, the site type. Both pickers ask QCL_RegionUtil about the region on every call, using the
 * Context they are given.
 */
package com.zendavel.qvpn.api.openstreetmap;

import android.content.Context;

import com.lanmetro.common.library.startupwizard.QCL_RegionUtil;
import com.zendavel.qvpn.service.core.CloudServerSiteType;

public class Constant {
    /**
     * Four tile hosts form a grid of region (China or elsewhere) by site (alpha or production).
     */
    public static final String TILE_SERVER_PRODUCTION_SITE_CHINA =
            "https://tileserver.api.mapcloud-cn.example";
    public static final String TILE_SERVER_ALPHA_SITE_CHINA =
            "https://tileserver.api.alpha.mapcloud-cn.example";
    public static final String TILE_SERVER_PRODUCTION_SITE =
            "https://tileserver.api.mapcloud.example";
    public static final String TILE_SERVER_ALPHA_SITE =
            "https://tileserver.api.alpha-mapcloud.example";

    /**
     * Both glyph templates keep the {fontstack} and {range} placeholders; nothing in this class
     * fills them in.
     */
    public static final String GLYPHS_SERVER_CHINA =
            "https://static.mapcloud-cn.example/tileserver/fonts/{fontstack}/{range}.pbf";
    public static final String GLYPHS_SERVER =
            "https://static.mapcloud.example/tileserver/fonts/{fontstack}/{range}.pbf";

    /**
     * A path template rather than a full URL: it needs a tile host in front, and {z}, {x} and {y}
     * stay as placeholders.
     */
    public static final String STYLE_TILES_SERVER = "/data/v1/{z}/{x}/{y}.pbf";

    /**
     * ALPHA_SITE selects the alpha host and any other site type selects production, in both regions.
     */
    public static String getTileServerUrl(int siteType, Context context) {
        // Region is checked before site type. For example, an alpha site type outside China yields
        // TILE_SERVER_ALPHA_SITE.
        if (QCL_RegionUtil.isInChina(context)) {
            if (siteType == CloudServerSiteType.ALPHA_SITE)
                return TILE_SERVER_ALPHA_SITE_CHINA;
            else
                return TILE_SERVER_PRODUCTION_SITE_CHINA;
        } else {
            if (siteType == CloudServerSiteType.ALPHA_SITE)
                return TILE_SERVER_ALPHA_SITE;
            else
                return TILE_SERVER_PRODUCTION_SITE;
        }
    }

    /**
     * Picks by region alone; siteType does not change the result. The parameter order is the
     * reverse of getTileServerUrl.
     */
    public static String getGlyphsServer(Context context, int siteType) {
        if (QCL_RegionUtil.isInChina(context))
            return GLYPHS_SERVER_CHINA;
        else
            return GLYPHS_SERVER;
    }
}
