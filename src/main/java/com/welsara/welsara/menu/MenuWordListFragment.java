/*
 * Shows the menu's word lists in a RecyclerView, with dividers between the rows. While started, it
 * listens on the local broadcast manager for list updates, and its receiver pushes each new cursor
 * and checked id into the adapter. A new adapter is built with every view. The adapter's cursor is
 * closed when the fragment is destroyed.
 */
package com.welsara.welsara.menu;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welsara.welsara.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MenuWordListFragment
        extends Fragment {

    static final Logger logger = LoggerFactory.getLogger(MenuWordListFragment.class);

    /**
     * The receiver keeps this fragment so it can reach the adapter when an update arrives.
     */
    private final BroadcastReceiver receiver = new MenuWordListReceiver(this);
    MenuWordListAdapter adapter;

    public MenuWordListFragment() {
        // A retained fragment and its state survive configuration changes, so onDestroy runs only
        // when the fragment really goes away.
        setRetainInstance(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Updates are received only between onStart and onStop; broadcasts sent while the fragment
        // is stopped are not delivered to it.
        registerReceiver();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver();
    }

    private void registerReceiver() {
        final IntentFilter intentFilter = new IntentFilter("com.welsara.welsara.action.UPDATE_MENU_WORD_LISTS");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);
        logger.info("register local broadcast receiver");
    }

    private void unregisterReceiver() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        logger.info("unregister local broadcast receiver");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu_word_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.listView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration((getResources().getDrawable(R.drawable.menu_divider_line))));
        // The adapter starts empty until the first update broadcast supplies a cursor.
        adapter = new MenuWordListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        logger.info("onViewCreated");
    }

    @Override
    public void onDestroy() {
        // Releases the cursor held by the adapter.
        adapter.closeWordLists();
        logger.info("onDestroy");
        super.onDestroy();
    }
}
