/*
 * Builds one SpannableStringBuilder from the list and puts it into the TextView. Each badge string
 * is covered by a BadgeSpan, which replaces the normal drawing of those characters with its own
 * background and smaller white text. setTagText only forwards to setTags.
 */
package com.solrolin.doctor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * Writes a title led by small badges: every string but the last is a badge (the first on the
 * first background, the others on the second), the last is the plain text.
 */
public class TagBadgeHelper {

    public static void setTags(Context context, List<String> tags, TextView view, int firstBackground, int otherBackground) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (int i = 0; i < tags.size(); i++) {
            // A null entry becomes an empty string, so it still holds its place in the badge order
            // or as the plain text.
            String tag = tags.get(i) == null ? "" : tags.get(i);
            int start = text.length();
            text.append(tag);
            // Only entries before the last become badges: a one-element list is plain text, and an
            // empty list sets empty text. The separating space is appended after the span ends, so
            // it stays outside the badge.
            if (i < tags.size() - 1) {
                Drawable background = ContextCompat.getDrawable(context, i == 0 ? firstBackground : otherBackground);
                text.setSpan(new BadgeSpan(background), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.append(" ");
            }
        }
        view.setText(text);
    }

    public static void setTagText(Context context, List<String> tags, TextView view, int firstBackground, int otherBackground) {
        setTags(context, tags, view, firstBackground, otherBackground);
    }

    /** Draws its text smaller, in white, on a background drawable. */
    static class BadgeSpan extends ReplacementSpan {
        private final Drawable background;

        BadgeSpan(Drawable background) {
            this.background = background;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // Width is 80% of the text width at full size plus 60% of the text size. For example,
            // text measuring 50 px at size 20 gives 40 + 12 = 52 px; draw starts the text 0.3 ×
            // size in, leaving 6 px on each side.
            return (int) (paint.measureText(text, start, end) * 0.8f + paint.getTextSize() * 0.6f);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            float size = paint.getTextSize();
            int width = getSize(paint, text, start, end, null);
            if (background != null) {
                background.setBounds((int) x, top, (int) x + width, bottom);
                background.draw(canvas);
            }
            // The paint is shared with the rest of the line, so its colour and size are saved and
            // restored. Without this, the text after the badge would come out small and white.
            int color = paint.getColor();
            paint.setTextSize(size * 0.8f);
            paint.setColor(Color.WHITE);
            canvas.drawText(text, start, end, x + size * 0.3f, y, paint);
            paint.setTextSize(size);
            paint.setColor(color);
        }
    }
}
