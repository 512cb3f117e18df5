/*
 * Closes ToastPopup's window when the message itself is tapped.
 */
package com.welsara.welsara.widgets;

import android.view.View;

class ToastClickListener implements View.OnClickListener {
    final ToastPopup toast;

    ToastClickListener(ToastPopup toast) {
        this.toast = toast;
    }

    @Override
    public void onClick(View view) {
        toast.popupWindow.dismiss();
    }
}
