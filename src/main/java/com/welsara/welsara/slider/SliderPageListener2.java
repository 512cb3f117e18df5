/*
 * Page-change listener for the words slider. While the fragment has an activity, each selected
 * position goes to CoreService as a WORD_SELECTED intent with an INDEX extra. A scroll that
 * settles (offset 0) on the same position as the previous callback, while the fragment has a
 * scroll pending, refreshes the slider.
 */
package com.welsara.welsara.slider;

import android.content.Intent;

import com.welsara.welsara.coreservice.CoreService;

/*package-private*/ class SliderPageListener2 implements OnPageChangeListener {

	final WordsSliderFragment fragment;
	Integer lastPosition;

	SliderPageListener2(WordsSliderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {
		WordsSliderFragment.logger.debug("index = {}", position);
        if(fragment.activity != null) {
            Intent saveIntent = new Intent(fragment.activity, CoreService.class);
            saveIntent.setAction("com.welsara.welsara.action.WORD_SELECTED");
            saveIntent.putExtra("com.welsara.welsara.extra.INDEX", position);
            fragment.getActivity().startService(saveIntent);
        }
	}

	@Override
	public void onPageScrolled(int position, int positionOffset) {
		if (positionOffset == 0) {
			if (lastPosition != null && lastPosition == position
					&& fragment.pendingScroll) {
				fragment.slider.refresh();
			}
		}
		// Cleared on every scroll callback, so a pending scroll gets only one chance to trigger
		// the refresh check.
		fragment.pendingScroll = false;
		lastPosition = position;
	}

}
