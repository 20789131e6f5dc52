package filterthumbnails;

import android.graphics.Color;

import com.selbetor.remov.R;

/**
 * The thumbnails of a filter set, in filter order: the ids of their views, the colour of each label
 * band and each label. Set 2 is the Filters screen's, the one set the app uses.
 */
public class FilterConfig {

    public int[] viewIds = {R.id.filter_0, R.id.filter_1, R.id.filter_2, R.id.filter_3, R.id.filter_4,
            R.id.filter_5, R.id.filter_6, R.id.filter_7, R.id.filter_8, R.id.filter_9, R.id.filter_10,
            R.id.filter_11, R.id.filter_12, R.id.filter_13, R.id.filter_14, R.id.filter_15, R.id.filter_16,
            R.id.filter_17, R.id.filter_18, R.id.filter_19, R.id.filter_20, R.id.filter_21, R.id.filter_22,
            R.id.filter_23, R.id.filter_24, R.id.filter_25, R.id.filter_26, R.id.filter_27, R.id.filter_28,
            R.id.filter_29, R.id.filter_30, R.id.filter_31, R.id.filter_32, R.id.filter_33, R.id.filter_34,
            R.id.filter_35, R.id.filter_36};
    public String[] labels = {"Original", "Pop", "Punch", "B&W", "Crisp", "Warm", "Cool", "Vivid", "Drama",
            "Contrast", "Texture", "Sunny", "Sepia", "Cream", "Teal", "Rose", "Ember", "Dusk", "Wine", "Violet",
            "Leak 1", "Leak 2", "Leak 3", "Cross", "Leak 4", "Deep", "Purple", "Blush", "Mint", "Blue", "Dreamy",
            "Vintage", "Soft", "Blur", "Fade", "Paper", "Lilac"};
    public int[] colors = new int[labels.length];

    public FilterConfig(int kind) {
        // Hues spread round the colour wheel, dark enough for the white labels.
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.HSVToColor(new float[]{i * 360f / colors.length, 0.7f, 0.7f});
        }
    }
}
