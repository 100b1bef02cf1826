/*
 * Holds the ad spots the app uses, one field per screen placement plus a list for the more-apps
 * wall, and builds spots from string resources. The constructor sets every single-spot field to
 * AdSpot.NullAdSpot and leaves the list empty, so a bare instance has no real spots until a
 * subclass replaces them. createAdSpot builds a resource name, reads the spot string and registers
 * it with the shared Ad singleton.
 */
package jp.co.renmeto.quiz_lib.ad;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;

import jp.co.renmeto.app_kit.ad.Ad;
import jp.co.renmeto.app_kit.ad.AdSpot;
import jp.co.renmeto.app_kit.ad.AdType;
import jp.co.renmeto.quiz_lib.util.U;

public class AdManager {
    // スプラッシュのインタースティシャル広告スポット
    public AdSpot SplashInterstitialAdSpot;
    // フッターのバナー広告スポット
    public AdSpot FooterBannerAdSpot;
    // クイズ結果画面のバナー広告スポット
    public AdSpot ChallengeResultBannerAdSpot;
    // クイズ結果画面の2つ目のバナー広告スポット
    public AdSpot ChallengeResult2BannerAdSpot;
    // 終了時のインタースティシャル広告スポット
    public AdSpot FinishInterstitialAdSpot;
    // その他アプリ一覧（アドウォール）広告スポット
    public ArrayList<AdSpot> MoreAppsWallAdSpots = new ArrayList<>();
    // コンテキスト
    private Context mContext;

    /**
     * mContext is assigned here because createAdSpot reads its strings through it, and subclasses
     * call createAdSpot right after this constructor.
     */
    public AdManager(Context context) throws AdSpot.InvalidAdSpotException {
        mContext = context;
        SplashInterstitialAdSpot = AdSpot.NullAdSpot;
        FooterBannerAdSpot = AdSpot.NullAdSpot;
        ChallengeResultBannerAdSpot = AdSpot.NullAdSpot;
        ChallengeResult2BannerAdSpot = AdSpot.NullAdSpot;
        FinishInterstitialAdSpot = AdSpot.NullAdSpot;
    }

    // /////////////////////////////////////
    // コンテンツ
    // region

    /**
     * アドウォールの有効性
     *
     * @return 有効ならtrue
     */
    public boolean moreAppsAdWallEnabled() {
        // An empty list, as left by this constructor, gives false.
        return MoreAppsWallAdSpots.size() > 0;
    }

    /**
     * 広告表示の有効性
     *
     * @return 有効ならtrue
     */
    public boolean enabled() {
        // Reads the flag held by the shared Ad singleton, so the result is whatever setEnabled
        // last stored there, whichever manager stored it.
        return Ad.i().enabled();
    }

    // endregion

    /**
     * 広告を生成する
     *
     * @param targetActivityClass アクティビティクラス
     * @param location            設定名
     * @param type                広告スポットタイプ
     * @return 広告スポット
     */
    public AdSpot createAdSpot(Class<? extends FragmentActivity> targetActivityClass, String location, AdType type) throws AdSpot.InvalidAdSpotException {
        // The resource name is "qk_ad_spot_", then location, "_" and type.getLowerRomajiValue();
        // for location "footer" it begins "qk_ad_spot_footer_". U.UI.getStringRID resolves that
        // name to a string resource ID.
        String spot = mContext.getString(U.UI.getStringRID(String.format("qk_ad_spot_%s_%s", location, type.getLowerRomajiValue())));
        return Ad.i().registerAdSpot(targetActivityClass, spot, type);
    }
}
