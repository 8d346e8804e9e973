/*
 * Binds AllSpeedGraphCoachMarksActivity's annotated view fields and click handler. The constructor
 * looks up each view by id under the source view, which by default is the window's decor view,
 * assigns it to the activity, and wires the got-it button to onViewClicked. unbind undoes all of
 * this and works only once; a second call throws.
 */
package com.zendavel.qvpn.speedgraph.all;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public class AllSpeedGraphCoachMarksActivity_ViewBinding implements Unbinder {
  private AllSpeedGraphCoachMarksActivity target;

  /**
   * Keeps the button so unbind can detach its click listener after the activity's fields are
   * cleared.
   */
  private View view7f0903cb;

  @UiThread
  public AllSpeedGraphCoachMarksActivity_ViewBinding(AllSpeedGraphCoachMarksActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllSpeedGraphCoachMarksActivity_ViewBinding(final AllSpeedGraphCoachMarksActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.mVpnSpinnerContainer = Utils.findRequiredViewAsType(source, R.id.vpn_spinner_container, "field 'mVpnSpinnerContainer'", ViewGroup.class);
    target.mSpnConnLogTimeType = Utils.findRequiredViewAsType(source, R.id.spn_conn_log_time_type, "field 'mSpnConnLogTimeType'", Spinner.class);
    target.mLlDropdowns = Utils.findRequiredViewAsType(source, R.id.ll_vpn_time_container, "field 'mLlDropdowns'", LinearLayout.class);
    target.mAllSpeedGraphDropdownCoachMarksContainer = Utils.findRequiredViewAsType(source, R.id.all_speed_graph_dropdown_coach_marks_container, "field 'mAllSpeedGraphDropdownCoachMarksContainer'", LinearLayout.class);
    target.mAllSpeedGraphBarHelpCoachTextview = Utils.findRequiredViewAsType(source, R.id.all_speed_graph_bar_help_coach_textview, "field 'mAllSpeedGraphBarHelpCoachTextview'", TextviewTF.class);
    view = Utils.findRequiredView(source, R.id.speed_graph_got_it_button, "method 'onViewClicked'");
    view7f0903cb = view;
    // ButterKnife's debouncing listener drops further taps that come in quick succession, so a
    // double tap calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllSpeedGraphCoachMarksActivity target = this.target;
    // target is nulled on the first unbind, which is how a repeat call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpnSpinnerContainer = null;
    target.mSpnConnLogTimeType = null;
    target.mLlDropdowns = null;
    target.mAllSpeedGraphDropdownCoachMarksContainer = null;
    target.mAllSpeedGraphBarHelpCoachTextview = null;

    // Detaching the listener stops the button from keeping a reference to the finished activity.
    view7f0903cb.setOnClickListener(null);
    view7f0903cb = null;
  }
}
