/*
 * Turns taps on the app list into actions. A gesture detector, fed from the RecyclerView's
 * intercept hook, resolves a single tap to the adapter's Application item. If that package is
 * installed, it is launched. If not, the presenter shows a loader while an ApiCheckerRequest tests
 * the item's store URL, and ApiCallback then hides the loader and opens either that URL or a fixed
 * fallback web page. CancelListener lets the loader's negative button cancel the pending check,
 * and touch events are only observed, never consumed.
 */
package com.zendavel.qvpn.dashboard;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.api.nas.apichecker.ApiCheckerRequest;
import com.zendavel.qvpn.api.nas.ordinary_nas_apps.Application;
import com.zendavel.qvpn.core.BaseApplication;
import com.zendavel.qvpn.core.adapter.BaseRecyclerAdapter;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ErrorInfo;
import com.zendavel.qvpn.settings.connectionperapp.InstalledApplicationInfo;

public class AppTouchListener implements RecyclerView.OnItemTouchListener
{
    /**
     * Same value as Intent.ACTION_VIEW; used for both store-page intents.
     */
    private final String INTENT_ACTION_VIEW="android.intent.action.VIEW";
    private final GestureDetectorCompat mGestureDetect;
    private final IAppUiPresenter mAppUiPresenter;
    /**
     * Holds the most recent check so CancelListener can cancel it; replaced by every check that
     * gets past the null and inactive tests.
     */
    private ApiCheckerRequest mApiCheckerRequest;

    AppTouchListener(Context context, final RecyclerView recyclerView, final IAppUiPresenter presenter)
    {
        mAppUiPresenter = presenter;
        mGestureDetect=new GestureDetectorCompat(context,new AppGestureListener(recyclerView));
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent event) {
        // Feeding every event to the detector here lets taps be recognised without taking them;
        // returning false leaves the RecyclerView and its children to handle scrolls and clicks as
        // usual.
        mGestureDetect.onTouchEvent(event);
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent event) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }

    /**
     * A null URL skips the network check and goes straight to the failure path, which hides the
     * loader and opens the fallback page.
     */
    private void checkIfPlayStoreIsActive(String appStoreUrl){
        ApiCallResponseReceiver<Boolean> callBack =new ApiCallback(appStoreUrl);
        if(appStoreUrl == null){
            callBack.onResponseFailed(ErrorInfo.newInstance("APP_NULL"));
        }
        else
        {
            // Once the presenter reports itself inactive, nothing is shown or requested, so the
            // tap does nothing.
            if(mAppUiPresenter.isInActive()) return;
            mAppUiPresenter.showLoader(R.string.checking_app_url,new CancelListener());
            mApiCheckerRequest=new ApiCheckerRequest();
            mApiCheckerRequest.makeRequest(callBack,appStoreUrl);
        }
    }

    private class AppGestureListener implements GestureDetector.OnGestureListener
    {
        final RecyclerView mRecyclerView;

        private AppGestureListener(final RecyclerView recyclerView)
        {
            mRecyclerView=recyclerView;
        }

        @Override
        public boolean onDown(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            final View childView=mRecyclerView.findChildViewUnder(motionEvent.getX(),motionEvent.getY());
            // Taps on empty space or on a view without an adapter position yield NO_POSITION and
            // are ignored below.
            int childViewPosition=mRecyclerView.getChildAdapterPosition(childView);
            // The cast assumes the list's adapter is a BaseRecyclerAdapter whose items are
            // Application objects.
            BaseRecyclerAdapter adapter= (BaseRecyclerAdapter) mRecyclerView.getAdapter();

            if(childViewPosition!=RecyclerView.NO_POSITION)
            {
               onAppClicked((Application) adapter.getItemAt(childViewPosition));
            }
            return false;
        }

        private void onAppClicked(final Application clickedApp) {
            String[] appDetail =NasAppsViewManager.getAppDetails(clickedApp);
            // Index 0 holds the package name, index 1 the store URL.
            String packageName=appDetail[0],appStoreUrl=appDetail[1];
            boolean isAppInstalled=InstalledApplicationInfo.isAppInstalled(BaseApplication.mContext,packageName);
            if(isAppInstalled)
            {
                final Intent launchIntent =BaseApplication.mContext.getPackageManager().getLaunchIntentForPackage(packageName);
                // An installed package with no launchable activity yields null, and the tap then
                // does nothing.
                if(launchIntent!=null)
                {
                    BaseApplication.mContext.startActivity(launchIntent);
                }
            }
            else
            {
                // Only apps missing from the device reach the store check.
                checkIfPlayStoreIsActive(appStoreUrl);
            }
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {

        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {

        }

        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
            return false;
        }
    }

    private class ApiCallback implements ApiCallResponseReceiver<Boolean>
    {
        private final String appStoreUrl;

        private ApiCallback(final String url)
        {
            appStoreUrl=url;
        }

        @Override
        public void onResponseSuccess(Boolean responseObject) {
            mAppUiPresenter.hideLoader();
            // true opens the item's own store URL; false falls back to the fixed page.
            if(responseObject)
            {
               showGooglePlayStore();
            }
            else
            {
                showQnapAppStore();
            }
        }

        @Override
        public void onResponseFailed(ErrorInfo errorInfo) {
            // Any failure, including the null-URL case, still sends the user to the fallback page.
            mAppUiPresenter.hideLoader();showQnapAppStore();
        }

        private void showGooglePlayStore(){
            final Intent appStoreIntent=new Intent(INTENT_ACTION_VIEW,Uri.parse(appStoreUrl));
            // NEW_TASK is needed because the activity is started from the application context
            // rather than from an Activity.
            appStoreIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.mContext.startActivity(appStoreIntent);
        }

        private void showQnapAppStore(){
            final Intent appStoreIntent=new Intent(INTENT_ACTION_VIEW,Uri.parse("https://www.nasvendor.example/en-in/mobile-apps"));
            appStoreIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.mContext.startActivity(appStoreIntent);
        }
    }

    private class CancelListener implements DialogInterface.OnClickListener
    {
        @Override
        public void onClick(DialogInterface dialogInterface, int buttonClicked) {

            // Only the negative button cancels; other buttons leave the request running.
            if(buttonClicked==DialogInterface.BUTTON_NEGATIVE)
            {
                if(mApiCheckerRequest !=null)
                {
                    mApiCheckerRequest.cancelRequest();
                }
            }
        }
    }
}
