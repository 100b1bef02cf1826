/*
 * App-type settings and factories for drill apps. It provides fixed handwriting recognition
 * defaults and feature flags, plus builders that challenge, study and settings screens call for
 * their activity class, ad interstitial dialog, result view holder, question bar button, cell
 * renderers, question index text and reset entries. It keeps no state of its own. The study
 * activity and reset entries are derived from Config.i().getModel(), and the result holder class
 * can be replaced through a string resource. CardDrillAppType extends it and changes only
 * challenge score points.
 */
package jp.co.renmeto.quiz_lib.component.app_type.drill.service;

import android.content.Context;
import android.os.Build;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.widget.Button;

import java.util.Locale;

import jp.co.renmeto.app_kit.Utils;
import jp.co.renmeto.app_kit.ad.AdSpot;
import jp.co.renmeto.app_kit.ad.AppKitAdInterstitial;
import jp.co.renmeto.app_kit.ad.AppKitBannerInterstitialDialogFragment;
import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.activity.DrillSplashBannerInterstitialDialogFragment;
import jp.co.renmeto.quiz_lib.activity.SettingsActivity;
import jp.co.renmeto.quiz_lib.challenge.AnswerAndPassQuestionBarButtonItem;
import jp.co.renmeto.quiz_lib.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_lib.challenge.ChallengeResultViewHolder;
import jp.co.renmeto.quiz_lib.challenge.PassQuestionBarButtonItem;
import jp.co.renmeto.quiz_lib.challenge.QuestionBarButtonItem;
import jp.co.renmeto.quiz_lib.challenge.QuestionCellViewRenderer;
import jp.co.renmeto.quiz_lib.challenge.SimpleStudyResultViewHolder;
import jp.co.renmeto.quiz_lib.model.QuizCategory;
import jp.co.renmeto.quiz_lib.model.Subject;
import jp.co.renmeto.quiz_lib.model.TegakiRecognitionLatency;
import jp.co.renmeto.quiz_lib.model.TegakiRecognitionLevel;
import jp.co.renmeto.quiz_lib.service.AppType;
import jp.co.renmeto.quiz_lib.service.ChallengeService;
import jp.co.renmeto.quiz_lib.study.ChallengeListActivity;
import jp.co.renmeto.quiz_lib.study.DrillQuizCellRenderer;
import jp.co.renmeto.quiz_lib.study.DrillTestQuizCellRenderer;
import jp.co.renmeto.quiz_lib.study.QuizCategoryViewModel;
import jp.co.renmeto.quiz_lib.study.QuizCellRendererInterface;
import jp.co.renmeto.quiz_lib.study.StudyAppActivity;
import jp.co.renmeto.quiz_lib.study.StudySubjectActivity;
import jp.co.renmeto.quiz_lib.study.SubjectViewModel;
import jp.co.renmeto.quiz_lib.util.U;

public class DrillAppType implements AppType {

    @Override
    public TegakiRecognitionLevel getDefaultTegakiRecognitionLevel() {
        return TegakiRecognitionLevel.MIDDLE;
    }

    @Override
    public TegakiRecognitionLatency getDefaultTegakiLatency() {
        return TegakiRecognitionLatency.Latency1000;
    }

    /**
     * Precedence is study app, then study subject, then the challenge list when the model has
     * neither.
     */
    @Override
    public Class<?> studyActivityClass() {
        return Config.i().getModel().hasStudyApp() ? StudyAppActivity.class
                : Config.i().getModel().hasStudySubject() ? StudySubjectActivity.class
                : ChallengeListActivity.class;
    }

    @Override
    public boolean hasTutorial() {
        return false;
    }

    @Override
    public AppKitAdInterstitial.AppKitBannerInterstitialDialogFragmentBuilder createBannerInterstitialDialogFragmentBuilder() {
        // Only on API level 16 (JELLY_BEAN) is the plain banner interstitial used, and only there
        // is forced opening of the ad view turned off. Every other level gets the drill splash
        // fragment with forced opening.
        return new AppKitAdInterstitial.AppKitBannerInterstitialDialogFragmentBuilder() {
            @Override
            public AppKitBannerInterstitialDialogFragment build(AdSpot adSpot) {
                return Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN
                        ? AppKitBannerInterstitialDialogFragment.newInstance(adSpot)
                        : DrillSplashBannerInterstitialDialogFragment.newDrillSplashInstance(adSpot);
            }

            @Override
            public boolean isForceOpenAdView() {
                return Build.VERSION.SDK_INT != Build.VERSION_CODES.JELLY_BEAN;
            }
        };
    }

    @Override
    public boolean cardEnabled() {
        return false;
    }

    @Override
    public boolean completeModeEnabled() {
        return false;
    }

    @Override
    public boolean challengeModeEnabled() {
        return false;
    }

    /**
     * CardDrillAppType overrides this to false.
     */
    @Override
    public boolean isQuizChallengeScorePoint() {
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

    /**
     * A class named in qk_challenge_result_class_name is loaded by reflection through its
     * ChallengeActivity constructor. Any exception along the way, including a missing class or
     * constructor, a throwing constructor or a failed cast, falls back to
     * SimpleStudyResultViewHolder.
     */
    @Override
    public ChallengeResultViewHolder buildChallengeResultViewHolder(ChallengeActivity challengeActivity, QuestionCellViewRenderer renderer) {
        ChallengeResultViewHolder result;

        String challengeResultClassName = challengeActivity.getString(R.string.qk_challenge_result_class_name);
        if (Utils.isPresent(challengeResultClassName)) {
            try {
                result = (ChallengeResultViewHolder) Class.forName(challengeResultClassName).getConstructor(new Class[]{ChallengeActivity.class}).newInstance(challengeActivity);
            } catch (Exception e) {
                result = new SimpleStudyResultViewHolder(challengeActivity);
            }
        } else {
            // With no class name, a null renderer gives the simple holder; otherwise a
            // ChallengeResultViewHolder draws its cells with the renderer.
            result = renderer == null
                    ? new SimpleStudyResultViewHolder(challengeActivity)
                    : new ChallengeResultViewHolder(challengeActivity, null, renderer);
        }

        return result;
    }

    /**
     * With an answer view the button is a pass item labelled with qk_answer. Without one, an
     * AnswerAndPassQuestionBarButtonItem is used.
     */
    @Override
    public QuestionBarButtonItem buildQuestionBarButtonItem(ChallengeActivity challengeActivity, Button button, boolean hasAnswerView) {
        return hasAnswerView ? new PassQuestionBarButtonItem(challengeActivity, button,
                R.string.qk_answer) : new AnswerAndPassQuestionBarButtonItem(challengeActivity, button);
    }

    @Override
    public String getChallengeQuestionIndexString(Context context, ChallengeService challengeService) {
        String questionNumberText;

        // The status index is 0-based, so the first question shows as 1.
        int indexBase1 = challengeService.getChallenge().getStatus().index + 1;
        // Only an exact "kanji" style value selects the qk_question_index_text resource, filled
        // with the 1-based index passed through U.digitToKanji. Any other value uses the numeric
        // form.
        if (context.getString(R.string.qk_challenge_index_style).equals("kanji")) {
            questionNumberText = context.getResources().getString(R.string.qk_question_index_text, U.digitToKanji(indexBase1));
        } else {
            // Example: index 4 in a challenge with answer count 20 gives "5 / 20". Locale.JAPAN
            // fixes the number formatting regardless of the device locale.
            questionNumberText = String.format(
                    Locale.JAPAN,
                    "%d / %d",
                    indexBase1,
                    challengeService.getChallenge().getAnswerCount());
        }
        return questionNumberText;
    }

    @Override
    public QuizCellRendererInterface buildQuizCellRenderer() {
        return new DrillQuizCellRenderer();
    }

    @Override
    public QuizCellRendererInterface buildTestQuizCellRenderer() {
        return new DrillTestQuizCellRenderer();
    }

    /**
     * Adds a reset category under root. With exactly one subject, there is one entry per quiz
     * category of that subject, with titles passed through U.UI.removeHTMTags. Otherwise there is
     * one entry per subject, and a model with no subjects leaves the category empty.
     */
    @Override
    public void createResetStudyObject(final SettingsActivity activity, PreferenceScreen root) {
        final PreferenceCategory category = new PreferenceCategory(activity);
        category.setTitle(R.string.qk_settings_reset);
        root.addPreference(category);

        if (Config.i().getModel().getSubjects().size() == 1) {
            Subject subject = Config.i().getModel().getSubjects().get(0);
            for (final QuizCategory quizCategory : subject.getQuizCategories()) {
                final PreferenceScreen preference = activity.getPreferenceManager().createPreferenceScreen(activity);
                preference.setTitle(U.UI.removeHTMTags(activity.getString(R.string.qk_settings_reset_study_object, quizCategory.getName())));
                preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        // Each click builds a fresh view model with the activity's click locker
                        // and resets it. Returning true marks the click as handled.
                        new QuizCategoryViewModel(quizCategory, activity.getClickLocker()).reset(activity);
                        return true;
                    }
                });
                category.addPreference(preference);
            }
        } else {
            for (final Subject subject : Config.i().getModel().getSubjects()) {
                final PreferenceScreen preference = activity.getPreferenceManager().createPreferenceScreen(activity);
                preference.setTitle(activity.getString(R.string.qk_settings_reset_study_object, subject.getName()));
                preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        // Same as the category entry, but resets the whole subject.
                        new SubjectViewModel(subject, activity.getClickLocker()).reset(activity);
                        return true;
                    }
                });
                category.addPreference(preference);
            }
        }
    }
}
