/*
 * Builds one SpannableString of the padded tag, a space and the content, and colours only the
 * padded tag: orange background, white text. setTagAndContent and setTagText only forward to
 * setTextWithTag.
 */
package com.solrolin.doctor.widget.customview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text with a coloured tag in front of it, e.g. "处方药" before a drug name.
 */
public class TagTextView extends AppCompatTextView {

    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextWithTag(String tag, String content) {
        // The spaces around the tag fall inside the coloured range and give it a margin of
        // background. For example, tag "Rx" makes " Rx " of length 4, and the spans cover 0 to 4.
        String tagText = " " + tag + " ";
        // Null content becomes empty, so the tag and trailing space still show. A null tag would
        // appear as "null" through string concatenation.
        SpannableString text = new SpannableString(tagText + " " + (content == null ? "" : content));
        // The separator space at index tagText.length() lies outside both spans, so it stays
        // uncoloured.
        text.setSpan(new BackgroundColorSpan(Color.rgb(0xF5, 0x8A, 0x2C)), 0, tagText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(Color.WHITE), 0, tagText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(text);
    }

    public void setTagAndContent(String tag, String content) {
        setTextWithTag(tag, content);
    }

    public void setTagText(String tag, String content) {
        setTextWithTag(tag, content);
    }
}
