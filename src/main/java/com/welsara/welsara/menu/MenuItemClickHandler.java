/*
 * Handles clicks on word-list rows for the menu adapter and keeps the adapter's single checked
 * list in step with the views. A click on an unavailable list only shows a toast. Any other click
 * may toggle the row, uncheck the row that was checked before, record the new choice and send an
 * analytics event. It always ends by sending the checked id to the core service.
 */
package com.welsara.welsara.menu;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.welsara.welsara.AnalyticsTracker;
import com.welsara.welsara.R;
import com.welsara.welsara.coreservice.CoreService;
import com.welsara.welsara.db.WordListData;

class MenuItemClickHandler
        implements WordListClickListener {

    final MenuWordListAdapter adapter;

    MenuItemClickHandler(MenuWordListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onWordListClick(View v, WordListData wordList) {
        // The toast text is filled in with the list's title, and the method returns before any
        // state changes or service call.
        if (!wordList.getAvailable()) {
            final String message = String.format(adapter.activity.getString(R.string.toast_word_list_not_available), wordList.getTitle());
            Toast.makeText(adapter.activity, message, Toast.LENGTH_SHORT).show();
            return;
        }
        // A click on the list that is already checked skips toggling and tracking, but the service
        // is still told the current id below.
        if (adapter.checkedId != wordList.getListId()) {
            ((CheckableRelativeLayout) v).toggle();
            // Only one row stays checked: a different list taking the check clears the old row,
            // unless that row is the clicked view itself.
            if (adapter.checkedId != 0 && !adapter.checkedId.equals(wordList.getListId()) &&
                    adapter.checkedView != null && adapter.checkedView != v)
                adapter.checkedView.setChecked(false);
            if (((CheckableRelativeLayout) v).isChecked()) {
                adapter.checkedId = wordList.getListId();
                adapter.checkedView = ((CheckableRelativeLayout) v);
            } else {
                // Zero stands for no checked list, the same value the adapter starts with.
                adapter.checkedId = 0;
                adapter.checkedView = null;
            }
            AnalyticsTracker.getInstance(adapter.activity)
                    .trackEvent(adapter.activity.getString(R.string.tracker_word_list),
                            adapter.activity.getString(R.string.tracker_select), wordList.getTitle());
        }

        final Intent serviceIntent = new Intent(adapter.activity, CoreService.class);
        serviceIntent.setAction("com.welsara.welsara.action.MENU_WORD_LISTS_SELECTED");
        // The service gets the checked id, or 0 after the row was unchecked.
        serviceIntent.putExtra("com.welsara.welsara.extra.MENU_CHECKED_WORD_LIST_ID", adapter.checkedId);
        adapter.activity.startService(serviceIntent);
    }
}
