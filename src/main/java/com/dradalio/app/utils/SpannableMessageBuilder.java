package com.dradalio.app.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * A SpannableStringBuilder for message texts: appends text with a span, or puts a span over the
 * first place where a given text stands. Each span comes new from a SpanFactory, since one span
 * object can cover only one range.
 */
public class SpannableMessageBuilder extends SpannableStringBuilder {

    /** Makes a new span object on each call. */
    public interface SpanFactory {
        Object createSpan();
    }

    public SpannableMessageBuilder() {
        super();
    }

    public SpannableMessageBuilder(CharSequence text) {
        super(text);
    }

    public SpannableMessageBuilder appendText(CharSequence text) {
        append(text);
        return this;
    }

    /** Appends text covered by span. */
    public SpannableMessageBuilder appendSpan(CharSequence text, Object span) {
        append(text, span, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /** Appends text covered by a new span from factory. */
    public SpannableMessageBuilder appendStyled(CharSequence text, SpanFactory factory) {
        return appendSpan(text, factory.createSpan());
    }

    /** Covers the first place where text stands with a new span from factory; no match, no span. */
    public SpannableMessageBuilder applyStyle(CharSequence text, SpanFactory factory) {
        if (text == null || text.length() == 0) {
            return this;
        }
        int start = toString().indexOf(text.toString());
        if (start >= 0) {
            setSpan(factory.createSpan(), start, start + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public SpannableMessageBuilder addSpan(CharSequence text, SpanFactory factory) {
        return applyStyle(text, factory);
    }

    public SpannableMessageBuilder highlight(CharSequence text, SpanFactory factory) {
        return applyStyle(text, factory);
    }

    /** Colours the first place where text stands with color. */
    public SpannableMessageBuilder highlight(CharSequence text, int color) {
        return applyStyle(text, () -> new ForegroundColorSpan(color));
    }
}
