/*
 * Implements UserDataRepository with no storage: saves are ignored, loads return an empty list or
 * null, and isEnableAdFree stays false because its setter is private. course and isSoundOn only
 * keep values in memory for the lifetime of the instance.
 */
package jp.co.renmeto.quiz_kit.model.infrastructure.repository

import jp.co.renmeto.quiz_kit.model.ankicard.Ankicard
import jp.co.renmeto.quiz_kit.model.challenge.survival.QuizCategorySurvival
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.AnkicardDataType

internal class UserDataRepositoryMock: UserDataRepository {
    override var course: String? = null

    override var isEnableAdFree: Boolean = false
        private set

    override var isSoundOn: Boolean = false

    override fun loadAnkicardData(): List<AnkicardDataType> = listOf()

    override fun saveAnkicard(ankicards: List<Ankicard>) {}

    override fun loadRankingData(id: String): QuizCategorySurvival? {
        return null
    }

    override fun saveRankingData(value: QuizCategorySurvival?, id: String) {}
}
