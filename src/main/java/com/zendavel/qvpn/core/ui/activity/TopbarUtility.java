/*
 * Static helpers for toolbar menus that hold a SearchView. setupSearchMenu finds the search action
 * view and themes its text, hint and close icon. It then hooks the view to the activity's
 * searchable configuration and wraps the caller's listener, so queries arrive trimmed and the
 * keyboard hides on submit. The configured view is kept in a static field returned by
 * getSearchView, which therefore holds the one from the latest setup call. hideMenuOnSearchExpand
 * hides the other menu items while search is open and restores them when it closes.
 */
package com.zendavel.qvpn.core.ui.activity;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.utils.QnapTextUtils;
import com.zendavel.qvpn.utils.ResUtils;
import com.zendavel.qvpn.utils.ScreenUtils;
import com.lanmetro.common.library.util.QCL_ScreenUtil;

public class TopbarUtility {
    /**
     * Shared by all callers and replaced on each setupSearchMenu call.
     */
    static SearchView sSearchView;

    //To handle theming of searchview in color spectrum
    @SuppressWarnings("deprecation")
    private static void updateThemeInSearchTheme(Context context, SearchView searchView) {
        // Picks the primary text color for the current dark or light theme, then resolves it to a
        // color value used for the text, the hint and the close icon.
        int color = QCL_ScreenUtil.checkDarkMode(context) ? android.R.color.primary_text_dark : android.R.color.primary_text_light;
        color = ResUtils.getColor(context, color);
        ((EditText) searchView.findViewById(R.id.search_src_text)).setTextColor(color); // change  the search text color
        ((EditText) searchView.findViewById(R.id.search_src_text)).setHintTextColor(color); // change the hint color
        ((ImageView) searchView.findViewById(R.id.search_close_btn)).setColorFilter(color); // change close icon color
    }

    public static void setupSearchMenu(Activity activity, Menu menu, SearchView.OnQueryTextListener listener) {
        SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);
        // The menu must already contain menu_action_item_graph with a SearchView as its action
        // view.
        sSearchView = (SearchView) menu.findItem(R.id.menu_action_item_graph).getActionView();
        updateThemeInSearchTheme(activity, sSearchView);
        sSearchView.setSearchableInfo(searchManager.getSearchableInfo(activity.getComponentName()));
        sSearchView.setSubmitButtonEnabled(true);
        // With a null listener the SearchView keeps its default query handling.
        if (listener != null) {
            sSearchView.setOnQueryTextListener(new SearchQueryListener(listener, activity));
        }
    }

    public static SearchView getSearchView() {
        return sSearchView;
    }

    public static void hideMenuOnSearchExpand(final Menu menu, final MenuItem searchMenuItem) {
        // Both paths are covered: the search icon click and close button, and the menu item's own
        // expand and collapse. Any listeners already set on these are replaced.
        final SearchView searchView = (SearchView) searchMenuItem.getActionView();

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setItemsVisibility(menu, searchMenuItem, false);
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                setItemsVisibility(menu, searchMenuItem, true);
                // Returning false lets SearchView carry on with its default close behaviour.
                return false;
            }
        });

        searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                setItemsVisibility(menu, searchMenuItem, false);
                // Returning true lets the expand or collapse go ahead.
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                setItemsVisibility(menu, searchMenuItem, true);
                return true;
            }
        });
    }

    private static void setItemsVisibility(Menu menu, MenuItem exception, boolean visible) {
        for (int i = 0; i < menu.size(); ++i) {
            MenuItem item = menu.getItem(i);
            // Every item except the search item itself is toggled.
            if (item != exception) {
                item.setVisible(visible);
            }
        }
    }

    private static class SearchQueryListener implements SearchView.OnQueryTextListener {

        private final SearchView.OnQueryTextListener mActivityListener;
        private Activity mActivity;

        SearchQueryListener(SearchView.OnQueryTextListener listener, Activity activity) {
            mActivityListener = listener;
            mActivity = activity;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            // The keyboard is hidden before the trimmed query is forwarded.
            ScreenUtils.hideKeyboard(mActivity);
            mActivityListener.onQueryTextSubmit(QnapTextUtils.trim(query));
            // Returning true marks the submit as handled, so SearchView does not run its default
            // action of launching the searchable intent.
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            mActivityListener.onQueryTextChange(QnapTextUtils.trim(newText));
            // The wrapped listener's return value is ignored, and the change is always reported as
            // handled.
            return true;
        }
    }
}
