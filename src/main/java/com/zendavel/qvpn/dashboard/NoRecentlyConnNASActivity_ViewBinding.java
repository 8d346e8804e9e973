/*
 * A Butter Knife binding that sends clicks on the tv_ok view to the target's onViewClicked through
 * a debouncing listener. The one-argument constructor searches the activity's decor view. unbind()
 * clears the target and the listener, and a second unbind throws.
 */
package com.zendavel.qvpn.dashboard;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavel.qvpn.R;

public class NoRecentlyConnNASActivity_ViewBinding implements Unbinder {
	private NoRecentlyConnNASActivity target;

	private View view7f090582;

	public NoRecentlyConnNASActivity_ViewBinding(NoRecentlyConnNASActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public NoRecentlyConnNASActivity_ViewBinding(final NoRecentlyConnNASActivity target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
		view7f090582 = view;
		// The debouncing listener drops repeat clicks that arrive before it re-enables itself, so
		// a fast double tap calls onViewClicked once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
	}

	@Override
	public void unbind() {
		// A cleared target marks the binding as already released, so a second unbind fails loudly.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target = null;

		view7f090582.setOnClickListener(null);
		view7f090582 = null;
	}
}
