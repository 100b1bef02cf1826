/*
 * Answers the ResourceGateway feature flags, URLs and settings by reading Android resources from
 * R.bool, R.string, R.integer and R.array through one Resources object. Properties written with
 * get() look their value up on every access, while those with an initializer, plus houseAdArray,
 * are read once when the instance is built. The companion's shared instance is created lazily with
 * the default constructor arguments, so QuizApplication.instance() must already work at first use.
 */
package jp.co.renmeto.quiz_kit.model.infrastructure.gateway

import web.WebLauncher
import android.content.Context
import android.content.res.Resources
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.ElviNorApp
import jp.co.renmeto.quiz_kit.ad.AppHouseAd

/**
 * The resources default is computed from the context parameter, so it depends on context being
 * declared first; passing only a context still derives resources from that context.
 */
internal class ResourceGatewayImpl(
    private val context: Context = QuizApplication.instance().applicationContext,
    private val resources: Resources = context.resources,
) : ResourceGateway {
    override val appUrl: String
        get() = resources.getString(R.string.qk_app_url)

    override val awardCertificateOnNavBar: Boolean
        get() = resources.getBoolean(R.bool.qk_feature_is_quiz_category_award_certificate_button_on_navigation_bar)

    override val billing: Boolean
        get() = resources.getBoolean(R.bool.qk_feature_billing_enabled)

    override val billingPromotionScreen: String
        get() = resources.getString(R.string.qk_billing_promotion_screen)

    override val bookmark: Boolean
        get() = resources.getBoolean(R.bool.qk_feature_bookmarks_enabled)

    override val bookmarkHasSubject: Boolean
        get() = resources.getBoolean(R.bool.qk_feature_bookmarks_has_subject)

    override val courseSelection: Boolean
        get() = resources.getBoolean(R.bool.qk_feature_course_selection_enabled)

    override val cssFileName: String
        get() = resources.getString(R.string.qk_env_view_settings_challenge_css)

    override val deepLink: Boolean
        get() = resources.getBoolean(R.bool.qk_feature_deeplink_enabled)

    override val descriptionIsInCenter: Boolean =
        resources.getBoolean(R.bool.qk_drill_quiz_cell_is_description_in_center)

    /**
     * Returns an empty list whenever WebLauncher reports itself disabled. Otherwise each string in
     * houseAdArray becomes an AppHouseAd through AppHouseAd.createFrom. Any entry whose id equals
     * the bundleID of ElviNorApp.instance.current() is dropped, so three entries with one match
     * yield two.
     */
    override val houseAdApps: List<AppHouseAd>
        get() {
            if (WebLauncher.instance.isDisabled) return emptyList()
            return houseAdArray.map { AppHouseAd.createFrom(context, it) }
                .filter { it.id != ElviNorApp.instance.current().bundleID }
        }

    /**
     * Read once at construction. It is declared after houseAdApps, which works only because
     * houseAdApps is a getter that runs after initialization has finished.
     */
    private val houseAdArray: Array<String> =
        resources.getStringArray(R.array.qk_feature_house_ad)

    override val menuUIVersion: Int = resources.getInteger(R.integer.qk_feature_menu_ui_version)

    override val moreAppsEnabled: Boolean =
        resources.getBoolean(R.bool.qk_feature_more_apps_enabled)

    override val moreAppsHasSubject: Boolean =
        resources.getBoolean(R.bool.qk_feature_more_apps_has_subject)

    override val remoteConfig: Boolean
        get() = resources.getBoolean(R.bool.qk_feature_firebase_remote_config_enabled)

    override val returnText: String
        get() = resources.getString(R.string.qk_back)

    override val survival: Boolean
        get() = resources.getBoolean(R.bool.qk_feature_game_mode_enabled)

    override val tegakiFeatureEnabled: Boolean
        get() = resources.getBoolean(R.bool.qk_feature_tegaki_enabled)

    override val tegakiRecognitionLatency: Int
        get() = resources.getInteger(R.integer.qk_feature_tegaki_default_tegaki_recognition_latency_ms)

    override val tegakiRecognitionLevel: String
        get() = resources.getString(R.string.qk_feature_tegaki_default_tegaki_recognition_level)

    override val termsOfUseUrl: String
        get() = resources.getString(R.string.qk_developer_terms_of_use_url)

    override val testQuiz: Boolean
        get() = resources.getBoolean(R.bool.qk_feature_test_quiz_enabled)

    override val testQuizHasSubject: Boolean
        get() = resources.getBoolean(R.bool.qk_feature_test_quiz_has_subject)

    override val localeEnFeature: Boolean = resources.getBoolean(R.bool.qk_feature_data_en_enabled)

    /**
     * Builds a new list from the resource string array on each access; an empty array gives an
     * empty list.
     */
    override val productIDs: List<String>
        get() = resources.getStringArray(R.array.qk_billing_product_ids)
            .toList()

    override val player: Boolean
        get() = resources.getBoolean(R.bool.qk_feature_question_player_enabled)

    override val privacyPolicyUrl: String
        get() = resources.getString(R.string.qk_developer_privacy_policy_url)

    override val mathJaxTegakiFeature: Boolean =
        resources.getBoolean(R.bool.qk_feature_question_content_tegaki_view_enabled)

    override val isNinjaAppStyleMenuAnimationEnabled: Boolean
        get() = resources.getBoolean(R.bool.qk_feature_animation_enabled)

    override val isShikaku: Boolean = resources.getBoolean(R.bool.is_shikaku)

    companion object {
        // lazy in its default mode synchronizes the first access, so only one instance is built
        // even when several threads ask at once.
        val shared: ResourceGateway by lazy { ResourceGatewayImpl() }
    }
}
