/*
 * Runs one quiz challenge on screen. A subclass supplies the Challenge from the launching Intent,
 * and the quiz category's builder creates the question, result, timer, bar-button and music
 * objects. Play moves in a cycle: the first layout starts the challenge, and the ready view hands
 * off to setQuestion. startQuestion then starts the timer, and answers or a timeout reach
 * showQuestionResult. goNext either sets the next question or shows the challenge result, and the
 * next or retried challenge is loaded into this same activity. mIsPlaying, mCanAnswerToMaru and
 * mDidAnswerBatsu are shared by answer handling, timer ticks and pause/resume, and onPause cancels
 * the delayed work held on the activity's Handler.
 */
package jp.co.renmeto.quiz_lib.challenge;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.IOException;

import jp.co.renmeto.app_kit.Utils;
import jp.co.renmeto.quiz_lib.ApplicationService;
import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.QuizApplication;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.activity.CommonActivity;
import jp.co.renmeto.quiz_lib.activity.OpenAwardCertificateAction;
import jp.co.renmeto.quiz_lib.challenge.builder.ChallegeActivityBuilderInterface;
import jp.co.renmeto.quiz_lib.model.GR;
import jp.co.renmeto.quiz_lib.model.challenge.Challenge;
import jp.co.renmeto.quiz_lib.model.question.AnswerKind;
import jp.co.renmeto.quiz_lib.model.question.UserChoice;
import jp.co.renmeto.quiz_lib.service.ChallengeService;
import jp.co.renmeto.quiz_lib.style.QKStyle;
import jp.co.renmeto.quiz_lib.util.U;

/**
 * The activity is the delegate for the timer, the per-question result view and the ready view, so
 * their callbacks drive the flow below.
 */
public abstract class ChallengeActivity extends CommonActivity implements QuestionTimerInterface.QuestionTimerDelegateInterface, QuestionResultViewHolder.QuestionResultViewDelegateInterface, ChallengeReadyViewHolder.Delegate {
    Challenge mChallenge;
    ChallengeService mChallengeService;
    QuestionContentViewHolder mQuestionContentViewHolder;
    QuestionIndexViewInterface mQuestionIndexView;
    QuestionResultViewHolder mQuestionResultViewHolder;
    QuestionTimerViewHolder mQuestionTimerViewHolder;
    ChallengeReadyViewHolder mChallengeReadyViewHolder;
    QuestionBarButtonItem mQuestionBarButtonItem;
    QuestionBarButtonItem mQuestionLeftBarButtonItem;
    ChallengeMusicPlayer mChallengeMusicPlayer;
    QuestionTimerInterface mQuestionTimer;
    ChallegeActivityBuilderInterface mBuilder;
    /**
     * When true, a BATSU answer during play does not close the question; the timer keeps running
     * so the player can still answer MARU. The value is read from the builder in onCreate.
     */
    boolean mCanAnswerToMaru;
    /**
     * Set after the first BATSU in MARU mode so that only that first wrong answer is recorded;
     * setQuestion clears it for each new question.
     */
    boolean mDidAnswerBatsu;
    /**
     * True from startQuestion until showQuestionResult closes the question. It decides whether
     * pausing aborts or stops the timer and whether resuming restarts it.
     */
    boolean mIsPlaying;
    private ViewGroup mView;
    /**
     * Lets the layout listener in initStart start the challenge only on the first layout pass,
     * even though the listener stays registered.
     */
    private boolean mOnFirst = true;
    /**
     * A shared identity tag that marks the challenge result view so resetView can find and remove
     * it; it is compared with ==.
     */
    private static Object mResultViewTagObject = new Object();
    private View mChallengeTitleView;
    /**
     * Holds delayed work posted through postDelayed; onPause clears all of its callbacks and
     * messages.
     */
    private Handler mHandler = new Handler();

    public Challenge getChallenge() {
        return mChallenge;
    }

    public ChallengeService getChallengeService() {
        return mChallengeService;
    }

    @Override
    protected void setObjectsOnCreate() {
        // The Challenge must exist before the builder, because the builder comes from its quiz
        // category. onCreate reads mBuilder, so this must have run before that point.
        initChallenge(createChallengeFromIntent(getIntent()));

        setBuilder(mChallenge.getQuizCategory().getChallengActivityBuilder());
    }

    @Override
    protected boolean hasBanner() {
        return mChallengeService.hasBanner();
    }

    @Override
    protected QKStyle getQKStyle() {
        return mChallenge.getQuizCategory().getQKStyle();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.qk_challenge;
    }

    protected abstract Challenge createChallengeFromIntent(Intent intent);

    protected abstract ChallengeReadyViewHolder createChallengeReadyViewHolder();

    public QuestionContentViewHolder getQuestionContentViewHolder() {
        return mQuestionContentViewHolder;
    }

    public QuestionIndexViewInterface getQuestionInexView() {
        return mQuestionIndexView;
    }

    public QuestionResultViewHolder getQuestionResultViewHolder() {
        return mQuestionResultViewHolder;
    }

    public QuestionTimerViewHolder getQuestionTimerViewHolder() {
        return mQuestionTimerViewHolder;
    }

    public QuestionTimerInterface getQuestionTimer() {
        return mQuestionTimer;
    }

    public QuestionBarButtonItem getQuestionBarButtonItem() {
        return mQuestionBarButtonItem;
    }

    public QuestionBarButtonItem getQuestionLeftBarButtonItem() {
        return mQuestionLeftBarButtonItem;
    }

    public ChallengeMusicPlayer getChallengeMusicPlayer() {
        return mChallengeMusicPlayer;
    }

    public ChallegeActivityBuilderInterface getBuilder() {
        return mBuilder;
    }

    public boolean canAnswerToMaru() {
        return mCanAnswerToMaru;
    }

    public boolean didAnswerBatsu() {
        return mDidAnswerBatsu;
    }

    public boolean isPlaying() {
        return mIsPlaying;
    }

    public ViewGroup getView() {
        return mView;
    }

    public String screenName() {
        return "Challenge";
    }

    public String screenNameParam() {
        return mChallengeService.getName(this);
    }

    /**
     * Replaces the current challenge and its service, updates the title and sends a tracking
     * event. It runs both at creation and when loadChallenge swaps in the next or retried
     * challenge.
     */
    private void initChallenge(Challenge challenge) {
        mChallenge = challenge;
        mChallengeService = mChallenge.buildChallengeService();

        setTitle(mChallengeService.getName(this));

        QuizApplication.i().getExternalCollaborator().sendGaTracker("Challenge", mChallengeService.getName(this));
    }


    /**
     * The content view is added before the result view, so the result view comes later in mView's
     * child order. A result view holder with no view adds nothing.
     */
    protected void buildViewsViaChallengeActivityBuilder() {
        mQuestionContentViewHolder = mBuilder.buildQuestionContentViewHolder(this);
        mQuestionResultViewHolder = mBuilder.buildQuestionResultViewHolder(this, mBuilder.buildQuestionResultEffectViewHolder(this));
        mQuestionResultViewHolder.setDelegate(this);
        mQuestionIndexView = mQuestionContentViewHolder.getQuestionIndexView();

        mView.addView(mQuestionContentViewHolder.getView());
        if (mQuestionResultViewHolder.getView() != null) {
            mView.addView(mQuestionResultViewHolder.getView());
        }
    }

    /**
     * Runs after the views are built. Every tick from the timer goes to each delegate in the
     * array, and the timer view holder joins them only when one has been set.
     */
    protected void buildObjectsViaChallengeActivityBuilder() {
        mQuestionBarButtonItem = mBuilder.buildQuestionBarButtonItem(this, getRightButton());
        mQuestionLeftBarButtonItem = mBuilder.buildLeftQuestionBarButtonItem(this, getBackButton());

        QuestionTimerInterface.QuestionTimerDelegateInterface[] delegates;
        if (getQuestionTimerViewHolder() == null) {
            delegates = new QuestionTimerInterface.QuestionTimerDelegateInterface[]{this, getQuestionBarButtonItem()};
        } else {
            delegates = new QuestionTimerInterface.QuestionTimerDelegateInterface[]{this, getQuestionBarButtonItem(), getQuestionTimerViewHolder()};
        }
        mQuestionTimer = mBuilder.buildQuestionTimer(this, delegates);

        mChallengeMusicPlayer = mBuilder.buildChallengeMusicPlayer(this);
    }

    protected void setBuilder(ChallegeActivityBuilderInterface builder) {
        mBuilder = builder;
    }

    protected abstract View buildChallengeTitleView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mView = (ViewGroup) findViewById(R.id.qk_challenge_main);

        // Reads mBuilder, which setObjectsOnCreate has to have set by this point.
        mCanAnswerToMaru = mBuilder.canAnswerToMaru();
        mDidAnswerBatsu = false;
        mIsPlaying = false;

        // A subclass can return null to keep the standard title view instead of a custom one in
        // the navigation bar.
        mChallengeTitleView = buildChallengeTitleView();
        if (mChallengeTitleView != null) {
            getTitleView().setVisibility(View.GONE);
            // Child index 1 keeps it after the first navigation bar child. Width 0 with weight 1
            // lets it take the remaining width.
            getNavigationBarView().addView(mChallengeTitleView, 1, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }

        // This can be null. In that case startChallenge never calls ready(), and this class never
        // reaches setQuestion through the ready view.
        mChallengeReadyViewHolder = createChallengeReadyViewHolder();

        // ビルダーを使用して各種オブジェクトを生成する前・後にそれぞれフックメソッドを呼び出している
        mBuilder.beforeBuild(this);
        buildViewsViaChallengeActivityBuilder();
        buildObjectsViaChallengeActivityBuilder();
        mBuilder.afterBuild(this);

        showInitDialog();

        // Starting is deferred to the first layout pass of mView rather than done here.
        initStart();
    }

    /**
     * The app-level help string wins when it is non-empty; otherwise the builder's challenge
     * description is used, and -1 from the builder means no dialog. The preference key includes
     * the resource ID, so each distinct message gets its own one-time flag.
     */
    private void showInitDialog() {
        int helpDialogResID;
        if (Utils.isPresent(getString(R.string.qk_challenge_quiz_challenge_activity_message_help_dialog))) {
            helpDialogResID = R.string.qk_challenge_quiz_challenge_activity_message_help_dialog;
        } else {
            helpDialogResID = getBuilder().getChallengeDescriptionResID();
        }


        if (helpDialogResID != -1) {
            U.UI.showOneTimeHelpDialog(this, helpDialogResID, String.format("ChallengeActivity.IsHelpDialogShown_%d", helpDialogResID));
        }
    }

    private void initStart() {
        getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // onGlobalLayout can fire on every layout pass; the flag limits the start to the
                // first one.
                if (mOnFirst) {
                    startChallenge(false);
                    mOnFirst = false;
                }
            }
        });
    }

    /**
     * If no next or retry challenge exists (null), the activity ends. Otherwise the new challenge
     * starts with its views reset, reusing the same view holders.
     */
    private void loadChallenge(Challenge challenge) {
        if (challenge == null) {
            finish();
        } else {
            initChallenge(challenge);
            startChallenge(true);
        }
    }

    protected abstract void updateStatus();

    /**
     * Entry point for every challenge: the first one without a reset, and later ones from
     * nextChallenge or retryChallenge with a reset. Buttons stay hidden until the ready view
     * finishes, and the ready view is added after the existing children.
     */
    protected void startChallenge(boolean shooldResetViews) {
        setButtonVisivility(View.INVISIBLE);

        if (mChallengeTitleView != null) {
            mChallengeTitleView.setVisibility(View.VISIBLE);
            getTitleView().setVisibility(View.GONE);
        }

        mQuestionContentViewHolder.onChallengeStart(mChallenge);
        mQuestionResultViewHolder.onChallengeStart(mChallenge);

        if (shooldResetViews) {
            resetView();
        }

        if (mChallengeReadyViewHolder != null && mChallengeReadyViewHolder.getView() != null) {
            getView().addView(mChallengeReadyViewHolder.getView());
        }

        // Runs before ready(), so the subclass's status display already reflects the new
        // challenge.
        updateStatus();

        if (mChallengeReadyViewHolder != null) {
            mChallengeReadyViewHolder.ready();
        }
    }

    @Override
    public void onChallengeReadyViewHolderDidFinish(ChallengeReadyViewHolder view) {
        setButtonVisivility(View.VISIBLE);

        if (view.getView() != null) {
            getView().removeView(view.getView());
        }

        setQuestion();
    }

    /**
     * Removes at most one tagged result view, and breaking right after removeViewAt avoids the
     * index shift that removal causes. All children are then made visible again, and the bar items
     * are rebuilt because the result screen had set the right button up as Next.
     */
    public void resetView() {
        // 結果ページを削除
        for (int i = 0; i < mView.getChildCount(); i++) {
            View view = mView.getChildAt(i);

            if (view.getTag() == mResultViewTagObject) {
                mView.removeViewAt(i);
                break;
            }
        }

        setChildViewVisivility(View.VISIBLE);

        mQuestionBarButtonItem = mBuilder.buildQuestionBarButtonItem(this, getRightButton());
        mQuestionLeftBarButtonItem = mBuilder.buildLeftQuestionBarButtonItem(this, getBackButton());
    }

    public void updateQuestionDescriptionView() {
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeChallenge();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseChallenge();

        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * While a question is running, the timer is aborted, and mIsPlaying stays true so
     * resumeChallenge resumes it later. Otherwise the timer is stopped.
     */
    private void pauseChallenge() {
        BitmapManager.i().releaseAllBitmap();

        if (mIsPlaying) {
            mQuestionTimer.abort();
        } else {
            mQuestionTimer.stop();
        }
        mChallengeMusicPlayer.stopQuestionBGM(this, mChallenge);
        GR.i().stopWeekSounds();
    }

    /**
     * Does nothing unless a question is running, which also covers the onResume that follows
     * creation. A new timer is built only to get a delegate array in the same order as in
     * buildObjectsViaChallengeActivityBuilder. The existing timer then resumes with those
     * delegates, including the current bar item.
     */
    private void resumeChallenge() {
        if (isPlaying()) {
            QuestionTimerInterface timer;
            if (getQuestionTimerViewHolder() == null) {
                timer = getBuilder().buildQuestionTimer(this, new QuestionTimerInterface.QuestionTimerDelegateInterface[]{this, getQuestionBarButtonItem()});
            } else {
                timer = getBuilder().buildQuestionTimer(this, new QuestionTimerInterface.QuestionTimerDelegateInterface[]{this, getQuestionBarButtonItem(), getQuestionTimerViewHolder()});
            }

            mQuestionTimer.resume(timer.getDelegates());
            mChallengeMusicPlayer.playQuestionBGM(this, mChallenge);
        }
    }

    /**
     * A pause the user asks for: the timer and sounds stop first, then a dialog asks what to do.
     * Confirming marks the challenge paused, saves it and closes; Cancel or dismissing the dialog
     * resumes play.
     */
    public void pause() {
        pauseChallenge();

        new AlertDialog.Builder(this)
                .setTitle(mChallengeService.getPauseTitleResID())
                .setMessage(mChallengeService.getPauseMessageResID())
                .setPositiveButton(mChallengeService.getPauseActionResID(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        mChallenge.pauseChallenge();
                        saveChallenge();
                        finish();
                    }
                })
                .setNegativeButton(R.string.qk_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        resumeChallenge();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        resumeChallenge();
                    }
                })
                .show();
    }

    /**
     * Prepares the current question without starting the timer; startQuestion begins answering.
     * Clearing mDidAnswerBatsu lets each question record its own first BATSU.
     */
    public void setQuestion() {
        BitmapManager.i().releaseAllBitmap();

        mDidAnswerBatsu = false;
        mChallengeMusicPlayer.playQuestion(this, mChallenge);
        setButtonVisivility(View.INVISIBLE);
        getQuestionInexView().updateIndex(mChallengeService);
        getQuestionResultViewHolder().setQuestion(mChallenge, mChallenge.getCurrentQuestion());
        getQuestionBarButtonItem().setQuestion(mChallenge.getCurrentQuestion());
        mQuestionContentViewHolder.setQuestion(mChallenge.getCurrentQuestion());
    }

    /**
     * Opens answering: from here until showQuestionResult, mIsPlaying is true and timer ticks can
     * time the question out.
     */
    public void startQuestion() {
        mIsPlaying = true;
        setButtonVisivility(View.VISIBLE);

        mQuestionTimer.start();

        mChallengeMusicPlayer.playQuestionBGM(this, mChallenge);
    }

    public void nextChallenge() {
        loadChallenge(mChallenge.nextChallenge());
    }

    public void retryChallenge() {
        loadChallenge(mChallenge.retryChallenge());
    }

    public void shareQuestion() {
        QuizApplication.i().getExternalCollaborator().shareApplication(this, mQuestionContentViewHolder.descriptionImage());
    }

    public void showHint() {
        new ShowHintActivityAction(mChallenge.getCurrentQuestion(), getQKStyle()).execute(this);
    }

    public void showAnswer() {
        mQuestionContentViewHolder.setIsShowAnswer(true);
    }

    @Override
    public void onQuestionResultViewHolderDidFinish(QuestionResultViewHolder view) {
        GR.i().stopWeekSounds();
        mQuestionContentViewHolder.outQuestion();
    }

    /**
     * Writes only when a result exists and its statusChanged flag is set. A failed write shows a
     * toast, and the flow goes on as if it had saved.
     */
    private void saveChallenge() {
        if (mChallenge.getResult() != null && mChallenge.getResult().statusChanged) {
            try {
                mChallengeService.save(this);
            } catch (IOException e) {
                Toast.makeText(this, getString(R.string.qk_failed_to_save), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onQuestionResultViewHolderDidFinishRequestingGotoTop(QuestionResultViewHolder questionReusltViewHolder) {
        GR.i().stopWeekSounds();

        mChallenge.pauseChallenge();
        saveChallenge();
        ApplicationService.goToTop(this);
    }

    @Override
    public void onQuestionResultViewHolderWillFinishShowChallengeResult(QuestionResultViewHolder view) {
        setChildViewVisivility(View.INVISIBLE);
    }

    @Override
    public void onQuestionResultViewHolderDidFinishShowChallengeResult(QuestionResultViewHolder questionReusltViewHolder) {
        if (mChallengeTitleView != null) {
            mChallengeTitleView.setVisibility(View.GONE);
            getTitleView().setVisibility(View.VISIBLE);
        }

        mQuestionContentViewHolder.onChallengeFinish(mChallenge);

        ChallengeResultViewHolder resultViewHolder = getBuilder().buildChallengeResultViewHolder(this);

        // A certificate opens only when the resource flag is on and the result carries a
        // certificate.
        boolean openAwardCertificate = getResources().getBoolean(R.bool.qk_award_certificate_enabled) && mChallenge.getResult().awardCertificate != null;

        if (resultViewHolder != null) {
            QuizApplication.i().getExternalCollaborator().sendGaTracker("ChallengeResult", String.format("%s/%d", mChallengeService.getName(this), mChallenge.getResult().score));

            setTitle(mChallengeService.getChallengeResultTitleResID());
            setChildViewVisivility(View.INVISIBLE);
            mView.addView(resultViewHolder.getView());
            resultViewHolder.getView().setTag(mResultViewTagObject);

            if (mQuestionLeftBarButtonItem != null) {
                resetBackButton();
            }

            setButtonVisivility(View.VISIBLE);
            setNextButton();

            if (openAwardCertificate) {
                new OpenAwardCertificateAction(true, false).execute(this);
            } else {
                Config.i().getStyle().challengeResultInterstitialPromoter().promote(this);

                // The finished challenge is captured because Next may replace mChallenge before
                // the 1000 ms delay runs; onPause cancels this post through mHandler.
                final Challenge finishedChallenge = mChallenge;
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mChallengeMusicPlayer.playQuizResult2(ChallengeActivity.this, finishedChallenge);
                    }
                }, 1000);
            }

        } else {
            if (openAwardCertificate) {
                new OpenAwardCertificateAction(true, false).execute(this, true);
            } else {
                nextChallenge();
            }
        }
    }

    /**
     * If the service has no next button, the right button is hidden. Otherwise it is relabelled,
     * enabled and wired to nextChallenge.
     */
    private void setNextButton() {
        if (mChallengeService.hasNextButton()) {
            setRightButtonText(getResources().getString(R.string.qk_next));
            getRightButton().setEnabled(true);
            getRightButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nextChallenge();
                }
            });
        } else {
            getRightButton().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Past the last question, this computes and saves the result, switches the music and asks the
     * result view to show the challenge result. That leads to the
     * Will/DidFinishShowChallengeResult callbacks.
     */
    public void goNext() {
        mChallenge.goNext();

        if (mChallenge.isFinish()) {
            mChallenge.calculateResult();
            saveChallenge();
            mChallengeMusicPlayer.stopQuestionBGMOnChallengeResult(this, mChallenge);
            mChallengeMusicPlayer.playQuizResult1(this, mChallenge);
            getQuestionResultViewHolder().showChallengeResult(mChallenge);
        } else {
            setQuestion();
        }
    }

    /**
     * Synchronized because timer ticks and answer handlers both call it. A choice for any question
     * other than the current one is ignored. In MARU mode, a BATSU during play only plays its
     * sound and records the first such BATSU, and the question stays open.
     */
    public synchronized void showQuestionResult(UserChoice userChoice) {
        if (userChoice.getQuestion() == mChallenge.getCurrentQuestion()) {
            if (canAnswerToMaru() && userChoice.getAnswerKind() == AnswerKind.BATSU && isPlaying()) {
                mChallengeMusicPlayer.playQuestionResult(this, mChallenge, userChoice);

                if (!didAnswerBatsu()) {
                    mChallenge.addUserChoice(userChoice);
                    mDidAnswerBatsu = true;
                }
            } else if (getQuestionTimer() == NullQuestionTimer.I || isPlaying() || getQuestionTimer().isValid()) {
                mIsPlaying = false;

                mChallenge.addAnsweringMillTime(getQuestionTimer().getPassedMillTime());
                getQuestionTimer().stop();

                setButtonVisivility(View.INVISIBLE);

                // Example: in MARU mode, BATSU then MARU records the BATSU and not the MARU, yet
                // the MARU still closes the question and shows the result view.
                if (!(canAnswerToMaru() && didAnswerBatsu())) {
                    mChallenge.addUserChoice(userChoice);
                }

                updateStatus();

                mChallengeMusicPlayer.playQuestionResult(this, mChallenge, userChoice);
                mQuestionResultViewHolder.show(mChallenge, userChoice.getAnswerKind());
            }
        }
    }

    /**
     * Affects every child of mView, including the ready and result views when they are present.
     */
    public void setChildViewVisivility(int visivility) {
        for (int i = 0; i < mView.getChildCount(); i++) {
            View view = mView.getChildAt(i);
            view.setVisibility(visivility);
        }
    }

    /**
     * The back button is changed only when a left bar item was built.
     */
    public void setButtonVisivility(int visivility) {
        getRightButton().setVisibility(visivility);

        if (mQuestionLeftBarButtonItem != null)
            getBackButton().setVisibility(visivility);
    }

    /**
     * Less than 500 ms left counts as time over: for example, leftTime 400 submits a timeover
     * choice. Otherwise a tick sound plays once any time has passed. After the question has
     * closed, showQuestionResult's conditions decide whether a later timeover is ignored.
     */
    @Override
    public void OnQuestionTimerTick(QuestionTimerInterface questionTimer, long passedTime, long leftTime) {
        if (leftTime < 500) {
            showQuestionResult(UserChoice.createTimeoverChoice(mChallenge.getCurrentQuestion()));
        } else if (passedTime > 0) {
            mChallengeMusicPlayer.playTick(this, mChallenge);
        }
    }

    @Override
    public void OnQuestionTimerWillAbort(QuestionTimerInterface questionTimer) {
    }

    @Override
    public void OnQuestionTimerWillResume(QuestionTimerInterface questionTimer) {
    }

    /**
     * Posting through mHandler means onPause's removeCallbacksAndMessages cancels the work, for
     * example the delayed result sound.
     */
    public final void postDelayed(Runnable r, int milliTimes) {
        mHandler.postDelayed(r, milliTimes);
    }
}
