/*
 * Shows a message in a styled text bubble inside a PopupWindow centered over a parent view. One
 * TextView and one window are reused across calls. The popup never takes focus, and it closes on a
 * touch outside it or a tap on the bubble.
 */
package com.welsara.welsara.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welsara.welsara.R;

public class ToastPopup {
    private Context context;
    private TextView textView;
    PopupWindow popupWindow;

    public ToastPopup(Context context) {
        this.context = context;

        textView = new TextView(context);
        // 16 dp on the sides and 10 dp on the top and bottom, converted to pixels for the display.
        // For example, 16 dp at density 2 becomes 32 px, and the int cast truncates any fraction.
        int padPx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16, context.getResources().getDisplayMetrics()
        );
        int padPy = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10, context.getResources().getDisplayMetrics()
        );
        textView.setPadding(padPx, padPy, padPx, padPy);
        textView.setBackgroundResource(R.drawable.toast);
        textView.setTextColor(Color.WHITE);
        textView.setOnClickListener(new ToastClickListener(this));
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);

        popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT,
                                      ViewGroup.LayoutParams.WRAP_CONTENT);
        // The window itself is transparent, and the visible bubble comes from the text view's
        // background.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setAnimationStyle(R.style.AnimationPopup);
    }

    public void show(View parent, CharSequence message) {
        // Hide any existing popup first
        popupWindow.dismiss();

        textView.setText(message);
        // Spanned text can carry links, so link taps are enabled. Nothing turns this off again, so
        // later plain messages keep it.
        if (message instanceof Spanned)
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        popupWindow.setContentView(textView);
        popupWindow.showAtLocation(parent, Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL,
                                   0, 0);
    }
}
