/*
 * Declares the per-app variant hooks that shared quiz code queries: default handwriting
 * recognition settings, which study activity and modes are on, builders for list cell renderers,
 * challenge bar buttons and result holders, the interstitial dialog builder, and a settings hook
 * for resetting study objects. Callers reach an implementation through the app config; the
 * challenge list, for example, asks it for its quiz and test-quiz renderers each time its adapter
 * is built.
 */
package jp.co.renmeto.quiz_lib.service;

import android.content.Context;
import android.preference.PreferenceScreen;
import android.widget.Button;

import jp.co.renmeto.app_kit.ad.AppKitAdInterstitial;
import jp.co.renmeto.quiz_lib.activity.SettingsActivity;
import jp.co.renmeto.quiz_lib.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_lib.challenge.ChallengeResultViewHolder;
import jp.co.renmeto.quiz_lib.challenge.QuestionBarButtonItem;
import jp.co.renmeto.quiz_lib.challenge.QuestionCellViewRenderer;
import jp.co.renmeto.quiz_lib.model.TegakiRecognitionLatency;
import jp.co.renmeto.quiz_lib.model.TegakiRecognitionLevel;
import jp.co.renmeto.quiz_lib.study.QuizCellRendererInterface;

public interface AppType {
    TegakiRecognitionLatency getDefaultTegakiLatency();
    TegakiRecognitionLevel getDefaultTegakiRecognitionLevel();

    Class<?> studyActivityClass();

    boolean hasTutorial();
    boolean challengeMusicPlayerIsPlayQuizResult2();
    boolean challengeActivityBuilderHasAnswerView();

    boolean cardEnabled();
    boolean challengeModeEnabled();
    boolean completeModeEnabled();
    boolean isQuizChallengeScorePoint();

    AppKitAdInterstitial.AppKitBannerInterstitialDialogFragmentBuilder createBannerInterstitialDialogFragmentBuilder();

    /**
     * The challenge list adapter drives the returned renderer's newView and bindView, using the
     * first builder for quiz rows and the second for the single test-quiz row.
     */
    QuizCellRendererInterface buildQuizCellRenderer();
    QuizCellRendererInterface buildTestQuizCellRenderer();
    QuestionBarButtonItem buildQuestionBarButtonItem(ChallengeActivity challengeActivity, Button button, boolean isNextBar);
    ChallengeResultViewHolder buildChallengeResultViewHolder(ChallengeActivity challengeActivity, QuestionCellViewRenderer quizCellViewRenderer);
    String getChallengeQuestionIndexString(Context context, ChallengeService challengeService);

    void createResetStudyObject(SettingsActivity settingsActivity, PreferenceScreen preferenceScreen);
}
