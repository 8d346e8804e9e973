package com.zendavel.qvpn.imageloader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Runs an ImageLoader request through Glide: the placeholder shows while loading, the error image
 * when loading fails and the default image when there is no path.
 */
class GlideHelper {

    static void load(ImageLoader imageLoader) {
        RequestOptions options = new RequestOptions()
                .placeholder(imageLoader.getPlaceHolder())
                .error(imageLoader.getErrorImage())
                .fallback(imageLoader.getDefaultImage());
        Glide.with(imageLoader.getImageView().getContext())
                .load(imageLoader.getImagePath())
                .apply(options)
                .into(imageLoader.getImageView());
    }
}
