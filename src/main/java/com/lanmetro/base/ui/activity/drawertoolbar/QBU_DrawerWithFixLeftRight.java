package com.lanmetro.base.ui.activity.drawertoolbar;

import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar;

/**
 * Toolbar activity kind for screens with fixed left and right panes. It shares the toolbar
 * behaviour, including setActionBarDisplayHomeAsUpEnabled.
 */
public abstract class QBU_DrawerWithFixLeftRight extends QBU_Toolbar {
}
