/*
 * Robolectric tests that run the Calculate screen through AppDriver with the license already
 * accepted. They cover NEC and utility modes, fill and size calculation, warnings and errors, row
 * editing, duplicate rows and the drawn ring. Row controls are found by tag row * 10 + position:
 * NEC rows hold wire at 1, size at 2, a filled-in value at 3 and the count at 4. Utility rows add
 * a third picker at 3, which moves the filled-in value to 4 and the count to 5. Results are
 * compared as one joined string, so a single assertion covers fill, size and jam values.
 */
package com.zalnovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.zalnovio.util.CircleDisplay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Every job of the Calculate screen, run from MainActivity as a user runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculateScreenTest {
    /**
     * A new driver per test resets Inputs and marks the license accepted, so each test starts on a
     * fresh Calculate screen.
     */
    private AppDriver app;

    @Before
    public void start() {
        app = new AppDriver(RuntimeEnvironment.getApplication(), true);
    }

    private String results() {
        // For example "3.86 % | 1\" | 8.815126 (very low)"; with no results the empty description
        // leaves a trailing space, giving "-- | -- | -- ".
        return app.text(R.id.fillResultLabel) + " | " + app.text(R.id.sizeResultLabel) + " | "
                + app.text(R.id.jamProbabilityLabel) + " " + app.text(R.id.jamProbabilityDescLabel);
    }

    /**
     * Both pickers are set before the count is typed with Done.
     */
    private void necRow(int row, String wire, String size, String wires) {
        app.chooseInRow(row * 10 + 1, wire);
        app.chooseInRow(row * 10 + 2, size);
        app.type(app.tagged(row * 10 + 4), wires);
    }

    /**
     * A null size leaves the size spinner untouched, for tests that switch to a typed fill
     * instead.
     */
    private void utilityCables(String conduitSize, String cables) {
        app.click(R.id.utilityButton);
        app.choose(R.id.conduitTypeSpinner, "SDR 9");
        if (conduitSize != null) {
            app.choose(R.id.sizeSpinner, conduitSize);
        }
        app.chooseInRow(11, "AL 15kV 175 mil (100%) CN PE JKT");
        app.chooseInRow(12, "1/0");
        app.chooseInRow(13, " STR");
        // Checked before typing the count, so a wrong picker choice fails here rather than in the
        // results.
        assertEquals("1.056", ((TextView) app.tagged(14)).getText().toString());
        app.type(app.tagged(15), cables);
    }

    private int rowCount() {
        int rows = 0;
        // Counts rows by probing each row's first control until a tag is missing, so rows must be
        // numbered from 1 without gaps.
        for (int row = 1; app.tagged(row * 10 + 1) != null; row++) {
            rows++;
        }
        return rows;
    }

    private int jamColor() {
        // The description's text colour shows the jam band and is compared with colour resources.
        return ((TextView) app.view(R.id.jamProbabilityDescLabel)).getCurrentTextColor();
    }

    private void assertEmpty() {
        assertEquals("-- | -- | -- ", results());
        assertEquals(View.GONE, app.view(R.id.emailButton).getVisibility());
    }

    @Test
    public void startsOnTheCalculateScreen() {
        // NEC mode is selected at start, which shows as its button's background colour.
        assertEquals(ContextCompat.getColor(app.activity, R.color.desired_solution_selected_button_color),
                ((ColorDrawable) app.view(R.id.NECButton).getBackground()).getColor());
        assertEquals(View.GONE, app.view(R.id.fillButton).getVisibility());
        assertEquals(View.VISIBLE, app.view(R.id.conduitTypeSpinner).getVisibility());
        assertEquals(View.VISIBLE, app.view(R.id.sizeSpinner).getVisibility());
        ViewGroup rows = app.view(R.id.conductorView);
        // The screen starts with two rows, labelled 1 and 2.
        assertEquals(2, rowCount());
        for (int row = 1; row <= 2; row++) {
            assertEquals(String.valueOf(row), ((TextView) rows.getChildAt(row - 1).findViewById(R.id.conductorCountTextView)).getText().toString());
        }
        assertEmpty();
    }

    @Test
    public void necFillShowsResultsInColour() {
        app.choose(R.id.conduitTypeSpinner, "EMT");
        app.choose(R.id.sizeSpinner, "1");
        app.chooseInRow(11, "Copper THHN");
        app.chooseInRow(12, "12 SOL");
        assertEquals("0.119", ((TextView) app.tagged(13)).getText().toString());
        app.type(app.tagged(14), "3");

        // One NEC row of three wires in a 1 inch conduit falls in the green, very-low band and
        // makes the email button visible.
        assertEquals("3.86 % | 1\" | 8.815126 (very low)", results());
        assertEquals(ContextCompat.getColor(app.activity, R.color.green), jamColor());
        assertEquals(View.VISIBLE, app.view(R.id.emailButton).getVisibility());
    }

    private void twoNecRows(String conduitSize) {
        app.choose(R.id.conduitTypeSpinner, "EMT");
        app.choose(R.id.sizeSpinner, conduitSize);
        necRow(1, "Copper THHN", "12 SOL", "3");
        necRow(2, "Copper THHN", "8 STR", "2");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void necFillOfTwoRowsDrawsTheRing() {
        // Two NEC rows in a 1/2 inch conduit fill 34.43 %, which lands in the orange, moderate
        // band.
        twoNecRows("1/2");

        assertEquals("34.43 % | 1/2\" | 2.920188 (moderate)", results());
        assertEquals(ContextCompat.getColor(app.activity, R.color.orange), jamColor());

        // 34% of the ring, clockwise from the top: filled at 45 degrees, empty at 270.
        CircleDisplay ring = app.view(R.id.circleDisplay);
        Bitmap bitmap = Bitmap.createBitmap(ring.getWidth(), ring.getHeight(), Bitmap.Config.ARGB_8888);
        ring.draw(new Canvas(bitmap));
        // 0.48 of the width lies just inside the outer edge, within the band rather than over the
        // inner disc.
        int edge = (int) (ring.getWidth() * 0.48);
        int middle = ring.getWidth() / 2;
        // 0.7 is close to cos 45, so this pixel lies 45 degrees clockwise from the top, inside a
        // sweep of about 124 degrees.
        int filled = bitmap.getPixel(middle + (int) (edge * 0.7), middle - (int) (edge * 0.7));
        // The left side is 270 degrees from the top, beyond the filled sweep.
        int empty = bitmap.getPixel(middle - edge, middle);
        // ORing in 0xFF000000 forces full alpha, so the resource colour compares equal to the
        // opaque pixel read back.
        assertEquals(ContextCompat.getColor(app.activity, R.color.desired_solution_selected_button_color) | 0xFF000000, filled);
        assertNotEquals(filled, empty);
    }

    @Test
    public void necOverTheLimitWarnsAndKeepsResults() {
        app.choose(R.id.conduitTypeSpinner, "EMT");
        app.choose(R.id.sizeSpinner, "1/2");
        // Four 8 STR wires in 1/2 inch go over the NEC limit.
        necRow(1, "Copper THHN", "8 STR", "4");

        AlertDialog warning = AppDriver.dialog();
        assertTrue(warning.isShowing());
        assertEquals("The conduit fill is not up to NEC Code.  Please make adjustments", AppDriver.message(warning));
        // The fill stays on screen while the warning is up.
        assertEquals("46.91 %", app.text(R.id.fillResultLabel));
        AppDriver.press(warning, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(warning.isShowing());

        // Closed with back, the warning still comes again for the next fill over the limit.
        app.type(app.tagged(14), "5");
        // onBackPressed cancels the dialog instead of pressing one of its buttons.
        AppDriver.dialog().onBackPressed();
        AppDriver.idle();
        app.type(app.tagged(14), "6");
        // The warning shows again after a back-closed one, and the new fill is displayed.
        assertTrue(AppDriver.dialog().isShowing());
        assertEquals("70.36 %", app.text(R.id.fillResultLabel));
    }

    @Test
    public void necCalculatePicksTheSmallestSize() {
        // The "Calculate" size entry gives the same results as choosing 1/2 directly in the ring
        // test above.
        twoNecRows("Calculate");

        assertEquals("34.43 % | 1/2\" | 2.920188 (moderate)", results());
    }

    @Test
    public void utilityFillShowsClearanceAndItsWarning() {
        utilityCables("3", "3");
        // Three cables in a 3 inch SDR 9 conduit leave clearance below the 0.5 inch the warning
        // names, so the warning dialog comes up.
        assertEquals("46.72 % | 3\" | 2.534091 (moderate)", results());
        assertEquals("0.3772\"", app.text(R.id.clearanceResultLabel));
        assertEquals(View.VISIBLE, app.view(R.id.clearanceLabel).getVisibility());
        assertEquals("Clearance calculated is less than the recommended 0.5 inches.  Please increase conduit size and recalculate.",
                AppDriver.message(AppDriver.dialog()));
        AppDriver.press(AppDriver.dialog(), DialogInterface.BUTTON_NEGATIVE);

        // Choosing a larger size recalculates without retyping the count.
        app.choose(R.id.sizeSpinner, "4");
        assertEquals("28.27 % | 4\" | 3.257576 (very low)", results());
        assertEquals("1.2307\"", app.text(R.id.clearanceResultLabel));
    }

    @Test
    public void utilitySizeFromATypedFill() {
        utilityCables(null, "3");
        // The size button swaps the size spinner for a typed fill field.
        app.click(R.id.sizeButton);
        assertEquals(View.VISIBLE, app.view(R.id.sizeTextInputLayout).getVisibility());
        assertEquals(View.GONE, app.view(R.id.sizeSpinner).getVisibility());
        // A typed fill of 40 gives the same 4 inch result as choosing 4 directly in the previous
        // test.
        app.type(app.view(R.id.sizeEditText), "40");

        assertEquals("28.27 % | 4\" | 3.257576 (very low)", results());
        assertEquals("1.2307\"", app.text(R.id.clearanceResultLabel));

        // The fill button swaps back to the spinner.
        app.click(R.id.fillButton);
        assertEquals(View.GONE, app.view(R.id.sizeTextInputLayout).getVisibility());
        assertEquals(View.VISIBLE, app.view(R.id.sizeSpinner).getVisibility());
    }

    @Test
    public void addRemoveAndClearRows() {
        app.choose(R.id.conduitTypeSpinner, "EMT");
        app.choose(R.id.sizeSpinner, "1");
        // Add appends a third row.
        app.menu(R.id.action_add);
        assertEquals(3, rowCount());
        // A tap in row 1 moves the focus there from the new row.
        app.tagged(14).requestFocus();
        necRow(1, "Copper THHN", "12 SOL", "3");
        // Two removes take three rows back to two.
        app.menu(R.id.action_remove);
        app.menu(R.id.action_remove);
        assertEquals(2, rowCount());
        // The empty row taken away takes no other row's wires with it.
        assertEquals("3.86 %", app.text(R.id.fillResultLabel));

        app.menu(R.id.action_clear);
        // Answering no keeps every row and the shown results.
        AppDriver.press(AppDriver.dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("3.86 %", app.text(R.id.fillResultLabel));
        app.menu(R.id.action_clear);
        assertEquals("Are you sure you want to reset all conductors?", AppDriver.message(AppDriver.dialog()));
        // Confirming leaves two empty rows and no results.
        AppDriver.press(AppDriver.dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, rowCount());
        assertEquals("", ((TextView) app.tagged(14)).getText().toString());
        assertEmpty();
    }

    /**
     * Rows 1 and 2 share wire and size, which raises an alert naming both rows.
     */
    private AlertDialog duplicateRows() {
        app.choose(R.id.conduitTypeSpinner, "EMT");
        app.choose(R.id.sizeSpinner, "1");
        necRow(1, "Copper THHN", "12 SOL", "3");
        necRow(2, "Copper THHN", "12 SOL", "2");
        AlertDialog alert = AppDriver.dialog();
        assertEquals("Conductor #2 is a duplicate of conductor #1", AppDriver.message(alert));
        return alert;
    }

    @Test
    public void duplicateRowsAlertOffersEachChoice() {
        // Neutral keeps both rows, so the fill counts 3 + 2 = 5 wires: 3.86 % for 3 wires scales
        // to 6.43 % for 5.
        AppDriver.press(duplicateRows(), DialogInterface.BUTTON_NEUTRAL);
        assertEquals("6.43 % | 1\" | 8.815126 (very low)", results());

        app.menu(R.id.action_clear);
        // Each choice starts from a cleared screen so the duplicate alert comes up again.
        AppDriver.press(AppDriver.dialog(), DialogInterface.BUTTON_POSITIVE);
        // Positive empties row 2's count and keeps row 1's.
        AppDriver.press(duplicateRows(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("", ((TextView) app.tagged(24)).getText().toString());
        assertEquals("3", ((TextView) app.tagged(14)).getText().toString());

        app.menu(R.id.action_clear);
        AppDriver.press(AppDriver.dialog(), DialogInterface.BUTTON_POSITIVE);
        // Negative empties row 1's count and keeps row 2's.
        AppDriver.press(duplicateRows(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("", ((TextView) app.tagged(14)).getText().toString());
        assertEquals("2", ((TextView) app.tagged(24)).getText().toString());
    }

    @Test
    public void badInputLeavesResultsEmpty() {
        // With no conduit chosen, a complete row still yields no results.
        necRow(1, "Copper THHN", "12 SOL", "3");
        assertEmpty();

        app.choose(R.id.conduitTypeSpinner, "EMT");
        app.choose(R.id.sizeSpinner, "1");
        // Row 2 with a wire but no size or count keeps the results empty even though row 1 is
        // complete.
        app.chooseInRow(21, "Copper THHN");
        assertEmpty();
    }

    @Test
    public void unreachableFillShowsAnError() {
        utilityCables(null, "3");
        app.click(R.id.sizeButton);
        // A typed fill of 1 % cannot be reached, so an error dialog comes up and the results are
        // cleared.
        app.type(app.view(R.id.sizeEditText), "1");

        assertEquals("Change your Conduit Fill% or Conduit Type", AppDriver.message(AppDriver.dialog()));
        assertEmpty();
    }
}
