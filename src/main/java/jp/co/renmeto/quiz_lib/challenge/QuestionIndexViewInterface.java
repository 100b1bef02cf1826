/*
 * Implemented by views that update themselves from a ChallengeService when asked.
 */
package jp.co.renmeto.quiz_lib.challenge;

import jp.co.renmeto.quiz_lib.service.ChallengeService;

public interface QuestionIndexViewInterface {
    void updateIndex(ChallengeService challengeService);
}
