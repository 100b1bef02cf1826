/*
 * Starts a quiz challenge from an intent. The quiz type, category index and quiz index extras are
 * resolved to a Quiz through IntentQuizMapper, and that quiz is wrapped in a new QuizChallenge.
 * The other ChallengeActivity hooks keep the quiz screen minimal.
 */
package jp.co.renmeto.quiz_lib.component.challenge.quiz.activity;

import android.content.Intent;
import android.view.View;

import jp.co.renmeto.quiz_lib.activity.intent_mapper.IntentQuizMapper;
import jp.co.renmeto.quiz_lib.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_lib.challenge.ChallengeReadyViewHolder;
import jp.co.renmeto.quiz_lib.component.challenge.quiz.model.QuizChallenge;
import jp.co.renmeto.quiz_lib.model.Quiz;
import jp.co.renmeto.quiz_lib.model.challenge.Challenge;

public class QuizChallengeActivity extends ChallengeActivity
{
   @Override
   protected Challenge createChallengeFromIntent(Intent intent)
   {
      // An intent that lacks any of the three extras falls back to 0 for that value.
      IntentQuizMapper intentQuizMapper = new IntentQuizMapper(intent.getIntExtra("jp.co.renmeto.quiz_lib.quiz_type", 0), intent
         .getIntExtra("jp.co.renmeto.quiz_lib.quiz_category_index", 0), intent.getIntExtra("jp.co.renmeto.quiz_lib.quiz_index", 0));
      Quiz quiz = intentQuizMapper.getQuiz();
      return new QuizChallenge(quiz);
   }

   @Override
   protected void updateStatus()
   {
      // クイズではステータスを更新しない
   }

   @Override
   protected View buildChallengeTitleView()
   {
      // クイズではタイトルビューを持たないため、nullをかえす
      return null;
   }

   @Override
   protected ChallengeReadyViewHolder createChallengeReadyViewHolder()
   {
      // -1 as the layout ID: no ready view is inflated, and ready() finishes at once.
      return new ChallengeReadyViewHolder(this, getView(), -1);
   }
}
