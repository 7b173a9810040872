package io.melmetix.dsfm.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view with spaced letters: 0.1 em unless the layout gives android:letterSpacing.
 */
public class KernedTextView extends TextView {
    private static final float DEFAULT_LETTER_SPACING = 0.1f;

    public KernedTextView(Context context) {
        this(context, null);
    }

    public KernedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An explicit android:letterSpacing of 0 also reads as 0 and is replaced by 0.1.
        if (getLetterSpacing() == 0) {
            setLetterSpacing(DEFAULT_LETTER_SPACING);
        }
    }
}
