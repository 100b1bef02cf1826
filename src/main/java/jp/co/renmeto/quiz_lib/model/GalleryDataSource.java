/*
 * Keeps an ordered list of questions and a current index for stepping through a gallery,
 * optionally paired with one AnswerKind per question. The category constructor leaves mAnswerKinds
 * null, which makes isShowAnswerKind false. The ID constructor resolves each ID through the model
 * and stores the given answer kinds. nextQuestion and prevQuestion move the index only while a
 * neighbour exists, so it stays within bounds.
 */
package jp.co.renmeto.quiz_lib.model;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.model.question.AnswerKind;
import jp.co.renmeto.quiz_lib.model.question.Question;
import jp.co.renmeto.quiz_lib.style.QKStyle;

public class GalleryDataSource {
    private String mName;
    private List<Question> mQuestions;
    private List<AnswerKind> mAnswerKinds;
    /**
     * Set by indexOf. It is -1 if initQuestion is not in the list, and then getCurrentQuestion
     * throws.
     */
    private int mCurrentIndex;
    QKStyle mQKStyle;

    public String getName() {
        return mName;
    }

    public QKStyle getQKStyle() {
        return mQKStyle;
    }

    public GalleryDataSource(QuizCategory quizCategory, Question initQuestion) {
        mName = quizCategory.getDescription();
        mQuestions = quizCategory.getQuestions();
        mCurrentIndex = mQuestions.indexOf(initQuestion);
        mQKStyle = quizCategory.getQKStyle();
    }

    public GalleryDataSource(String name, int[] questionIDs, AnswerKind[] answerKinds, Question initQuestion) {
        mName = name;
        mQuestions = new ArrayList<>(questionIDs.length);
        // Questions keep the order of questionIDs. answerKinds is read at the same index, so it
        // must have the same length and order.
        for (int serialID : questionIDs) {
            mQuestions.add(Config.i().getModel().getQuestion(serialID));
        }

        mAnswerKinds = new ArrayList<>(answerKinds.length);
        for (AnswerKind answerKind : answerKinds) {
            mAnswerKinds.add(answerKind);
        }
        mCurrentIndex = mQuestions.indexOf(initQuestion);
        // The style comes from the starting question's category, because no category is passed to
        // this constructor.
        mQKStyle = initQuestion.getQuiz().getQuizCategory().getQKStyle();
    }

    public Question getCurrentQuestion() {
        return mQuestions.get(mCurrentIndex);
    }

    public AnswerKind getCurrentAnswerKind() {
        // Returns BATSU when there are no answer kinds.
        return isShowAnswerKind() ? mAnswerKinds.get(mCurrentIndex) : AnswerKind.BATSU;
    }

    public boolean isShowAnswerKind() {
        return mAnswerKinds != null;
    }

    public void nextQuestion() {
        // Example with 3 questions: index 2 stays 2, because hasNextQuestion needs index < 2.
        if (hasNextQuestion()) mCurrentIndex++;
    }

    public void prevQuestion() {
        if (hasPrevQuestion()) mCurrentIndex--;
    }

    public boolean hasPrevQuestion() {
        return mCurrentIndex > 0;
    }

    public boolean hasNextQuestion() {
        return mCurrentIndex < mQuestions.size() -1;
    }
}
