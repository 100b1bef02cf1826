/*
 * Subject group screen for drill study that, when the course-selection flag is on, keeps the
 * displayed group in line with a course id saved in user data. onCreate calls refreshCourse, which
 * either switches to the saved group and rebuilds the Compose view or, with nothing saved, opens a
 * course dialog. The dialog's buttons save the choice and loop back into refreshCourse, so the
 * switch happens through the same path. A kanji-order prompt offers a second way into the dialog.
 * The isAdFree field swaps in an empty group list and a directly built Compose screen.
 */
package jp.co.renmeto.quiz_kit.view.menu.subjectlist.activity

import android.app.AlertDialog
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.compose.setContent
import jp.co.renmeto.quiz_kit.ElviNorApp
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.Model
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StringsRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StringsRepositoryImpl
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepositoryImpl
import jp.co.renmeto.quiz_kit.model.study.Subject
import jp.co.renmeto.quiz_kit.model.study.SubjectGroup
import jp.co.renmeto.quiz_kit.model.usecase.AdUseCaseImpl
import jp.co.renmeto.quiz_kit.view.menu.subjectlist.screen.SubjectListNavigator
import jp.co.renmeto.quiz_kit.view.menu.subjectlist.screen.SubjectListPresenter
import jp.co.renmeto.quiz_kit.view.menu.subjectlist.screen.SubjectListScreen
import jp.co.renmeto.quiz_kit.view.study.viewmodel.StudyViewModel
import feature.FeatureFlags
import feature.FeatureFlagsDefaults
import viewmodels.SubjectViewModel

class DrillStudySubjectGroupActivity : SubjectGroupActivityBase() {
    /**
     * When true, the subject group list is empty, onCreate skips the course logic, and
     * setupComposeView replaces the content with a directly built SubjectListScreen.
     */
    private var isAdFree: Boolean = false

    /**
     * Builds the dialog by hand from an inflated layout: a title, a message, one button per
     * subject group in list order, and possibly a cancel button.
     */
    private fun showCourseDialog(
        courses: List<SubjectGroup> = ElviNorApp.model().getSubjectGroups(),
        strings: StringsRepository = StringsRepositoryImpl.shared,
        userData: UserDataRepository = UserDataRepositoryImpl.shared
    ) {
        val dialogView = layoutInflater.inflate(R.layout.course_selection_dialog, null)
        val dialog = AlertDialog.Builder(this)
            .setView(dialogView)
            .create()

        val titleView = dialogView.findViewById<TextView>(R.id.dialogTitle)
        titleView.text = strings.getSelectTextbookTitle()

        val messageView = dialogView.findViewById<TextView>(R.id.dialogMessage)
        messageView.text = strings.getSelectTextbookMessage()

        val buttonContainer = dialogView.findViewById<LinearLayout>(R.id.buttonContainer)
        for (course in courses) {
            val button = Button(this).apply {
                // A check mark prefixes the saved course, so a course whose id equals
                // userData.course is shown as "✔ " followed by its name.
                text = (if (userData.course == course.id) "✔ " else "") + course.name
                setOnClickListener {
                    // Saving first means refreshCourse sees a non-null id and takes the switching
                    // path instead of reopening this dialog.
                    userData.course = course.id
                    refreshCourse()
                    dialog.dismiss()
                }
            }
            buttonContainer.addView(button)
        }

        // Cancel is offered only once a course has been saved, so with no saved course the dialog
        // shows course buttons only.
        if (userData.course != null) {
            val button = Button(this).apply {
                text = StringsRepositoryImpl.shared.getCancel()
                backgroundTintList = context.getColorStateList(android.R.color.darker_gray)
                setTextColor(context.getColor(android.R.color.white))
                setOnClickListener {
                    dialog.dismiss()
                }
            }
            buttonContainer.addView(button)
        }

        dialog.show()
    }

    /**
     * Does nothing unless courseSelection is on. For example, with saved id "b" while group "a" is
     * shown, it selects "b" and rebuilds the view. If the saved id matches the current group,
     * nothing is rebuilt. The title is set on every enabled call.
     */
    private fun refreshCourse(
        model: Model = ElviNorApp.model(),
        features: FeatureFlags = FeatureFlagsDefaults.get(),
        userData: UserDataRepository = UserDataRepositoryImpl.shared
    ) {
        if (features.courseSelection) {
            // automatically selects the saved course if available
            val courseId = userData.course
            if (courseId != null) {
                val current = currentSubjectGroup()
                if (current.id != courseId) {
                    // If the saved id matches no group, nothing is switched and the current group
                    // stays on screen.
                    val course = model.getSubjectGroups().firstOrNull { it.id == courseId }
                    if (course != null) {
                        selectSubjectGroup(course)
                        setupComposeView()
                    }
                }
            } else {
                // With no saved course the user is asked to choose. The choice re-enters this
                // method through the button listener.
                showCourseDialog()
            }
            setTitle(model.getName())
        }
    }

    /**
     * Shows the kanji-order text in the prompt dialog only when course selection is enabled. Its
     * action closes the prompt and opens the course dialog.
     */
    private fun showKanjiOrderPrompt(
        features: FeatureFlags = FeatureFlagsDefaults.get(),
        strings: StringsRepository = StringsRepositoryImpl.shared
    ) {
        if (features.courseSelection) {
            promptDialog().show(
                Pair(strings.getKanjiOrder(), { dismissAndShowCourseDialog() })
            )
        }
    }

    private fun dismissAndShowCourseDialog() {
        promptDialog().dismiss()
        showCourseDialog()
    }

    /**
     * An ad-free run returns no groups; otherwise the base class list is used unchanged.
     */
    override fun getSubjectGroups2(): List<SubjectGroup> {
        return if (isAdFree) {
            emptyList()
        } else {
            super.getSubjectGroups2()
        }
    }

    override fun setupComposeView() {
        super.setupComposeView()
        if (isAdFree) {
            getFooterAdView()?.let {
                // A View can belong to only one parent, so the footer ad view is detached here
                // before being handed to the Compose presenter.
                if (it.parent != null) {
                    val parent = it.parent as ViewGroup
                    parent.removeView(it)
                }
            }
            setContent {
                SubjectListScreen(
                    SubjectListPresenter(
                        currentSubjectGroup(),
                        SubjectListNavigator(this),
                        AdUseCaseImpl(this),
                        getFooterAdView()
                    )
                )
            }
        }
    }

    override fun getLayoutResID(): Int {
        // first() throws NoSuchElementException when the current group has no subjects. Only the
        // first subject's hasImage flag decides the layout.
        return if (currentSubjectGroup().subjects.first().hasImage) {
            ElviNorApp.uiConfig().drillSubjectHasImageLayoutResID()
        } else {
            ElviNorApp.uiConfig().drillSubjectLayoutResID()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Course syncing runs before the kanji prompt, and both are skipped for ad-free runs.
        if (!isAdFree) {
            refreshCourse()
            showKanjiOrderPrompt()
        }
    }

    /**
     * Each subject's view model is tied to the activity's studyScope.
     */
    override fun createViewModel(subject: Subject): StudyViewModel = SubjectViewModel(subject, studyScope())
}
