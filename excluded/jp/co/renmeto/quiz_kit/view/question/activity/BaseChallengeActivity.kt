/*
 * Runs a quiz challenge screen as an abstract Android activity that subclasses complete by
 * supplying the challenge, ready view and content view. The challenge's category builder creates
 * the timer, music player, instruction presenter, question views and result views. A question goes
 * from the ready view through startQuestion to submitAnswer, which stops the timer, records the
 * answer and hands off to the question result view holder. That holder reports back through the
 * delegate callbacks, which lead either to the next question or to the delayed challenge result
 * view. The flags questionStarted, pendingQuestion and paused, plus the main-thread handler, keep
 * this flow in step with pause, resume and the pause dialog.
 */
package jp.co.renmeto.quiz_kit.view.question.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import util.HelpDialogManager
import util.PendingRunnable

import java.io.IOException

import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.ElviNorApp
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import jp.co.renmeto.quiz_kit.view.challenge.builder.ChallengeActivityBuilderInterface
import jp.co.renmeto.quiz_kit.view.challenge.common.BitmapManager
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivityNavigationBarManager
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeImageHelpView
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeMusicPlayer
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeReadyViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.NullQuestionTimer
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionIndexViewInterface
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionTimerInterface
import jp.co.renmeto.quiz_kit.view.common.activity.BaseQuizActivity
import jp.co.renmeto.quiz_kit.view.result.viewholder.ChallengeResultViewHolder
import content.QuestionContentViewHolder
import navigation.ActivityNavigator
import overlay.ViewOverlayHelper
import instruction.ChallengeInstructionPresenter
import instruction.ChallengeInstructionPresenterProvider

abstract class BaseChallengeActivity : BaseQuizActivity(), QuestionTimerInterface.QuestionTimerDelegateInterface,
    QuestionResultViewHolder.QuestionResultViewDelegateInterface, ChallengeReadyViewHolder.Delegate {

    /**
     * Built once per activity from the app config. They are only asked to load ads, on the last
     * question, by loadWallAds.
     */
    val nextWallActionExecutor = ElviNorApp.instance.config.nextWallAction.createExecutor()
    val retryWallActionExecutor = ElviNorApp.instance.config.retryWallAction.createExecutor()

    lateinit var challengeService: ChallengeService
    lateinit var challenge: Challenge

    lateinit var builder: ChallengeActivityBuilderInterface

    lateinit var view: ViewGroup
    lateinit var navigationBarManager: ChallengeActivityNavigationBarManager
    var resultBannerAdView: AdView? = null
        private set

    override val layoutResID: Int
        get() = R.layout.qk_challenge
    override val pageName: String
        get() = "challenges"

    override val screenNameParam: String
        get() = challenge.challengeID

    override fun hasBanner() = true
    override fun isPlayMusic() = false
    override fun qkStyle() = challenge.quizCategory.qkStyle

    override val autoTrackingFirstOnResume: Boolean
        get() = false

    /**
     * Created in buildQuestionViews. Its index view and content view are taken from it there, and
     * it receives the start, submit, pause and finish calls for each question.
     */
    var questionContentViewHolder: QuestionContentViewHolder? = null
        private set
    private var questionIndexView: QuestionIndexViewInterface? = null
    private var questionResultViewHolder: QuestionResultViewHolder? = null
    private var questionTimer: QuestionTimerInterface? = null

    private var musicPlayer: ChallengeMusicPlayer? = null

    private var readyViewHolder: ChallengeReadyViewHolder? = null
    private var challengeResultViewHolder: ChallengeResultViewHolder? = null

    /**
     * Copied from the builder in onCreate. When true, a BATSU answer during a running question is
     * held in pendingUserAnswer instead of ending the question.
     */
    private var canAnswerToMaru = false
    private var pendingUserAnswer: UserAnswer? = null
    /**
     * True from startQuestion until an answer is accepted. It decides between abort and stop when
     * playback stops, and whether resumeQuestion does anything.
     */
    private var questionStarted = false
    // Set when the next question has to wait until the activity is resumed.
    private var pendingQuestion = false
    /**
     * Starts as the provider's shared presenter and is replaced by the builder in buildObjects.
     * showHelpIfNeeded compares the two by identity.
     */
    var instructionPresenter: ChallengeInstructionPresenter = ChallengeInstructionPresenterProvider.instance.presenter()
        private set
    private var firstLayout = true
    /**
     * Every callback posted on this handler is dropped in onPause. Pending runnables are re-posted
     * in onResume.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val pendingRunnables = mutableListOf<PendingRunnable>()
    private var paused = false
    private val showResultRunnable = Runnable { onResultDelayElapsed() }

    open fun isLastQuestion() = challenge.isLastQuestion

    /**
     * Posts on the shared handler, so onPause cancels the runnable and it is not re-posted.
     */
    fun postDelayedRunnable(runnable: Runnable, delayMillis: Int) {
        handler.postDelayed(runnable, delayMillis.toLong())
    }

    /**
     * Adds the runnable to pendingRunnables only once, with a callback that removes it when it
     * finishes, but posts it on every call. A runnable that has not finished when the activity
     * pauses is posted again 200 ms after onResume.
     */
    fun postPendingRunnable(pending: PendingRunnable, delayMillis: Int) {
        if (!this.pendingRunnables.contains(pending)) {
            pending.callback = object : PendingRunnable.Callback {
                override fun onFinished() {
                    this@BaseChallengeActivity.pendingRunnables.remove(pending)
                }
            }
            this.pendingRunnables.add(pending)
        }

        this.handler.postDelayed(pending, delayMillis.toLong())
    }

    /**
     * The listener stays registered for every layout pass. The firstLayout flag makes sure
     * startChallengeFlow(false) runs only on the first one.
     */
    private fun observeFirstLayout() {
        val observer = view.viewTreeObserver
        if (observer != null) {
            observer.addOnGlobalLayoutListener {
                if (firstLayout) {
                    startChallengeFlow(false)
                    firstLayout = false
                }
            }
        }
    }

    /**
     * navigationBarManager must exist before this runs, because its question bar button item
     * becomes a second timer delegate after the activity itself.
     */
    protected fun buildObjects() {
        this.navigationBarManager.onBuildObjectsViaChallengeActivityBuilder()

        val challengeTimerDelegates = mutableListOf<QuestionTimerInterface.QuestionTimerDelegateInterface>()
        challengeTimerDelegates.add(this)

        val questionBarButtonItem = this.navigationBarManager.questionBarButtonItem
        if (questionBarButtonItem != null) {
            challengeTimerDelegates.add(questionBarButtonItem)
        }

        this.questionTimer = this.builder.buildQuestionTimer(this, challengeTimerDelegates)

        this.musicPlayer = this.builder.buildChallengeMusicPlayer(this)

        // This replaces the default presenter, so showHelpIfNeeded, called after this, shows the
        // help only when the builder returned that same shared instance.
        this.instructionPresenter = this.builder.buildChallengeInstructionPresenter(this)
    }

    /**
     * Content and result views are added to the root view in this order, so the result view is
     * drawn above the content. The result banner ad is created and loaded only if this returns
     * true and the config enables the ad spot.
     */
    protected open fun buildQuestionViews() {
        this.questionContentViewHolder = this.builder.buildQuestionContentViewHolder(this)

        this.questionResultViewHolder = this.builder.buildQuestionResultViewHolder(
            this,
            this.builder.buildQuestionResultEffectViewHolder(this)
        )
        val questionResultViewHolder = this.questionResultViewHolder
        if (questionResultViewHolder != null) {
            questionResultViewHolder.delegate = this
        }

        val questionContentViewHolder = this.questionContentViewHolder
        this.questionIndexView = questionContentViewHolder?.indexView()

        val questionContentView = questionContentViewHolder?.contentView()
        if (questionContentView != null) {
            view.addView(questionContentView)
        }

        val questionResultView = this.questionResultViewHolder?.view
        if (questionResultView != null) {
            view.addView(questionResultView)
        }

        if (usesChallengeResultBanner()) {
            val adSpot = ElviNorApp.instance.config.challengeResultBannerAdSpot
            if (adSpot.adEnabled) {
                val adView = adSpot.createAdView(this)
                this.resultBannerAdView = adView
                adView?.load(this)
            }
        }
    }

    /**
     * Subclasses can return false to skip creating the result banner.
     */
    protected open fun usesChallengeResultBanner(): Boolean {
        return true
    }

    fun loadWallAds() {
        if (challengeService.hasNextButton()) {
            this.nextWallActionExecutor.loadAdIfMet(this)
        }
        if (challengeService.hasRetryAd()) {
            this.retryWallActionExecutor.loadAdIfMet(this)
        }
    }

    protected abstract fun createChallenge(intent: Intent): Challenge

    /**
     * Runs both at creation and for each retried or next challenge, so challengeService always
     * belongs to the current challenge.
     */
    private fun setUpChallenge(challenge: Challenge) {
        this.challenge = challenge
        this.challengeService = challenge.buildChallengeService()
        title = challenge.getName(this)
    }

    /**
     * A null challenge (no retry or next challenge) closes the activity. When the challenge cannot
     * be played, the message comes from the service already set up, because setUpChallenge runs
     * only on the playable branch. With no message resource (0), the activity closes.
     */
    private fun beginChallenge(challenge: Challenge?) {
        if (challenge == null) {
            finish()
            return
        }

        if (challenge.canChallenge) {
            setUpChallenge(challenge)
            startChallengeFlow(true)
        } else {
            if (this.challengeService.cannotChallengeMessageResID != 0) {
                AlertDialog.Builder(this)
                    .setMessage(this.challengeService.cannotChallengeMessageResID)
                    .setPositiveButton(this.getString(R.string.qk_ok), null).show()
            } else {
                finish()
            }
        }
    }

    /**
     * Called with false on first layout and with true for a retry or next challenge, when the
     * previous result view has to be removed first.
     */
    protected fun startChallengeFlow(removeResultView: Boolean) {
        ElviNorApp.instance.tracker.trackPage(this, "challenges", challenge.challengeID)

        if (!builder.hasBanner()) {
            setAdViewEnabled(false)
        }

        navigationBarManager.startChallenge()
        this.questionContentViewHolder?.startChallenge(challenge)
        this.questionResultViewHolder?.onChallengeStart(challenge)

        if (removeResultView) {
            removeResultView()
        }

        onAnswerRecorded()

        // With a pending question, the ready view is shown now unless the ready holder needs a
        // pending start. In that case nothing is shown, and onResume later adds the ready view.
        // For example, pendingQuestion=true with needsPendingStartQuestion=true returns at once.
        if (this.pendingQuestion) {
            if (this.readyViewHolder == null || !this.readyViewHolder!!.needsPendingStartQuestion) {
                if (this.readyViewHolder != null && this.readyViewHolder!!.view != null) {
                    view.addView(this.readyViewHolder!!.view)
                }
                this.readyViewHolder?.ready()
                return
            }
            return
        }

        if (this.readyViewHolder != null && this.readyViewHolder!!.view != null) {
            view.addView(this.readyViewHolder!!.view)
        }
        this.readyViewHolder?.ready()
    }

    protected abstract fun onAnswerRecorded()

    fun finishQuestionContent() {
        this.questionContentViewHolder?.finish(true)
    }

    fun pauseQuestionContent() {
        this.questionContentViewHolder?.pause(true)
    }

    private var pauseDialog: AlertDialog? = null

    /**
     * Releases bitmaps, halts the timer, stops BGM and sounds, then saves. The timer is aborted
     * while a question is running and stopped otherwise.
     */
    private fun stopChallengePlayback() {
        BitmapManager.releaseAllBitmap()
        if (this.questionStarted) {
            this.questionTimer?.abort()
        } else {
            this.questionTimer?.stop()
        }

        this.musicPlayer?.stopQuestionBGM(this, challenge)
        GR.shared.stopSounds()

        saveChallenge()
    }

    /**
     * Does nothing before a question has started or while the pause dialog is up. A fresh timer is
     * built only to pass its delegate list, the activity plus the optional bar button, to the
     * existing timer's resume.
     */
    private fun resumeQuestion() {
        if (!this.questionStarted || this.pauseDialog != null && this.pauseDialog!!.isShowing) {
            return
        }

        val delegates = mutableListOf<QuestionTimerInterface.QuestionTimerDelegateInterface>()
        delegates.add(this)

        val btn = navigationBarManager.questionBarButtonItem
        if (btn != null) {
            delegates.add(btn)
        }

        this.questionTimer?.resume(builder.buildQuestionTimer(this, delegates).delegates)
        this.musicPlayer?.playQuestionBGM(this, challenge)
    }

    /**
     * The promoter runs only while the activity is not paused. A null result holder skips the
     * result screen and goes straight on to the next challenge.
     */
    private fun buildChallengeResultViews() {
        val challengeResultViewHolder = this.builder.buildChallengeResultViewHolder(this)
        this.challengeResultViewHolder = challengeResultViewHolder

        if (!this.paused) {
            this.builder.buildChallengeResultPromoter(this).promote(this)
        }

        if (challengeResultViewHolder != null) {
            challengeResultViewHolder.buildViews()
            ElviNorApp.instance.tracker.trackPage(
                this,
                "challenge_results",
                this.challengeService.challenge.challengeResultID
            )
            // The view is tagged so removeResultView and onResultDelayElapsed can find it. It
            // stays invisible until the show delay elapses.
            val resultView = challengeResultViewHolder.view
            if (resultView != null) {
                view.addView(resultView)
                resultView.tag = resultViewTag
                resultView.visibility = View.INVISIBLE
            }
            // This uses a new main-looper Handler instead of the field handler, so the
            // removeCallbacksAndMessages call in onPause does not cancel it.
            Handler(Looper.getMainLooper()).postDelayed(
                showResultRunnable,
                challengeResultViewHolder.challengeResultViewShowDelay.toLong()
            )
            return
        }

        resumeOrFinish(false)
    }

    /**
     * Removes only the first child tagged as the result view, then makes every remaining child
     * visible. This undoes the hiding done in onResultDelayElapsed.
     */
    fun removeResultView() {
        var childView: View?
        var i = 0
        val rootView = this.view
        val count = rootView.childCount
        while (i < count) {
            childView = rootView.getChildAt(i)
            if (childView.tag === resultViewTag) {
                rootView.removeViewAt(i)
                break
            }
            i++
        }
        setChildrenVisibility(View.VISIBLE)
    }

    fun retryChallenge(retry: Boolean) {
        // The next question waits for onResume only when the caller asks for it and the builder
        // needs it.
        this.pendingQuestion = retry && this.builder.needsPendingQuestion
        beginChallenge(this.challenge.retryChallenge())
    }

    /**
     * Also serves as the fallback when there is no result view. With goNext false, pendingQuestion
     * is cleared.
     */
    fun resumeOrFinish(goNext: Boolean) {
        this.pendingQuestion = goNext && this.builder.needsPendingQuestion
        beginChallenge(this.challenge.nextChallenge())
    }

    /**
     * Saves only when the calculated result reports a status change, then submits the score.
     * Showing the challenge result later triggers
     * onQuestionResultViewHolderDidFinishShowChallengeResult.
     */
    fun finishChallenge() {
        this.challenge.calculateResult()
        saveIfStatusChanged()

        this.challengeService.submitScore(this)

        if (this.musicPlayer != null) {
            this.musicPlayer!!.stopQuestionBGMOnChallengeResult(this, challenge)
            this.musicPlayer!!.playQuizResult1(this, challenge)
        }

        this.questionResultViewHolder?.showChallengeResult(challenge)
    }

    /**
     * Playback is stopped and saved before the dialog appears. The dialog cannot be cancelled, so
     * the user has to choose either to pause and leave or to go on.
     */
    fun showPauseDialog() {
        stopChallengePlayback()
        this.pauseDialog = AlertDialog.Builder(this)
            .setTitle(this.challengeService.pauseTitleResID)
            .setMessage(this.challengeService.pauseMessageResID)
            .setPositiveButton(this.challengeService.pauseActionResID) { _, _ ->
                challenge.pauseChallenge()
                saveIfStatusChanged()
                this@BaseChallengeActivity.finish()
            }
            .setNegativeButton(R.string.qk_cancel) { _, _ ->
                this@BaseChallengeActivity.pauseDialog?.dismiss()
                // The reference is cleared before resumeQuestion, which returns early while a
                // showing dialog is still stored.
                this@BaseChallengeActivity.pauseDialog = null
                this@BaseChallengeActivity.resumeQuestion()
            }
            .setCancelable(false)
            .show()
    }

    /**
     * A status index of 0 means the instruction is shown. Any other status skips it.
     */
    private fun showInstructionIfNew() {
        if (this.challenge.status.index != 0) {
            return
        }

        this.instructionPresenter.showInstruction(this)
    }

    /**
     * The key includes the builder class name, so each builder's help is tracked on its own. The
     * description dialog takes priority over the image help. The image overlay is shown without
     * passing the key to the manager.
     */
    private fun showHelpIfNeeded() {
        if (this.instructionPresenter !== ChallengeInstructionPresenterProvider.instance.presenter()) {
            return
        }

        val helpDialogKey = "ChallengeActivity.IsHelpDialogShown_${this.builder.javaClass.name}"
        val manager = HelpDialogManager.instance
        if (manager.isHelpShown(helpDialogKey)) {
            return
        }

        if (this.builder.challengeDescriptionResID != 0) {
            val resID = this.builder.challengeDescriptionResID
            manager.show(this, resID, helpDialogKey)
            return
        }

        val resID = this.builder.challengeHelpImageResID
        if (resID != 0) {
            val helpView = ChallengeImageHelpView.createFrom(LayoutInflater.from(this))
            helpView.setImageResource(resID)
            ViewOverlayHelper.showOverlay(helpView)
            return
        }
    }

    /**
     * The question start is held back while pendingQuestion is set. onResume clears the flag
     * before calling this, so the question can then start.
     */
    fun startQuestionIfNotPending() {
        if (this.pendingQuestion) {
            return
        }

        this.musicPlayer?.playQuestion(this, challenge)
        showInstructionIfNew()
        startQuestion()

        if (isLastQuestion()) {
            loadWallAds()
        }
    }

    /**
     * Clearing pendingQuestion and setting questionStarted first means a timer tick or an answer
     * that arrives during startup is accepted.
     */
    private fun startQuestion() {
        this.pendingQuestion = false
        this.questionStarted = true
        navigationBarManager.startQuestion()
        this.questionTimer?.start()
        this.musicPlayer?.playQuestionBGM(this, challenge)
        this.musicPlayer?.playQuestionSound(this, challenge)
        this.questionContentViewHolder?.startQuestion()
    }

    /**
     * The three answer entry points are synchronized on the activity, so a timer time-over and a
     * user answer cannot both record at once.
     */
    @Synchronized
    fun answerQuestion(userAnswer: UserAnswer) {
        submitAnswer(userAnswer, true)
    }

    /**
     * Records a batch of answers for one question. Only the first answer drives the content view
     * and the index view. Every answer is added and tracked. The result view holder is finished at
     * once instead of being shown.
     */
    @Synchronized
    fun submitAnswers(userAnswers: List<UserAnswer>) {
        if (userAnswers.isEmpty()) {
            return
        }

        // Passes when the timer is the null timer, the question is running, or the timer is still
        // valid. It returns only when all three fail, which blocks a late second submission.
        if (this.questionTimer !== NullQuestionTimer.I && !this.questionStarted && (this.questionTimer == null || !this.questionTimer!!.isValid)) {
            return
        }

        this.questionStarted = false
        this.questionContentViewHolder?.submit(challenge, userAnswers[0])
        this.challenge.addAnsweringMillTime(if (this.questionTimer == null) 0L else this.questionTimer!!.passedMillTime)
        this.questionTimer?.stop()
        navigationBarManager.onShowChallengeResult()

        for (answer in userAnswers) {
            challenge.addUserAnswer(answer)
            ElviNorApp.instance.tracker.trackPage(this, this.pageName, answer)
        }

        onAnswerRecorded()
        this.questionIndexView?.indexViewOnShowQuestionResult(this.challengeService, userAnswers[0])
        this.questionResultViewHolder?.also {
            onQuestionResultViewHolderDidFinish(it)
        }
    }

    @Synchronized
    fun submitAnswer(userAnswer: UserAnswer, playAnswerSound: Boolean) {
        // Answers for any question other than the current one are ignored.
        if (userAnswer.question !== challenge.currentQuestion) return

        // Holds the first BATSU answer and plays its result sound while the question keeps
        // running. For example, BATSU then MARU records the stored BATSU, while the result sound,
        // tracking and index view use the MARU answer.
        if (this.canAnswerToMaru && userAnswer.answerKind == AnswerKind.BATSU && this.questionStarted) {
            this.musicPlayer?.playQuestionResult(this, challenge, userAnswer)
            if (this.pendingUserAnswer == null) {
                this.pendingUserAnswer = userAnswer
            }
            return
        }

        // The same acceptance rule as in submitAnswers.
        if (this.questionTimer !== NullQuestionTimer.I && !this.questionStarted && (this.questionTimer == null || !this.questionTimer!!.isValid)) {
            return
        }

        this.questionStarted = false
        this.questionContentViewHolder?.submit(challenge, userAnswer)
        this.challenge.addAnsweringMillTime(if (this.questionTimer == null) 0L else this.questionTimer!!.passedMillTime)

        this.questionTimer?.stop()

        navigationBarManager.onShowQuestionResult()
        val submittedAnswer =
            if (!this.canAnswerToMaru || this.pendingUserAnswer == null) userAnswer else this.pendingUserAnswer!!
        challenge.addUserAnswer(submittedAnswer)
        ElviNorApp.instance.tracker.trackPage(this, this.pageName, userAnswer)
        onAnswerRecorded()

        if (playAnswerSound) {
            this.musicPlayer?.playQuestionResult(this, challenge, userAnswer)
            this.musicPlayer?.playAnswer(this, userAnswer.question)
        }

        this.questionIndexView?.indexViewOnShowQuestionResult(this.challengeService, userAnswer)
        val resultAnswer =
            if (!this.canAnswerToMaru || this.pendingUserAnswer == null) userAnswer else this.pendingUserAnswer!!
        this.questionResultViewHolder?.show(challenge, resultAnswer)
    }

    /**
     * Stops all sounds before the content view holder finishes showing its result.
     */
    override fun onQuestionResultViewHolderDidFinish(questionResultViewHolder: QuestionResultViewHolder) {
        GR.shared.stopSounds()
        this.questionContentViewHolder?.finishResult()
    }

    override fun onQuestionResultViewHolderWillFinishShowChallengeResult(questionResultViewHolder: QuestionResultViewHolder) {
    }

    /**
     * Builds the challenge result views after the content and navigation bar switch to the
     * challenge result state.
     */
    override fun onQuestionResultViewHolderDidFinishShowChallengeResult(questionResultViewHolder: QuestionResultViewHolder) {
        this.navigationBarManager.onShowChallengeResult()
        this.questionContentViewHolder?.showChallengeResult(challenge)
        QuizApplication.instance.kit.onChallengeResult(this, challenge)
        buildChallengeResultViews()
    }

    /**
     * Marks the challenge paused and saves it before returning to the top screen.
     */
    override fun onQuestionResultViewHolderDidFinishRequestingGotoTop(questionResultViewHolder: QuestionResultViewHolder) {
        GR.shared.stopSounds()
        challenge.pauseChallenge()
        saveIfStatusChanged()
        ActivityNavigator.instance.navigateToTop(this)
    }

    override fun OnQuestionTimerTick(
        questionTimer: QuestionTimerInterface,
        millisecondsSinceStart: Long,
        millisecondsUntilFinish: Long
    ) {
        // With under 500 ms left, the tick submits a time-over answer. For example, 400 ms
        // remaining ends the question. The tick sound plays only after the first tick, when more
        // than 0 ms have passed since the start.
        if (millisecondsUntilFinish < 500) {
            answerQuestion(UserAnswer.createTimeoverUserAnswer(challenge.currentQuestion))
        } else if (millisecondsSinceStart > 0) {
            this.musicPlayer?.playTick(this, challenge)
        }
    }

    override fun OnQuestionTimerWillAbort(questionTimer: QuestionTimerInterface) {
    }

    override fun OnQuestionTimerWillResume(questionTimer: QuestionTimerInterface) {
    }

    /**
     * Unlike saveChallenge, this lets an IOException from the service propagate.
     */
    fun saveChallengeProgress() {
        this.challengeService.save(this)
    }

    /**
     * A failed save only shows a toast, so the flow goes on.
     */
    private fun saveChallenge() {
        try {
            this.challengeService.save(this)
        } catch (e: IOException) {
            Toast.makeText(this, getString(R.string.qk_failed_to_save), Toast.LENGTH_LONG).show()
        }
    }

    private fun saveIfStatusChanged() {
        val result = challenge.result
        if (result != null && result.statusChanged) {
            saveChallenge()
        }
    }

    /**
     * Clears a held BATSU answer so it cannot carry over to the next question.
     */
    open fun showNextQuestion() {
        BitmapManager.releaseAllBitmap()

        this.pendingUserAnswer = null
        val nextQuestion = challenge.currentQuestion
        navigationBarManager.setQuestion(nextQuestion)
        this.questionIndexView?.indexViewUpdateIndex(challenge)
        this.questionResultViewHolder?.setQuestion(challenge, challenge.currentQuestion)
        this.questionContentViewHolder?.showNextQuestion(challenge)
    }

    /**
     * Advances the challenge first. If that finishes it, the result flow runs instead of showing
     * another question.
     */
    fun goNextQuestion() {
        challenge.goNext()
        if (challenge.isFinish) {
            finishChallenge()
            return
        }

        showNextQuestion()
    }

    /**
     * builder is read right after super.onCreate, so setObjectsOnCreate must already have assigned
     * it by then. The navigation bar manager is created before buildObjects, which reads it.
     * buildObjects has to run before showHelpIfNeeded, which compares presenters.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        view = findViewById<View>(R.id.qk_challenge_main) as ViewGroup
        pendingUserAnswer = null
        questionStarted = false
        readyViewHolder = createReadyViewHolder()

        builder.activityOnCreate(this)
        builder.beforeBuild(this)

        this.navigationBarManager = ChallengeActivityNavigationBarManager(this)

        buildQuestionViews()
        buildObjects()

        builder.afterBuild(this)

        canAnswerToMaru = builder.canAnswerToMaru()

        showHelpIfNeeded()

        observeFirstLayout()
    }

    protected abstract fun createReadyViewHolder(): ChallengeReadyViewHolder

    override fun onDestroy() {
        builder.activityOnDestroy(this)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        builder.activityOnNewIntent(this, intent)
    }

    /**
     * A pending question starts now, or its ready view is shown when the ready holder needs a
     * pending start. Otherwise, the paused question resumes and the pending runnables are
     * re-posted after 200 ms. paused is cleared last.
     */
    override fun onResume() {
        super.onResume()
        builder.activityOnResume(this)

        if (this.pendingQuestion) {
            this.pendingQuestion = false
            if (this.readyViewHolder == null || !this.readyViewHolder!!.needsPendingStartQuestion) {
                startQuestionIfNotPending()
            } else if (this.readyViewHolder?.view != null) {
                view.addView(this.readyViewHolder!!.view)
                this.readyViewHolder?.ready()
            }
        } else {
            resumeQuestion()
            for (each in this.pendingRunnables) {
                postPendingRunnable(each, 200)
            }
        }
        this.paused = false
    }

    /**
     * paused is set before the builder and playback are stopped. Removing every callback on the
     * handler also drops the pending runnables, which stay listed for onResume.
     */
    override fun onPause() {
        this.paused = true
        builder.activityOnPause(this)
        stopChallengePlayback()
        this.handler.removeCallbacksAndMessages(null)
        super.onPause()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return navigationBarManager.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        return navigationBarManager.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return navigationBarManager.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        this.builder.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    /**
     * Removes the ready view and shows the current question. The question itself starts later
     * through startQuestionIfNotPending.
     */
    override fun onChallengeReadyViewHolderDidFinish(readyViewHolder: ChallengeReadyViewHolder?) {
        val readyView = readyViewHolder?.view
        if (readyView != null) {
            view.removeView(readyView)
        }

        showNextQuestion()
    }

    abstract fun createContentView(): View

    /**
     * Sets up the challenge from the intent and takes the builder from its quiz category, which
     * onCreate then relies on.
     */
    override fun setObjectsOnCreate() {
        setUpChallenge(createChallenge(intent))

        builder = challenge.quizCategory.challengeActivityBuilder
    }

    fun setChildrenVisibility(visibility: Int) {
        for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)
            child.visibility = visibility
        }
    }

    /**
     * Shows the tagged result view, hides every other child, and re-enables the banner. The title
     * falls back to qk_empty when the holder has no title. The holder reference is then released.
     */
    private fun onResultDelayElapsed() {
        setAdViewEnabled(true)

        for (i in 0..<view.childCount) {
            val child = view.getChildAt(i)

            if (child.tag === resultViewTag) {
                child.visibility = View.VISIBLE
            } else {
                child.visibility = View.INVISIBLE
            }
        }

        navigationBarManager.setChallengeResultNavigationBar()

        setTitle(challengeResultViewHolder?.titleResID ?: R.string.qk_empty)
        challengeResultViewHolder = null

        musicPlayer?.playQuizResult2(this, challenge)
    }

    companion object {
        // Marks the challenge result view among the children of the root view.
        private val resultViewTag = Any()
    }
}
