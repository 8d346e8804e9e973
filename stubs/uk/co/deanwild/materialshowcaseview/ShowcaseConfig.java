// Stand-in for MaterialShowcaseView (uk.co.deanwild.materialshowcaseview.ShowcaseConfig): the delay and
// dismiss-on-touch a sequence gives each of its items.
package uk.co.deanwild.materialshowcaseview;

public class ShowcaseConfig {
    private long mDelay = 0;
    private boolean mDismissOnTouch = false;

    public long getDelay() { return mDelay; }
    public void setDelay(long delay) { mDelay = delay; }
    public boolean getDismissOnTouch() { return mDismissOnTouch; }
    public void setDismissOnTouch(boolean dismissOnTouch) { mDismissOnTouch = dismissOnTouch; }
}
