/*
 * Gives typed access to the activity_about layout: fourteen child views, thirteen TextviewTF and
 * one ScrollView, are looked up by id under a LinearLayout root and held in public final fields.
 * inflate creates the tree and hands it to bind; bind checks each id in turn and builds the
 * binding only when all are found. Views are fetched once here, so later code reads fields instead
 * of repeating lookups.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextviewTF IdtvIcp;

  @NonNull
  public final TextviewTF aboutQnap;

  @NonNull
  public final ScrollView aboutScrollview;

  @NonNull
  public final TextviewTF appNameText;

  @NonNull
  public final TextviewTF checkForUpdate;

  @NonNull
  public final TextviewTF contactSupport;

  @NonNull
  public final TextviewTF disclaimer;

  @NonNull
  public final TextviewTF feedback;

  @NonNull
  public final TextviewTF introductionText;

  @NonNull
  public final TextviewTF license;

  @NonNull
  public final TextviewTF requirementsFeatures;

  @NonNull
  public final TextviewTF tutorials;

  @NonNull
  public final TextviewTF tvZipLog;

  @NonNull
  public final TextviewTF versionText;

  /**
   * Private, so the only way in is bind, which passes every view only after checking it is
   * non-null.
   */
  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull TextviewTF IdtvIcp,
      @NonNull TextviewTF aboutQnap, @NonNull ScrollView aboutScrollview,
      @NonNull TextviewTF appNameText, @NonNull TextviewTF checkForUpdate,
      @NonNull TextviewTF contactSupport, @NonNull TextviewTF disclaimer,
      @NonNull TextviewTF feedback, @NonNull TextviewTF introductionText,
      @NonNull TextviewTF license, @NonNull TextviewTF requirementsFeatures,
      @NonNull TextviewTF tutorials, @NonNull TextviewTF tvZipLog,
      @NonNull TextviewTF versionText) {
    this.rootView = rootView;
    this.IdtvIcp = IdtvIcp;
    this.aboutQnap = aboutQnap;
    this.aboutScrollview = aboutScrollview;
    this.appNameText = appNameText;
    this.checkForUpdate = checkForUpdate;
    this.contactSupport = contactSupport;
    this.disclaimer = disclaimer;
    this.feedback = feedback;
    this.introductionText = introductionText;
    this.license = license;
    this.requirementsFeatures = requirementsFeatures;
    this.tutorials = tutorials;
    this.tvZipLog = tvZipLog;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root's layout_ attributes have no parent to produce LayoutParams from,
   * so they are not applied until the view is added somewhere.
   */
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attaching, so inflation uses the parent only for
    // LayoutParams and addView below does the attach; a null parent with attachToParent true
    // throws there.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, when the block is left early, it names exactly the first
    // view found missing.
    int id;
    // Lookups run in this fixed order and stop at the first absent id; with two ids missing, only
    // the earlier one in this sequence, say Idtv_Icp before license, appears in the error.
    missingId: {
      id = R.id.Idtv_Icp;
      TextviewTF IdtvIcp = ViewBindings.findChildViewById(rootView, id);
      if (IdtvIcp == null) {
        break missingId;
      }

      id = R.id.about_qnap;
      TextviewTF aboutQnap = ViewBindings.findChildViewById(rootView, id);
      if (aboutQnap == null) {
        break missingId;
      }

      id = R.id.about_scrollview;
      // findChildViewById returns the found view as the declared type through a generic cast, so a
      // view of another class at this id fails with ClassCastException here.
      ScrollView aboutScrollview = ViewBindings.findChildViewById(rootView, id);
      if (aboutScrollview == null) {
        break missingId;
      }

      id = R.id.appNameText;
      TextviewTF appNameText = ViewBindings.findChildViewById(rootView, id);
      if (appNameText == null) {
        break missingId;
      }

      id = R.id.check_for_update;
      TextviewTF checkForUpdate = ViewBindings.findChildViewById(rootView, id);
      if (checkForUpdate == null) {
        break missingId;
      }

      id = R.id.contact_support;
      TextviewTF contactSupport = ViewBindings.findChildViewById(rootView, id);
      if (contactSupport == null) {
        break missingId;
      }

      id = R.id.disclaimer;
      TextviewTF disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.feedback;
      TextviewTF feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.introductionText;
      TextviewTF introductionText = ViewBindings.findChildViewById(rootView, id);
      if (introductionText == null) {
        break missingId;
      }

      id = R.id.license;
      TextviewTF license = ViewBindings.findChildViewById(rootView, id);
      if (license == null) {
        break missingId;
      }

      id = R.id.requirements_features;
      TextviewTF requirementsFeatures = ViewBindings.findChildViewById(rootView, id);
      if (requirementsFeatures == null) {
        break missingId;
      }

      id = R.id.tutorials;
      TextviewTF tutorials = ViewBindings.findChildViewById(rootView, id);
      if (tutorials == null) {
        break missingId;
      }

      id = R.id.tv_zip_log;
      TextviewTF tvZipLog = ViewBindings.findChildViewById(rootView, id);
      if (tvZipLog == null) {
        break missingId;
      }

      id = R.id.versionText;
      TextviewTF versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout whose top element is another type throws
      // ClassCastException even after every child was found.
      return new ActivityAboutBinding((LinearLayout) rootView, IdtvIcp, aboutQnap, aboutScrollview,
          appNameText, checkForUpdate, contactSupport, disclaimer, feedback, introductionText,
          license, requirementsFeatures, tutorials, tvZipLog, versionText);
    }
    // getResourceName turns the numeric id into its package:type/name form, and the failure is
    // raised as a NullPointerException carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
