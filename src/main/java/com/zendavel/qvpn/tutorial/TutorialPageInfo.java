/*
 * Holds the three resource ids for one tutorial page (image, title and tips text), set once by the
 * constructor and only read afterwards.
 */
package com.zendavel.qvpn.tutorial;

public class TutorialPageInfo {
    private int mPageImageId;
    private int mPageTitleId;
    private int mPageTipsId;

    public int getPageTitleId() {
        return mPageTitleId;
    }

    public int getPageImageId() {
        return mPageImageId;
    }

    public int getPageTipsId() {
        return mPageTipsId;
    }

    public TutorialPageInfo(int imageId, int titleId, int tipsId) {
        mPageImageId = imageId;
        mPageTitleId = titleId;
        mPageTipsId = tipsId;
    }
}
