/*
 * Kinds of prize, each tied to a lowercase label.
 */
package io.melmetix.dsfm.activities;

public enum GachaPrizeType {
    COLOR("color"),
    BOMB("bomb");

    private final String label;

    GachaPrizeType(final String label) {
        this.label = label;
    }

    /**
     * Matches case-insensitively, so "COLOR" and "Color" both give COLOR; a null or unknown label
     * throws IllegalArgumentException.
     */
    public static GachaPrizeType fromLabel(final String label) {
        for (GachaPrizeType prizeType : GachaPrizeType.values()) {
            if (prizeType.label.equalsIgnoreCase(label)) {
                return prizeType;
            }
        }

        throw new IllegalArgumentException("No GachaPrizeType with type '" + label + "'.");
    }
}
