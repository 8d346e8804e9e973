package com.zendavel.qvpn.core.dialog;

/**
 * Both callbacks do nothing, so subclasses override only the button they care about.
 */
public abstract class AbstractDialogActionListener implements DialogActionListener {

    @Override
    public void onPosBtnClicked(int  dialogId){
        //stub for implementing class
    }

    @Override
    public void onNegBtnClicked(int dialogId){
        //stub for implementing class
    }
}
