/*
 * Shared base for subjects and categories. It holds the id, name, description and image read from
 * CSV columns 0 to 3, and lets subclasses supply the card list that random() draws from.
 */
package jp.co.renmeto.quiz_kit.model.anki_card

import android.content.Context
import util.RandomSource
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.util.ResourceUtil

abstract class AnkiCardItemContainer(
    val id: String,
    val name: String,
    val description: String,
    open val imageResID: Int = 0) {
    companion object {
        const val CSV_COL_ID: Int = 0
        const val CSV_COL_NAME: Int = 1
        const val CSV_COL_DESCRIPTION: Int = 2
        const val CSV_COL_IMAGE_NAME: Int = 3

        /**
         * An empty name gives 0, meaning no image. Otherwise the name is looked up with qk_kari
         * passed as the default drawable.
         */
        fun imageResIDFromImageName(context: Context, imageName: String): Int {
            return if (imageName.isNotEmpty())
                ResourceUtil.getDrawableResourceId(context, imageName, R.drawable.qk_kari)
            else
                0
        }
    }

    /**
     * Relies on 0 being the no-image marker returned above.
     */
    val hasImage: Boolean
        get() = if (imageResID != 0) true else false

    abstract val items: List<AnkiCardItem>

    /**
     * Uses the shared RandomSource generator. Kotlin's random throws on an empty items list.
     */
    fun random(): AnkiCardItem {
        return items.random(RandomSource.get())
    }
}
