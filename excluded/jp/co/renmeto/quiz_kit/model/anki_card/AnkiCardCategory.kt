/*
 * Builds a category from one CSV row of its subject's list, then eagerly loads the category's
 * cards from a separate CSV resource picked by the category id.
 */
package jp.co.renmeto.quiz_kit.model.anki_card

import android.content.Context
import util.CsvLoader
import jp.co.renmeto.quiz_kit.model.feature.LocaleEnFeature
import util.CsvUtil

class AnkiCardCategory(context: Context, val subject: AnkiCardSubject, csvArray: Array<String>) :
    AnkiCardItemContainer(
        id = CsvUtil.field(csvArray, CSV_COL_ID),
        name = CsvUtil.field(csvArray, CSV_COL_NAME),
        description = CsvUtil.field(csvArray, CSV_COL_DESCRIPTION),
        imageResIDFromImageName(context, CsvUtil.field(csvArray, CSV_COL_IMAGE_NAME))
    ) {

    /**
     * Runs during construction, after the id is set; for id "3" the resource name is
     * "anki_card_3_questions". Each card row is given this category as its owner.
     */
    override val items = CsvLoader.load(context, LocaleEnFeature.getLocaledRawResourceId(context,"anki_card_${id}_questions")) { csvArray, _ ->
        AnkiCardItem(context, this, csvArray)
    }
}
