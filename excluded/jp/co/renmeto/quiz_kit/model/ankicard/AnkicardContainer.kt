/*
 * Base for card sources; subclasses supply the cards, and random() picks one of them using the
 * shared RandomSource.
 */
package jp.co.renmeto.quiz_kit.model.ankicard

import util.RandomSource

/**
 * アンキーカード提供者
 */
abstract class AnkicardContainer(val id: String,
                                 val name: String,
                                 val description: String,
                                 open val imageResId: Int = 0) {

    val hasImage: Boolean get() {
        return imageResId != 0
    }

    abstract fun getItems(): List<Ankicard>

    fun random(): Ankicard {
        // Throws NoSuchElementException when getItems() returns an empty list.
        return getItems().random(RandomSource.randomSource())
    }
}
