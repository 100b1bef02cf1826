/*
 * Holds the state of one run through a quiz: the questions drawn from the quiz at construction,
 * the user's choices, and a ChallengeStatus with index, combo, correct count, elapsed time and
 * points. The caller adds each answer with addUserChoice, adds answering time and advances with
 * goNext. isFinish turns true once the number of choices equals the quiz's answer count.
 * calculateResult then scores the choices once, updates the quiz's clear flags, full-score count,
 * record time and best correct count, and sets a level. nextChallenge and retryChallenge build
 * fresh challenges for the following quiz or the same one.
 */
package jp.co.renmeto.quiz_lib.component.challenge.quiz.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import jp.co.renmeto.app_kit.Utils;
import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.component.challenge.quiz.service.QuizChallengeService;
import jp.co.renmeto.quiz_lib.model.Quiz;
import jp.co.renmeto.quiz_lib.model.QuizCategory;
import jp.co.renmeto.quiz_lib.model.challenge.Challenge;
import jp.co.renmeto.quiz_lib.model.challenge.ChallengeResult;
import jp.co.renmeto.quiz_lib.model.challenge.ChallengeStatus;
import jp.co.renmeto.quiz_lib.model.question.AnswerKind;
import jp.co.renmeto.quiz_lib.model.question.Question;
import jp.co.renmeto.quiz_lib.model.question.UserChoice;
import jp.co.renmeto.quiz_lib.service.ChallengeService;

public class QuizChallenge implements Challenge
{
   static Random mRandom = new Random();

   Quiz mQuiz;
   QuizCategory mQuizCategory;
   List<UserChoice> mUserChoices;
   List<Question> mQuestions;
   ChallengeStatus mStatus;
   ChallengeStatus mDiff;
   ChallengeResult mResult;
   int mChallengeTime;
   boolean mQuizChallengeStatusProcessing;
   private boolean mBeforeAwardCertificateAcuired;
   boolean mHasSoundPath;
   boolean mHasAnswerDescription;
   boolean mIsMaruBatsu;

   @Override
   public ChallengeService buildChallengeService()
   {
      return new QuizChallengeService(this);
   }

   public Quiz getQuiz()
   {
      return mQuiz;
   }

   @Override
   public QuizCategory getQuizCategory()
   {
      return mQuizCategory;
   }
   
   @Override
   public int getAnswerCount()
   {
      return mQuiz.getAnswerCount();
   }

   @Override
   public int getLeftQuestionsCount()
   {
      // Questions still to answer, for example an answer count of 5 at index 2 leaves 3.
      return getAnswerCount() - getStatus().index;
   }

   @Override
   public int getChallengeTime()
   {
      return mChallengeTime;
   }

   @Override
   public boolean canChallenge()
   {
      return true;
   }

   @Override
   public boolean hasSoundPath()
   {
      return mHasSoundPath;
   }

   @Override
   public boolean hasAnswerDescription()
   {
      return mHasAnswerDescription;
   }

   @Override
   public boolean isMaruBatsu()
   {
      return mIsMaruBatsu;
   }

   @Override
   public ChallengeStatus getStatus()
   {
      return mStatus;
   }

   @Override
   public ChallengeStatus getDiff()
   {
      return mDiff;
   }

   @Override
   public Question getCurrentQuestion()
   {
      // Past the end of the list the index wraps by modulo, so with 3 questions index 4 shows the
      // question at position 1.
      return mStatus.index < mQuestions.size() ? mQuestions.get(mStatus.index) : mQuestions.get(mStatus.index % mQuestions.size());
   }

   @Override
   public void addAnsweringMillTime(long answeringMillTime)
   {
      // Time accumulates in milliseconds and becomes the record time on a full score.
      mStatus.time += answeringMillTime;

   }

   @Override
   public void addUserChoice(UserChoice userChoice)
   {
      // Choices are kept in order. MARU extends the combo and the correct count, and any other
      // kind resets only the combo.
      mUserChoices.add(userChoice);
      if (userChoice.getAnswerKind() == AnswerKind.MARU)
      {
         ++mStatus.combo;
         ++mStatus.maruCount;
      }
      else
      {
         mStatus.combo = 0;
      }
   }

   @Override
   public List<UserChoice> getUserChoices()
   {
      return mUserChoices;
   }

   @Override
   public void goNext()
   {
      // Only the index moves here. isFinish counts the added choices, not the index.
      mStatus.index++;
   }

   @Override
   public void pauseChallenge()
   {
   }

   @Override
   public AnswerKind getAnswerForCurrentQuestionFromIsOK(boolean isOK, boolean isShowAnswer)
   {
      // An answer counts as MARU only if it was correct and the answer was not revealed.
      return isOK && !isShowAnswer ? AnswerKind.MARU : AnswerKind.BATSU;
   }

   @Override
   public boolean isLastChallenge()
   {
      // Compared by reference with the category's last quiz.
      return getQuiz() == getQuiz().getQuizCategory().getLastQuiz();
   }

   @Override
   public boolean isLastQuestion()
   {
      return isFinish() && isLastChallenge();
   }

   @Override
   public boolean isFirstQuestion()
   {
      return getStatus().index == 0;
   }

   public boolean getQuizChallengeStatusProcessing()
   {
      return mQuizChallengeStatusProcessing;
   }

   public void setQuizChallengeStatusProcessing(boolean challengeStatusProcessing)
   {
      this.mQuizChallengeStatusProcessing = challengeStatusProcessing;
   }

   @Override
   public boolean isFinish()
   {
      return getUserChoices().size() == mQuiz.getAnswerCount();
   }

   public QuizChallenge(Quiz quiz)
   {
      mQuiz = quiz;
      // mQuestions must be set before the three check methods below, since all of them read it.
      mQuestions = quiz.getChallengeQuestions();
      mQuizCategory = quiz.getQuizCategory();
      mStatus = new ChallengeStatus();
      mUserChoices = new ArrayList<UserChoice>(mQuiz.getAnswerCount());
      mChallengeTime = quiz.getQuizCategory().getChallengeTime();
      // Snapshot of whether the certificate was already held, so calculateResult reports it only
      // when it is gained during this challenge.
      mBeforeAwardCertificateAcuired = Config.i().getModel().getAwardCertificate().getAcquired();
      mHasSoundPath = checkSoundPath();
      mHasAnswerDescription = checkHasAnswerDescription();
      mIsMaruBatsu = checkIsMaruBatsu();
   }

   @Override
   public ChallengeResult getResult()
   {
      return mResult;
   }

   @Override
   public void calculateResult()
   {
      // The result is computed at most once, and it stays null while there are no choices.
      if (mResult == null && mUserChoices.size() != 0)
      {
         mResult = new ChallengeResult();
         // With 5 answers, sankakuScore is 10. The kind with int value 0 then earns 20, value 1
         // earns 10, and values 2 and 3 earn nothing.
         float sankakuScore = 100.0f / (getAnswerCount() * 2.0f);
         final float[] KIND_SCORES = new float[] { sankakuScore * 2, sankakuScore, 0, 0 };
         int[] kindColeections = new int[4];
         float userScore = 0;
         boolean statusChanged = false;
         for (UserChoice userChoice : mUserChoices)
         {
            userScore += KIND_SCORES[userChoice.getAnswerKind().getIntValue()];
            kindColeections[userChoice.getAnswerKind().getIntValue()]++;

            // ステータス変更の判定
            if (userChoice.getAnswerKind() == AnswerKind.MARU && getQuiz().isRecordQuestionStatus())
            {
               // statusChanged is set only for a question going from not cleared to cleared, yet
               // every MARU marks its question cleared when the quiz records status.
               if (!userChoice.getQuestion().isCleared())
               {
                  statusChanged = true;
               }
               userChoice.getQuestion().isCleared(true);
            }
         }

         // Rounded up and then capped at 100, so a float sum of 100.00001 becomes 101 and is
         // clamped back to 100.
         mStatus.point = (int) Math.ceil(userScore);
         mResult.minScore = 0;
         mResult.maxScore = 100;
         mStatus.point = Math.min(mResult.maxScore, mStatus.point);

         mResult.score = mStatus.point;
         mResult.maruCount = mStatus.maruCount;

         // Points map to levels: below 20 is 0, 20 to 29 is 1, 30 to 59 is 2, 60 to 79 is 3 and 80
         // to 99 is 4, so 70 points gives level 3.
         if (mStatus.point < 20)
         {
            mResult.level = 0;
         }
         else if (mStatus.point < 30)
         {
            mResult.level = 1;
         }
         else if (mStatus.point < 60)
         {
            mResult.level = 2;
         }
         else if (mStatus.point < 80)
         {
            mResult.level = 3;
         }
         else if (mStatus.point < 100)
         {
            mResult.level = 4;
         }
         else
         {
            // Only exactly 100 points clears the quiz, counts a full score, stores the time and
            // forces statusChanged.
            mResult.level = 5;
            mResult.isClear = true;
            mQuiz.addMantenCount();
            // The && skips updateRecordMillTime entirely when the category's challenge time is not
            // above zero.
            mResult.isNewRecordTime = mChallengeTime > 0 && mQuiz.updateRecordMillTime(mStatus.time);
            mResult.recordTime = mStatus.time;
            statusChanged = true;
         }

         mResult.statusChanged = statusChanged;
         // The certificate is reported only if it was not held at construction but is held now.
         mResult.awardCertificate = (!mBeforeAwardCertificateAcuired && Config.i().getModel().getAwardCertificate().getAcquired()) ? Config.i().getModel().getAwardCertificate()
            : null;
         mQuiz.updateMaxMaruCount(mStatus.maruCount);
      }
   }

   @Override
   public Challenge nextChallenge()
   {
      Quiz nextQuiz;
      // A null next quiz means there is no following challenge, so null is returned.
      nextQuiz = mQuizCategory.getNextQuiz(mQuiz);

      if (nextQuiz != null)
      {
         return new QuizChallenge(nextQuiz);
      }
      return null;
   }

   @Override
   public Challenge retryChallenge()
   {
      return new QuizChallenge(mQuiz);
   }

   private boolean checkSoundPath()
   {
      // True as soon as any question has a present sound path.
      boolean hasSoundPath = false;
      for (Question question : mQuestions)
      {
         if (Utils.isPresent(question.getSoundPath()))
         {
            hasSoundPath = true;
            break;
         }
      }
      return hasSoundPath;
   }

   private boolean checkHasAnswerDescription()
   {
      // 先頭の問題で判定する
      return mQuestions.size() != 0 ? Utils.isPresent(mQuestions.get(0).getAnswerDescription()) : false;
   }

   private boolean checkIsMaruBatsu()
   {
      // 先頭の問題で判定する
      return mQuestions.size() != 0 ? mQuestions.get(0).isMarubatu() : false;
   }
}
