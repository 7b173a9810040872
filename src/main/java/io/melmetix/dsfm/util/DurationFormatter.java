package io.melmetix.dsfm.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.zynga.dsfm.R;

/**
 * Formats a guess time the way the guess result screen shows it.
 */
public final class DurationFormatter {

    private DurationFormatter() {
    }

    /**
     * Builds e.g. "1H 2M 5S" for 3725000 ms: whole seconds only, zero units left out, so less than
     * one second gives an empty text. Numbers are bold, units upper-cased at 80% size.
     */
    public static CharSequence format(Context context, long millis) {
        // Rounds down to whole seconds: 1999 ms gives 1 second.
        long seconds = millis / 1000;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Hours don't wrap: 90000000 ms gives "25H".
        appendUnit(builder, context.getString(R.string.hours_abbrev), seconds / 60 / 60);
        appendUnit(builder, context.getString(R.string.minutes_abbrev), (seconds / 60) % 60);
        appendUnit(builder, context.getString(R.string.seconds_abbrev), seconds % 60);
        return builder;
    }

    private static void appendUnit(SpannableStringBuilder builder, String unit, long value) {
        // Zero and negative units are left out, so a negative millis also gives empty text.
        if (value <= 0) {
            return;
        }
        if (builder.length() > 0) {
            builder.append(" ");
        }
        int start = builder.length();
        builder.append(String.valueOf(value));
        // An exclusive span doesn't grow over text appended at its end, so the bold stops at the
        // number.
        builder.setSpan(new StyleSpan(Typeface.BOLD), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        start = builder.length();
        builder.append(unit.toUpperCase());
        builder.setSpan(new StyleSpan(Typeface.NORMAL), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(0.8f), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
