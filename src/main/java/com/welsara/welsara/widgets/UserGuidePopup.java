/*
 * Shows a user guide layout as a focusable, full-width popup laid over an anchor view. The
 * constructor inflates the layout and builds the window. showAnchoredTo needs the anchor to be
 * laid out already, since it sizes the content and places the mic image from the anchor's height.
 * The Go button closes the popup through UserGuideClickListener.
 */
package com.welsara.welsara.widgets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.welsara.welsara.R;

public class UserGuidePopup {
    Context context;
    private View contentView;
    PopupWindow popupWindow;

	public UserGuidePopup(Context context) {
		this.context = context;
        initContentView();
        initPopupWindow();
	}

    private void initPopupWindow() {
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                                      ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable, so the popup takes key input such as back while it is shown.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimationPopup);
    }

    private void initContentView() {
        contentView = View.inflate(context, R.layout.user_guide, null);
        contentView.findViewById(R.id.buttonGo).setOnClickListener(new UserGuideClickListener(this));

        FrameLayout.LayoutParams contentViewLayoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        // showAnchoredTo casts these params back to FrameLayout.LayoutParams, so replacing them
        // with another type would make that cast fail.
        contentView.setLayoutParams(contentViewLayoutParams);
    }

    public void showAnchoredTo(View anchor) {
        // Size the content view to the anchor's height plus the footer
        FrameLayout.LayoutParams contentViewLayoutParams =
                (FrameLayout.LayoutParams) contentView.getLayoutParams();
        // For example, an 800 px anchor plus a 100 px footer gives a 900 px content height.
        contentViewLayoutParams.height = anchor.getHeight() + context.getResources()
                .getDimensionPixelSize(R.dimen.footer_height);
        contentView.setLayoutParams(contentViewLayoutParams);

        // Adjust the top margin of the mic element
        ImageView micImage = contentView.findViewById(R.id.imageViewMic);
        RelativeLayout.LayoutParams micImageLayoutParams =
                (RelativeLayout.LayoutParams) micImage.getLayoutParams();
        // The top margin centers the mic image on the anchor's vertical middle: an 800 px anchor
        // and a 120 px mic give 400 − 60 = 340 px. This needs the mic image to have a background.
        micImageLayoutParams.setMargins(0, anchor.getHeight()/2 - micImage.getBackground()
                .getIntrinsicHeight()/2, 0, 0);

        popupWindow.setContentView(contentView);
        popupWindow.setHeight(contentViewLayoutParams.height);
        // The negative y offset lifts the popup by the anchor's height, so its top lines up with
        // the anchor's top instead of sitting below it.
        popupWindow.showAsDropDown(anchor, 0, -anchor.getHeight());
    }
}
