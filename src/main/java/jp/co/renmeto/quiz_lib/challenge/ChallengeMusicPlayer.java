/*
 * Plays a challenge's sounds through GR's players: the question prompt, narration from the
 * question's own sound paths, the per-answer MARU/BATSU effect and a result sound chosen by level.
 * The constructor flags decide which answer effects play. Several hooks are empty here, and the
 * activity calls them at question start, pause, resume and result.
 */
package jp.co.renmeto.quiz_lib.challenge;

import android.content.Context;
import android.os.Handler;

import jp.co.renmeto.app_kit.Utils;
import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.model.GR;
import jp.co.renmeto.quiz_lib.model.challenge.Challenge;
import jp.co.renmeto.quiz_lib.model.question.AnswerKind;
import jp.co.renmeto.quiz_lib.model.question.Question;
import jp.co.renmeto.quiz_lib.model.question.UserChoice;
import jp.co.renmeto.quiz_lib.util.U;

public class ChallengeMusicPlayer {
    /**
     * Indexed by the result's level, so only levels 0 to 5 are valid; any other level throws an
     * index exception.
     */
    public static final int[] challengeResultIDs = {
            R.raw.qk_challenge_result_level_0,
            R.raw.qk_challenge_result_level_1,
            R.raw.qk_challenge_result_level_2,
            R.raw.qk_challenge_result_level_3,
            R.raw.qk_challenge_result_level_4,
            R.raw.qk_challenge_result_level_5
    };
    private Handler mHandler = new Handler();
    /**
     * The first flag turns answer sounds on, and the second limits the effect to MARU answers. The
     * no-argument constructor sets both to true.
     */
    private boolean mIsPlayQuestionResult, mIsPlayQuestionResultOnlyMaru;
    private int mMaruQuestionResID, mBatsuQuestionResID;

    public ChallengeMusicPlayer(boolean isPlayQuestionResult, boolean isPlayQuestionResultOnlyMaru, int maruQuestionResultSoundResID, int batsuQuestionResultSoundResID) {
        mIsPlayQuestionResult = isPlayQuestionResult;
        mIsPlayQuestionResultOnlyMaru = isPlayQuestionResultOnlyMaru;
        mMaruQuestionResID = maruQuestionResultSoundResID;
        mBatsuQuestionResID = batsuQuestionResultSoundResID;
    }

    public ChallengeMusicPlayer(boolean isPlayQuestionResult, boolean isPlayQuestionResultOnlyMaru) {
        this(isPlayQuestionResult, isPlayQuestionResultOnlyMaru, R.raw.qk_challenge_question_answer_maru, R.raw.qk_challenge_question_answer_batsu);
    }

    public ChallengeMusicPlayer() {
        this(true, true);
    }

    /**
     * Plays the raw resource named by the path after 500 ms. This handler is separate from the
     * activity's, so the activity's onPause does not cancel these posts.
     */
    protected void playDescription(final Context c, final String soundPath) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                GR.i().playWeek(c, U.UI.getRawResourceId(soundPath), 1);
            }
        }, 500);
    }

    /**
     * The question's own sound path takes precedence over the style's default question sound.
     */
    public void playQuestion(Context context, Challenge challenge) {
        if (Utils.isPresent(challenge.getCurrentQuestion().getSoundPath())) {
            playDescription(context, challenge.getCurrentQuestion().getSoundPath());
        } else {
            GR.i().getOGGSoundPlayer().play(Config.i().getStyle().challengeQuestionSoundResID());
        }
    }

    public void playQuizResult1(Context context, Challenge challenge) {
    }

    public void playQuizResult2(Context context, Challenge challenge) {
        //awardCertificateがある場合は、ここでは鳴らさない
        if (challenge.getResult().awardCertificate == null && Config.i().getApp().getAppType().challengeMusicPlayerIsPlayQuizResult2()) {
            GR.i().getOGGSoundPlayer().play(challengeResultIDs[challenge.getResult().level]);
        }
    }

    public void playTick(Context context, Challenge challenge) {
    }

    /**
     * Narration from the answer sound path plays in addition to the effect. With OnlyMaru set,
     * only MARU answers get an effect; otherwise every non-MARU kind plays the BATSU sound.
     */
    public void playQuestionResult(Context context, final Challenge challenge, UserChoice userChoice) {
        if (mIsPlayQuestionResult) {
            Question question = userChoice.getQuestion();

            if (Utils.isPresent(question.getAnswerSoundPath())) {
                playDescription(context, question.getAnswerSoundPath());
            }
            if (mIsPlayQuestionResultOnlyMaru) {
                if (userChoice.getAnswerKind() == AnswerKind.MARU) {
                    GR.i().getOGGSoundPlayer().play(mMaruQuestionResID);
                }
            } else {
                if (userChoice.getAnswerKind() == AnswerKind.MARU) {
                    GR.i().getOGGSoundPlayer().play(mMaruQuestionResID);
                } else {
                    GR.i().getOGGSoundPlayer().play(mBatsuQuestionResID);
                }
            }
        }
    }

    public void playQuestionBGM(Context context, Challenge challenge) {
    }

    public void stopQuestionBGM(Context context, Challenge challenge) {
    }

    public void stopQuestionBGMOnChallengeResult(Context context, Challenge challenge) {
    }

    public void playHint(Context context, Challenge challenge) {
    }
}
