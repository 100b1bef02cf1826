/*
 * Gathers app-wide information from the installed package and from resources: the short ID, the
 * full package name, the version, the HTML flag, optional typefaces, the app type and ranking
 * names. The constructor does all of the work, and the getters only return the stored fields.
 */
package jp.co.renmeto.quiz_lib.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;

import java.util.Locale;

import jp.co.renmeto.app_kit.Utils;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.service.AppType;

public class ApplicationInformation {
    private String mID;
    private String mBundleID;
    private String mVersionName;
    private int mVersionCode;
    boolean mAppHTMLEnabled;
    /**
     * Null when the font resource is not present. The same holds for mChallengeTextTypeFace.
     */
    Typeface mAppTypeFace;
    Typeface mChallengeTextTypeFace;
    private AppType mAppType;
    /**
     * An empty array, not null, when challenge mode is off.
     */
    String[] mRankingNames;

    /** パッケージ名の最後の要素 */
    public String getID() {
        return mID;
    }

    /** パッケージ名全体 */
    public String getBundleID() {
        return mBundleID;
    }

    public String getVersionName() {
        return mVersionName;
    }

    public int getVersionCode() {
        return mVersionCode;
    }

    public AppType getAppType() {
        return mAppType;
    }

    public Typeface getChallengeTextTypeFace() {
        return mChallengeTextTypeFace;
    }

    public Typeface getAppTypeFace() {
        return mAppTypeFace;
    }

    public boolean getAppHTMLEnabled() {
        return mAppHTMLEnabled;
    }

    public String[] getRankingNames() {
        return mRankingNames;
    }

    /**
     * The ID is appended straight after the qk_app_url string, with no separator added.
     */
    public String getShareAppURL(Context context) {
        return String.format(Locale.JAPAN, "%s%s", context.getString(R.string.qk_app_url), getID());
    }

    public ApplicationInformation(Context context, PackageInfo packageInfo, AppType appType) {
        // Example: "a.b.quiz" gives "quiz". A name with no dot gives lastIndexOf -1, so the whole
        // name is kept.
        mID = packageInfo.packageName.substring(packageInfo.packageName.lastIndexOf('.') + 1);
        mBundleID = packageInfo.packageName;
        mVersionName = packageInfo.versionName;
        mVersionCode = packageInfo.versionCode;
        mAppHTMLEnabled = context.getResources().getBoolean(R.bool.qk_app_html_enabled);
        // The typeface is created only when the font name passes Utils.isPresent. Otherwise the
        // field stays null, so callers must handle null.
        if (Utils.isPresent(context.getString(R.string.qk_app_font))) {
            mAppTypeFace = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.qk_app_font));
        }
        if (Utils.isPresent(context.getString(R.string.qk_challenge_text_font))) {
            mChallengeTextTypeFace = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.qk_challenge_text_font));
        }
        mAppType = appType;
        // Ranking names are loaded only when the app type enables challenge mode.
        if (appType.challengeModeEnabled()) {
            mRankingNames = context.getResources().getStringArray(R.array.qk_ranking_names);
        } else {
            mRankingNames = new String[0];
        }
    }
}
