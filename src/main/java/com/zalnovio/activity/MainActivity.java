/*
 * Gates the app behind a license agreement kept as a boolean in shared preferences, then puts
 * CalculationFragment in the whole content area. Action bar items go to AboutActivity, or for add,
 * remove and clear to whatever fragment fills the content area, cast to OnDataPass. Every user
 * interaction with the window is forwarded to the one registered UserInteractionListener. The
 * tests call onUserInteraction themselves before each choice, as a real touch would.
 */
package com.zalnovio.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zalnovio.R;
import com.zalnovio.fragment.CalculationFragment;
import com.zalnovio.util.ConduitFillHelper;

// The start: the user agreement, then the Calculate screen with Add, Remove, Clear and About.

public class MainActivity extends AppCompatActivity {

    /**
     * The rows of the Calculate screen, driven from the action bar.
     */
    public interface OnDataPass {
        /**
         * Implemented by the fragment in the content area; each method answers one action bar
         * item.
         */
        void addButtonTapped();

        void removeButtonTapped();

        void clearButtonTapped();
    }

    /**
     * Receives every touch, key or trackball event the activity sees, after the framework's own
     * handling.
     */
    public interface UserInteractionListener {
        void onUserInteraction();
    }

    /**
     * One slot only: setting a listener replaces the previous one, and null stops forwarding.
     */
    private UserInteractionListener userInteractionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences preferences = getSharedPreferences(ConduitFillHelper.PREFERENCES_NAME, MODE_PRIVATE);
        // The default false means a first start, or one after app data is cleared, always shows
        // the agreement dialog.
        if (preferences.getBoolean(ConduitFillHelper.USER_AGREEMENT_KEY, false)) {
            // A recreated activity gets its fragment back by itself.
            if (savedInstanceState == null) {
                showCalculator();
            }
            return;
        }

        // Until the license is accepted, nothing else is shown.
        new AlertDialog.Builder(this)
                .setTitle("License Agreement")
                .setMessage(AboutActivity.readPage(this, ConduitFillHelper.POLICY_TYPE_LICENSE))
                .setCancelable(false)
                .setPositiveButton("Accept", (dialog, which) -> {
                    // The flag is saved before the calculator is shown, so any later start or
                    // recreation skips the dialog and goes straight to the calculator.
                    preferences.edit().putBoolean(ConduitFillHelper.USER_AGREEMENT_KEY, true).apply();
                    showCalculator();
                })
                .setNegativeButton("Decline", (dialog, which) -> finishAffinity())
                .show();
    }

    private void showCalculator() {
        // replace keeps at most one fragment in android.R.id.content, the same id
        // onOptionsItemSelected looks up.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new CalculationFragment())
                .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // About is checked before the fragment lookup, so it works even while no fragment is in
        // place.
        if (id == R.id.action_about) {
            startActivity(new Intent(this, AboutActivity.class));
            return true;
        }

        // Any fragment placed in the content area must implement OnDataPass, or this cast throws
        // ClassCastException.
        OnDataPass dataPass = (OnDataPass) getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Before the license is accepted no fragment exists, so add, remove and clear fall through
        // to the default handling.
        if (dataPass == null) {
            return super.onOptionsItemSelected(item);
        }
        if (id == R.id.action_add) {
            dataPass.addButtonTapped();
        } else if (id == R.id.action_remove) {
            dataPass.removeButtonTapped();
        } else if (id == R.id.action_clear) {
            dataPass.clearButtonTapped();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    public void setUserInteractionListener(UserInteractionListener listener) {
        this.userInteractionListener = listener;
    }

    @Override
    public void onUserInteraction() {
        // The framework's handling runs first, then the registered listener.
        super.onUserInteraction();
        if (userInteractionListener != null) {
            userInteractionListener.onUserInteraction();
        }
    }
}
