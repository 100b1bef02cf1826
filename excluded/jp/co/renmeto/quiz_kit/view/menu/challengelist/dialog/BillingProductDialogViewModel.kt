/*
 * Backs a purchase dialog for one billing product by holding its Compose state and turning dialog
 * actions into state changes or side effects. Init picks the artwork and button colour for the
 * product and starts with an empty price and no purchase result. UpdatePrice fills the price from
 * products the billing use case already holds. StartPurchase launches the store flow, whose
 * callback stores a title and message pair as the result. PurchaseCompleted clears that pair,
 * closes the dialog and may restart the study screen. Each update copies the current state,
 * changes the copy and assigns it back.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist.dialog

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import jp.co.renmeto.quiz_kit.ElviNorApp
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType
import jp.co.renmeto.quiz_kit.model.entity.type.BillingResponseType
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGateway
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGatewayImpl
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StringsRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StringsRepositoryImpl
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StylePropertyRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StylePropertyRepositoryImpl
import jp.co.renmeto.quiz_kit.model.usecase.BillingUseCase
import jp.co.renmeto.quiz_kit.model.usecase.BillingUseCaseImpl
import web.WebLauncher
import feature.FeatureFlags
import feature.FeatureFlagsDefaults
import screen.ActionHandler

/**
 * 課金商品ダイアログのViewModel
 */
internal class BillingProductDialogViewModel(
    private val product: BillingProductType,
    private val activity: Activity,
    private val dismiss: () -> Unit,
    private val style: StylePropertyRepository = StylePropertyRepositoryImpl.shared,
    private val strings: StringsRepository = StringsRepositoryImpl.shared,
    private val feature: FeatureFlags = FeatureFlagsDefaults.shared(),
    private val resource: ResourceGateway = ResourceGatewayImpl.shared,
    private val billingUseCase: BillingUseCase = BillingUseCaseImpl.shared,
) : ActionHandler {

    override val state: MutableState<BillingProductDialogState>

    init {
        val dialogImage = when (product) {
            BillingProductType.SyuchuPlan -> R.drawable.qk_subscription_syuchu_ad_promotion_dialog
            // HonkiPlan artwork also depends on the resource gateway, so the same product shows a
            // different image when isShikaku() returns true.
            BillingProductType.HonkiPlan -> if (resource.isShikaku())
                R.drawable.qk_subscription_shikaku_promotion_dialog
            else
                R.drawable.qk_subscription_disable_ad_point_promotion_dialog
        }
        val dialogButtonColor = product.getDialogButtonColor()
        // The dialog shows no price until UpdatePrice runs, because price starts empty. It shows
        // no result message until a purchase reports back, because result starts null.
        state = mutableStateOf(
            BillingProductDialogState(
            dialogImage = dialogImage,
            title = "プランを始める",
            dialogButtonColor = dialogButtonColor,
            price = "",
            termsOfUse = "利用規約",
            privacyPolicy = "プライバシーポリシー",
            faq = "よくある質問",
            isDisplayPurchaseCompleted = false,
            result = null
              ),
        )
    }

    // ------------------------------------------------------------------------
    // region Private Methods
    // ------------------------------------------------------------------------

    private fun updatePrice() {
        val newState = state.value.copy()
        // Only products the billing use case has already fetched are searched. If none has this
        // product's id, the copy keeps the previous price, which is empty at first. A match whose
        // price is null also gives an empty string.
        val product = billingUseCase.fetchedProducts.firstOrNull { it.id == this.product.getId() }
        if (product != null) {
            val price = product.price
            newState.price = price ?: ""
        }
        state.value = newState
    }

    private fun startPurchase() {
        // The callback hands the billing response to onPurchaseResult, which is the only way a
        // result reaches the state.
        billingUseCase.launchBillingFlow(product.getId(), activity) { onPurchaseResult(it) }
    }

    private fun onPurchaseResult(result: BillingResponseType) {
        val newState = state.value.copy()
        newState.result = Pair(
            result.getTitle(),
            result.message(product.getTitle())
        )
        state.value = newState
    }

    private fun dismiss() {
        // Invoke is called explicitly on the constructor lambda, because a plain dismiss() here
        // would resolve to this member function and recurse.
        dismiss.invoke()
    }

    private fun onPurchaseCompleted() {
        // Success is judged by whether the stored result title contains 完了. The title must be read
        // before result is cleared below.
        val isSuccess = state.value.result
            ?.first.orEmpty().contains("完了")
        val newState = state.value.copy()
        newState.result = null
        state.value = newState
        dismiss.invoke()
        // 購入完了でタスクのルートでない場合、学習画面のActivityを開き直す
        if (isSuccess && activity.isTaskRoot.not()) {
            activity.startActivity(Intent(activity, ElviNorApp.instance.appType.studyActivityClass()))
            activity.finish()
        }
    }

    private fun openLink(index: Int) {
        when (index) {
            // Indexes 0, 1 and 2 open the terms, the privacy policy and the product's detail page
            // under the app URL. Any other index does nothing.
            0 -> WebLauncher.openUrl(activity, resource.termsOfUseUrl, false, false)
            1 -> WebLauncher.openUrl(activity, resource.privacyPolicyUrl, false, false)
            2 -> WebLauncher.openUrl(activity, resource.appUrl + product.detailPagePath, false, false)
        }
    }

    // ------------------------------------------------------------------------
    // endregion
    // ------------------------------------------------------------------------

    override fun dispatch(action: Any) {
        // Any action that is not a BillingProductDialogAction makes this cast throw a
        // ClassCastException.
        handleAction(action as BillingProductDialogAction)
    }

    public fun handleAction(action: BillingProductDialogAction) {
        when (action) {
            is BillingProductDialogAction.UpdatePrice -> updatePrice()
            is BillingProductDialogAction.StartPurchase -> startPurchase()
            is BillingProductDialogAction.OpenLink -> openLink(action.index)
            is BillingProductDialogAction.Dismiss -> dismiss()
            is BillingProductDialogAction.PurchaseCompleted -> onPurchaseCompleted()
            is BillingProductDialogAction.Idle -> {}
        }
    }
}
