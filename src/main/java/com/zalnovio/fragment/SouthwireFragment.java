package com.zalnovio.fragment;

import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

// Base of the app's screens: each names itself for the crash log.

public class SouthwireFragment extends Fragment {

    private String screenName = "";

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseCrashlytics.getInstance().log("Screen: " + screenName);
    }
}
