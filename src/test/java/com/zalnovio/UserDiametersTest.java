/*
 * Checks the user-defined diameter flow. A row's button starts UserDiametersActivity for a result,
 * and the test builds that activity from the captured intent. It adds, picks or deletes entries
 * there, then feeds the result code and intent back to the Calculate screen and checks the row's
 * wire spinner, diameter label and fill. The start method sets EMT size 1 before every test. open
 * stores the launching intent in opened, which close needs to route the result, so each close must
 * follow its own open. The result codes seen are 1 after an add, 2 after Done and RESULT_CANCELED
 * after back.
 */
package com.zalnovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnovio.activity.UserDiametersActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * User-defined diameters: the round trip from a row to UserDiametersActivity and back.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDiametersTest {
    /**
     * Replaced by start before each test with a new AppDriver, already set to EMT size 1.
     */
    private AppDriver app;

    @Before
    public void start() {
        app = new AppDriver(RuntimeEnvironment.getApplication(), true);
        app.choose(R.id.conduitTypeSpinner, "EMT");
        app.choose(R.id.sizeSpinner, "1");
    }

    /** Taps the row's user-defined button and returns the screen it opens. */
    private UserDiametersActivity open(int buttonTag) {
        View button = app.tagged(buttonTag);
        assertEquals(View.VISIBLE, button.getVisibility());
        // A real tap reaches the activity's onUserInteraction before the click, while performClick
        // alone skips it, so it is called by hand first.
        app.activity.onUserInteraction();
        button.performClick();
        ShadowActivity.IntentForResult started = shadowOf(app.activity).getNextStartedActivityForResult();
        assertEquals(UserDiametersActivity.class.getName(), started.intent.getComponent().getClassName());
        // Kept so that close can hand the result back under the same request that started the
        // screen.
        opened = started.intent;
        // setup takes the built activity through create, start and resume, so its views are ready
        // for add and list.
        return Robolectric.buildActivity(UserDiametersActivity.class, started.intent).setup().get();
    }

    private Intent opened;

    /** Hands the closed screen's result back to the Calculate screen. */
    private void close(UserDiametersActivity screen) {
        assertTrue(screen.isFinishing());
        // receiveResult delivers the closed screen's result code and intent to the Calculate
        // screen as the answer to the request in opened.
        shadowOf(app.activity).receiveResult(opened, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        AppDriver.idle();
    }

    private void add(UserDiametersActivity screen, String name, String oD) {
        ((EditText) screen.findViewById(R.id.nameEditText)).setText(name);
        ((EditText) screen.findViewById(R.id.odEditText)).setText(oD);
        screen.findViewById(R.id.addButton).performClick();
        AppDriver.idle();
    }

    private RecyclerView list(UserDiametersActivity screen) {
        RecyclerView list = screen.findViewById(R.id.diametersList);
        // A RecyclerView makes its row views only when laid out; measuring with 0 (unspecified)
        // and laying out at 480 by 800 gives getChildAt rows to return.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    private String selectedWire(int tag) {
        // Reads the row's spinner choice as text, for example "User - Feeder" once an entry named
        // Feeder has come back.
        return (String) ((Spinner) app.tagged(tag)).getSelectedItem();
    }

    private String diameter(int tag) {
        return ((TextView) app.tagged(tag)).getText().toString();
    }

    @Test
    public void typedDiameterComputes() {
        app.chooseInRow(11, "User - Defined");
        app.type(app.tagged(13), "0.25");
        app.type(app.tagged(14), "3");
        // Matches 3 × 0.25² ÷ 1.049² = 0.1704, with 1.049 being the EMT size 1 value that the jam
        // probability test divides by.
        assertEquals("17.04 %", app.text(R.id.fillResultLabel));
    }

    @Test
    public void addedDiameterReturnsToTheRowAndEveryList() {
        app.chooseInRow(11, "User - Defined");
        app.type(app.tagged(14), "3");
        UserDiametersActivity screen = open(15);
        add(screen, "Feeder", "0.25");
        // An add by itself finishes the screen with result code 1 and the entry's name and oD as
        // extras.
        assertEquals(1, shadowOf(screen).getResultCode());
        assertEquals("Feeder", shadowOf(screen).getResultIntent().getStringExtra("name"));
        assertEquals("0.25", shadowOf(screen).getResultIntent().getStringExtra("oD"));
        close(screen);

        // Back on the Calculate screen, the entry shows as "User - " plus its name, its OD becomes
        // the row's diameter, and row 21's list offers it as well.
        assertEquals("User - Feeder", selectedWire(11));
        assertEquals("0.25", diameter(13));
        assertEquals("17.04 %", app.text(R.id.fillResultLabel));
        app.chooseInRow(21, "User - Feeder");
        assertEquals("0.25", diameter(23));

        // After utilityButton switches calculators, the same entry is still offered, but the
        // diameter shows under tag 14 instead of 13.
        app.click(R.id.utilityButton);
        app.chooseInRow(11, "User - Feeder");
        assertEquals("0.25", diameter(14));
    }

    private void addAndReturn(int buttonTag, String name, String oD) {
        UserDiametersActivity screen = open(buttonTag);
        add(screen, name, oD);
        close(screen);
    }

    @Test
    public void pickedDiameterReturnsToTheRow() {
        app.chooseInRow(11, "User - Defined");
        addAndReturn(15, "Feeder", "0.25");
        addAndReturn(15, "Branch", "0.5");
        app.chooseInRow(21, "User - Defined");
        UserDiametersActivity screen = open(25);

        RecyclerView list = list(screen);
        // Both entries are stored, and Branch, though added second, is the first row, so tapping
        // the second row's OD picks Feeder.
        assertEquals(2, list.getAdapter().getItemCount());
        TextView first = list.getChildAt(0).findViewById(R.id.custom_diameters_name);
        assertEquals("Branch", first.getText().toString());
        list.getChildAt(1).findViewById(R.id.custom_diameters_od).performClick();
        close(screen);
        assertEquals("User - Feeder", selectedWire(21));
        assertEquals("0.25", diameter(23));
    }

    private void delete(UserDiametersActivity screen, String name) {
        RecyclerView list = list(screen);
        int rows = list.getAdapter().getItemCount();
        // Walks the rows as list laid them out, so all of them must fit in its 800 height; after
        // the matching delete the adapter count must drop by exactly one.
        for (int i = 0; i < rows; i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.custom_diameters_name);
            if (row.getText().toString().equals(name)) {
                list.getChildAt(i).findViewById(R.id.delete_button).performClick();
            }
        }
        assertEquals(rows - 1, list(screen).getAdapter().getItemCount());
    }

    private void done(UserDiametersActivity screen) {
        screen.findViewById(R.id.doneButton).performClick();
        // Done finishes with result code 2, unlike the 1 that an add returns.
        assertEquals(2, shadowOf(screen).getResultCode());
        close(screen);
    }

    @Test
    public void doneUpdatesAChangedDiameterAndClearsADeletedOne() {
        // In the Utility calculator a row's user-defined button sits at tag 16 and its diameter at
        // tag 14.
        app.click(R.id.utilityButton);
        app.choose(R.id.conduitTypeSpinner, "SDR 9");
        app.chooseInRow(11, "User - Defined");
        addAndReturn(16, "Feeder", "0.25");
        app.chooseInRow(21, "User - Defined");
        UserDiametersActivity screen = open(26);
        delete(screen, "Feeder");
        // Feeder is replaced from row 2, and that add returns code 1 to row 2 only.
        add(screen, "Feeder", "0.3");
        close(screen);

        // Row 1 still shows the old diameter of Feeder until Done brings the new one.
        assertEquals("0.25", diameter(14));
        done(open(16));
        assertEquals("User - Feeder", selectedWire(11));
        assertEquals("0.3", diameter(14));

        screen = open(16);
        delete(screen, "Feeder");
        done(screen);
        // Deleting the chosen entry and pressing Done puts row 1 back to its Wire Type prompt with
        // an empty diameter, and drops the entry from row 21's list.
        assertEquals("Wire Type", selectedWire(11));
        assertEquals("", diameter(14));
        Spinner wires = app.tagged(21);
        for (int i = 0; i < wires.getAdapter().getCount(); i++) {
            assertFalse("User - Feeder".equals(wires.getAdapter().getItem(i)));
        }
    }

    @Test
    public void backLeavesTheRow() {
        app.chooseInRow(11, "User - Defined");
        UserDiametersActivity screen = open(15);
        screen.onBackPressed();
        // Back sets RESULT_CANCELED, so the row keeps "User - Defined".
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        close(screen);
        assertEquals("User - Defined", selectedWire(11));
    }

    @Test
    public void formErrors() {
        app.chooseInRow(11, "User - Defined");
        addAndReturn(15, "Feeder", "0.25");
        UserDiametersActivity screen = open(15);
        // A blank name, a blank OD, an OD that is not a number and a name that is already stored
        // (Feeder, added above) each give a dialog message and leave the screen open.
        String[][] cases = {{"", "0.3", "Please enter a name."}, {"Spare", "", "Please enter an OD."},
                {"Spare", "abc", "The OD must be a decimal number."}, {"Feeder", "0.3", "A diameter with this name already exists."}};
        for (String[] entry : cases) {
            add(screen, entry[0], entry[1]);
            assertEquals(entry[2], AppDriver.message(AppDriver.dialog()));
            assertFalse(screen.isFinishing());
        }
    }
}
