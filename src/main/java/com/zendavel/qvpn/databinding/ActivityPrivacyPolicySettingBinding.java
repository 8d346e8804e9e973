/*
 * Binds the activity_privacy_policy_setting layout, a RelativeLayout root with one framework
 * Button and two framework TextViews exposed as non-null fields. inflate creates the tree and
 * hands its root to bind. bind checks the three ids in order and builds the binding through the
 * private constructor, or throws naming the first missing id.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;

public final class ActivityPrivacyPolicySettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnContinue;

  /**
   * The field name is the id gdpr_26 with its underscore dropped.
   */
  @NonNull
  public final TextView gdpr26;

  @NonNull
  public final TextView privacyNoticeTitle;

  /**
   * Private and unchecked; bind is its only caller and supplies views it has already found.
   */
  private ActivityPrivacyPolicySettingBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnContinue, @NonNull TextView gdpr26,
      @NonNull TextView privacyNoticeTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.gdpr26 = gdpr26;
    this.privacyNoticeTitle = privacyNoticeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyPolicySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyPolicySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout's own root so it can go to bind; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_privacy_policy_setting, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyPolicySettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run btn_continue, gdpr_26, privacy_notice_title; if btn_continue is found and
    // gdpr_26 is not, id is left at R.id.gdpr_26 and the message names it.
    missingId: {
      id = R.id.btn_continue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.gdpr_26;
      TextView gdpr26 = ViewBindings.findChildViewById(rootView, id);
      if (gdpr26 == null) {
        break missingId;
      }

      id = R.id.privacy_notice_title;
      TextView privacyNoticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (privacyNoticeTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityPrivacyPolicySettingBinding((RelativeLayout) rootView, btnContinue,
          gdpr26, privacyNoticeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
