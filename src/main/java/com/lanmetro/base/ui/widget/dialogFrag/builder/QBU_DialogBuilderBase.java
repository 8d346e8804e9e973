package com.lanmetro.base.ui.widget.dialogFrag.builder;

import android.app.Dialog;
import android.content.Context;

import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogDef;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr;

/**
 * Base of the dialog builders: show() hands the built data to the dialog manager.
 */
public abstract class QBU_DialogBuilderBase {

    protected final Context mContext;
    private final QBU_DialogMgr.QBU_DialogManagerInterface mDialogManager;

    /**
     * dialogClass names the dialog kind; QBU_DialogDef.MessageDialog is the one kind.
     */
    public QBU_DialogBuilderBase(Context context, Class dialogClass, QBU_DialogMgr.QBU_DialogManagerInterface dialogManager) {
        mContext = context;
        mDialogManager = dialogManager;
    }

    protected abstract QBU_DialogDef.DialogData getDialogData();

    public Dialog show() {
        return mDialogManager.showDialog(mContext, getDialogData());
    }
}
