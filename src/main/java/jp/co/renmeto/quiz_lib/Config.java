/*
 * Holds the process-wide configuration: app information, style, ad manager and quiz model. It also
 * holds the intent extra keys and the rules for naming activity classes. Config.init creates the
 * single instance and registers the app type's banner interstitial builder. The model is set
 * separately afterward, so getModel is null until setModel runs.
 */
package jp.co.renmeto.quiz_lib;

import android.content.Context;

import jp.co.renmeto.app_kit.ad.AppKitAdInterstitial;
import jp.co.renmeto.quiz_lib.ad.AdManager;
import jp.co.renmeto.quiz_lib.model.ApplicationInformation;
import jp.co.renmeto.quiz_lib.model.Model;
import jp.co.renmeto.quiz_lib.style.Style;

public class Config {

    /**
     * Every intent key is this prefix plus a suffix. Senders and receivers must use the same
     * constants, spelling included.
     */
    static public final String INTNET_PACKAGE_NAME = "jp.co.renmeto.quiz_lib";

    static public final String INTENT_QUESTION_SERIAL_IDS = INTNET_PACKAGE_NAME
            + ".qestion_serial_ids";
    static public final String INTENT_QUESTION_SERIAL_ID = INTNET_PACKAGE_NAME
            + ".qestion_serial_id";
    static public final String INTENT_QUIZ_CATEGORY_INDEX = INTNET_PACKAGE_NAME
            + ".quiz_category_index";
    static public final String INTENT_QUIZ_INDEX = INTNET_PACKAGE_NAME
            + ".quiz_index";
    static public final String INTENT_QUIZ_TYPE = INTNET_PACKAGE_NAME
            + ".quiz_type";
    static public final String INTENT_SUBJECT_INDEX = INTNET_PACKAGE_NAME
            + ".subject_index";
    static public final String INTENT_QUESTION_INDEX = INTNET_PACKAGE_NAME
            + ".qestion_index";
    static public final String INTENT_ANSWER_KINDS = INTNET_PACKAGE_NAME + ".answer_kinds";
    static public final String INTENT_AWARD_CERTIFICATE_HAS_MESSAGE = INTNET_PACKAGE_NAME + ".award_certificate_has_message";
    static public final String INTENT_TITLE_NAME = INTNET_PACKAGE_NAME
            + ".title_name";
    static public final String INTENT_URL = INTNET_PACKAGE_NAME + ".url";

    static public final String INTENT_QK_THEME = INTNET_PACKAGE_NAME + ".qk_theme";

    static public final String DEFAULT_ACTIVITY_CLASS_NAME_SUFFIX = "Activity";

    static public final String DEFALUT_ACTIVITY_PACKAGE_NAME = INTNET_PACKAGE_NAME
            + ".activity";

    /**
     * Looks up the short class name from a string resource, then builds the full activity class
     * name from it.
     */
    static public String getFullClassName(Context context, int resID) {
        return getFullClassName(
                context.getString(resID));
    }

    static public String getFullClassName(String className) {

        // For example "Study" gives "jp.co.renmeto.quiz_lib.activity.StudyActivity".
        return String.format("%s.%s%s", DEFALUT_ACTIVITY_PACKAGE_NAME,
                className, DEFAULT_ACTIVITY_CLASS_NAME_SUFFIX);
    }

    /**
     * Public and mutable. i() returns null until init runs, and each init call replaces it.
     */
    public static Config sConfig;

    static public Config i() {
        return sConfig;
    }

    /**
     * Not filled by init or the constructor; only setModel assigns it.
     */
    Model mModel;

    public Model getModel() {
        return mModel;
    }

    public void setModel(Model model) {
        mModel = model;
    }

    Style mStyle;

    public Style getStyle() {
        return mStyle;
    }

    ApplicationInformation mApplicationInformation;

    public ApplicationInformation getApp() {
        return mApplicationInformation;
    }

    AdManager mAdManager;

    public AdManager getAdManager() {
        return mAdManager;
    }

    /**
     * Synchronized so that concurrent calls build and register one at a time. Each call makes a
     * new instance and registers a new builder from the app type.
     */
    static synchronized public void init(ApplicationInformation ai, Style style, AdManager adManager) {
        sConfig = new Config(ai, style, adManager);
        AppKitAdInterstitial.registerBannerInterstitialDialogFragmentBuilder(ai.getAppType().createBannerInterstitialDialogFragmentBuilder());
    }

    private Config(ApplicationInformation ai, Style style, AdManager adManager) {
        mApplicationInformation = ai;
        mStyle = style;
        mAdManager = adManager;
    }
}
