/*
 * Base activity for study screens in which each subclass decides, through showsGearMenu, whether
 * the toolbar's navigation button opens one gear menu dialog that is held per activity. The same
 * flag decides whether destruction is reported to the application's lifecycle handler.
 * onPrepareOptionsMenu picks the sound item's icon from the current sound state. Tapping the item
 * either opens the settings screen or toggles sound and BGM, then invalidates the menu so the icon
 * is redrawn; updateControls invalidates it too.
 */
package jp.co.renmeto.quiz_kit.view.common.activity

import android.view.Menu
import android.view.MenuItem
import android.view.View

import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.feature.QuestionSoundFeature

import unnamed.GearMenuDialog

/**
 * 学習画面のアクティビティ基底クラス
 *
 */
abstract class StudyBaseActivity : BaseQuizActivity() {
    /** ギアメニュー */
    private val gearMenuDialog = GearMenuDialog()

    /** ギアメニュー表示 */
    private fun showGearMenu(view: View?) {
        // The same dialog instance is shown on every tap, and the view argument is not used.
        gearMenuDialog.show(supportFragmentManager, "gearMenuDialog")
    }

    /** ギアメニューダイアログを取得します。 */
    fun getGearMenuDialog(): GearMenuDialog {
        return gearMenuDialog
    }

    //region 派生クラス向け公開メソッド

    /** ギアメニューを表示するか */
    abstract fun showsGearMenu(): Boolean

    //endregion


    //region BaseQuizActivity

    /** 左のボタン作成 */
    override fun onCreateLeftButton() {
        if (showsGearMenu()) {
            // The gear icon takes the navigation button's place, and its click listener opens the
            // dialog.
            toolbar!!.setNavigationIcon(R.drawable.ic_settings_white_24dp)
            toolbar!!.setNavigationOnClickListener { view ->
                showGearMenu(
                view
            )
            }
            supportActionBar?.v(false)
        } else {
            supportActionBar?.v(true)
        }
    }

    /** オプションメニュー作成 */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.qk_study_menu, menu)
        return true
    }

    /**破棄処理*/
    override fun onDestroy() {
        // Only gear-menu screens report destruction to the lifecycle handler, and this runs before
        // the superclass teardown.
        if (showsGearMenu()) {
            QuizApplication.getInstance()
                .getLifecycleHandler()
                .onApplicationDestroy(this)
        }
        super.onDestroy()
    }

    /** メニューアイテム選択時の処理 */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.qk_menu_sound_onoff) {
            // With QuestionSoundFeature enabled the item only opens SettingsActivity and leaves
            // sound untouched; otherwise sound is toggled here.
            if (QuestionSoundFeature.enabled()) {
                SettingsActivity.start(this)
            } else {
                GR.getShared().toggleSoundOn(applicationContext)
                // サウンドがオンならBGMを再生、オフなら停止
                if (GR.getShared().isSoundOn()) {
                    GR.getShared().playStudyBGM(applicationContext)
                } else {
                    GR.getShared().stopBGM()
                }

                // Makes onPrepareOptionsMenu run again so the icon follows the toggled state.
                invalidateOptionsMenu()
            }
        }
        // The superclass result is returned in every case, including after the sound item has been
        // handled.
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        super.onPrepareOptionsMenu(menu)

        val soundItem = menu.findItem(R.id.qk_menu_sound_onoff)
        // If the menu has no sound item, findItem gives null and the icon update is skipped.
        soundItem?.setIcon(if (GR.getShared().isSoundOn()) R.drawable.ic_volume_up_white_24dp else R.drawable.ic_volume_off_white_24dp)
        return true
    }

    /** コントロールの更新 */
    override fun updateControls() {
        super.updateControls()

        invalidateOptionsMenu()
    }

    //endregion
}
