/*
 * Shared constants: the preferences file name, the key for the user-agreement flag, and policy
 * identifiers. Three identifiers name HTML files and two are plain keys.
 */
package com.zalnovio.util;

public class ConduitFillHelper {

    public static String PREFERENCES_NAME = "vdPrefs";

    public static final String USER_AGREEMENT_KEY = "userAgreementKey";

    //Policy types
    public static final String POLICY_TYPE_ABOUT = "about.html";
    public static final String POLICY_TYPE_PRIVACY = "privacypolicy.html";
    public static final String POLICY_TYPE_LICENSE = "cf_license.html";
    public static final String POLICY_TYPE_CONTACT_US = "contactUs";
    public static final String POLICY_TYPE_LEARNMORE = "learnMore";

}
