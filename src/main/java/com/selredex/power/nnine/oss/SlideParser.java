/*
 * Extracts slide image urls from a preview entity by serializing it with Gson and reading the keys
 * Slide1 to Slide30 in order. dpToPx converts density-independent pixels to whole pixels, rounding
 * to the nearest value.
 */
package com.selredex.power.nnine.oss;

import android.content.Context;

import com.selredex.power.nnine.entity.PreviewEntity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public final class SlideParser {

    public static ArrayList<String> parseSlides(PreviewEntity previewEntity) {
        ArrayList<String> result = new ArrayList<>();
        String jsonString = new Gson().toJson(previewEntity);
        JsonObject jsonObject = new Gson().fromJson(jsonString, JsonObject.class);

        // Stops at the first missing or empty slide. For example, if Slide1 and Slide2 are filled
        // and Slide3 is "", the result has two urls even when Slide4 has a value. Gson leaves null
        // fields out by default, so a null slide also ends the list.
        for (int i = 1; i < 31; i++) {
            boolean containKey = jsonObject.has("Slide" + i);
            if (containKey && !jsonObject.get("Slide" + i).getAsString().isEmpty()) {
                String url = jsonObject.get("Slide" + i).getAsString();
                result.add(url);
            } else {
                break;
            }
        }

        return result;
    }

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * scale + 0.5f);
    }

}
