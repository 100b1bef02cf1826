/*
 * Builds the AdBannerModel for a study screen's top and bottom slots, choosing among an ad-network
 * banner, a randomly picked house ad and a more-apps cell according to feature flags, ad spot
 * state and the style's rules. House-ad and more-apps models are built with an empty onClick, an
 * impression event is logged when a tracker is present, and the model is then copied with a click
 * handler that checks connectivity before opening its target. Every collaborator has a default
 * from ElviNorApp or a shared singleton and can be replaced through the constructor.
 */
package jp.co.renmeto.quiz_kit.model.usecase

import web.WebLauncher
import feature.FeatureFlags
import feature.FeatureFlagsProvider
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import util.RandomSource
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.ElviNorApp
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.ad.AdManager
import jp.co.renmeto.quiz_kit.ad.AppHouseAd
import jp.co.renmeto.quiz_kit.model.entity.data.AdBannerModel
import jp.co.renmeto.quiz_kit.model.entity.type.ScreenType
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGateway
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGatewayImpl
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StringsRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StringsRepositoryImpl
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import jp.co.renmeto.quiz_kit.model.study.SubjectGroup
import jp.co.renmeto.quiz_kit.model.style.Style
import jp.co.renmeto.quiz_kit.service.common.AccessAnalysisTracker

class AdUseCaseImpl(

    override val activity: FragmentActivity,
    private val adManager: AdManager = ElviNorApp.adManager(),
    private val resource: ResourceGateway = ResourceGatewayImpl.shared,
    private val features: FeatureFlags = FeatureFlagsProvider.current(),
    private val string: StringsRepository = StringsRepositoryImpl.shared,
    private val tracker: AccessAnalysisTracker? = ElviNorApp.accessAnalysisTracker(),
    private val style: Style = ElviNorApp.style(),

    ) : AdUseCase {

    private fun houseAd(
        ad: AppHouseAd,
        screen: ScreenType,
        location: AdBannerModel.Location,
    ): AdBannerModel {
        // onClick starts as a no-op because the real handler uses model.locationPath, which only
        // exists once the model is built; the copies below attach it.
        val model = AdBannerModel(
            title = ad.getTitle(true),
            titleTextColor = R.color.qk_challenge_list_special_cell_text_color,
            titleTextSize = R.dimen.qk_challenge_list_title_text_size,
            imageResourceID = ad.getBannerResourceId(),
            layoutResourceID = R.drawable.qk_challenge_list_ad_cell_background,
            onClick = {},
            location = location,
            screen = screen,
        )
        if (tracker != null) {
            // The impression is logged when the model is built, so each call counts one impression
            // whether or not the banner is ever displayed.
            tracker.trackEvent(activity, "house_ad", model.locationPath + "/" + ad.impId)
            // The click handler opens the ad first and then logs locationPath/clickId, so the
            // click is logged even when openHouseAd only showed the offline toast.
            return model.copy(onClick = {
                openHouseAd(ad)
                tracker.trackEvent(activity, "house_ad", model.locationPath + "/" + ad.clickId)
            })
        }

        // Without a tracker, clicking only opens the ad and no house_ad events are sent.
        return model.copy(
            onClick = { openHouseAd(ad) }
        )
    }

    private fun moreAppsAd(
        study: StudyObject,
        screen: ScreenType,
        location: AdBannerModel.Location,
    ): AdBannerModel {
        val model = AdBannerModel(
            title = string.moreAppsCellTitle,
            titleTextColor = R.color.qk_challenge_list_special_cell_text_color,
            titleTextSize = R.dimen.qk_challenge_list_title_text_size,
            imageResourceID = R.drawable.qk_challenge_list_developer_more_apps,
            layoutResourceID = R.drawable.qk_challenge_list_more_apps_developer_cell_background,
            onClick = {},
            location = location,
            screen = screen,
        )
        if (tracker != null) {
            // Fixed segments more_apps/imp and more_apps/click take the place of the per-ad impId
            // and clickId that houseAd uses.
            tracker.trackEvent(activity, "house_ad", model.locationPath + "/more_apps/imp")
            return model.copy(onClick = {
                openMoreApps(study.logName, study.id)
                tracker.trackEvent(activity, "house_ad", model.locationPath + "/more_apps/click")
            })
        }

        return model.copy(
            onClick = { openMoreApps(study.logName, study.id) }
        )
    }

    /**
     * When offline, shows the offline prompt as a long toast instead of promoting the ad.
     */
    private fun openHouseAd(ad: AppHouseAd) {
        if (WebLauncher.isNetworkAvailable(activity)) {
            ad.promote(activity)
        } else Toast.makeText(activity, string.offlinePrompt, Toast.LENGTH_LONG).show()
    }

    /**
     * Callers pass study.logName and study.id, so a study with logName "math" and id "12" produces
     * the event label "at/math/12".
     */
    private fun openMoreApps(screenName: String, param: String) {
        if (WebLauncher.isNetworkAvailable(activity)) {
            QuizApplication.shared.container().openMoreApplications(activity)
            // Uses the tracker from ElviNorApp directly, so this event is sent even when the
            // injected tracker is null.
            ElviNorApp.accessAnalysisTracker()
                .trackEvent(activity, "more_apps", "at/${screenName}/${param}")
        } else Toast.makeText(activity, string.offlinePrompt, Toast.LENGTH_LONG).show()
    }

    /**
     * A network banner cell with no title or image: the AdSpot is carried as adSize, padding uses
     * the zero-margin dimension, and onClick stays a no-op.
     */
    private fun simpleAd(
        banner: AdSpot,
        screen: ScreenType,
        location: AdBannerModel.Location,
    ): AdBannerModel {
        return AdBannerModel(
            titleTextColorValue = string.adTextColorString,
            layoutResourceID = R.drawable.qk_challenge_list_ad_cell_background,
            adSize = banner,
            layoutMarginResourceID = R.dimen.qk_challenge_list_quiz_cell_layout_margin,
            layoutPaddingResourceID = R.dimen.qk_challenge_list_quiz_cell_layout_margin_zero,
            onClick = {},
            location = location,
            screen = screen,
        )
    }

    /**
     * The checks run in a fixed order (style veto for subject groups, ad-free, house ad, then the
     * list banner spot), and the first that applies decides the result.
     */
    override fun bottomAdBanner(study: StudyObject, screen: ScreenType): AdBannerModel? {
        val location = AdBannerModel.Location.BOTTOM
        val listBannerAdSpot = adManager.listBannerAdSpot

        // Only SubjectGroup studies go through the style veto; other study objects skip it. false
        // marks this as the bottom slot.
        if (study is SubjectGroup
            && !style.canAddMoreAppsOnStudyGroupFor(study, false)
        ) {
            return null
        }

        // Ad-free is checked right after the veto, so it suppresses every kind of banner, house
        // ads included.
        if (features.isAdFree()) {
            return null
        } else if (features.isHouseAdEnabled()) {
            // A house ad is drawn afresh on each call; if houseAdApps is empty, Kotlin's random
            // throws NoSuchElementException.
            val ad = RandomSource.random().let { r ->
                resource.houseAdApps.random(r)
            }
            return houseAd(ad, screen, location)
        } else if (listBannerAdSpot.enabled) {
            return simpleAd(listBannerAdSpot, screen, location)
        }
        return null
    }

    override fun nativeAdBanner(study: StudyObject, screen: ScreenType): AdBannerModel? {
        return null
    }

    /**
     * Unlike the bottom slot, the more-apps ad spot outranks house ads here, and more-apps cells
     * can appear both mixed in with house ads and as the last fallback.
     */
    override fun topAdBanner(study: StudyObject, screen: ScreenType): AdBannerModel? {
        val location = AdBannerModel.Location.TOP
        val moreAppsBannerAdSpot = adManager.moreAppsBannerAdSpot
        val listBannerAdSpot = adManager.listBannerAdSpot

        if (study is SubjectGroup
            && !style.canAddMoreAppsOnStudyGroupFor(study, true)
        ) {
            return null
        }

        if (features.isAdFree()) {
            return null
        } else if (moreAppsBannerAdSpot.enabled) {
            return simpleAd(moreAppsBannerAdSpot, screen, location)
        } else if (features.isHouseAdEnabled()) {
            // With ads on, the more-apps spot disabled and both house ads and more apps enabled, a
            // true coin flip returns a more-apps cell and a false one a random house ad; with more
            // apps disabled, a house ad is always returned.
            if (features.isMoreAppsEnabled() && RandomSource.random().nextBoolean()) {
                return moreAppsAd(study, screen, location)
            }

            return houseAd(
                RandomSource.random().let { r ->
                    resource.houseAdApps.random(r)
                }, screen, location
            )
        } else if (listBannerAdSpot.enabled) {
            return simpleAd(listBannerAdSpot, screen, location)
        } else if (features.isMoreAppsEnabled()) {
            return moreAppsAd(study, screen, location)
        }
        return null
    }
}
