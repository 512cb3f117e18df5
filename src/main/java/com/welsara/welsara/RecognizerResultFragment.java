/*
 * Builds the recognition result view from the alternatives list it was last given: a null list
 * yields the no-match layout, any other list the wrong-answer layout with up to three word slots
 * that speak their word when clicked. setAlternatives only stores the list, so the view shows it
 * only after onCreateView runs again.
 */
package com.welsara.welsara;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Fragment that displays results from the recognition service. Layouts differ based on recognition
 * result.
 */
public class RecognizerResultFragment extends TtsFragment {

    /**
     * Null means no match; read by onCreateView and by the three alternative listeners, which
     * index into it directly.
     */
    ArrayList<String> alternatives;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup wrapper;

        // Alternatives are only populated on wrong answer
        if (alternatives != null) {
            wrapper =
                    (ViewGroup) inflater.inflate(R.layout.fragment_recognizer_wrong_answer, container, false);
            TextView firstWord = (TextView) wrapper.findViewById(R.id.textViewWord1);
            TextView secondWord = (TextView) wrapper.findViewById(R.id.textViewWord2);
            TextView thirdWord = (TextView) wrapper.findViewById(R.id.textViewWord3);
            RelativeLayout firstContainer = (RelativeLayout) wrapper.findViewById(R.id.wordContainer1);
            RelativeLayout secondContainer = (RelativeLayout) wrapper.findViewById(R.id.wordContainer2);
            RelativeLayout thirdContainer = (RelativeLayout) wrapper.findViewById(R.id.wordContainer3);
            // Each slot is filled only if the list reaches it, otherwise hidden as INVISIBLE so
            // the layout keeps its space; with two alternatives, slot three is hidden and slots
            // one and two show words.
            if (alternatives.size() >= 1) {
                firstWord.setText(alternatives.get(0));
            } else {
                firstContainer.setVisibility(View.INVISIBLE);
            }
            if (alternatives.size() >= 2) {
                secondWord.setText(alternatives.get(1));
            } else {
                secondContainer.setVisibility(View.INVISIBLE);
            }
            if (alternatives.size() >= 3) {
                thirdWord.setText(alternatives.get(2));
            } else {
                thirdContainer.setVisibility(View.INVISIBLE);
            }
            // Listeners go on all three containers, but invisible views receive no clicks, so a
            // slot without a word is never read through its listener.
            firstContainer.setOnClickListener(new FirstAlternativeListener(this));
            secondContainer.setOnClickListener(new SecondAlternativeListener(this));
            thirdContainer.setOnClickListener(new ThirdAlternativeListener(this));
        } else {
            wrapper = (ViewGroup) inflater.inflate(R.layout.fragment_recognizer_no_match, container, false);
        }

        // Both layouts provide this retry button, which asks CoreService to retry recognition.
        wrapper.findViewById(R.id.imageButtonRetry).setOnClickListener(new RetryListener(this));

        return wrapper;
    }

    /**
     * Set the alternatives to be displayed, if any.
     *
     * @param alternatives Most likely alternatives for recognized input, if any. May be null or empty.
     */
    public void setAlternatives(ArrayList<String> alternatives) {
        this.alternatives = alternatives;
    }

}
