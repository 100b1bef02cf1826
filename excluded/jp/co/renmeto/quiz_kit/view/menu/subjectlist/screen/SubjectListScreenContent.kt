/*
 * Draws the subject list screen from a SubjectListUiState and reports every user and lifecycle
 * event back through the send callback as a SubjectListAction. The screen holds no state of its
 * own: what it shows depends only on the state passed in, and the holder of that state decides
 * what each action does. The layout is a top bar, then a body whose scrolling list sits over
 * background images, then an optional footer banner. A dialog is layered over the screen while the
 * state carries one. Zero window insets are passed to both the bar and the scaffold content, so
 * neither adds system-bar padding.
 */
package jp.co.renmeto.quiz_kit.view.menu.subjectlist.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import jp.co.renmeto.quiz_kit.R
import elvinor.result.component.CustomAlertDialog
import elvinor.result.component.Image
import screen.OnLifecycleEvent
import screen.playBgm
import subjectlist.BackgroundImages
import text.annotatedStringResource

/**
 * TopAppBar and TopAppBarDefaults.topAppBarColors are experimental Material3 APIs, so they need
 * this opt-in.
 */
@OptIn(ExperimentalMaterial3Api::class)
object SubjectListScreenContent {

    /**
     * The screen is stored as a composable lambda value, so callers invoke it with the current
     * state and the action sink.
     */
    val content: @Composable (SubjectListUiState, (SubjectListAction) -> Unit) -> Unit =
        { state: SubjectListUiState, send: (SubjectListAction) -> Unit ->

            // スクリーンの状態に応じたアクションを追加
            OnLifecycleEvent(Lifecycle.Event.ON_RESUME) {
                // This action is sent from the ON_RESUME handler, so it may be sent again each
                // time the screen resumes.
                send(SubjectListAction.Resume)
            }
    
            LaunchedEffect(state.bgmId) {
                // The effect is keyed on bgmId, so it restarts only when the id changes.
                // Recompositions with the same id leave playback alone, and a new id cancels the
                // previous effect coroutine first.
                playBgm(state.bgmId)
            }
    
            // スクリーンの状態に応じたアクションを追加
            OnLifecycleEvent(Lifecycle.Event.ON_STOP) {
                send(SubjectListAction.Stop)
            }
    
            val windowInsets =
                WindowInsets(0.dp)
    
            Scaffold(
    
                topBar = {
                    TopAppBar(
                        windowInsets = WindowInsets(0.dp),
                        colors = TopAppBarDefaults.topAppBarColors(
                            containerColor = colorResource(state.themeColor)
                        ),
                        title = {
                            Text(
                                text = annotatedStringResource(state.title)
                            )
                        },
                        navigationIcon = {
                            IconButton(
                                onClick = { send(SubjectListAction.Back) }
                            ) {
                                // isRoot only chooses between the Close and ArrowBack icons. Both
                                // send Back, so the state holder decides what Back means.
                                Icon(
                                    imageVector = if (state.isRoot) Icons.Default.Close else
                                        Icons.Default.ArrowBack,
                                    contentDescription = "Back",
                                    tint = Color.White
                                )
                            }
                        },
                        actions = {
                            state.toolBarItems.forEach { item ->
                                IconButton(
                                    onClick = { send(SubjectListAction.ItemClick(item.id)) }
                                ) {
                                    // One button is drawn for each toolbar item, in list order,
                                    // and its click sends ItemClick with that item's id. An empty
                                    // list shows no actions.
                                    Icon(
                                        painter = painterResource(item.icon),
                                        contentDescription = "バーアイテム${item.id}",
                                        modifier = Modifier
                                            .fillMaxSize()
                                            .padding(5.dp),
                                        tint = Color.White
                                    )
                                }
                            }
                        }
                    )
                },
                contentWindowInsets = windowInsets,
                content = { padding ->

                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(padding)  // TopAppBarの下に移動
                        ,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // weight(1f) gives this box all the height left over after the footer, so
                        // the footer keeps its natural height at the bottom.
                        Box(modifier = Modifier
                            .weight(1f)
                        ) {
    
                            // 背景画像
                            state.backgroundImageResIDs.BackgroundImages(state.shouldAnimation)
    
                            // ScrollView is drawn after the background in the same Box, so it sits
                            // on top of the images. It gets the whole state and the same send
                            // callback.
                            ScrollView(state = state,
                                onAction = send)
    
                        }
    
                        // The footer appears only when footerView is non-null. Otherwise the
                        // weighted box fills the whole body.
                        state.footerView?.let { view ->
                            Box {
                                // matchParentSize makes the banner image follow the size set by
                                // the AndroidView, so the image does not set the footer's height.
                                Image(
                                    imageId = R.drawable.qk_footer_banner_background,
                                    modifier = Modifier.matchParentSize()
                                )
                                // The factory returns the view instance held in the state instead
                                // of creating a new one. The top padding moves it 10dp down inside
                                // the banner.
                                AndroidView(
                                    factory = { view },
                                    modifier = Modifier
                                        .fillMaxHeight()
                                        .padding(top=10.dp)
                                )
                            }
                        }
                    }
                }
            )
    
            // CustomAlertDialog の表示
            val dialog = state.dialog
            if (dialog != null) {
                // The dialog stays while state.dialog is non-null, so closing it depends on the
                // state clearing it. A choice sends DialogChoice(it), and a dismissal sends
                // DialogChoice(null).
                CustomAlertDialog(
                    dialog = dialog,
                    onChoice = {
                        send(
                            SubjectListAction.DialogChoice(it)
                        )
                    },
                    onDismiss = {
                        send(
                            SubjectListAction.DialogChoice(null)
                        )
                    }
                )
            }
    
        }
}
