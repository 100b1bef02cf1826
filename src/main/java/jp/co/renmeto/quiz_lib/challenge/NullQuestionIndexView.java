package jp.co.renmeto.quiz_lib.challenge;

import jp.co.renmeto.quiz_lib.service.ChallengeService;

public class NullQuestionIndexView implements QuestionIndexViewInterface {

    public static final NullQuestionIndexView I = new NullQuestionIndexView();
    private NullQuestionIndexView() {}

    @Override
    public void updateIndex(ChallengeService challengeService) {}
}
