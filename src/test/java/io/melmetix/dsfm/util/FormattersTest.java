/*
 * Checks NameFormatter's word splitting, first name, initials and short display name, and the text
 * DurationFormatter builds from a millisecond count. The tests run under Robolectric so that
 * string resources and text spans behave as on a device. The duration cases read the unit
 * abbreviations from resources and upper-case them, so the expected text follows whatever those
 * strings hold.
 */
package io.melmetix.dsfm.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;

import com.zynga.dsfm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Name and duration formatting rules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FormattersTest {

    @Test
    public void splitsNamesIntoWords() {
        // Leading, trailing and repeated spaces give no empty words.
        assertArrayEquals(new String[] {"Ada", "Byron", "King"}, NameFormatter.splitName("  Ada  Byron King "));
        // Null and blank input both give an array whose first element is the empty string, not an
        // empty array.
        assertEquals("", NameFormatter.splitName(null)[0]);
        assertEquals("", NameFormatter.splitName("  ")[0]);
        assertEquals("Ada", NameFormatter.getFirstName("Ada King"));
    }

    @Test
    public void initialsAreTheFirstAndLastWordsFirstLetters() {
        // Lower-case words come out as capitals, and the middle word is skipped.
        assertEquals("AK", NameFormatter.getInitials("ada byron king"));
        assertEquals("A", NameFormatter.getInitials("Ada"));
        assertEquals("", NameFormatter.getInitials(" "));
        assertEquals("", NameFormatter.getInitials(null));
    }

    @Test
    public void displayNameIsFirstNameAndLastInitial() {
        assertEquals("Ada K.", NameFormatter.getDisplayName("Ada Byron king"));
        assertEquals("Ada", NameFormatter.getDisplayName(" Ada "));
        assertEquals("", NameFormatter.getDisplayName(null));
    }

    @Test
    public void durationShowsWholeNonZeroUnits() {
        Context context = RuntimeEnvironment.getApplication();
        String hours = context.getString(R.string.hours_abbrev).toUpperCase();
        String minutes = context.getString(R.string.minutes_abbrev).toUpperCase();
        String seconds = context.getString(R.string.seconds_abbrev).toUpperCase();

        // 3725000 ms is 3600 + 120 + 5 seconds, so 1 hour, 2 minutes and 5 seconds, with a space
        // between units and none between a number and its unit.
        assertEquals("1" + hours + " 2" + minutes + " 5" + seconds, DurationFormatter.format(context, 3725000).toString());
        assertEquals("2" + minutes, DurationFormatter.format(context, 120000).toString());
        // 3605999 ms is 3605.999 s, so the part second is dropped and the zero minutes are left
        // out rather than shown as 0.
        assertEquals("1" + hours + " 5" + seconds, DurationFormatter.format(context, 3605999).toString());
        // Under one second there is nothing to show.
        assertEquals("", DurationFormatter.format(context, 999).toString());
    }

    @Test
    public void durationNumbersAreBold() {
        Spanned text = (Spanned) DurationFormatter.format(RuntimeEnvironment.getApplication(), 42000);
        StyleSpan[] spans = text.getSpans(0, 2, StyleSpan.class);
        // 42000 ms gives "42" and its unit; the single bold span covers exactly the two digits.
        assertEquals(1, spans.length);
        assertEquals(Typeface.BOLD, spans[0].getStyle());
        assertEquals(2, text.getSpanEnd(spans[0]));
    }
}
