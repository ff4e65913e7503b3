/*
 * Test helper that starts MainActivity with a chosen agreement state and drives it like a user.
 * Each action first calls activity.onUserInteraction, as a real touch would, then changes the
 * view, then runs the main looper. Posted work and dialogs have therefore happened before the test
 * checks anything. Static helpers read and press the most recently shown dialog.
 */
package com.zalnovio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zalnovio.activity.MainActivity;
import com.zalnovio.model.Inputs;
import com.zalnovio.util.ConduitFillHelper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the app as a user does: a touch before each choice, picks in the spinners, typing with
 * Done, the action bar and the dialogs' buttons.
 */
public class AppDriver {
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;

    /** Starts the app as Android does; accepted says whether the license was accepted before. */
    public AppDriver(Context context, boolean accepted) {
        // Inputs is a process-wide singleton: give each test the state of a new process.
        Inputs inputs = Inputs.getInstance();
        // Chained assignment sets all five string fields to the empty string.
        inputs.conduitName = inputs.conduitSize = inputs.conductorName = inputs.conductorSize = inputs.conductorType = "";
        inputs.conductors.clear();
        // commit writes synchronously, so the flag is stored before MainActivity reads it in
        // onCreate.
        context.getSharedPreferences(ConduitFillHelper.PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(ConduitFillHelper.USER_AGREEMENT_KEY, accepted).commit();
        // setup runs the whole create, start and resume sequence.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Runs the fragment transaction or dialog that onCreate left pending.
        idle();
    }

    public static void idle() {
        // Runs every task currently due on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T view(int id) {
        return (T) activity.findViewById(id);
    }

    /** A row control: row * 10 + its position, as the Calculate screen tags them. */
    @SuppressWarnings("unchecked")
    public <T extends View> T tagged(int tag) {
        // The int is boxed to an Integer, and findViewWithTag compares with equals, so views must
        // carry Integer tags; row 2's fourth control is tag 24. Returns null when no view has the
        // tag.
        return (T) activity.getWindow().getDecorView().findViewWithTag(tag);
    }

    public String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    public void choose(Spinner spinner, String item) {
        Adapter adapter = spinner.getAdapter();
        // Entry 0 is skipped, so it can never be chosen by name.
        for (int i = 1; i < adapter.getCount(); i++) {
            // The match is exact, spaces included, as in the calculate test's " STR".
            if (item.equals(adapter.getItem(i))) {
                activity.onUserInteraction();
                // The selection listener runs on a later pass of the looper, so idle lets it run
                // before returning.
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        // Fails the test naming the item when no entry matches.
        throw new AssertionError(item + " is not offered");
    }

    public void choose(int id, String item) {
        choose((Spinner) view(id), item);
    }

    public void chooseInRow(int tag, String item) {
        choose((Spinner) tagged(tag), item);
    }

    public void type(TextView field, String text) {
        activity.onUserInteraction();
        field.setText(text);
        // IME_ACTION_DONE runs the field's editor action listener, as pressing Done on the
        // keyboard does.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
    }

    public void click(int id) {
        activity.onUserInteraction();
        ((View) view(id)).performClick();
        idle();
    }

    public void menu(int id) {
        // clickMenuItem goes through onOptionsItemSelected, the same path as a tap on the action
        // bar.
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    public static AlertDialog dialog() {
        // Returns the most recently shown dialog, even one already closed; the cast expects an
        // androidx AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    public static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    public static void press(AlertDialog dialog, int which) {
        // getButton returns null for a button the dialog lacks, so pressing it then throws.
        dialog.getButton(which).performClick();
        idle();
    }
}
