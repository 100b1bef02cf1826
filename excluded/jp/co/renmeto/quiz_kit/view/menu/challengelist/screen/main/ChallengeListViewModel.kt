/*
 * Builds the UI state for the challenge list menu, choosing once, during construction, between a
 * carousel and a classic screen. Each screen gets its own action handler, and both are given the
 * same category, router and ad use case. A flag decides whether the menu version comes from remote
 * config or from the local feature flags. Navigation actions arrive through onAction and are cast
 * before they are dispatched.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist.screen.main

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.usecase.AdUseCase
import jp.co.renmeto.quiz_kit.model.usecase.RemoteConfigUseCase
import jp.co.renmeto.quiz_kit.model.usecase.RemoteConfigUseCaseImpl
import jp.co.renmeto.quiz_kit.view.menu.challengelist.screen.carousel.ChallengeListViewModel as CarouselChallengeListViewModel
import jp.co.renmeto.quiz_kit.view.menu.challengelist.screen.classical.ChallengeListPresenter
import screen.ActionHandler
import feature.FeatureFlags
import feature.FeatureFlagsDefaults

class ChallengeListViewModel(
    private val category: QuizCategory,
    private val footerView: View?,
    private val router: ChallengeListRouter,
    private val adUseCase: AdUseCase,
    private val features: FeatureFlags = FeatureFlagsDefaults.get(),
    private val remoteConfig: RemoteConfigUseCase = RemoteConfigUseCaseImpl.shared,
): ActionHandler {
    /**
     * createScreenType is called only here, while the object is being built, so the layout chosen
     * at that moment is the one this state starts with.
     */
    override val state: MutableState<UIState> = mutableStateOf(
        UIState(
            screenType = createScreenType(),
            tint = Color.d(),
            footerView = footerView
        )
    )

    override fun onAction(action: Any) {
        // Any action that is not a ChallengeListNavAction makes this cast throw
        // ClassCastException.
        handleAction(action as ChallengeListNavAction)
    }

    fun handleAction(action: ChallengeListNavAction) {
        when (action) {
            is ChallengeListNavAction.OpenAwardCertificate -> { }
            is ChallengeListNavAction.NavigateBack -> { }
        }
    }

    /**
     * Remote config is read only when features.remoteConfig is true. For example, with the flag
     * off and menuUIVersion 2 the result is Carousel, while with the flag on and menuUIConfig 1
     * the result is Classic whatever menuUIVersion says.
     */
    private fun createScreenType(): UIState.ScreenType =
        if (
            (if (features.remoteConfig) remoteConfig.menuUIConfig else features.menuUIVersion) == 2
        ) {
            UIState.ScreenType.Carousel(
                viewModel = CarouselChallengeListViewModel(category, router, adUseCase)
            )
        } else {
            UIState.ScreenType.Classic(
                viewModel = ChallengeListPresenter(category, router, adUseCase)
            )
        }
}
