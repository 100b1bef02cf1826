/*
 * Configures the shared Ad singleton from app resources and replaces the NullAdSpot placeholders
 * the base constructor set. It first sets the global enabled flag from a boolean resource. Only
 * when that flag is true does it register seven ad networks, then create each placement spot and
 * each more-apps wall spot. With ads disabled the instance keeps the base-class state.
 */
package jp.co.renmeto.quiz_lib.ad;

import android.content.Context;

import jp.co.renmeto.app_kit.ad.Ad;
import jp.co.renmeto.app_kit.ad.AdGenerationAdNetwork;
import jp.co.renmeto.app_kit.ad.AdMobAdNetwork;
import jp.co.renmeto.app_kit.ad.AdSpot;
import jp.co.renmeto.app_kit.ad.AdStirAdNetwork;
import jp.co.renmeto.app_kit.ad.AdStirMediationAdNetwork;
import jp.co.renmeto.app_kit.ad.AdType;
import jp.co.renmeto.app_kit.ad.AppKitAdNetwork;
import jp.co.renmeto.app_kit.ad.IMobileAdNetwork;
import jp.co.renmeto.app_kit.ad.NendAdNetwork;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.activity.CommonActivity;
import jp.co.renmeto.quiz_lib.activity.SplashActivity;
import jp.co.renmeto.quiz_lib.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_lib.study.ChallengeListActivity;
import jp.co.renmeto.quiz_lib.study.StudyActivity;

/**
 * 広告表示用AdManager
 */
public class ValidAdManager extends AdManager {
    public ValidAdManager(Context context)throws AdSpot.InvalidAdSpotException {
        super(context);

        // 広告表示有効/無効
        Ad.i().setEnabled(context.getResources().getBoolean(R.bool.qk_ad_enabled));
        if (Ad.i().enabled()) {
            // The networks are registered before any spot below; only the first three read IDs
            // from string resources.
            Ad.i().registerNetwork(new IMobileAdNetwork(
                            context.getString(R.string.qk_ad_network_IMobile_publisher_id),
                            context.getString(R.string.qk_ad_network_IMobile_media_id))
            );
            Ad.i().registerNetwork(new AdStirAdNetwork(context.getString(R.string.qk_ad_network_AdStir_media_id)));
            Ad.i().registerNetwork(new AdStirMediationAdNetwork(context.getString(R.string.qk_ad_network_AdStirMediation_media_id)));
            Ad.i().registerNetwork(new AdMobAdNetwork());
            Ad.i().registerNetwork(new AppKitAdNetwork());
            Ad.i().registerNetwork(new NendAdNetwork());
            Ad.i().registerNetwork(new AdGenerationAdNetwork());

            // Each spot string is found by createAdSpot under the qk_ad_spot_<location>_<type>
            // pattern and tied to the given activity class; both challenge-result banners attach
            // to ChallengeActivity.
            SplashInterstitialAdSpot = createAdSpot(SplashActivity.class, "splash", AdType.INTERSTITIAL);
            FooterBannerAdSpot = createAdSpot(CommonActivity.class, "footer", AdType.BANNER);
            ChallengeResultBannerAdSpot = createAdSpot(ChallengeActivity.class, "challenge_result", AdType.BANNER);
            ChallengeResult2BannerAdSpot = createAdSpot(ChallengeActivity.class, "challenge_result2", AdType.BANNER);
            FinishInterstitialAdSpot = createAdSpot(StudyActivity.class, "finish", AdType.INTERSTITIAL);

            // Wall spot IDs come straight from a string array, not the name pattern. Each is
            // registered as an interstitial for ChallengeListActivity, and an empty array leaves
            // moreAppsAdWallEnabled() false.
            for (String adWallSpotID : context.getResources().getStringArray(R.array.qk_ad_spots_more_apps_wall)) {
                MoreAppsWallAdSpots.add(
                        Ad.i().registerAdSpot(
                                ChallengeListActivity.class,
                                adWallSpotID,
                                AdType.INTERSTITIAL));
            }
        }
    }
}
