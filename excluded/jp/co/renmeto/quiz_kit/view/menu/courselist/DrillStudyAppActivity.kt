/*
 * Study activity for drill courses that supplies DrillStudySubjectGroupActivity as its activity
 * class and gets its cell renderer from the drill subject renderer in the app-wide UI config.
 */
package jp.co.renmeto.quiz_kit.view.menu.courselist

import jp.co.renmeto.quiz_kit.ElviNorApp
import jp.co.renmeto.quiz_kit.view.menu.subjectlist.activity.DrillStudySubjectGroupActivity
import jp.co.renmeto.quiz_kit.view.study.activity.StudyActivityBase
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer

class DrillStudyAppActivity: StudyActivityBase() {
    override fun getActivityClass(): Class<*> = DrillStudySubjectGroupActivity::class.java
    override fun getCellRenderer(): QKViewModelCellRenderer = ElviNorApp.uiConfig().drillSubjectCellViewRenderer()
}
