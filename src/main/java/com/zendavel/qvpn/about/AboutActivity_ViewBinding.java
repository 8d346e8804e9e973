/*
 * Binds AboutActivity's views under a root view, which by default is the window's decor view. Five
 * views are stored in activity fields, and twelve get a debounced click listener that passes the
 * clicked view to one onViewClicked method, which must tell them apart by the view itself.
 * unbind() clears the fields and listeners and may run only once. A layout that lacks any of these
 * ids makes the constructor fail at bind time.
 */
package com.zendavel.qvpn.about;

import android.view.View;
import android.widget.ScrollView;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavel.qvpn.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * unbind() sets this to null, which makes it the once-only guard.
   */
  private AboutActivity target;

  /**
   * Each clicked view is kept here so that unbind can remove its listener. For contact support
   * through disclaimer there is no activity field, so these fields are the only references to
   * those views.
   */
  private View viewIdtvIcp;
  private View viewVersionText;
  private View viewAboutQnap;
  private View viewTvZipLog;
  private View viewContactSupport;
  private View viewFeedback;
  private View viewTutorials;
  private View viewLicense;
  private View viewIntroductionText;
  private View viewRequirementsFeatures;
  private View viewCheckForUpdate;
  private View viewDisclaimer;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // The decor view is used as the root, so the ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.Idtv_Icp, "field 'mIdtv_Icp' and method 'onViewClicked'");
    // castView also checks that the view really is a TextviewTF, and fails with this description
    // if it is not.
    target.mIdtv_Icp = Utils.castView(view, R.id.Idtv_Icp, "field 'mIdtv_Icp'", TextviewTF.class);
    viewIdtvIcp = view;
    // A debouncing listener ignores a further click that arrives before the earlier click's
    // handling is re-enabled. This blocks double taps that would run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.versionText, "field 'mVersionText' and method 'onViewClicked'");
    target.mVersionText = Utils.castView(view, R.id.versionText, "field 'mVersionText'", TextviewTF.class);
    viewVersionText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_qnap, "field 'mAboutQnap' and method 'onViewClicked'");
    target.mAboutQnap = Utils.castView(view, R.id.about_qnap, "field 'mAboutQnap'", TextviewTF.class);
    viewAboutQnap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zip_log, "field 'mTvZipLog' and method 'onViewClicked'");
    target.mTvZipLog = Utils.castView(view, R.id.tv_zip_log, "field 'mTvZipLog'", TextviewTF.class);
    viewTvZipLog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The scroll view gets a field but no listener, so unbind clears only its field.
    target.mAboutScroll = Utils.findRequiredViewAsType(source, R.id.about_scrollview, "field 'mAboutScroll'", ScrollView.class);
    // From here on, views are bound only for their clicks and no activity field is set.
    view = Utils.findRequiredView(source, R.id.contact_support, "method 'onViewClicked'");
    viewContactSupport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "method 'onViewClicked'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tutorials, "method 'onViewClicked'");
    viewTutorials = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.license, "method 'onViewClicked'");
    viewLicense = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.introductionText, "method 'onViewClicked'");
    viewIntroductionText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.requirements_features, "method 'onViewClicked'");
    viewRequirementsFeatures = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_for_update, "method 'onViewClicked'");
    viewCheckForUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.disclaimer, "method 'onViewClicked'");
    viewDisclaimer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared first, so the activity no longer holds views after it is unbound.
    target.mIdtv_Icp = null;
    target.mVersionText = null;
    target.mAboutQnap = null;
    target.mTvZipLog = null;
    target.mAboutScroll = null;

    // Each listener is removed before the reference is dropped, because the anonymous listener
    // keeps a reference to the activity through target.
    viewIdtvIcp.setOnClickListener(null);
    viewIdtvIcp = null;

    viewVersionText.setOnClickListener(null);
    viewVersionText = null;

    viewAboutQnap.setOnClickListener(null);
    viewAboutQnap = null;

    viewTvZipLog.setOnClickListener(null);
    viewTvZipLog = null;

    viewContactSupport.setOnClickListener(null);
    viewContactSupport = null;

    viewFeedback.setOnClickListener(null);
    viewFeedback = null;

    viewTutorials.setOnClickListener(null);
    viewTutorials = null;

    viewLicense.setOnClickListener(null);
    viewLicense = null;

    viewIntroductionText.setOnClickListener(null);
    viewIntroductionText = null;

    viewRequirementsFeatures.setOnClickListener(null);
    viewRequirementsFeatures = null;

    viewCheckForUpdate.setOnClickListener(null);
    viewCheckForUpdate = null;

    viewDisclaimer.setOnClickListener(null);
    viewDisclaimer = null;
  }
}
