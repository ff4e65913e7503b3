/*
 * Fills one row through AppDriver (conduit EMT, size 1, three Copper THHN 12 SOL wires), taps the
 * email button and checks the ACTION_SEND intent that Robolectric records: its subject, its body
 * and a content Uri under the com.zalnovio.fileprovider authority. It then checks that exactly one
 * non-empty, PDF-named file sits in files/pdfFiles and that the Uri's stream decodes to a page
 * with ink on it. NATIVE graphics mode gives the decoded bitmap real pixels, which the ink count
 * reads.
 */
package com.zalnovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;

/**
 * Email results: the results page is written to files/pdfFiles and handed to ACTION_SEND.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmailResultsTest {
    @Test
    public void emailButtonSendsTheResultsFile() throws Exception {
        AppDriver app = new AppDriver(RuntimeEnvironment.getApplication(), true);
        app.choose(R.id.conduitTypeSpinner, "EMT");
        app.choose(R.id.sizeSpinner, "1");
        app.chooseInRow(11, "Copper THHN");
        app.chooseInRow(12, "12 SOL");
        app.type(app.tagged(14), "3");
        app.click(R.id.emailButton);

        // getNextStartedActivity takes the intent that the click started, so its extras hold what
        // the mail app is handed.
        Intent email = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("Acme Conduit Fill Calculations", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Details from the conduit fill calculations are included in the attached PDF.",
                email.getStringExtra(Intent.EXTRA_TEXT));
        Uri uri = email.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.zalnovio.fileprovider", uri.getAuthority());

        File[] written = new File(app.activity.getFilesDir(), "pdfFiles").listFiles();
        assertEquals(1, written.length);
        // The name is ConduitFillResults-, then fourteen digits, then .pdf, and the length of 1
        // requires this click to be the only writer into pdfFiles.
        assertTrue(written[0].getName().matches("ConduitFillResults-\\d{14}\\.pdf"));
        assertTrue(written[0].length() > 0);

        Bitmap page;
        try (InputStream in = app.activity.getContentResolver().openInputStream(uri)) {
            page = BitmapFactory.decodeStream(in);
        }
        assertEquals(612, page.getWidth());
        // Samples every second column of every second row, a quarter of the pixels, and counts
        // those that are not pure white; more than 1000 such marks means the page is not blank.
        int inked = 0;
        for (int y = 0; y < page.getHeight(); y += 2) {
            for (int x = 0; x < page.getWidth(); x += 2) {
                inked += page.getPixel(x, y) == Color.WHITE ? 0 : 1;
            }
        }
        assertTrue("the page holds text", inked > 1000);
    }
}
