package com.welsara.welsara;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Returns the typed message to the caller as "user_message".
 * Only relevant to {@link com.welsara.welsara.MessageActivity}.
 */
class ShareClickListener implements View.OnClickListener {

    final MessageActivity activity;

    ShareClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent result = new Intent();
        result.putExtra("user_message", activity.messageInput.getText().toString());
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
