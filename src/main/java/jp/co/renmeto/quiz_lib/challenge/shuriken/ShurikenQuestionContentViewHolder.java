/*
 * Question content holder that also fills the question index. It builds the index string from the
 * app type and the challenge service. When the current question has a hint or extra description,
 * that text is added small and grey on a second line, and the result is parsed as HTML.
 */
package jp.co.renmeto.quiz_lib.challenge.shuriken;

import android.text.Html;

import jp.co.renmeto.app_kit.Utils;
import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_lib.challenge.QuestionIndexViewInterface;
import jp.co.renmeto.quiz_lib.challenge.button.ButtonQuestionContentViewHolder;
import jp.co.renmeto.quiz_lib.model.question.Question;
import jp.co.renmeto.quiz_lib.service.ChallengeService;

public class ShurikenQuestionContentViewHolder extends ButtonQuestionContentViewHolder implements QuestionIndexViewInterface {
	public ShurikenQuestionContentViewHolder(ChallengeActivity challengeACtivity,
				int questionContentViewResourceID, int questionDescriptionViewResourceID) {
		super(challengeACtivity, questionContentViewResourceID, questionDescriptionViewResourceID);
	}

	/*
	 * @see jp.co.renmeto.quiz_lib.challenge.QuestionIndexViewInterface#updateIndex(jp.co.renmeto.quiz_lib.service.ChallengeService)
	 */
	@Override
	public void updateIndex(ChallengeService service) {
		String index = Config.i().getApp().getAppType().getChallengeQuestionIndexString(getView().getContext(), service);
		Question question = service.getChallenge().getCurrentQuestion();
		if(Utils.isPresent(question.getHintDescription()) ||
				Utils.isPresent(question.getExtraDescription())) {
			// Hint and extra description are joined with no separator inside one font span.
			index = String.format("%s<br /><small><font color=#6d6d6d>%s%s</font></small>", index, question.getHintDescription(), question.getExtraDescription());
			getIndexView().setText(Html.fromHtml(index));
		} else {
			// Without extra lines the index is set as plain text, so it is not parsed as HTML.
			getIndexView().setText(index);
		}
	}
}
