/*
 * A category-wide test quiz of ten questions, with an ID and display name built from the category.
 * Each challenge shuffles all of the category's questions and takes the first ten. When there are
 * fewer, it repeats the shuffled list in order to fill ten. Question clear status is not recorded.
 */
package jp.co.renmeto.quiz_lib.component.challenge.quiz.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import jp.co.renmeto.quiz_lib.model.Quiz;
import jp.co.renmeto.quiz_lib.model.QuizCategory;
import jp.co.renmeto.quiz_lib.model.question.Question;

public class TestQuiz extends Quiz
{
   public final int TEST_QUIZ_ANSWER_COUNT = 10; // 実力テストの回答数

   public TestQuiz(QuizCategory quizCategory)
   {
      super(quizCategory);
      setAnswerCount(TEST_QUIZ_ANSWER_COUNT);
      setID(String.format("TEST_QUIZ_%s", quizCategory.getID()));
      // The count is read back after it is set, giving "実力テスト(ランダム10題)".
      setName(String.format("実力テスト(ランダム%d題)", getAnswerCount()));
      setDescription("");
      setQuestions(Collections.<Question> emptyList());
      setAnswerCount(TEST_QUIZ_ANSWER_COUNT);
   }

   @Override
   public boolean isRecordQuestionStatus()
   {
      return false;
   }

   @Override
   public List<Question> getChallengeQuestions()
   {
      long seed = System.nanoTime();
      List<Question> questions = new ArrayList<Question>(getQuizCategory().getQuestions());
      Collections.shuffle(questions, new Random(seed));
      List<Question> wQuestions;
      if (questions.size() >= getAnswerCount())
      {
         wQuestions = questions.subList(0, getAnswerCount());
      }
      else
      {
         // 問題数が足りない場合は繰り返して埋める
         wQuestions = new ArrayList<Question>(getAnswerCount());
         wQuestions.addAll(questions);
         // With 4 questions, the first 4 slots are filled, then idx 0 to 5 adds positions 0, 1, 2,
         // 3, 0, 1 to reach 10.
         for (int idx = 0; idx < getAnswerCount() - questions.size(); idx++)
         {
            wQuestions.add(questions.get(idx % questions.size()));
         }
      }
      return wQuestions;
   }
}
