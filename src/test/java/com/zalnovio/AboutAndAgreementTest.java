/*
 * Robolectric tests that open About from the real main menu and check its option rows, page
 * dialogs, intents and version row, and both answers to the start-up license dialog. Each test
 * builds its own AppDriver, which resets shared state and sets the agreement flag before
 * MainActivity starts. The license dialog therefore appears only when the driver is given false.
 */
package com.zalnovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zalnovio.activity.AboutActivity;
import com.zalnovio.util.ConduitFillHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The About screen's options and details, and the user agreement at start.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutAndAgreementTest {

    /**
     * About is opened through MainActivity's menu, so the explicit intent is checked as well;
     * Robolectric only records the start, so the recorded intent is then used to build the
     * activity.
     */
    private AboutActivity openAbout() {
        AppDriver app = new AppDriver(RuntimeEnvironment.getApplication(), true);
        app.menu(R.id.action_about);
        Intent started = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), started.getComponent().getClassName());
        // setup runs create, start and resume, so both lists have their adapters.
        return Robolectric.buildActivity(AboutActivity.class, started).setup().get();
    }

    private View tap(AboutActivity about, int option) {
        ListView options = about.findViewById(R.id.optionsList);
        // A fresh row is built from the adapter to read its title and icon; the click below goes
        // through the list's own listener.
        View row = options.getAdapter().getView(option, null, options);
        // performItemClick runs the activity's OnItemClickListener with this position.
        shadowOf(options).performItemClick(option);
        // Runs posted work so the dialog or started intent is in place before any check.
        AppDriver.idle();
        return row;
    }

    @Test
    public void optionsShowThePagesAndStartTheIntents() {
        AboutActivity about = openAbout();
        // Each pair holds a title and a phrase from the page its option shows; the check uses
        // contains, so a page may hold more text.
        String[][] pages = {{"About", "Conduit Fill works out"}, {"Privacy Policy", "on this device only"},
                {"License", "By tapping Accept you agree"}};
        for (int option = 0; option < pages.length; option++) {
            View row = tap(about, option);
            assertEquals(pages[option][0], ((TextView) row.findViewById(R.id.textValue)).getText().toString());
            assertTrue(((ImageView) row.findViewById(R.id.icon)).getDrawable() != null);
            AlertDialog page = AppDriver.dialog();
            assertTrue(AppDriver.message(page).contains(pages[option][1]));
            // Each page dialog is closed before the next tap, and dialog() then picks up the new
            // one as the latest.
            AppDriver.press(page, DialogInterface.BUTTON_POSITIVE);
        }

        // Options 3 and 4 start intents instead of showing dialogs; getNextStartedActivity returns
        // each started intent once, in order.
        tap(about, 3);
        Intent contact = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, contact.getAction());
        assertEquals("mailto:support@acme.example", contact.getDataString());

        tap(about, 4);
        Intent learnMore = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, learnMore.getAction());
        assertEquals("http://support.acme.example/en/tile/24/?country=US", learnMore.getDataString());
    }

    @Test
    public void detailsShowTheVersion() {
        ListView details = openAbout().findViewById(R.id.detailsList);
        // The first details row is built directly from the adapter, and its title and value are
        // checked in separate views.
        View row = details.getAdapter().getView(0, null, details);
        assertEquals("Version", ((TextView) row.findViewById(R.id.titleValue)).getText().toString());
        assertEquals("1.0", ((TextView) row.findViewById(R.id.textValue)).getText().toString());
    }

    @Test
    public void acceptingTheLicenseOpensTheCalculator() {
        Context context = RuntimeEnvironment.getApplication();
        // false leaves the agreement unset, so the license dialog shows and no calculator rows
        // exist yet.
        AppDriver app = new AppDriver(context, false);
        AlertDialog license = AppDriver.dialog();
        assertTrue(AppDriver.message(license).contains("By tapping Accept you agree"));
        assertNull(app.view(R.id.conductorView));

        AppDriver.press(license, DialogInterface.BUTTON_POSITIVE);
        assertTrue(context.getSharedPreferences(ConduitFillHelper.PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getBoolean(ConduitFillHelper.USER_AGREEMENT_KEY, false));
        // "--" in the fill label shows the calculator is up with no results yet.
        assertEquals("--", app.text(R.id.fillResultLabel));
        assertFalse(app.activity.isFinishing());
    }

    @Test
    public void decliningTheLicenseLeaves() {
        Context context = RuntimeEnvironment.getApplication();
        AppDriver app = new AppDriver(context, false);
        AppDriver.press(AppDriver.dialog(), DialogInterface.BUTTON_NEGATIVE);
        // finishAffinity marks the activity as finishing; the flag stays false, so the next start
        // asks again.
        assertTrue(app.activity.isFinishing());
        assertNull(app.view(R.id.conductorView));
        assertFalse(context.getSharedPreferences(ConduitFillHelper.PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getBoolean(ConduitFillHelper.USER_AGREEMENT_KEY, false));
    }
}
