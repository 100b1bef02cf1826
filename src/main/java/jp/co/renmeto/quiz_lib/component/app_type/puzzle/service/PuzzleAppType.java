/*
 * Puzzle variant of the drill app type. It inherits from DrillAppType and overrides only the hooks
 * that differ: tutorial, card, complete and challenge modes are off, the answer view and the
 * second result sound are off, and point scoring is on. In a challenge it uses a pass-style
 * question bar button labelled with the answer string and titles each question with the service's
 * name instead of a position. It also supplies puzzle cell renderers for study and test lists, and
 * sets handwriting defaults to the middle recognition level and the 1000 latency setting.
 */
package jp.co.renmeto.quiz_lib.component.app_type.puzzle.service;

import android.content.Context;
import android.widget.Button;

import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_lib.challenge.ChallengeResultViewHolder;
import jp.co.renmeto.quiz_lib.challenge.PassQuestionBarButtonItem;
import jp.co.renmeto.quiz_lib.challenge.QuestionBarButtonItem;
import jp.co.renmeto.quiz_lib.challenge.QuestionCellViewRenderer;
import jp.co.renmeto.quiz_lib.component.app_type.drill.service.DrillAppType;
import jp.co.renmeto.quiz_lib.model.TegakiRecognitionLatency;
import jp.co.renmeto.quiz_lib.model.TegakiRecognitionLevel;
import jp.co.renmeto.quiz_lib.service.ChallengeService;
import jp.co.renmeto.quiz_lib.study.PuzzleQuizCellRenderer;
import jp.co.renmeto.quiz_lib.study.PuzzleTestQuizCellRenderer;
import jp.co.renmeto.quiz_lib.study.QuizCellRendererInterface;

/**
 * パズル用のAppType.
 * */
public abstract class PuzzleAppType extends DrillAppType {
    @Override public boolean challengeMusicPlayerIsPlayQuizResult2() { return false; }
    @Override public boolean challengeActivityBuilderHasAnswerView() { return false; }

    @Override
    public QuestionBarButtonItem buildQuestionBarButtonItem(ChallengeActivity challengeActivity, Button button, boolean showAnswerButton) {
        // showAnswerButton is not consulted, so the bar always gets a pass item labelled with
        // qk_answer.
        return new PassQuestionBarButtonItem(challengeActivity, button, R.string.qk_answer);
    }

    @Override
    public String getChallengeQuestionIndexString(Context c, ChallengeService service) {
        // The service's name replaces a numeric position such as a question count.
        return service.getName(c);
    }

    @Override
    public ChallengeResultViewHolder buildChallengeResultViewHolder(ChallengeActivity challengeActivity, QuestionCellViewRenderer questionCellViewRenderer) {
        // Returns null, so this type contributes no challenge result view holder.
        return null;
    }

    @Override
    public QuizCellRendererInterface buildQuizCellRenderer() {
        return new PuzzleQuizCellRenderer();
    }

    @Override
    public QuizCellRendererInterface buildTestQuizCellRenderer() {
        return new PuzzleTestQuizCellRenderer();
    }

    @Override
    public TegakiRecognitionLevel getDefaultTegakiRecognitionLevel() {
        return TegakiRecognitionLevel.MIDDLE;
    }

    @Override
    public TegakiRecognitionLatency getDefaultTegakiLatency() {
        return TegakiRecognitionLatency.Latency1000;
    }

    @Override public boolean hasTutorial() { return false; }
    @Override public boolean cardEnabled() { return false; }
    @Override public boolean completeModeEnabled() { return false; }
    @Override public boolean challengeModeEnabled() {return false;}
    @Override public boolean isQuizChallengeScorePoint() {return true;}
}
