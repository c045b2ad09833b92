// Stand-in for the data-binding runtime (not served by any registry): writes bound text to a TextView only when it differs.
package android.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {

    /**
     * Leaves the view alone when it already shows the text (null and "" count as equal), so an
     * EditText keeps its cursor and selection.
     */
    public static void setText(TextView view, CharSequence text) {
        if (!TextUtils.equals(text == null ? "" : text, view.getText())) {
            view.setText(text);
        }
    }
}
