/*
 * Describes one running challenge to the result and pause screens: its Challenge model, localized
 * name and score HTML, which result buttons and banner to show, string resource IDs for pause and
 * result titles, score submission, and persistence through save, which may throw IOException.
 */
package jp.co.renmeto.quiz_lib.service;

import android.content.Context;

import java.io.IOException;

import jp.co.renmeto.quiz_lib.model.challenge.Challenge;

public interface ChallengeService {
    Challenge getChallenge();

    String getName(Context context);
    String getScoreHTML(Context context);
    String getSubScoreHTML(Context context);
    boolean hasSubScore();
    boolean hasBanner();
    boolean hasRetryButton();
    boolean hasNextButton();
    int getChallengeResultTitleResID();
    int getPauseMessageResID();
    int getPauseActionResID();
    int getPauseTitleResID();

    void submitScoreToGameCenter();

    void save(Context context) throws IOException;
}
