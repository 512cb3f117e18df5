/*
 * Feeds word lists from a cached cursor into a RecyclerView and tracks which one list is checked.
 * setWordLists replaces the cursor and the checked id. The bind step remembers which row shows the
 * checked list, and MenuItemClickHandler reads and updates these fields directly.
 */
package com.welsara.welsara.menu;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welsara.welsara.R;
import com.welsara.welsara.db.CachedCursor;
import com.welsara.welsara.db.WordListData;

class MenuWordListAdapter
        extends RecyclerView.Adapter<WordListViewHolder> {

    final Activity activity;
    CachedCursor<WordListData> wordLists;
    /**
     * The row currently showing the checked list, so a click elsewhere can uncheck it.
     */
    CheckableRelativeLayout checkedView;
    /**
     * Zero means no list is checked.
     */
    Integer checkedId;

    public MenuWordListAdapter(Activity activity) {
        this.activity = activity;
        this.checkedId = 0;
        this.checkedView = null;
    }

    public void setWordLists(CachedCursor<WordListData> wordLists, Integer checkedId) {
        final CachedCursor<WordListData> oldWordLists = this.wordLists;
        // The new cursor is set before the old one is closed, so nothing reads a closed cursor; a
        // cursor handed in again is kept open.
        this.wordLists = wordLists;
        if (oldWordLists != null && oldWordLists != wordLists) {
            oldWordLists.close();
        }
        this.checkedId = checkedId;
        notifyDataSetChanged();
    }

    public void closeWordLists() {
        // The field is cleared after closing, so getItemCount reports zero until a new cursor
        // arrives.
        if (wordLists != null && !wordLists.isClosed()) {
            wordLists.close();
            wordLists = null;
        }
    }

    @Override
    public int getItemCount() {
        // The list stays empty until a cursor has been set.
        return null == wordLists ? 0 : wordLists.getCount();
    }

    @Override
    public WordListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public WordListViewHolder createItemHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_list_item, parent, false);
        final boolean checked = checkedId.equals(wordLists.getItem(viewType).getListId());

        final WordListViewHolder holder = new WordListViewHolder(itemView, checked);
        // Each holder gets its own click handler, and all of them share this adapter's checked
        // state.
        holder.setListener(new MenuItemClickHandler(this));
        return holder;
    }

    @Override
    public void onBindViewHolder(WordListViewHolder holder, int position) {
        bindItemHolder(holder, position);
    }

    public void bindItemHolder(WordListViewHolder holder, int position) {
        final WordListData wordList = wordLists.getItem(position);
        boolean checked = checkedId.equals(wordList.getListId());

        // A rebound checked row replaces the remembered view, since recycled views move between
        // positions.
        if (checked) {
            checkedView = ((CheckableRelativeLayout) holder.itemView);
        }

        holder.bind(wordList, checked);
    }

    @Override
    public long getItemId(int i) {
        // Item ids are the list ids, or -1 when there is no cursor.
        return null != wordLists ? wordLists.getItem(i).getListId() : -1;
    }
}
