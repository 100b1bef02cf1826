/*
 * Loads an app's subject list from a locale-resolved CSV. Each subject loads its categories, and
 * each category loads its cards, so createSubjects reads the whole tree up front. A subject's
 * items are all its categories' cards, flattened in category order.
 */
package jp.co.renmeto.quiz_kit.model.anki_card

import android.content.Context
import util.CsvLoader
import jp.co.renmeto.quiz_kit.model.feature.LocaleEnFeature
import util.CsvUtil

class AnkiCardSubject(
    context: Context,
    id: String,
    name: String,
    description: String,
    imageName: String

) : AnkiCardItemContainer(id, name, description, imageResIDFromImageName(context, imageName)) {

    companion object {

        fun createSubjects(context: Context, appId: String): List<AnkiCardSubject> {
            return CsvLoader.load(
                context,
                LocaleEnFeature.getLocaledRawResourceId(context, "anki_card_" + appId)
            ) { csvArray, _ ->

                AnkiCardSubject(context, csvArray)
            }
        }
    }

    constructor(context: Context, csvArray: Array<String>)
            : this(context,
        CsvUtil.field(csvArray, CSV_COL_ID),
        CsvUtil.field(csvArray, CSV_COL_NAME),
        CsvUtil.field(csvArray, CSV_COL_DESCRIPTION),
        CsvUtil.field(csvArray, CSV_COL_IMAGE_NAME))

    /**
     * Must stay declared before items, because property initializers run in declaration order and
     * items reads categories.
     */
    val categories = createCategories(context)

    override val items = categories.flatMap { it.items }

    /**
     * The resource name is "anki_card_" plus this subject's id. This subject is passed in so that
     * each category keeps a link to it.
     */
    private fun createCategories(context: Context): List<AnkiCardCategory> {
        return CsvLoader.load(
            context,
            LocaleEnFeature.getLocaledRawResourceId(context, "anki_card_" + id)
        ) { csvArray, _ ->

            AnkiCardCategory(context, this, csvArray)
        }
    }

}
