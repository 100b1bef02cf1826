/*
 * Keeps the shuriken setup but returns no cell renderer, so the default result view builder passes
 * null to the app type.
 */
package jp.co.renmeto.quiz_lib.challenge.builder;

import jp.co.renmeto.quiz_lib.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_lib.challenge.QuestionCellViewRenderer;

public class SengokuBusyoQuestionChallengeActivityBuilder extends ShurikenQuestionChallengeActivityBuilder {
    @Override
    public QuestionCellViewRenderer buildQuestionCellViewRenderer(ChallengeActivity activity) {
        return null;
    }
}
