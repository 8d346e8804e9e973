package com.lanmetro.base.ui.widget.imageprocess;

/**
 * Extra object of an image load, read by QBU_ThumbnailDecoderV2: with useMediaStoreThumbnail the
 * decoder takes the system thumbnail of sourceType (one of its source types) at thumbSize.
 */
public class QBU_ImageLoadExtraSetting {
    public int sourceType = 0;
    public int thumbSize = 0;
    public boolean useMediaStoreThumbnail = false;
}
