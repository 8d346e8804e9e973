package com.lanmetro.base.ui.activity.base;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base activity of the library. onCreate runs preLoadLayout, sets the content layout (none when
 * getIdContentLayout is 0), keeps the action bar in mActionBar, then runs initControl.
 */
public abstract class QBU_Base extends AppCompatActivity {

    protected ActionBar mActionBar = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preLoadLayout();
        int layoutId = getIdContentLayout();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        mActionBar = getSupportActionBar();
        initControl();
    }

    protected abstract int getIdContentLayout();

    /**
     * Runs before the content layout is set, e.g. to change window flags.
     */
    protected boolean preLoadLayout() {
        return true;
    }

    /**
     * Runs after the content layout is set and mActionBar is known.
     */
    protected boolean initControl() {
        return true;
    }

    public void setActionBarDisplayHomeAsUpEnabled(boolean enabled) {
        if (mActionBar != null) {
            mActionBar.setDisplayHomeAsUpEnabled(enabled);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow behaves as Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
