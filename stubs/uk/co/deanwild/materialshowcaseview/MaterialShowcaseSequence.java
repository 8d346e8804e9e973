// Stand-in for MaterialShowcaseView (uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence): shows
// its items one after the other. With an id it is single-use: the position reached is kept in
// SharedPreferences, a finished sequence never shows again and an unfinished one resumes where it stopped.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class MaterialShowcaseSequence {
    static final String PREFS_NAME = "material_showcaseview_prefs";
    private static final int SEQUENCE_FINISHED = -1;

    public interface OnSequenceItemDismissedListener {
        void onDismiss(MaterialShowcaseView itemView, int position);
    }

    private final Activity mActivity;
    private final String mSequenceId;
    private final List<MaterialShowcaseView> mItems = new ArrayList<>();
    private ShowcaseConfig mConfig;
    private OnSequenceItemDismissedListener mOnItemDismissedListener;
    private int mPosition;

    public MaterialShowcaseSequence(Activity activity, String sequenceId) {
        mActivity = activity;
        mSequenceId = sequenceId;
    }

    public void setConfig(ShowcaseConfig config) { mConfig = config; }
    public void setOnItemDismissedListener(OnSequenceItemDismissedListener listener) { mOnItemDismissedListener = listener; }

    public MaterialShowcaseSequence addSequenceItem(MaterialShowcaseView item) {
        mItems.add(item);
        return this;
    }

    private SharedPreferences prefs() {
        return mActivity.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
    }

    private void savePosition(int position) {
        if (mSequenceId != null) prefs().edit().putInt("status_" + mSequenceId, position).apply();
    }

    public void start() {
        mPosition = mSequenceId == null ? 0 : prefs().getInt("status_" + mSequenceId, 0);
        if (mPosition == SEQUENCE_FINISHED) return;
        showNextItem();
    }

    private void showNextItem() {
        if (mActivity.isFinishing() || mPosition >= mItems.size()) {
            if (mPosition >= mItems.size()) savePosition(SEQUENCE_FINISHED);
            return;
        }
        MaterialShowcaseView item = mItems.get(mPosition);
        if (mConfig != null) item.setConfig(mConfig);
        item.addShowcaseListener(new IShowcaseListener() {
            @Override public void onShowcaseDisplayed(MaterialShowcaseView showcaseView) { }

            @Override public void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
                int position = mPosition++;
                savePosition(mPosition);
                if (mOnItemDismissedListener != null) mOnItemDismissedListener.onDismiss(showcaseView, position);
                showNextItem();
            }
        });
        item.show(mActivity);
    }
}
