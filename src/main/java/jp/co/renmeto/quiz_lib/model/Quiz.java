/*
 * Represents one quiz inside a category, built from a CSV row and optionally loading its questions
 * from a CSV resource looked up by the quiz's ID. It keeps its questions with a back-reference to
 * itself, its answer count, and the progress records Model loads and saves: manten count, best
 * time and max maru count. It also picks the list of questions for a challenge run.
 */
package jp.co.renmeto.quiz_lib.model;

import android.content.res.Resources;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import jp.co.renmeto.app_kit.Utils;
import jp.co.renmeto.quiz_lib.model.question.Question;
import jp.co.renmeto.quiz_lib.util.CSVAdapter;
import jp.co.renmeto.quiz_lib.util.CSVLoader;
import jp.co.renmeto.quiz_lib.util.U;

public class Quiz extends StudyObject {

	/**
	 * @return the mQuizCategory
	 */
	public QuizCategory getQuizCategory() {
		return mQuizCategory;
	}

	/**
	 * @param mQuizCategory
	 *            the mQuizCategory to set
	 */
	protected void setQuizCategory(QuizCategory mQuizCategory) {
		this.mQuizCategory = mQuizCategory;
	}

	/**
	 * A record time of -1 means no record yet; updateRecordMillTime and getRecordTimeString both
	 * treat any negative value that way.
	 */
	public Quiz(QuizCategory quizCategory) {
		setQuizCategory(quizCategory);
		setRecordMillTime(-1l);
	}

	/**
	 * Reads columns 0 to 3 and 6 of the row; columns 4 and 5 are not read here, and a non-numeric
	 * column 6 throws NumberFormatException.
	 */
	public Quiz(QuizCategory quizCategory, String[] csvArray)
			throws IOException {
		this(quizCategory);

		setID(csvArray[0]);
		setName(csvArray[1]);
		setDescription(csvArray[2]);
		setImageResID(csvArray[3]);

		setAnswerCount(Integer.parseInt(csvArray[6]));
	}

	public boolean isRecordQuestionStatus() {
		return true;
	}

	/**
	 * The question CSV is the resource found by this quiz's ID in resourceClass; each row goes to
	 * the given constructor, and the (Object) cast makes newInstance pass the array as one
	 * argument instead of spreading it as varargs.
	 */
	public <Q extends Question> Quiz(final QuizCategory quizCategory,
			String[] csvArray,
			Object resourceClass, Resources resources,
			final Constructor<?> constructor) throws IOException, IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException, ClassNotFoundException, NoSuchMethodException {
		this(quizCategory, csvArray);

		setQuestions(CSVLoader.load(
				resourceClass,
				resources,
				U.UI.getResourceId(resourceClass, getID()),
				new CSVAdapter<Question>() {
						@Override
						public Question createFromCSVArray(String[] csvArray,
								Object resourceClass, Resources resources) throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException{
							return (Question) constructor.newInstance((Object) csvArray);

						}

				}));
	}

	public int getAnswerCount() {
		return mAnswerCount;
	}

	protected void setAnswerCount(int answerCount) {
		mAnswerCount = answerCount;
	}

	public List<Question> getQuestions() {
		return mQuestions;
	}

	/**
	 * Sets this quiz as each question's parent.
	 */
	public void setQuestions(List<Question> questions) {
		mQuestions = questions;
		for (Question question : questions) {
			question.setQuiz(this);
		}
	}

	/**
	 * @return the MantenCount
	 */
	public int getMantenCount() {
		return mMantenCount;
	}

	/**
	 * @param mantenCount
	 *            the MantenCount to set
	 */
	public void setMantenCount(int mantenCount) {
		this.mMantenCount = mantenCount;
	}

	/**
	 * @return the RecordMillTime
	 */
	public long getRecordMillTime() {
		return mRecordMillTime;
	}

	/**
	 * @param recordMillTime
	 *            the mRecordMillTime to set
	 */
	public void setRecordMillTime(long recordMillTime) {
		this.mRecordMillTime = recordMillTime;
	}

	private List<Question> mQuestions;
	private QuizCategory mQuizCategory;

	private int mAnswerCount;
	private long mRecordMillTime;
	private int mMantenCount;
	private int mMaxMaruCount;

	public int getMaxMaruCount() {
		return mMaxMaruCount;
	}

	@Override
	public int getClearedQuestionsCount() {
		int clearedQuestiosCount = 0;
		for (Question question : mQuestions) {
			if (question.isCleared()) {
				clearedQuestiosCount++;
			}
		}
		return clearedQuestiosCount;
	}

	public void addMantenCount() {
		mMantenCount++;
	}

	/**
	 * Replaces the record when none exists or the new time is strictly faster: with a record of
	 * 5200, 4800 is stored and returns true, while 5200 returns false.
	 */
	public boolean updateRecordMillTime(long newRecordMillTime) {
		if (mRecordMillTime < 0 || mRecordMillTime > newRecordMillTime) {
			mRecordMillTime = newRecordMillTime;
			return true;
		}
		return false;
	}

	/**
	 * Shows seconds with two decimals, so 12340 ms gives 12.34.
	 */
	public String getRecordTimeString() {
		return mRecordMillTime < 0 ? "-" : String.format(Locale.JAPAN, "%.2f",
				mRecordMillTime / 1000d);
	}

	/**
	 * Only ever raises the value, and reset leaves it untouched.
	 */
	public void updateMaxMaruCount(int newMaxMaruCount) {
		mMaxMaruCount = Math.max(mMaxMaruCount, newMaxMaruCount);
	}

	/**
	 * Returns null for any index out of range, including on an empty list.
	 */
	public Question getQuestion(int index) {
		return (index >= 0 && index < mQuestions.size()) ? mQuestions
				.get(index) : null;
	}

	public Question getQuestionAtRandom() {
		return getQuestion(Utils.rand(getQuestions().size()));
	}

	@Override
	public void reset() {
		setMantenCount(0);
		setRecordMillTime(-1l);
		for (Question question : getQuestions()) {
			question.reset();
		}
	}

	/**
	 * @return question randomly chose from this quiz
	 */
	public List<Question> getChallengeQuestions(int count) {
		// A count of 1 takes one random question, whether or not the category orders challenge
		// questions.
		if (count == 1) {
			ArrayList<Question> questions = new ArrayList<Question>(1);
			questions.add(getQuestionAtRandom());
			return questions;
		}

		// Copies the list so shuffling never reorders the quiz's own questions.
		ArrayList<Question> challengeQuestions = new ArrayList<Question>(getQuestions());

		if (!getQuizCategory().isChallengeQuestionsOrdered()) {
			Collections.shuffle(challengeQuestions);
		}

		// Repeats go round the questions in their loaded order, as many times as the count needs.
		if (count - getQuestions().size() > 0) {
			for (int i = 0; i < count - getQuestions().size(); i++) {
				challengeQuestions.add(getQuestion(i % getQuestions().size()));
			}
		}

		// Example: with 4 questions and a count of 6, the 4 shuffled copies are followed by
		// questions 0 and 1; with a count of 3, the first 3 of the shuffled copy are returned as a
		// subList view.
		return count < challengeQuestions.size() ? challengeQuestions.subList(0, count)
				: challengeQuestions;
	}

	/**
	 * Uses the answer count read from column 6 of the CSV row.
	 */
	public List<Question> getChallengeQuestions() {
		return getChallengeQuestions(getAnswerCount());
	}

	@Override
	public int getQuestionsCount() {
		return getQuestions().size();
	}
}
