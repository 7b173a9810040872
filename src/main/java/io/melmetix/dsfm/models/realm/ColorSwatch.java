/*
 * Stores a color swatch as a Realm object, filled from JSON through Gson field names, and turns
 * its stored hex digits into an Android color int.
 */
package io.melmetix.dsfm.models.realm;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class ColorSwatch extends RealmObject {

    private int id;

    /**
     * Holds hex digits without a leading '#', because getColor adds one before parsing.
     */
    @SerializedName("color_string")
    private String colorHex;

    /**
     * Read from the JSON key "free", so a free swatch is treated as a default color.
     */
    @SerializedName("free")
    private boolean defaultColor;

    private String title;

    private String description;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getColorHex() {
        return colorHex;
    }

    public void setColorHex(String colorHex) {
        this.colorHex = colorHex;
    }

    public boolean isDefaultColor() {
        return defaultColor;
    }

    public void setDefaultColor(boolean defaultColor) {
        this.defaultColor = defaultColor;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Prepends '#' and parses, so "FF0000" becomes "#FF0000"; Color.parseColor throws
     * IllegalArgumentException for text it cannot parse, including a null hex, which becomes
     * "#null".
     */
    public static int getColor(ColorSwatch colorSwatch) {
        return Color.parseColor("#" + colorSwatch.getColorHex());
    }
}
