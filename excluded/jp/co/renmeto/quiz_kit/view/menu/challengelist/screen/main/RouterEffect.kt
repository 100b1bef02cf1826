/*
 * Lifecycle signals the challenge list screen sends through its router callback.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist.screen.main

sealed class RouterEffect {
    data object OnAppear : RouterEffect()
    data object OnDisappear : RouterEffect()
}
