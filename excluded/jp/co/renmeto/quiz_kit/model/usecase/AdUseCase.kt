/*
 * Defines how a screen gets optional ad banners for a study object in the top, native and bottom
 * positions; a null result means no banner for that slot.
 */
package jp.co.renmeto.quiz_kit.model.usecase

import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.model.entity.data.AdBannerModel
import jp.co.renmeto.quiz_kit.model.entity.type.ScreenType
import jp.co.renmeto.quiz_kit.model.study.StudyObject

interface AdUseCase {
    val activity: FragmentActivity
    fun topAdBanner(study: StudyObject, screen: ScreenType): AdBannerModel?
    fun nativeAdBanner(study: StudyObject, screen: ScreenType): AdBannerModel?
    fun bottomAdBanner(study: StudyObject, screen: ScreenType): AdBannerModel?
}
