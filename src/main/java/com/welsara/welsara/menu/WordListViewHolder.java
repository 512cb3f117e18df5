/*
 * Holds one word-list row and fills it from WordListData. The row's check state is set in the
 * constructor and again on each bind. Each bind also sets the row's icon, completion toggle, title
 * and word counter. Clicks go to the listener together with the data from the latest bind.
 */
package com.welsara.welsara.menu;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.welsara.welsara.R;
import com.welsara.welsara.db.WordListData;
import com.welsara.welsara.utils.LevelResourceMaps;

public class WordListViewHolder
        extends RecyclerView.ViewHolder
        implements View.OnClickListener {

    private ToggleButton completedToggle;
    private TextView titleView;
    private TextView counterView;
    private WordListClickListener listener;
    private WordListData wordList;

    public WordListViewHolder(View itemView, boolean checked) {
        // The item view is cast to CheckableRelativeLayout, so the row layout must have one as its
        // root.
        super(itemView);
        ((CheckableRelativeLayout) itemView).setChecked(checked);
        completedToggle = (ToggleButton) itemView.findViewById(R.id.menuIconCompleted);
        titleView = (TextView) itemView.findViewById(R.id.menuTextTitle);
        counterView = (TextView) itemView.findViewById(R.id.menuTextCounter);
        itemView.setOnClickListener(this);
    }

    public void bind(WordListData wordList, boolean checked) {
        this.wordList = wordList;

        ((CheckableRelativeLayout) itemView).setChecked(checked);

        // The icon is looked up by list id; a list with no mapped icon gets a transparent
        // drawable.
        Integer menuImageResource = LevelResourceMaps.menuIconsByLevel.get(this.wordList.getListId());
        if (null != menuImageResource) {
            completedToggle.setButtonDrawable(menuImageResource);
        } else {
            completedToggle.setButtonDrawable(android.R.color.transparent);
        }

        completedToggle.setChecked(this.wordList.getCompleted());
        titleView.setText(this.wordList.getTitle());
        if (this.wordList.getAvailable()) {
            // Available lists show done words over total words, for example 3 of 10 as "3/10".
            counterView.setText(String.format("%d/%d", this.wordList.getCompletedWords(), this.wordList.getTotalWords()));
            counterView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the counter but keeps its space, so the row layout does not shift.
            counterView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // A click before a listener is set does nothing; otherwise the listener gets the data from
        // the latest bind.
        if (null != listener) {
            listener.onWordListClick(v, this.wordList);
        }
    }

    public void setListener(WordListClickListener listener) {
        this.listener = listener;
    }
}
