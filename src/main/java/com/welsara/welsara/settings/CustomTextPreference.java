package com.welsara.welsara.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.welsara.welsara.R;
import com.welsara.welsara.Styleables;

/**
 * Preference for text with custom text for faq and terms link.
 *
 */
public class CustomTextPreference extends Preference {

    /**
     * Text
     */
    private String termText, faqText;

    public CustomTextPreference(Context context) {
        this(context, null);
    }

    public CustomTextPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTextPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs,
                Styleables.CustomTextPreference, defStyleAttr, 0);

        // Index 1 is the faq attribute and index 0 the term attribute, following the order of
        // Styleables.CustomTextPreference.
        if (a.hasValue(1)) {
            //-- get faq string and save it
            this.faqText = a.getString(1);
        }
        if (a.hasValue(0)) {
            //-- get term string and save it
            this.termText = a.getString(0);
        }
        a.recycle();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        //-- get text views for summary, faq and term
        TextView summary = (TextView) view.findViewById(android.R.id.summary);
        TextView faq = (TextView) view.findViewById(R.id.faq);
        TextView term = (TextView) view.findViewById(R.id.term);
        //-- set text for summary
        summary.setText(Html.fromHtml(summary.getText().toString()));
        //-- set text for term link
        term.setText(termText);
        // Reading back through getText turns a null termText into an empty string before it is
        // parsed as HTML.
        term.setText(Html.fromHtml(term.getText().toString()));
        //-- set text for faq link
        faq.setText(faqText);
        faq.setText(Html.fromHtml(faq.getText().toString()));
        //-- make text links clickable
        term.setMovementMethod(LinkMovementMethod.getInstance());
        faq.setMovementMethod(LinkMovementMethod.getInstance());
        summary.setMovementMethod(LinkMovementMethod.getInstance());

    }

}
