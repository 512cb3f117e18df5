/*
 * Receives local update broadcasts for the menu word lists. It hands the core service's current
 * cursor and the checked list id to the fragment's adapter.
 */
package com.welsara.welsara.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welsara.welsara.coreservice.CoreService;

class MenuWordListReceiver
        extends BroadcastReceiver {
    final MenuWordListFragment fragment;

    MenuWordListReceiver(MenuWordListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the update action is handled; any other action is ignored.
        if (intent.getAction().equals("com.welsara.welsara.action.UPDATE_MENU_WORD_LISTS")) {
            if (intent.hasExtra("com.welsara.welsara.extra.MENU_CHECKED_WORD_LIST_ID")) {
                // Zero, which means no checked list, is used if the value cannot be read as an
                // int.
                Integer listId = intent.getIntExtra("com.welsara.welsara.extra.MENU_CHECKED_WORD_LIST_ID", 0);
                // Passes the service's current cursor; the adapter closes the one it had when
                // this one differs.
                fragment.adapter.setWordLists(CoreService.getWordListCursor(), listId);
            } else {
                // An update without the checked id is dropped and leaves the adapter unchanged.
                MenuWordListFragment.logger.debug("Extra: '{}' not found", "com.welsara.welsara.extra.MENU_CHECKED_WORD_LIST_ID");
            }
        }
    }
}
