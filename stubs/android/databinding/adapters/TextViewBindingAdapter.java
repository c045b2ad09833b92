// Stand-in for the data-binding runtime (not served by any registry): writes bound text to a TextView only when it differs.
package android.databinding.adapters;

import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {

    /**
     * Leaves the view alone when it already shows the text (null and "" count as equal), so an
     * EditText keeps its cursor and selection.
     */
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        CharSequence newText = text == null ? "" : text;
        if (oldText == null) {
            oldText = "";
        }
        // Spanned text is compared with its spans, plain text by its characters.
        boolean same = newText instanceof Spanned ? newText.equals(oldText) : TextUtils.equals(newText, oldText);
        if (!same) {
            view.setText(text);
        }
    }
}
