package com.welsara.welsara;

import android.content.Intent;
import android.view.View;

import com.welsara.welsara.widgets.PromotionState;

/**
 * Opens the poster when the promotion widget shows an unlock or celebrate state.
 * Only relevant to {@link com.welsara.welsara.MainActivity}.
 */
class PromotionWidgetClickListener implements View.OnClickListener {

    final MainActivity activity;

    PromotionWidgetClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PromotionState state = activity.promotionWidget.getState();
        if (state == PromotionState.STATE_UNLOCK_REWARD || state == PromotionState.STATE_CELEBRATE) {
            activity.startActivity(new Intent(activity, PromotionActivity.class));
        }
    }
}
