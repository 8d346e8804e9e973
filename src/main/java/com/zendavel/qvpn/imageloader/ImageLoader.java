/*
 * Holds one immutable image-loading request: a source path, a target view and three drawable
 * resource ids. The request is built through the nested Builder and handed whole to GlideHelper
 * when load() runs. The package-private getters let that helper read the fields. newBuilder(copy)
 * starts a Builder already filled from an existing request, so a variant can be made without
 * changing the original.
 */
package com.zendavel.qvpn.imageloader;

import android.widget.ImageView;

public class ImageLoader {
    private final String mImagePath;
    private final ImageView mImageView;
    private final int mPlaceHolder;
    private final int mDefaultImage;
    private final int mErrorImage;

    /**
     * Copies the builder's values once; the fields are final, so later Builder calls do not affect
     * an ImageLoader that is already built.
     */
    private ImageLoader(Builder builder) {
        mImagePath = builder.mImagePath;
        mImageView = builder.mImageView;
        mPlaceHolder = builder.mPlaceHolder;
        mDefaultImage = builder.mDefaultImage;
        mErrorImage = builder.mErrorImage;
    }

    public void load() {
        // Passes the whole request object, so the helper reads the path, the view and the resource
        // ids through the getters below.
        GlideHelper.load(this);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Copying all five values means a following withX call overrides only that one field, for
     * example keeping the same view and path but using a different error image.
     */
    public static Builder newBuilder(ImageLoader copy) {
        Builder builder = new Builder();
        builder.mImagePath = copy.mImagePath;
        builder.mImageView = copy.mImageView;
        builder.mPlaceHolder = copy.mPlaceHolder;
        builder.mDefaultImage = copy.mDefaultImage;
        builder.mErrorImage = copy.mErrorImage;
        return builder;
    }

    String getImagePath() {
        return mImagePath;
    }

    ImageView getImageView() {
        return mImageView;
    }

    int getDefaultImage() {
        return mDefaultImage;
    }

    int getErrorImage() {
        return mErrorImage;
    }

    int getPlaceHolder() {
        return mPlaceHolder;
    }

    public static final class Builder {
        private String mImagePath;
        private ImageView mImageView;
        /**
         * A resource id that is never set stays at the int default of 0.
         */
        private int mPlaceHolder;
        private int mDefaultImage;
        private int mErrorImage;

        private Builder() {
        }

        public Builder withImagePath(String val) {
            mImagePath = val;
            return this;
        }

        public Builder withImageView(ImageView val) {
            mImageView = val;
            return this;
        }

        public Builder withPlaceHolder(int val) {
            mPlaceHolder = val;
            return this;
        }

        public Builder withDefaultImage(int val) {
            mDefaultImage = val;
            return this;
        }

        public Builder withErrorImage(int val) {
            mErrorImage = val;
            return this;
        }

        public ImageLoader build() {
            return new ImageLoader(this);
        }
    }
}
