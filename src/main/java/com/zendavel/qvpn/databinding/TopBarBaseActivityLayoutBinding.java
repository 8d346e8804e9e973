/*
 * Binds the views of top_bar_base_activity_layout, which is inflated straight into a ViewGroup the
 * caller supplies. That parent then serves as the binding's root. There is no detached inflate
 * here: inflate always attaches first. bind then searches the parent for six required children,
 * among them the toolbar and the content frame. A missing child stops binding with a
 * NullPointerException that names the first absent id.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public final class TopBarBaseActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextviewTF toolCenterBottomTitle;

  @NonNull
  public final TextviewTF toolCenterTopTitle;

  @NonNull
  public final TextviewTF toolLeftTitle;

  @NonNull
  public final ImageView toolbarLeftIcon;

  @NonNull
  public final FrameLayout topBarActivityContentLayout;

  @NonNull
  public final Toolbar topBarActivityToolbar;

  private TopBarBaseActivityLayoutBinding(@NonNull View rootView,
      @NonNull TextviewTF toolCenterBottomTitle, @NonNull TextviewTF toolCenterTopTitle,
      @NonNull TextviewTF toolLeftTitle, @NonNull ImageView toolbarLeftIcon,
      @NonNull FrameLayout topBarActivityContentLayout, @NonNull Toolbar topBarActivityToolbar) {
    this.rootView = rootView;
    this.toolCenterBottomTitle = toolCenterBottomTitle;
    this.toolCenterTopTitle = toolCenterTopTitle;
    this.toolLeftTitle = toolLeftTitle;
    this.toolbarLeftIcon = toolbarLeftIcon;
    this.topBarActivityContentLayout = topBarActivityContentLayout;
    this.topBarActivityToolbar = topBarActivityToolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TopBarBaseActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout's contents have nowhere else to go, so a null parent fails at once with the
    // message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's contents to parent. Calling this twice on one
    // parent adds a second set of views, and bind would pick up whichever match its search reaches
    // first.
    inflater.inflate(R.layout.top_bar_base_activity_layout, parent);
    // Binds the parent rather than a new view, so getRoot returns the caller's own ViewGroup.
    return bind(parent);
  }

  @NonNull
  public static TopBarBaseActivityLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is then reported by resource name.
    int id;
    missingId: {
      // Lookups search below rootView, so these children must sit inside the parent and cannot be
      // the parent itself.
      id = R.id.tool_center_bottom_title;
      TextviewTF toolCenterBottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolCenterBottomTitle == null) {
        break missingId;
      }

      id = R.id.tool_center_top_title;
      TextviewTF toolCenterTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolCenterTopTitle == null) {
        break missingId;
      }

      id = R.id.tool_left_title;
      TextviewTF toolLeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolLeftTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_left_icon;
      ImageView toolbarLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLeftIcon == null) {
        break missingId;
      }

      id = R.id.top_bar_activity_content_layout;
      FrameLayout topBarActivityContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarActivityContentLayout == null) {
        break missingId;
      }

      id = R.id.top_bar_activity_toolbar;
      Toolbar topBarActivityToolbar = ViewBindings.findChildViewById(rootView, id);
      if (topBarActivityToolbar == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; rootView is stored as it is, with no cast.
      return new TopBarBaseActivityLayoutBinding(rootView, toolCenterBottomTitle, toolCenterTopTitle,
          toolLeftTitle, toolbarLeftIcon, topBarActivityContentLayout, topBarActivityToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
