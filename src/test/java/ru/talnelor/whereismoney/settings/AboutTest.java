/*
 * Checks that the about screen shows exactly the text of the raw about resource and that its up
 * arrow closes the screen; one Robolectric test covers both.
 */
package ru.talnelor.whereismoney.settings;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import ru.talnelor.whereismoney.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    /** The about screen shows the text of raw/about, and its up arrow closes it. */
    @Test
    public void showsAboutTextAndUpCloses() throws Exception {
        AcAbout about = Robolectric.buildActivity(AcAbout.class).setup().get();
        InputStream raw = about.getResources().openRawResource(R.raw.about);
        // Reads the whole resource and decodes it as UTF-8, so the comparison covers every
        // character of the file.
        String text = new String(raw.readAllBytes(), StandardCharsets.UTF_8);

        assertEquals(text, ((TextView) about.findViewById(R.id.tvAbout)).getText().toString());
        // android.R.id.home is the id the action bar gives its up arrow.
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }
}
