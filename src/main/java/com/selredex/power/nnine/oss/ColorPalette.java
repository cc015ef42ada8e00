/*
 * Builds two lists from fixed tables. One is colour ints parsed from the hex swatches, with a
 * requested colour moved to the front. The other is six cover addresses made by numbering one base
 * path.
 */
package com.selredex.power.nnine.oss;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Colour swatches for the editor's colour grids, and the cover images of the OSS video list.
 */
public class ColorPalette {

    private static final String[] COLORS = {
            "#FFFFFF", "#000000", "#333333", "#999999", "#F44336", "#E91E63", "#9C27B0", "#673AB7",
            "#3F51B5", "#2196F3", "#03A9F4", "#00BCD4", "#009688", "#4CAF50", "#8BC34A", "#CDDC39",
            "#FFEB3B", "#FFC107", "#FF9800", "#795548"
    };

    /** Cover images on the object store, one per video in list order. */
    private static final String COVERS = "https://ppt.oss.example/img/PPT/cover";

    /**
     * The swatches with the given colour first; it is left out further on, so every entry is
     * distinct (the adapter finds an entry's position by its value).
     */
    public static List<Integer> getColors(int first) {
        List<Integer> colors = new ArrayList<>();
        colors.add(first);
        for (String c : COLORS) {
            int color = Color.parseColor(c);
            // Worked case: first = Color.BLACK is added at index 0 and "#000000" is skipped,
            // giving 20 entries. A colour that is not in the table gives 21.
            if (color != first) colors.add(color);
        }
        return colors;
    }

    public static List<String> getTitles() {
        List<String> titles = new ArrayList<>();
        // The index goes straight after the base path with no separator, so the entries end in
        // 1.png to 6.png, in order.
        for (int i = 1; i <= 6; i++) titles.add(COVERS + i + ".png");
        return titles;
    }
}
