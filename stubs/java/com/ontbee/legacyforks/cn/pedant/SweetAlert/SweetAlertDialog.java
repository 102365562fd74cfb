package com.ontbee.legacyforks.cn.pedant.SweetAlert;

import android.content.Context;

/**
 * Stand-in for the legacy fork {@code com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog} (not served by
 * any registry). It is the served {@code cn.pedant.SweetAlert.SweetAlertDialog} (1.6.2); the setters the app chains
 * return this type, and its click listener receives this type. A type the served dialog does not know (such as
 * 12) is shown as {@link #WARNING_TYPE}.
 */
public class SweetAlertDialog extends cn.pedant.SweetAlert.SweetAlertDialog {

    public SweetAlertDialog(Context context, int alertType) {
        super(context, alertType >= NORMAL_TYPE && alertType <= PROGRESS_TYPE ? alertType : WARNING_TYPE);
    }

    @Override
    public SweetAlertDialog setTitleText(String text) {
        super.setTitleText(text);
        return this;
    }

    @Override
    public SweetAlertDialog setContentText(String text) {
        super.setContentText(text);
        return this;
    }

    @Override
    public SweetAlertDialog setConfirmText(String text) {
        super.setConfirmText(text);
        return this;
    }

    @Override
    public SweetAlertDialog setCancelText(String text) {
        super.setCancelText(text);
        return this;
    }

    @Override
    public SweetAlertDialog setConfirmClickListener(cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener listener) {
        super.setConfirmClickListener(listener);
        return this;
    }

    @Override
    public SweetAlertDialog setCancelClickListener(cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener listener) {
        super.setCancelClickListener(listener);
        return this;
    }

    /**
     * A button tap, given the dialog it belongs to.
     */
    public interface OnSweetClickListener extends cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener {

        void onClick(SweetAlertDialog dialog);

        /**
         * The served dialog calls this with itself, which is always a {@link SweetAlertDialog} of this type.
         */
        @Override
        default void onClick(cn.pedant.SweetAlert.SweetAlertDialog dialog) {
            onClick((SweetAlertDialog) dialog);
        }
    }
}
