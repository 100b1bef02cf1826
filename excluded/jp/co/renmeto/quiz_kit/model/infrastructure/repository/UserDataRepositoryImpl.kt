/*
 * Stores per-user state: the selected course, ad-free status derived from purchases, the sound
 * setting, ankicard statuses and survival ranking scores. Most of it goes through the
 * SharedPreferences gateway, and the sound setting goes through GR. Ankicards and rankings are
 * converted between domain objects and stored records at this layer. Rankings for every category
 * share one stored list keyed by category ID, so saving one category rewrites the whole list.
 */
package jp.co.renmeto.quiz_kit.model.infrastructure.repository

import android.content.Context
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.model.ankicard.Ankicard
import jp.co.renmeto.quiz_kit.model.challenge.survival.QuizCategorySurvival
import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalRanking
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.entity.data.RankingScore
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.AnkicardDataType
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.InternalStorageGateway
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.InternalStorageGatewayImpl
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.SharedPreferencesGateway
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.SharedPreferencesGatewayImpl

class UserDataRepositoryImpl(
    private val internalStorageGateway: InternalStorageGateway = InternalStorageGatewayImpl.shared,
    private val sharedPreferencesGateway: SharedPreferencesGateway = SharedPreferencesGatewayImpl.shared,
    private val context: Context = QuizApplication.instance.get().applicationContext,
    private val soundPlayer: GR = GR.i()
): UserDataRepository {
    companion object {
        /**
         * Created on first access and exposed only through the interface type.
         */
        val shared: UserDataRepository by lazy { UserDataRepositoryImpl() }
    }

    override var course: String?
        get() = sharedPreferencesGateway.course
        set(value) { sharedPreferencesGateway.course = value }

    /**
     * Purchases whose productID fromValue cannot map are dropped, so no purchases or only unknown
     * ones give false.
     */
    override val isEnableAdFree: Boolean
        get() {
            // 購入済み商品のうち、広告非表示機能を持つものが一つでもあれば true
            val purchases = sharedPreferencesGateway.purchasedProducts
                val products = purchases.mapNotNull { BillingProductType.fromValue(it.productID) }
                return products.any { it.hasAdFreeFunction }
        }

    /**
     * The setter passes the application context to GR, while the getter reads GR's flag directly.
     */
    override var isSoundOn: Boolean
        get() = soundPlayer.isSoundOn
        set(value) { soundPlayer.setIsSoundOn(context, value) }

    override fun loadAnkicardData(): List<AnkicardDataType> = sharedPreferencesGateway.ankicardTable

    /**
     * Only id and status are kept, and the whole stored table is replaced, not merged.
     */
    override fun saveAnkicard(ankicards: List<Ankicard>) {
        val ankicardData = ankicards.map { AnkicardDataType(it.id, it.status) }
        sharedPreferencesGateway.ankicardTable = ankicardData
    }

    /**
     * Keeps only entries for this category ID and returns null, not an empty object, when none
     * exist.
     */
    override fun loadRankingData(id: String): QuizCategorySurvival? {
        val rankings = sharedPreferencesGateway.rankingScores.filter { it.categoryId == id }.map {
            SurvivalRanking(it.maruCount, it.userAnswersCount, it.point)
        }.toMutableList()

        return if (rankings.isEmpty()) null else
            QuizCategorySurvival().apply {
                mRankings = rankings
            }
    }

    /**
     * Entries from other categories are kept and this category's new ones are appended. For
     * example, stored [A, A, B] saved with two rankings for "A" becomes [B, A', A']. A null value
     * simply removes the category's entries.
     */
    override fun saveRankingData(value: QuizCategorySurvival?, id: String) {
        val rankingScores = mutableListOf<RankingScore>()
        sharedPreferencesGateway.rankingScores.filter { it.categoryId != id }.let { rankingScores.addAll(it) }
        value?.rankings?.map { RankingScore(id, it.maruCount, it.userAnswersCount, it.point) }?.let { rankingScores.addAll(it) }
        sharedPreferencesGateway.rankingScores = rankingScores
    }
}
