/*
 * Builds the About screen from three parallel arrays: an option list whose rows pair an icon, a
 * title and a page key, and a details list with the installed version name and code. A tap on an
 * option hands its key and title to showPolicy. That method starts a mail intent, opens a web
 * link, or reads the keyed HTML asset through readPage and shows it in a dialog. readPage is
 * package-visible so MainActivity can show the license page with the same reading and HTML
 * conversion.
 */
package com.zalnovio.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.HtmlCompat;

import com.zalnovio.R;
import com.zalnovio.util.AboutOptionRowAdapter;
import com.zalnovio.util.AboutRowAdapter;
import com.zalnovio.util.ConduitFillHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

// About screen: the options (pages, Contact Us, Learn More) and the app's details.

public class AboutActivity extends AppCompatActivity {

    // The support address and link that the Calculate screen's disclaimer names.
    private static final String SUPPORT_EMAIL = "support@acme.example";
    private static final String LEARN_MORE_URL = "http://support.acme.example/en/tile/24/?country=US";

    /**
     * TITLES, POLICIES and ICONS are read at the same list position, so all three must keep the
     * same length and order; a tap at position 3 sends POLICIES[3], the contact key, together with
     * the title "Contact Us".
     */
    private static final String[] TITLES = {"About", "Privacy Policy", "License", "Contact Us", "Learn More"};
    private static final String[] POLICIES = {ConduitFillHelper.POLICY_TYPE_ABOUT, ConduitFillHelper.POLICY_TYPE_PRIVACY,
            ConduitFillHelper.POLICY_TYPE_LICENSE, ConduitFillHelper.POLICY_TYPE_CONTACT_US, ConduitFillHelper.POLICY_TYPE_LEARNMORE};
    private static final int[] ICONS = {android.R.drawable.ic_menu_info_details, android.R.drawable.ic_lock_lock,
            android.R.drawable.ic_menu_agenda, android.R.drawable.ic_dialog_email, android.R.drawable.ic_menu_help};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        ListView options = findViewById(R.id.optionsList);
        options.setAdapter(new AboutOptionRowAdapter(this, ICONS, TITLES));
        // The adapter is built from ICONS and TITLES, so its position indexes POLICIES correctly
        // only while the arrays stay aligned.
        options.setOnItemClickListener((parent, view, position, id) -> showPolicy(POLICIES[position], TITLES[position]));

        PackageInfo packageInfo;
        try {
            // Flag 0 asks for no extra package details; only versionName and versionCode are read
            // below.
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is installed while it runs, so a failed lookup is turned into
            // an unchecked exception rather than shown to the user.
            throw new IllegalStateException(e);
        }
        ListView details = findViewById(R.id.detailsList);
        // Each entry is one "Label:value" string; the About test reads the first row back as the
        // title "Version" and the text "1.0" in separate views.
        details.setAdapter(new AboutRowAdapter(this, new String[]{"Version:" + packageInfo.versionName,
                "Build:" + packageInfo.versionCode}));
    }

    private void showPolicy(String policyType, String title) {
        // Only the contact and learn-more keys leave the app; every other key, such as about,
        // privacy or license, is opened as an asset file name.
        switch (policyType) {
            case ConduitFillHelper.POLICY_TYPE_CONTACT_US:
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + SUPPORT_EMAIL)));
                break;
            case ConduitFillHelper.POLICY_TYPE_LEARNMORE:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(LEARN_MORE_URL)));
                break;
            default:
                // The OK button has no listener and only closes the dialog.
                new AlertDialog.Builder(this).setTitle(title).setMessage(readPage(this, policyType))
                        .setPositiveButton("OK", null).show();
        }
    }

    /**
     * An HTML page from the assets, ready to show.
     */
    static Spanned readPage(Context context, String fileName) {
        // try-with-resources closes the asset stream whether reading succeeds or throws.
        try (InputStream in = context.getAssets().open(fileName)) {
            // The "\A" delimiter matches only at the start of input, so next() returns the whole
            // file as one token; an empty file has no token, and next() then throws
            // NoSuchElementException, which this catch does not handle.
            return HtmlCompat.fromHtml(new Scanner(in, "UTF-8").useDelimiter("\\A").next(), HtmlCompat.FROM_HTML_MODE_COMPACT);
        } catch (IOException e) {
            // A missing asset becomes an unchecked exception carrying the file name, so callers
            // never receive null.
            throw new IllegalStateException("Missing page " + fileName, e);
        }
    }
}
