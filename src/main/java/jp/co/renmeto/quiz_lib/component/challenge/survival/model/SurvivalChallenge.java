/*
 * Runs an endless survival quiz in rounds of ten questions, with life acting as a draining timer.
 * The constructor picks the round's questions and sets life from the category's
 * SurvivalChallengeParam. addUserChoice then applies each answer: a correct one adds points scaled
 * by round and combo, and life from the per-round table. A wrong one resets the combo, takes life
 * and remembers the question. After the tenth answer the index wraps to 0, the round advances, and
 * goNext loads a new set. Life also moves through changeTime. The run is finished at life 0 or
 * below, and calculateResult records the score in the category's survival ranking, after which
 * getUserChoices lists the missed questions.
 */
package jp.co.renmeto.quiz_lib.component.challenge.survival.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import jp.co.renmeto.app_kit.Utils;
import jp.co.renmeto.quiz_lib.component.challenge.survival.service.SurvivalChallengeService;
import jp.co.renmeto.quiz_lib.model.Quiz;
import jp.co.renmeto.quiz_lib.model.QuizCategory;
import jp.co.renmeto.quiz_lib.model.challenge.Challenge;
import jp.co.renmeto.quiz_lib.model.challenge.ChallengeResult;
import jp.co.renmeto.quiz_lib.model.challenge.ChallengeStatus;
import jp.co.renmeto.quiz_lib.model.question.AnswerKind;
import jp.co.renmeto.quiz_lib.model.question.Question;
import jp.co.renmeto.quiz_lib.model.question.UserChoice;
import jp.co.renmeto.quiz_lib.service.ChallengeService;
import jp.co.renmeto.quiz_lib.util.U;

public class SurvivalChallenge implements Challenge {

    /**
     * Length of one round. The status index wraps to 0 when it reaches this value.
     */
    public static final int SURVIVAL_CHALLENGE_NUM_OF_QUESTIONS = 10;
    /**
     * Stored into the status time field at construction; nothing else here reads it.
     */
    public static final int SURVIVAL_CHALLENGE_TIME = 20;

    QuizCategory mQuizCategory;

    SurvivalChallengeParam mParam;

    ChallengeStatus mStatus;
    ChallengeStatus mDiff;

    int mChallengeTime;
    boolean mHasSoundPath;
    boolean mHasAnswerDescription;
    boolean mIsMaruBatsu;

    // 途中経過などの内部的なデータ
    List<Question> mQuestions;

    /**
     * Questions answered wrong, in first-miss order. Being a set, a question missed twice is kept
     * once, as judged by Question's equals and hashCode.
     */
    private LinkedHashSet<Question> mBatsuQuestions;

    // 最終結果
    ChallengeResult mResult;

    private int[] mQuizIndexes;

    private List<UserChoice> mUserChoices;

    @Override
    public ChallengeService buildChallengeService() {
        return new SurvivalChallengeService(this);
    }

    @Override
    public QuizCategory getQuizCategory() {
        return mQuizCategory;
    }

    public SurvivalChallengeParam getParam() {
        return mParam;
    }

    /**
     * Writes into mStatus, so it must run after mStatus is created, as the constructor does.
     */
    private void setParam(SurvivalChallengeParam param) {
        mParam = param;
        mStatus.life = param.initialLife;
    }

    @Override
    public int getAnswerCount() {
        return SURVIVAL_CHALLENGE_NUM_OF_QUESTIONS;
    }

    @Override
    public int getLeftQuestionsCount() {
        // Counts what is left in the current round only, because the index restarts at each round.
        return getAnswerCount() - getStatus().index;
    }

    @Override
    public int getChallengeTime() {
        return mChallengeTime;
    }

    @Override
    public boolean canChallenge() {
        // False when the category gave no questions to load.
        return mQuestions.size() > 0;
    }

    @Override
    public boolean hasSoundPath() {
        return mHasSoundPath;
    }

    @Override
    public boolean hasAnswerDescription() {
        return mHasAnswerDescription;
    }

    @Override
    public boolean isMaruBatsu() {
        return mIsMaruBatsu;
    }


    /**
     * These three checks judge the whole category by its first question only.
     */
    private boolean checkSoundPath() {
        return mQuizCategory.getQuestions().size() > 0 &&
                Utils.isPresent(mQuizCategory.getQuestions().get(0).getSoundPath());
    }

    private boolean checkHasAnswerDescription() {
        return mQuizCategory.getQuestions().size() > 0 &&
                Utils.isPresent(mQuizCategory.getQuestions().get(0).getAnswerDescription());
    }

    private boolean checkIsMaruBatsu() {
        return mQuizCategory.getQuestions().size() > 0 &&
                mQuizCategory.getQuestions().get(0).isMarubatu();
    }


    @Override
    public ChallengeStatus getStatus() {
        return mStatus;
    }

    @Override
    public ChallengeStatus getDiff() {
        return mDiff;
    }

    @Override
    public Question getCurrentQuestion() {
        return mQuestions.get(mStatus.index);
    }

    @Override
    public void addAnsweringMillTime(long millTime) {
    }

    /**
     * Life moves by twice the given diff, so a diff of -500 lowers life by 1000.
     */
    public void changeTime(long diff) {
        mStatus.life += 2 * diff;
    }

    @Override
    public void addUserChoice(UserChoice userChoice) {

        mDiff.clear();

        // Round is 1-based, so this converts it to an index into the per-round arrays. Past the
        // end of an array its last value repeats. For example, in round 10 with NORMAL_PARAM the
        // index 9 is past its eight entries, so a correct answer gives 17000.
        final int round = mStatus.round - 1;

        switch (userChoice.getAnswerKind()) {
            case MARU:
                mDiff.maruCount = 1;

                mDiff.combo = 1;
                // Uses the combo from before this answer: with a combo of 3 in round 2, the gain
                // is (1000 + 300) * 2 = 2600.
                mDiff.point = ((1000 + mStatus.combo * 100)) * mStatus.round;
                mDiff.life = round < mParam.plusDiffTime.length
                        ? mParam.plusDiffTime[round]
                        : mParam.plusDiffTime[mParam.plusDiffTime.length - 1];
                break;

            // Changes nothing but the question counters below.
            case SANKAKU:
                break;

            case BATSU:
            default:
                // Resets the combo to 0 when added below.
                mDiff.combo = -mStatus.combo;
                mDiff.life = round < mParam.minusDiffTime.length
                        ? mParam.minusDiffTime[round]
                        : mParam.minusDiffTime[mParam.minusDiffTime.length - 1];
                mBatsuQuestions.add(userChoice.getQuestion());
                break;
        }

        mStatus.combo += mDiff.combo;
        mStatus.maruCount += mDiff.maruCount;
        mStatus.point += mDiff.point;
        mStatus.life += mDiff.life;

        // From a combo of 3 up, each answer adds comboBonus times the combo, capped at 5 times;
        // all three preset params set comboBonus to 0.
        if (mStatus.combo > 2)
            mStatus.life += mParam.comboBonus * (mStatus.combo < 5 ? mStatus.combo : 5);

        mDiff.userChoicesCount = 1;
        mDiff.index = 1;
        mStatus.userChoicesCount += mDiff.userChoicesCount;
        mStatus.index += mDiff.index;


        // すべての質問が終了
        if (mStatus.index == SURVIVAL_CHALLENGE_NUM_OF_QUESTIONS) {
            mStatus.index = 0;
            mDiff.index = 1 - SURVIVAL_CHALLENGE_NUM_OF_QUESTIONS;
            mDiff.round = 1;

            mStatus.round += mDiff.round;

            // ライフが0以上ならボーナス
            if (mStatus.life >= 0)
                mStatus.life += mParam.roundClearBonus;

        }

        // lifeがmaxを超えたら
        mStatus.life = Math.min(mStatus.life, mParam.maxLife);
    }

    @Override
    public List<UserChoice> getUserChoices() {
        // Returns null until calculateResult sets mResult; after that it builds the list once from
        // the missed questions, all marked BATSU, and caches it.
        if (mResult == null) {
            return null;
        }

        if (mUserChoices == null) {
            List<UserChoice> us = new ArrayList<>(mBatsuQuestions.size());
            for (Question q : mBatsuQuestions) {
                us.add(new UserChoice(q, AnswerKind.BATSU));
            }

            mUserChoices = us;
        }

        return mUserChoices;
    }

    @Override
    public void goNext() {

        // The index is 0 both at the start and right after a round wraps, so a call at the very
        // start also replaces the constructor's set.
        if (mStatus.index == 0) {
            loadQuestions();
        }
    }

    @Override
    public void pauseChallenge() {
        // do nothing
    }

    @Override
    public AnswerKind getAnswerForCurrentQuestionFromIsOK(boolean isOK, boolean selectedSaiten) {
        // A correct answer counts only when selectedSaiten is false; this method never yields
        // SANKAKU.
        return (isOK && !selectedSaiten) ? AnswerKind.MARU : AnswerKind.BATSU;
    }

    @Override
    public boolean isLastChallenge() {
        return false;
    }

    @Override
    public boolean isFirstQuestion() {
        return getStatus().index == 0 && getStatus().round == 1;
    }

    @Override
    public boolean isLastQuestion() {
        return false; // survivalはfinishするまで次があるのでlastという概念はない
    }


    public boolean isPinch() {
        return mStatus.life <= mParam.pinchLife;
    }

    @Override
    public boolean isFinish() {
        // Life ending exactly at 0 also finishes the run, unless the round bonus above lifted it
        // first.
        return mStatus.life <= 0;
    }


    //region constructor

    static Random mRandom = new Random();

    public SurvivalChallenge(QuizCategory quizCategory) {
        mQuizCategory = quizCategory;
        // Holds quiz positions 0..n-1 in place, and loadQuestions shuffles it when there are more
        // than ten quizzes.
        mQuizIndexes = new int[quizCategory.getQuizzes().size()];

        for (int i = 0; i < mQuizIndexes.length; i++) {
            mQuizIndexes[i] = i;
        }

        mStatus = new ChallengeStatus();
        mDiff = new ChallengeStatus();
        // The status and diff must exist before setParam writes the starting life.
        setParam(quizCategory.getChallengActivityBuilder().survivalChallengeParam());


        mChallengeTime = quizCategory.getChallengeTime();
        mStatus.time = SURVIVAL_CHALLENGE_TIME;
        mStatus.round = 1;

        loadQuestions();

        mBatsuQuestions = new LinkedHashSet<>();

        mHasSoundPath = checkSoundPath();
        mHasAnswerDescription = checkHasAnswerDescription();
        mIsMaruBatsu = checkIsMaruBatsu();
    }
    //endregion

    public String getStatusString() {
        // Index 2 shows as "3 / 10".
        return String.format(Locale.JAPAN,
                "%d / %d",
                mStatus.index + 1, getAnswerCount());
    }


    @Override
    public ChallengeResult getResult() {
        return mResult;
    }


    /**
     * Splits the ten questions over the quizzes. With 3 quizzes the quotient is 3 and the
     * remainder 1, so they give 4, 3 and 3 questions. With more than ten quizzes the quotient is
     * 0, and ten distinct quizzes give one random question each. A category with no quizzes makes
     * the division throw ArithmeticException.
     */
    private void loadQuestions() {
        mQuestions = new ArrayList<>(SURVIVAL_CHALLENGE_NUM_OF_QUESTIONS);

        List<Quiz> quizzes = mQuizCategory.getQuizzes();

        int quotient = SURVIVAL_CHALLENGE_NUM_OF_QUESTIONS / quizzes.size();
        int remainder = SURVIVAL_CHALLENGE_NUM_OF_QUESTIONS % quizzes.size();

        if (quotient > 0) {
            for (int quizIndex = 0; quizIndex < quizzes.size(); quizIndex++) {
                int questionsCount = quotient + (quizIndex < remainder ? 1 : 0); // 先頭から問題を追加するが、余りも配分する。

                Quiz quiz = quizzes.get(quizIndex);
                mQuestions.addAll(quiz.getChallengeQuestions(questionsCount));
            }

        } else { // numberOfQuestion < quizzes.size()
            U.shuffleArray(mQuizIndexes);
            // Keeps the first ten shuffled positions, so no quiz is picked twice in a round.
            int[] questionQuizIndexes = Arrays.copyOf(mQuizIndexes, SURVIVAL_CHALLENGE_NUM_OF_QUESTIONS);

            U.shuffleArray(questionQuizIndexes);


            for (int quizIndex : questionQuizIndexes) {
                Quiz quiz = quizzes.get(quizIndex);
                mQuestions.add(quiz.getQuestionAtRandom());
            }

        }
    }

    @Override
    public void calculateResult() {
        // The result comes from the category's survival ranking table, which this call also
        // updates in place.
        mResult = mQuizCategory.getParams().getSurvival().updateRanking(mStatus);
    }


    //region 次のチャレンジの生成

    @Override
    public Challenge nextChallenge() {
        // Next and retry each start a fresh run with new status, round 1 and a new question set.
        return new SurvivalChallenge(mQuizCategory);
    }

    @Override
    public Challenge retryChallenge() {
        return new SurvivalChallenge(mQuizCategory);
    }

    //endregion
}
