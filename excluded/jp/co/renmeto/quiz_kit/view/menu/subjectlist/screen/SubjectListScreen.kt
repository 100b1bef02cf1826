/*
 * Renders a scrollable subject menu from a SubjectListUiState and turns each tap into a
 * SubjectListAction sent back through the handler given to Screen. SubjectListScreen passes state
 * and callback to ScrollView, which builds an ordered list of rows, each a list of nullable
 * composables, and hands it to FlexibleGridView. The rows are a store item cell or top ad content,
 * then the special, study, subject and gallery cells laid out in grid rows of state.column
 * entries, then bottom ad content. The two private cell functions adapt the state's cell types to
 * the imported cell components and take their sizes from dimension resources.
 */
package jp.co.renmeto.quiz_kit.view.menu.subjectlist.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import jp.co.renmeto.quiz_kit.view.menu.challengelist.component.ChallengeListAnnotatedTextCell
import screen.ActionHandler
import screen.Screen
import screen.dimensionResourceDp
import subjectlist.FlexibleGridView
import subjectlist.ProgressGage
import subjectlist.SubjectListCell
import text.toAnnotatedString

/**
 * Screen supplies the current state and the action callback to the lambda, and this function only
 * wires them into ScrollView.
 */
@Composable
fun SubjectListScreen(viewModel: ActionHandler<SubjectListUiState, SubjectListAction>) {
    Screen(
        viewModel = viewModel,
        state = { state, onAction ->
            ScrollView(
                state = state,
                onAction = onAction
            )
        }
    )
}

@Composable
private fun ScrollView(
    state: SubjectListUiState,
    onAction: (SubjectListAction) -> Unit
) {
    val scrollState = rememberScrollState()
    // A listHeight of zero means no fixed height, so the column fills the available height
    // instead.
    val listHeight = dimensionResourceDp(state.listHeight)
    // verticalScroll comes after the height modifier, so the content scrolls inside that fixed or
    // filled height.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (listHeight == 0.dp) Modifier.fillMaxHeight() else Modifier.height(listHeight))
            .verticalScroll(state = scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each inner list is one row, and a null entry is an empty slot that pads a short grid
        // row. Rows with a single entry hold full-width items such as ads and the store item.
        val views = buildList<List<(@Composable () -> Unit)?>> {
            // This value is read again when the bottom ad view is chosen, so whether it is null
            // also decides whether the first ad view was already used at the top.
            val cell = state.storeItemCell
            // A store item cell replaces all top ad content, so no ad view or ad cell goes at the
            // top while it is present.
            if (cell != null) {
                add(
                    listOf {
                        ChallengeListAnnotatedTextCell(
                            state = state,
                            cell = cell,
                            onClick = {
                                onAction(SubjectListAction.StoreItemClick)
                            }
                        )
                    }
                )
            } else {
                // The first ad view goes at the top and the last one at the bottom. With exactly
                // one ad view, only the top gets it, as a View can have only one parent.
                val adView = state.adViews.firstOrNull()
                if (adView != null) {
                    add(
                        listOf {
                            // The factory returns the view object held in state, not a new one.
                            AndroidView(
                                factory = { _ ->
                                    adView.apply {
                                        // Only the padding is cleared, so the view sits flush in
                                        // its row.
                                        setPadding(0, 0, 0, 0)
                                    }
                                }
                            )
                        }
                    )
                }

                // The bottom row reads the same list through lastOrNull. With exactly one ad cell
                // and no store item, that cell is shown both at the top and at the bottom.
                val adCell = state.adCells.firstOrNull()
                if (adCell != null) {
                    add(
                        listOf {
                            ChallengeListAnnotatedTextCell(
                                state = state,
                                cell = adCell,
                                onClick = {
                                    onAction(SubjectListAction.AdCellClick(adCell.id))
                                }
                            )
                        }
                    )
                }
            }

            // The order of these four lists sets their order in the grid. Each cell's click sends
            // an action carrying that cell's id.
            val specialCells = state.specialCells
                .map { cell ->
                    @Composable {
                        ChallengeListAnnotatedTextCell(
                            state = state,
                            cell = cell,
                            onClick = {
                                onAction(SubjectListAction.SpecialCellClick(cell.id))
                            }
                        )
                    }
                }

            val studyCells = state.studyContentCells
                .map { cell ->
                    @Composable {
                        ChallengeListAnnotatedTextCell(
                            state = state,
                            cell = cell,
                            onClick = {
                                onAction(SubjectListAction.StudyContentClick(cell.id))
                            }
                        )
                    }
                }

            val subjectCells = state.subjectCells
                .map { cell ->
                    @Composable {
                        SubjectListCell(
                            state = state,
                            cell = cell,
                            onClick = {
                                onAction(SubjectListAction.SubjectClick(cell.id))
                            }
                        )
                    }
                }

            val galleryCells = state.galleryCells
                .map { cell ->
                    @Composable {
                        ChallengeListAnnotatedTextCell(
                            state = state,
                            cell = cell,
                            onClick = {
                                onAction(SubjectListAction.GalleryCellClick(cell.id))
                            }
                        )
                    }
                }

            // padChunks needs a positive column count, because chunked throws
            // IllegalArgumentException otherwise. For example, five cells with column 2 give the
            // rows [a, b], [c, d] and [e, null]. No cells give no rows.
            val cells = (specialCells + studyCells + subjectCells + galleryCells)
                .padChunks(state.column)

            cells.forEach { row ->
                add(
                    row
                )
            }

            // This row is added after the grid whether or not a store item cell exists.
            val adCell = state.adCells.lastOrNull()
            if (adCell != null) {
                add(
                    listOf {
                        ChallengeListAnnotatedTextCell(
                            state = state,
                            cell = adCell,
                            onClick = {
                                onAction(SubjectListAction.AdCellClick(adCell.id))
                            }
                        )
                    }
                )
            }

            // The first ad view is dropped only when it was already placed at the top. For
            // example, with three ad views and no store item, view 0 goes at the top, view 2 at
            // the bottom, and view 1 is not shown. With a store item and one ad view, that view
            // goes at the bottom.
            val adView = state.adViews.drop(if (cell == null) 1 else 0).lastOrNull()
            if (adView != null) {
                add(
                    listOf {
                        AndroidView(
                            factory = { _ ->
                                adView.apply {
                                    setPadding(0, 0, 0, 0)
                                }
                            }
                        )
                    }
                )
            }
        }
        // margin uses cellSpace.first as the width and cellSpace.second as the height. The padding
        // is the other way round: padding.second is horizontal and padding.first is vertical.
        FlexibleGridView(
            columns = views,
            margin = DpSize(
                dimensionResourceDp(state.cellSpace.first),
                dimensionResourceDp(state.cellSpace.second)
            ),
            paddingValues = Modifier
                .wrapContentSize()
                .padding(
                    horizontal = dimensionResourceDp(id = state.padding.second),
                    vertical = dimensionResourceDp(id = state.padding.first)
                )
        )
    }
}

/**
 * Adapts a TextCell to the imported component. It uses a fixed height from the cell's dimension
 * resource and full width, and the description may be absent. The sound id and text margin come
 * from the shared state.
 */
@Composable
private fun ChallengeListAnnotatedTextCell(state: SubjectListUiState, cell: SubjectListUiState.TextCell, onClick: () -> Unit) =
    ChallengeListAnnotatedTextCell(
        modifier = Modifier
            .height(dimensionResourceDp(id = cell.height))
            .fillMaxWidth(),
        background = cell.background,
        image = cell.icon,
        title = cell.title.toAnnotatedString(),
        description = cell.description?.toAnnotatedString(),
        seId = state.seId,
        textPadding = dimensionResourceDp(state.textMargin),
        shouldAnimation = cell.shouldAnimation,
        onClick = onClick,
    )

/**
 * The description here is not nullable, unlike in text cells. gage holds four values: the progress
 * number, its maximum and two colors. SubjectListCell supplies the gauge's modifier through the
 * content lambda.
 */
@Composable
private fun SubjectListCell(state: SubjectListUiState, cell: SubjectListUiState.SubjectCell, onClick: () -> Unit) =
    SubjectListCell(
        modifier = Modifier
            .height(dimensionResourceDp(id = cell.height))
            .fillMaxWidth(),
        type = cell.type,
        image = cell.icon,
        title = cell.title.toAnnotatedString(),
        description = cell.description.toAnnotatedString(),
        background = cell.background,
        backgroundAlignment = null,
        seId = state.seId,
        shouldAnimation = cell.shouldAnimation,
        onClick = onClick,
        content = {
            ProgressGage(
                gageNumber = cell.gage.first,
                gageMax = cell.gage.second,
                color1 = cell.gage.third,
                color2 = cell.gage.fourth,
                modifier = it
            )
        }
    )

// Splits the list into rows of [size] entries, padding the last row with nulls.
private fun <T> List<T>.padChunks(size: Int) = this
    .chunked(size)
    .map { value ->
        (0..<size)
            .map { index ->
                value.getOrNull(index)
            }
    }
