/*
 * Gives typed access to the views of the user_by_pass_setting_dialog_activity_layout tree, whose
 * root is a RelativeLayout. It holds an app name label inside its own container, an apply-to-all
 * check box, and two radio buttons, each with a title and a description. It also holds cancel and
 * ok labels, a close icon and two dividers. inflate produces the tree, and bind resolves all
 * fourteen children by id, in the order the fields are declared, before the private constructor
 * stores them. The binding only holds references: it sets no listeners and does not tie the two
 * radio buttons together. Any absent child aborts binding with a NullPointerException that names
 * it.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.CheckBoxTF;
import com.zendavel.qvpn.core.ui.view.typeface.RadioButtonTF;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public final class UserByPassSettingDialogActivityLayoutBinding implements ViewBinding {
  /**
   * getRoot returns this typed as RelativeLayout, so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextviewTF userBypassVpnSettingDialogAppNameTextview;

  /**
   * A RelativeLayout inside the root, distinct from it; it is found by its own id, not taken from
   * rootView.
   */
  @NonNull
  public final RelativeLayout userBypassVpnSettingDialogAppNameTextviewContainer;

  /**
   * Typed as CheckBoxTF, so callers work with a check box through this field.
   */
  @NonNull
  public final CheckBoxTF userBypassVpnSettingDialogApplyToAllTextview;

  @NonNull
  public final TextviewTF userBypassVpnSettingDialogBypassDescriptionTextView;

  /**
   * The two RadioButtonTF fields are separate lookups; nothing in this class keeps only one of
   * them checked.
   */
  @NonNull
  public final RadioButtonTF userBypassVpnSettingDialogBypassRadioButton;

  @NonNull
  public final TextviewTF userBypassVpnSettingDialogBypassTitleTextView;

  @NonNull
  public final TextviewTF userBypassVpnSettingDialogCancel;

  @NonNull
  public final ImageView userBypassVpnSettingDialogCloseIcon;

  @NonNull
  public final TextviewTF userBypassVpnSettingDialogOk;

  @NonNull
  public final TextviewTF userBypassVpnSettingDialogUseVpnDescriptionTextView;

  @NonNull
  public final RadioButtonTF userBypassVpnSettingDialogUseVpnRadioButton;

  @NonNull
  public final TextviewTF userBypassVpnSettingDialogUseVpnTitleTextView;

  /**
   * Typed as plain View, so the divider ids may sit on any view class in the layout.
   */
  @NonNull
  public final View viewDivider1;

  @NonNull
  public final View viewDivider2;

  /**
   * Parameters follow the field order, and bind passes them in that same order. Many of them share
   * a type, so swapping two would still compile but would store the wrong views.
   */
  private UserByPassSettingDialogActivityLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextviewTF userBypassVpnSettingDialogAppNameTextview,
      @NonNull RelativeLayout userBypassVpnSettingDialogAppNameTextviewContainer,
      @NonNull CheckBoxTF userBypassVpnSettingDialogApplyToAllTextview,
      @NonNull TextviewTF userBypassVpnSettingDialogBypassDescriptionTextView,
      @NonNull RadioButtonTF userBypassVpnSettingDialogBypassRadioButton,
      @NonNull TextviewTF userBypassVpnSettingDialogBypassTitleTextView,
      @NonNull TextviewTF userBypassVpnSettingDialogCancel,
      @NonNull ImageView userBypassVpnSettingDialogCloseIcon,
      @NonNull TextviewTF userBypassVpnSettingDialogOk,
      @NonNull TextviewTF userBypassVpnSettingDialogUseVpnDescriptionTextView,
      @NonNull RadioButtonTF userBypassVpnSettingDialogUseVpnRadioButton,
      @NonNull TextviewTF userBypassVpnSettingDialogUseVpnTitleTextView, @NonNull View viewDivider1,
      @NonNull View viewDivider2) {
    this.rootView = rootView;
    this.userBypassVpnSettingDialogAppNameTextview = userBypassVpnSettingDialogAppNameTextview;
    this.userBypassVpnSettingDialogAppNameTextviewContainer = userBypassVpnSettingDialogAppNameTextviewContainer;
    this.userBypassVpnSettingDialogApplyToAllTextview = userBypassVpnSettingDialogApplyToAllTextview;
    this.userBypassVpnSettingDialogBypassDescriptionTextView = userBypassVpnSettingDialogBypassDescriptionTextView;
    this.userBypassVpnSettingDialogBypassRadioButton = userBypassVpnSettingDialogBypassRadioButton;
    this.userBypassVpnSettingDialogBypassTitleTextView = userBypassVpnSettingDialogBypassTitleTextView;
    this.userBypassVpnSettingDialogCancel = userBypassVpnSettingDialogCancel;
    this.userBypassVpnSettingDialogCloseIcon = userBypassVpnSettingDialogCloseIcon;
    this.userBypassVpnSettingDialogOk = userBypassVpnSettingDialogOk;
    this.userBypassVpnSettingDialogUseVpnDescriptionTextView = userBypassVpnSettingDialogUseVpnDescriptionTextView;
    this.userBypassVpnSettingDialogUseVpnRadioButton = userBypassVpnSettingDialogUseVpnRadioButton;
    this.userBypassVpnSettingDialogUseVpnTitleTextView = userBypassVpnSettingDialogUseVpnTitleTextView;
    this.viewDivider1 = viewDivider1;
    this.viewDivider2 = viewDivider2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserByPassSettingDialogActivityLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller must attach getRoot somewhere itself, for
    // example as a window's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserByPassSettingDialogActivityLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Even with a parent given, inflation does not attach. The view is added at most once, by
    // addView below, and only when attachToParent is true. A null parent with attachToParent true
    // throws NullPointerException there.
    View root = inflater.inflate(R.layout.user_by_pass_setting_dialog_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserByPassSettingDialogActivityLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is then reported by resource name.
    int id;
    missingId: {
      // First of fourteen lookups. If the layout lacks this id, the error names it and none of the
      // later ids are checked.
      id = R.id.user_bypass_vpn_setting_dialog_app_name_textview;
      TextviewTF userBypassVpnSettingDialogAppNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (userBypassVpnSettingDialogAppNameTextview == null) {
        break missingId;
      }

      id = R.id.user_bypass_vpn_setting_dialog_app_name_textview_container;
      RelativeLayout userBypassVpnSettingDialogAppNameTextviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (userBypassVpnSettingDialogAppNameTextviewContainer == null) {
        break missingId;
      }

      id = R.id.user_bypass_vpn_setting_dialog_apply_to_all_textview;
      // The generic lookup returns whatever view owns the id. A view of another class there fails
      // with ClassCastException on assignment, not with the missing-view error.
      CheckBoxTF userBypassVpnSettingDialogApplyToAllTextview = ViewBindings.findChildViewById(rootView, id);
      if (userBypassVpnSettingDialogApplyToAllTextview == null) {
        break missingId;
      }

      id = R.id.user_bypass_vpn_setting_dialog_bypass_description_text_view;
      TextviewTF userBypassVpnSettingDialogBypassDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (userBypassVpnSettingDialogBypassDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.user_bypass_vpn_setting_dialog_bypass_radio_button;
      RadioButtonTF userBypassVpnSettingDialogBypassRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (userBypassVpnSettingDialogBypassRadioButton == null) {
        break missingId;
      }

      id = R.id.user_bypass_vpn_setting_dialog_bypass_title_text_view;
      TextviewTF userBypassVpnSettingDialogBypassTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (userBypassVpnSettingDialogBypassTitleTextView == null) {
        break missingId;
      }

      id = R.id.user_bypass_vpn_setting_dialog_cancel;
      TextviewTF userBypassVpnSettingDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (userBypassVpnSettingDialogCancel == null) {
        break missingId;
      }

      id = R.id.user_bypass_vpn_setting_dialog_close_icon;
      ImageView userBypassVpnSettingDialogCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (userBypassVpnSettingDialogCloseIcon == null) {
        break missingId;
      }

      id = R.id.user_bypass_vpn_setting_dialog_ok;
      TextviewTF userBypassVpnSettingDialogOk = ViewBindings.findChildViewById(rootView, id);
      if (userBypassVpnSettingDialogOk == null) {
        break missingId;
      }

      id = R.id.user_bypass_vpn_setting_dialog_use_vpn_description_text_view;
      TextviewTF userBypassVpnSettingDialogUseVpnDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (userBypassVpnSettingDialogUseVpnDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.user_bypass_vpn_setting_dialog_use_vpn_radio_button;
      RadioButtonTF userBypassVpnSettingDialogUseVpnRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (userBypassVpnSettingDialogUseVpnRadioButton == null) {
        break missingId;
      }

      id = R.id.user_bypass_vpn_setting_dialog_use_vpn_title_text_view;
      TextviewTF userBypassVpnSettingDialogUseVpnTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (userBypassVpnSettingDialogUseVpnTitleTextView == null) {
        break missingId;
      }

      // The last two lookups. A failure here reports view_divider_1 or view_divider_2 even though
      // every earlier view was found.
      id = R.id.view_divider_1;
      View viewDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider1 == null) {
        break missingId;
      }

      id = R.id.view_divider_2;
      View viewDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider2 == null) {
        break missingId;
      }

      // Reached only once all fourteen views are non-null, which keeps every @NonNull field true.
      // The root cast requires the layout root to be a RelativeLayout.
      return new UserByPassSettingDialogActivityLayoutBinding((RelativeLayout) rootView,
          userBypassVpnSettingDialogAppNameTextview, userBypassVpnSettingDialogAppNameTextviewContainer,
          userBypassVpnSettingDialogApplyToAllTextview, userBypassVpnSettingDialogBypassDescriptionTextView,
          userBypassVpnSettingDialogBypassRadioButton, userBypassVpnSettingDialogBypassTitleTextView,
          userBypassVpnSettingDialogCancel, userBypassVpnSettingDialogCloseIcon,
          userBypassVpnSettingDialogOk, userBypassVpnSettingDialogUseVpnDescriptionTextView,
          userBypassVpnSettingDialogUseVpnRadioButton, userBypassVpnSettingDialogUseVpnTitleTextView,
          viewDivider1, viewDivider2);
    }
    // Runs only after a break. getResourceName can itself throw Resources.NotFoundException if the
    // id is unknown to this root's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
