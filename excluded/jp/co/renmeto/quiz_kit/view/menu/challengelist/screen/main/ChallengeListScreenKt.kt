/*
 * Lays out the challenge list: the chosen list style fills the space above, and an optional footer
 * banner sits below it. Screen supplies the current uiState and an onRouterAction callback, which
 * this code uses to report OnAppear and OnDisappear. uiState.tint colours the whole surface, and
 * uiState.screenType picks classic or carousel content. When uiState.footerView is present, it is
 * embedded as a classic Android view.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist.screen.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import component.Background
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.menu.challengelist.screen.carousel.ChallengeListCarouselScreen
import jp.co.renmeto.quiz_kit.view.menu.challengelist.screen.classical.showChallengeListScreen
import screen.Screen

@Composable
fun ChallengeListScreen(
    modifier: Modifier,
    viewModel: ChallengeListViewModel,
) {
    Screen(viewModel = viewModel) { uiState, onRouterAction ->
        LaunchedEffect(Unit) {
            // Keyed on Unit, so this fires once when the content enters composition, not on every
            // recomposition.
            onRouterAction(RouterEffect.OnAppear)
        }
        DisposableEffect(Unit) {
            onDispose {
                // The pair to OnAppear: fires once when this content leaves composition.
                onRouterAction(RouterEffect.OnDisappear)
            }
        }
        Surface(
            color = uiState.tint,
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The Column measures the unweighted footer first, so weight with fill=true gives
                // the list all the height that remains.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(1f, true),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The caller's modifier goes to the chosen content, not to the surrounding
                    // Column or Box.
                    when (val screenType = uiState.screenType) {
                        is UIState.ScreenType.Classic -> {
                            showChallengeListScreen(
                                modifier = modifier,
                                uiState = screenType.viewModel,
                            )
                        }

                        is UIState.ScreenType.Carousel -> {
                            ChallengeListCarouselScreen(
                                modifier = modifier,
                                viewModel = screenType.viewModel,
                            )
                        }
                    }
                }
                // The local val allows a smart cast to non-null inside the if.
                val view = uiState.footerView
                if (view != null) {
                    Box(
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // matchParentSize sizes the background to the Box without adding to its
                        // size, which comes from the AndroidView.
                        Background(
                            resource = R.drawable.qk_footer_banner_background,
                            modifier = Modifier.matchParentSize(),
                        )
                        // The factory hands over the existing footer View instead of creating one,
                        // inset 10 dp from the top of the banner background.
                        AndroidView(
                            factory = { view },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 10.dp),
                        )
                    }
                }
            }
        }
    }
}
