/*
 * Supplies the practice app type's settings and factories to the quiz library through the AppType
 * interface. Most methods return fixed flags or defaults. studyActivityClass picks the first study
 * screen from what the model contains. The challenge helpers format the question counter, choose
 * the question-bar button, and build the result view. The result view may come from a class named
 * in a string resource and created by reflection.
 */
package jp.co.renmeto.quiz_lib.component.app_type.practice.service;

import android.content.Context;
import android.preference.PreferenceScreen;
import android.widget.Button;

import java.lang.reflect.Constructor;
import java.util.Locale;

import jp.co.renmeto.app_kit.Utils;
import jp.co.renmeto.app_kit.ad.AdSpot;
import jp.co.renmeto.app_kit.ad.AppKitAdInterstitial;
import jp.co.renmeto.app_kit.ad.AppKitBannerInterstitialDialogFragment;
import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.activity.SettingsActivity;
import jp.co.renmeto.quiz_lib.challenge.AnswerAndPassQuestionBarButtonItem;
import jp.co.renmeto.quiz_lib.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_lib.challenge.ChallengeResultViewHolder;
import jp.co.renmeto.quiz_lib.challenge.PassQuestionBarButtonItem;
import jp.co.renmeto.quiz_lib.challenge.QuestionBarButtonItem;
import jp.co.renmeto.quiz_lib.challenge.QuestionCellViewRenderer;
import jp.co.renmeto.quiz_lib.challenge.SimpleStudyResultViewHolder;
import jp.co.renmeto.quiz_lib.component.app_type.practice.activity.PracticeStudyAppActivity;
import jp.co.renmeto.quiz_lib.model.TegakiRecognitionLatency;
import jp.co.renmeto.quiz_lib.model.TegakiRecognitionLevel;
import jp.co.renmeto.quiz_lib.service.AppType;
import jp.co.renmeto.quiz_lib.service.ChallengeService;
import jp.co.renmeto.quiz_lib.study.ChallengeListActivity;
import jp.co.renmeto.quiz_lib.study.DrillQuizCellRenderer;
import jp.co.renmeto.quiz_lib.study.DrillTestQuizCellRenderer;
import jp.co.renmeto.quiz_lib.study.QuizCellRendererInterface;
import jp.co.renmeto.quiz_lib.study.StudySubjectActivity;

public class PracticeAppType implements AppType {

    @Override
    public TegakiRecognitionLevel getDefaultTegakiRecognitionLevel() {
        return TegakiRecognitionLevel.LOW;
    }

    @Override
    public TegakiRecognitionLatency getDefaultTegakiLatency() {
        return TegakiRecognitionLatency.Latency500;
    }

    @Override
    public boolean hasTutorial() {
        return false;
    }

    @Override
    public AppKitAdInterstitial.AppKitBannerInterstitialDialogFragmentBuilder createBannerInterstitialDialogFragmentBuilder() {
        // Builds a plain banner interstitial for the given ad spot, and never forces the ad view
        // open.
        return new AppKitAdInterstitial.AppKitBannerInterstitialDialogFragmentBuilder() {
            @Override
            public AppKitBannerInterstitialDialogFragment build(AdSpot adSpot) {
                return AppKitBannerInterstitialDialogFragment.newInstance(adSpot);
            }

            @Override
            public boolean isForceOpenAdView() {
                return false;
            }
        };
    }

    @Override
    public Class<?> studyActivityClass() {
        // The checks run in order: a study app wins over a study subject, and
        // ChallengeListActivity is used only when the model has neither.
        return Config.i().getModel().hasStudyApp() ? PracticeStudyAppActivity.class :
                Config.i().getModel().hasStudySubject() ? StudySubjectActivity.class :
                        ChallengeListActivity.class;
    }

    @Override
    public boolean cardEnabled() {
        return false;
    }

    @Override
    public boolean completeModeEnabled() {
        return true;
    }

    @Override
    public boolean challengeModeEnabled() {
        return true;
    }

    @Override
    public boolean challengeMusicPlayerIsPlayQuizResult2() {
        return true;
    }

    @Override
    public boolean challengeActivityBuilderHasAnswerView() {
        return true;
    }

    @Override
    public boolean isQuizChallengeScorePoint() {
        return true;
    }

    @Override
    public QuizCellRendererInterface buildQuizCellRenderer() {
        return new DrillQuizCellRenderer();
    }

    @Override
    public QuizCellRendererInterface buildTestQuizCellRenderer() {
        return new DrillTestQuizCellRenderer();
    }

    @Override
    public String getChallengeQuestionIndexString(Context context, ChallengeService challengeService) {
        // The status index is zero-based, so 1 is added. For example, index 2 with an answer count
        // of 10 gives "3 / 10". A fixed locale keeps the digits independent of the device locale.
        return String.format(Locale.JAPAN, "%d / %d",
                challengeService.getChallenge().getStatus().index + 1,
                challengeService.getChallenge().getAnswerCount()
        );
    }

    @Override
    public QuestionBarButtonItem buildQuestionBarButtonItem(ChallengeActivity challengeActivity, Button button, boolean hasAnswerView) {
        // With an answer view, a pass button labelled with qk_answer is used. Without one, a
        // combined answer-and-pass item is used.
        return hasAnswerView ? new PassQuestionBarButtonItem(challengeActivity, button, R.string.qk_answer) : new AnswerAndPassQuestionBarButtonItem(challengeActivity, button);
    }

    @Override
    public ChallengeResultViewHolder buildChallengeResultViewHolder(ChallengeActivity challengeActivity, QuestionCellViewRenderer renderer) {
        // An empty resource value means no custom result class is configured.
        final String challengeResultClassName = challengeActivity.getString(R.string.qk_challenge_result_class_name);
        if (Utils.isPresent(challengeResultClassName)) {
            try {
                // The named class must have a public constructor that takes only a
                // ChallengeActivity.
                @SuppressWarnings("unchecked") final Constructor<ChallengeResultViewHolder> cons = (Constructor<ChallengeResultViewHolder>) Class.forName(challengeResultClassName).getConstructor(ChallengeActivity.class);
                return cons.newInstance(challengeActivity);
            } catch (Exception e) {
                return new SimpleStudyResultViewHolder(challengeActivity);
            }
        } else if (renderer == null) {
            return new SimpleStudyResultViewHolder(challengeActivity);
        } else {
            return new ChallengeResultViewHolder(challengeActivity, null, renderer);
        }
    }

    @Override
    public void createResetStudyObject(SettingsActivity activity, PreferenceScreen root) {
    }
}
