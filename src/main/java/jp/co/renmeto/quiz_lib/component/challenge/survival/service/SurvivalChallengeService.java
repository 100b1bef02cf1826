/*
 * Supplies the survival-specific text resources, button choices and score markup that the shared
 * challenge screens ask for through ChallengeService. Each score method builds a fresh
 * SurvivalRanking from the challenge's current status, so the point total, correct count and rank
 * title match the latest status rather than a cached copy. Saving only persists the quiz category
 * parameters.
 */
package jp.co.renmeto.quiz_lib.component.challenge.survival.service;

import android.content.Context;

import java.io.IOException;
import java.util.Locale;

import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.component.challenge.survival.model.SurvivalChallenge;
import jp.co.renmeto.quiz_lib.component.challenge.survival.model.SurvivalRanking;
import jp.co.renmeto.quiz_lib.model.challenge.Challenge;
import jp.co.renmeto.quiz_lib.service.ChallengeService;

public class SurvivalChallengeService implements ChallengeService {

    SurvivalChallenge mChallenge;

    public SurvivalChallengeService(SurvivalChallenge challenge) {
        mChallenge = challenge;
    }

    @Override
    public Challenge getChallenge() {
        return mChallenge;
    }

    @Override
    public boolean hasBanner() {
        return false;
    }

    @Override
    public int getPauseTitleResID() {
        return R.string.qk_challenge_pause;
    }

    @Override
    public int getPauseMessageResID() {
        return R.string.qk_challenge_give_up_message;
    }

    @Override
    public int getPauseActionResID() {
        return R.string.qk_challenge_give_up;
    }

    @Override
    public int getChallengeResultTitleResID() {
        return R.string.qk_challenge_survival_wrong_questions;
    }

    @Override
    public String getScoreHTML(Context context) {
        // Point total in small type followed by the localized point unit in doubly small type;
        // 600000 reads as 600000 with no separators.
        SurvivalRanking ranking = new SurvivalRanking(mChallenge.getStatus());
        return String.format(
                Locale.JAPAN,
                "<small>%d</small><small><small>%s</small></small>",
                ranking.getPoint(),
                context.getString(R.string.qk_challenge_survival_point)
        );
    }

    @Override
    public boolean hasSubScore() {
        return true;
    }

    @Override
    public String getSubScoreHTML(Context context) {
        SurvivalRanking ranking = new SurvivalRanking(mChallenge.getStatus());
        // Correct-answer count followed by 問正解 and the rank title in red; a zero point total gives
        // a dash as the title.
        return String.format(
                Locale.JAPAN,
                "%s問正解 <font color=#FF0000>%s</font>",
                ranking.getMaruCount(),
                ranking.getName()
        );
    }

    @Override
    public boolean hasNextButton() {
        return false;
    }

    @Override
    public boolean hasRetryButton() {
        return true;
    }

    @Override
    public void submitScoreToGameCenter() {
    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.qk_survival_challenge);
    }

    @Override
    public void save(Context context) throws IOException {
        // Only the category's parameters are written here; the challenge status itself is not
        // passed to the save.
        mChallenge.getQuizCategory().saveQuizCategoryParams(context);
    }
}
