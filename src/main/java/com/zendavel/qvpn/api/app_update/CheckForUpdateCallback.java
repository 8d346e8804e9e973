/*
 * Turns the parsed release list into a ResCheckForUpdate for the caller. It finds the application
 * entry named after the package, then that entry's platform named after the request's platform. It
 * then compares that platform's software version and build number with the running app's. A
 * missing piece anywhere along the way gives "no upgrade" rather than an error; only request
 * failures are passed on as failures.
 */
package com.zendavel.qvpn.api.app_update;

import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ErrorInfo;

/**
 * Callback for app update API call.
 */
class CheckForUpdateCallback implements ApiCallResponseReceiver<ResAppReleaseVersions> {
    private final ReqCheckForUpdate mReqModel;
    private final ApiCallResponseReceiver<ResCheckForUpdate> mResReciever;

    CheckForUpdateCallback(ReqCheckForUpdate reqModel, ApiCallResponseReceiver<ResCheckForUpdate> mResReciever) {
        this.mReqModel = reqModel;
        this.mResReciever = mResReciever;

    }

    @Override
    public void onResponseSuccess(ResAppReleaseVersions res) {
        // contains and indexOf rely on Application.equals, so the probe matches by name ignoring
        // case, and the first matching entry is used.
        if (res.Utility != null && res.Utility.Application != null &&
                res.Utility.Application.size() != 0 && res.Utility.Application.contains(new Application(mReqModel.getProductName()))) {
            Application application = res.Utility.Application.get(res.Utility.Application.indexOf(new Application(mReqModel.getProductName())));
            if (application != null && application.Platform != null && application.Platform.contains(new Platform(mReqModel.getPlatformName()))) {
                Platform platform = application.Platform.get(application.Platform.indexOf(new Platform(mReqModel.getPlatformName())));
                // A platform without software means no upgrade. Otherwise an upgrade is reported
                // when either the dotted version or the build number is higher. For example,
                // installed 1.2.3 with code 30 against latest 1.2.3 with build 31 still counts.
                if (platform == null || platform.Software == null) {
                    mResReciever.onResponseSuccess(new ResCheckForUpdate(false));
                } else if (isVersionGreaterThan(platform.Software, mReqModel) ||
                        isNewerBuildNumber(platform.Software, mReqModel)) {
                    mResReciever.onResponseSuccess(new ResCheckForUpdate(true, platform.Software));

                } else {
                    mResReciever.onResponseSuccess(new ResCheckForUpdate(false));

                }

            } else {
                mResReciever.onResponseSuccess(new ResCheckForUpdate(false));

            }
        } else {
            mResReciever.onResponseSuccess(new ResCheckForUpdate(false));
        }
    }

    private boolean isNewerBuildNumber(Software software, ReqCheckForUpdate reqModel) {
        // Compares the server build number with the installed versionCode as integers; if either
        // side is not a number they count as equal, giving false.
        return compareTwoIntegerStrings(software.BuildNumber, reqModel.getCurrentVersionCode()) > 0;
    }

    private boolean isVersionGreaterThan(Software software, ReqCheckForUpdate reqModel) {
        // Example: installed 1.2.3 against latest 1.2.10 compares 1 with 1, 2 with 2, then 10
        // minus 3 is 7, which is above 0, so the result is true.
        String[] currentVersion = reqModel.getCurrentVersionName().split("\\.");
        String[] latestVersion = software.Version.split("\\.");
        int lIndex = 0, cIndex = 0;
        while (cIndex < currentVersion.length && lIndex < latestVersion.length) {
            /*
             * comparing each part eg: 13661 and 13665 : from the left, if currentVersion > latestVersion return false
             * if currentVersion < latestVersion return true
             * else check the next part from the left
             * till whichever has least parts. 1.2.3 vs 1.2.3.5 three parts should be checked
             */
            int condition = compareTwoIntegerStrings(latestVersion[lIndex++], currentVersion[cIndex++]);
            if (condition != 0) {
                return condition > 0;
            }
        }
        // All compared parts were equal, or one side had no parts, so the latest version is not
        // counted as greater.
        return false;
    }

    /*
     * Compares two strings of integers, returns 0 if either is not a number
     */
    private int compareTwoIntegerStrings(String num1, String num2) {
        try {
            // The sign of the difference gives the order. Leading zeros parse normally, so 007 and
            // 7 compare as equal.
            return Integer.parseInt(num1) - Integer.parseInt(num2);
        } catch (NumberFormatException ignored) {

        }
        // Reached for null or non-numeric input, which both callers treat as equal parts.
        return 0;
    }

    @Override
    public void onResponseFailed(ErrorInfo errorInfo) {
        // Request failures are passed on to the caller unchanged.
        mResReciever.onResponseFailed(errorInfo);
    }
}
