// Stand-in for the data-binding runtime (not served by any registry): turns a bound colour int into a drawable.
package android.databinding.adapters;

import android.graphics.drawable.ColorDrawable;

public class Converters {

    public static ColorDrawable convertColorToDrawable(int color) {
        return new ColorDrawable(color);
    }
}
