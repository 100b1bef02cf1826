/*
 * A single shared quiz that draws a random question category for each challenge and serves five
 * shuffled questions from it. It reports that category's name as its own and does not record
 * question clear status.
 */
package jp.co.renmeto.quiz_lib.component.challenge.quiz.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.model.Quiz;
import jp.co.renmeto.quiz_lib.model.question.Question;

public class QuickStartQuiz extends Quiz
{
   /**
    * Built when the class is first loaded, so the Config model must already be available by then.
    */
   public static final QuickStartQuiz I = new QuickStartQuiz();

   private QuickStartQuiz()
   {
      super(Config.i().getModel().getQuizCategoryAtRandom());

      setID("");
      setName(""); // 表示名はgetName()で問題カテゴリー名を返す
      setDescription("");
      setQuestions(Collections.<Question> emptyList());
      
      // クイックスタートは固定で5問
      setAnswerCount(5);
   }

   @Override
   public boolean isRecordQuestionStatus()
   {
      return false;
   }

   @Override
   public String getName()
   {
      return getQuizCategory().getName();
   }

   @Override
   public List<Question> getChallengeQuestions()
   {
      // QuizChallenge reads the category after calling this method, so it sees the new draw, and
      // getName follows it too.
      setQuizCategory(Config.i().getModel().getQuizCategoryAtRandom());
      long seed = System.nanoTime();
      List<Question> questions = new ArrayList<Question>(getQuizCategory().getQuestions());
      Collections.shuffle(questions, new Random(seed));
      // The drawn category needs at least five questions, or subList throws.
      return questions.subList(0, getAnswerCount());
   }

}
