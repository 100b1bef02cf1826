/*
 * Resolves feature settings by reading typed values from a remote-config map under fixed keys,
 * falling back to local feature-flag defaults when a key is missing or holds another type. The
 * companion builds one shared instance.
 */
package jp.co.renmeto.quiz_kit.model.usecase

import feature.FeatureFlags
import feature.FeatureFlagsDefaults

import jp.co.renmeto.quiz_kit.model.feature.FirebaseRemoteConfigFeature

class RemoteConfigUseCaseImpl private constructor(
    private val features: FeatureFlags = FeatureFlagsDefaults.create(),
    private val values: Map<String, Any> = FirebaseRemoteConfigFeature.values,
) : RemoteConfigUseCase {
    override fun getAwardCertificateConfig(): Boolean =
        Parameter.AwardCertificate.getValueFrom<Boolean>(values) ?: features.awardCertificateOnNavBar

    /**
     * Precedence: debug override, then remote value, then default; after setupForDebug(2) this
     * returns 2 whatever the map holds.
     */
    override fun getMenuUIConfig(): Int =
        menuUIConfigForDebug ?: Parameter.MenuUI.getValueFrom<Int>(values) ?: features.menuUIVersion

    // 以下デバッグ用

    override var menuUIConfigForDebug: Int? = null
    override fun setupForDebug(menuUIConfig: Int?) {
        this.menuUIConfigForDebug = menuUIConfig
    }

    companion object {
        val shared: RemoteConfigUseCaseImpl = RemoteConfigUseCaseImpl()
    }

    private enum class Parameter(val key: String) {
        AwardCertificate("qk_feature_quiz_category_award_certificate_button_on_navigation_bar"),
        MenuUI("qk_feature_menu_ui_version");

        /**
         * The cast is safe, so a Long stored under MenuUI yields null rather than throwing.
         */
        inline fun <reified T> getValueFrom(map: Map<String, Any>): T? =
            map[key] as? T // 型が合わない場合は null
    }
}
