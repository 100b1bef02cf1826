/*
 * Builds the carousel challenge-list screen from a CarouselScreenState and turns every user action
 * and lifecycle change into a CarouselEvent passed to send, so the screen keeps no state of its
 * own apart from scroll position. A Scaffold holds a coloured top bar with back and bar-item
 * buttons over a background image and one lazy list. From top to bottom the list shows an optional
 * leading view and pinned cell, the selected item, an other-item card, a carousel of primary then
 * secondary items, the plain list items, and an optional trailing pinned cell and view. A dialog
 * from the state is drawn after the Scaffold whenever it is non-null.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist.screen.carousel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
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
import elvinor.result.component.NumberIcon
import component.ShowAlertDialog
import jp.co.renmeto.quiz_kit.view.menu.challengelist.component.CarouselMenu
import screen.OnLifecycleEvent
import screen.dimensionResourceDp
import screen.handleEffect

/**
 * Every input comes from state, so a new state object redraws the screen. Its parts are
 * CarouselMenuCell, OtherItemCard, CarouselMenuCard and CarouselItemContent, each handed the whole
 * state plus one item.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChallengeListScreenContent(state: CarouselScreenState, send: (CarouselEvent) -> Unit) {
    // Hands ON_RESUME to OnLifecycleEvent together with a callback that sends
    // CarouselEvent.Resume. The matching ON_STOP hook below sends Stop.
    OnLifecycleEvent(Lifecycle.Event.ON_RESUME) { send(CarouselEvent.Resume) }

    // Keyed on effectId, so handleEffect runs again only when the state carries a new effectId,
    // not on every recomposition.
    LaunchedEffect(state.effectId) {
        handleEffect(state.effectId)
    }
    OnLifecycleEvent(Lifecycle.Event.ON_STOP) { send(CarouselEvent.Stop) }

    // Remembered across recompositions so the outer Column keeps its scroll offset when state
    // changes.
    val scrollState = rememberScrollState()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = state.title, color = Color.White) },
                navigationIcon = {
                    IconButton(
                        onClick = { send(CarouselEvent.Back) },
                    ) {
                        Icon(
                            Icons.AutoMirrored.Filled.ArrowBack, "Back",
                            tint = Color.White
                        )
                    }
                },
                actions = {
                    state.barItems.forEach { barItem ->
                        IconButton(
                            onClick = { send(CarouselEvent.BarItemClicked(barItem.name)) },
                        ) {
                            Icon(
                                painterResource(barItem.iconId),
                                contentDescription = "バーアイテム" + barItem.name,
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(all = 5.dp),
                                tint = Color.White
                            )
                        }
                    }
                },
                windowInsets = WindowInsets(0.dp),
                colors = TopAppBarDefaults.topAppBarColors(containerColor = colorResource(state.barColorId))
            )
        },
        contentWindowInsets = WindowInsets(0.dp),
        content = { innerPadding ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding),
                contentAlignment = Alignment.TopStart
            ) {
                // Declared first inside the Box so it is drawn beneath the Column. matchParentSize
                // sizes it to the Box without changing the Box's own size.
                NumberIcon(imagePath = state.backgroundImagePath, modifier = Modifier.matchParentSize(), true)
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(scrollState),
                    verticalArrangement = Arrangement.Top,
                ) {
                    // weight(1f) lets the list take the Column's remaining height. contentPadding
                    // and item spacing both come from dimension resource ids in state.
                    LazyColumn(
                        modifier = Modifier.weight(1f),
                        contentPadding = PaddingValues(vertical = state.paddingDimenId.dimensionResourceDp()),
                        verticalArrangement = Arrangement.spacedBy(state.spacingDimenId.dimensionResourceDp())
                    ) {
                        // Leading view, only while nothing is selected
                        if (state.views.first() != null && state.selectedItem == null) {
                            // The item lambda runs later than the if check and a property read is
                            // not smart-cast, so the value is read again with ?.let.
                            item {
                                state.views.first()?.let { leadingView ->
                                    AndroidView(
                                        factory = {
                                            leadingView.apply {
                                                // The factory returns the View object held in state
                                                // with its padding set to zero. Horizontal spacing
                                                // then comes only from the Compose padding modifier.
                                                setPadding(0, 0, 0, 0)
                                            }
                                        },
                                        modifier = Modifier
                                            .padding(horizontal = state.paddingDimenId.dimensionResourceDp())
                                    )
                                }
                            }
                        }

                        // Leading cell, only while nothing is selected
                        if (state.pinnedItems.first() != null && state.selectedItem == null) {
                            // This cell is also hidden while selectedItem is set. Its click
                            // reports the pinned item's id.
                            item {
                                state.pinnedItems.first()?.let {
                                    CarouselMenuCell(state, it, onClick = {
                                        send(
                                            CarouselEvent.PinnedItemClicked(
                                                it.id
                                            )
                                        )
                                    })
                                }
                            }
                        }

                        // Clicking the selected item's cell sends SelectedItemClicked with no id,
                        // because the receiver already holds the selection.
                        if (state.selectedItem != null) {
                            item {
                                state.selectedItem?.let {
                                    CarouselMenuCell(state, it, onClick = { send(CarouselEvent.SelectedItemClicked) })
                                }
                            }
                        }

                        // OtherItemClicked also carries no id, since at most one other item
                        // exists.
                        if (state.otherItem != null) {
                            item {
                                state.otherItem?.let { item ->
                                    OtherItemCard(
                                        state,
                                        item,
                                        onClick = { send(CarouselEvent.OtherItemClicked) }
                                    )
                                }
                            }
                        }

                        // Carousel over the primary items followed by the secondary ones
                        item {
                            // The carousel's height is the item-size dimension times 1.6, so a
                            // 100dp item size gives a 160dp carousel plus 15dp vertical padding on
                            // each side.
                            CarouselMenu(
                                Modifier
                                    .padding(vertical = 15.dp)
                                    .fillMaxWidth()
                                    .height(state.carouselItemSizeDimenId.dimensionResourceDp() * 1.6f),
                                state.primaryItems + state.secondaryItems
                            ) { index, item ->
                                CarouselMenuCard(state, item, onClick = {
                                    if (index < state.primaryItems.size) {
                                        // Indices below primaryItems.size belong to the primary
                                        // list. With 3 primary and 2 secondary items, indices 0 to
                                        // 2 send PrimaryItemClicked, and indices 3 and 4 fall to
                                        // the else branch below.
                                        send(CarouselEvent.PrimaryItemClicked(item.id))
                                    } else {
                                        // The item's own id is sent rather than the index, so the
                                        // receiver does not need to subtract the primary count.
                                        send(CarouselEvent.SecondaryItemClicked(item.id))
                                    }
                                })
                            }
                        }

                        // key = null makes Compose track these rows by position. contentType = {
                        // null } gives every row the same type.
                        items(state.listItems, key = null, contentType = { null }) { listItem ->
                            CarouselItemContent(
                                state,
                                listItem,
                                onClick = {
                                    send(
                                        CarouselEvent.ListItemClicked(
                                            listItem.id
                                        )
                                    )
                                })
                        }

                        // Unlike the leading pinned cell, this trailing one is shown whether or
                        // not an item is selected.
                        if (state.pinnedItems.last() != null) {
                            item {
                                state.pinnedItems.last()?.let {
                                    CarouselMenuCell(state, it, onClick = {
                                        send(
                                            CarouselEvent.PinnedItemClicked(
                                                it.id
                                            )
                                        )
                                    })
                                }
                            }
                        }

                        // The trailing view likewise stays visible during a selection, and it is
                        // wrapped the same way as the leading view.
                        if (state.views.last() != null) {
                            item {
                                state.views.last()?.let { trailingView ->
                                    AndroidView(
                                        factory = {
                                            trailingView.apply {
                                                // As with the leading view, the View object held in
                                                // state is mutated and returned, not copied.
                                                setPadding(0, 0, 0, 0)
                                            }
                                        },
                                        modifier = Modifier
                                            .padding(horizontal = state.paddingDimenId.dimensionResourceDp())
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    )

    // Drawn after the Scaffold so the dialog sits above the screen. The positive button forwards
    // its callback value, while the negative button sends DialogClosed(null) so the receiver can
    // tell a cancel apart.
    state.dialog?.let { dialog ->
        ShowAlertDialog(
            dialog = dialog,
            onClickPositiveButton = { send(CarouselEvent.DialogClosed(it)) },
            onClickNegativeButton = { send(CarouselEvent.DialogClosed(null)) }
        )
    }
}
