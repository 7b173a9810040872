package io.melmetix.dsfm.util;

/**
 * Turns a user's full name into the shorter forms shown beside drawings and guesses. A missing or
 * blank name gives empty strings.
 */
public final class NameFormatter {

    private NameFormatter() {
    }

    /**
     * The words of the name, e.g. "Ada Byron King" gives {"Ada", "Byron", "King"}; a missing or
     * blank name gives one empty word, so [0] is always the first name.
     */
    public static String[] splitName(String name) {
        if (name == null) {
            return new String[] {""};
        }
        // Trimming first keeps leading whitespace from producing an empty first word. A blank name
        // trims to "", which splits to {""}.
        return name.trim().split("\\s+");
    }

    public static String getFirstName(String name) {
        return splitName(name)[0];
    }

    /**
     * The upper-cased first letters of the first and last words: "Ada Byron King" gives "AK",
     * "Ada" gives "A".
     */
    public static String getInitials(String name) {
        String[] words = splitName(name);
        String first = words[0];
        // Only a missing or blank name gives an empty first word.
        if (first.isEmpty()) {
            return "";
        }
        String initials = first.substring(0, 1);
        if (words.length > 1) {
            // With more than one word, each word is non-empty, because the split is on runs of
            // whitespace in trimmed text.
            initials += words[words.length - 1].substring(0, 1);
        }
        return initials.toUpperCase();
    }

    /**
     * The first name and the initial of the last word: "Ada Byron King" gives "Ada K.", "Ada"
     * stays "Ada".
     */
    public static String getDisplayName(String name) {
        String[] words = splitName(name);
        // Includes the blank name, which returns "".
        if (words.length == 1) {
            return words[0];
        }
        return words[0] + " " + words[words.length - 1].substring(0, 1).toUpperCase() + ".";
    }
}
