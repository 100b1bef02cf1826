/*
 * Builds the subject list from a product CSV resource, where each row becomes a Subject. A Subject
 * loads its categories from a raw resource named by its ID, and each category then loads its own
 * quizzes. The subject's question count is summed once at construction, while its cleared count is
 * recomputed from the categories on every call.
 */
package jp.co.renmeto.quiz_lib.model;

import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import jp.co.renmeto.quiz_lib.model.question.Question;
import jp.co.renmeto.quiz_lib.util.CSVAdapter;
import jp.co.renmeto.quiz_lib.util.CSVLoader;
import jp.co.renmeto.quiz_lib.util.U;

public class Subject extends StudyObject {

	/**
	 * Sum of the categories' column-4 counts; for example, categories with 30 and 20 give 50.
	 */
	public int mQuestionsCount;

	@Override
	public int getQuestionsCount() {
		return mQuestionsCount;
	}

	private void setQuestionsCount(int questionsCount) {
		mQuestionsCount = questionsCount;
	}

	List<QuizCategory> mQuizCategories;

	private void setQuizCategories(List<QuizCategory> quizCategories) {
		mQuizCategories = quizCategories;
	}

	public List<QuizCategory> getQuizCategories() {
		return mQuizCategories;
	}

	/**
	 * The ID must be set before createQuizCategories, which names the category resource after it.
	 */
	public <Q extends Question> Subject(String[] contentColumns, Context context)
			throws IOException, ClassNotFoundException, NoSuchMethodException,
			IllegalArgumentException, InstantiationException,
			IllegalAccessException, InvocationTargetException {
		setID(U.get(contentColumns, 0));
		setName(U.get(contentColumns, 1));
		setDescription(U.get(contentColumns, 2));
		setImageResID(U.get(contentColumns, 3));
		setQuizCategories(createQuizCategories(context));
		int questionsCount = 0;
		for (QuizCategory quizCategory : getQuizCategories()) {
			// Back-links each category to this subject.
			quizCategory.setSubject(this);
			questionsCount += quizCategory.getQuestionsCount();
		}
		setQuestionsCount(questionsCount);
	}

	public static List<Subject> createSubjects(String productName,
			final Context context) throws IllegalArgumentException,
			InstantiationException, IllegalAccessException,
			InvocationTargetException, ClassNotFoundException,
			NoSuchMethodException, IOException {
		// Reads the raw resource named by productName, one Subject per row.
		return CSVLoader.load(U.UI.R_RAW, context.getResources(), U.UI
				.getResourceId(U.UI.R_RAW, productName),
				new CSVAdapter<Subject>() {
					@Override
					public Subject createFromCSVArray(
							String[] contentColumns, Object resourceClass,
							Resources resources) throws IOException,
							IllegalArgumentException, ClassNotFoundException,
							NoSuchMethodException, InstantiationException,
							IllegalAccessException, InvocationTargetException {
						return new Subject(contentColumns, context);
					}
				});
	}

	private List<QuizCategory> createQuizCategories(final Context context)
			throws IOException, ClassNotFoundException, NoSuchMethodException,
			IllegalArgumentException, InstantiationException,
			IllegalAccessException, InvocationTargetException {
		return CSVLoader.load(U.UI.R_RAW, context.getResources(), U.UI
				.getResourceId(U.UI.R_RAW, getID()),
				new CSVAdapter<QuizCategory>() {
					@Override
					public QuizCategory createFromCSVArray(
							String[] contentColumns, Object resourceClass,
							Resources resources) throws IOException,
							IllegalArgumentException, ClassNotFoundException,
							NoSuchMethodException, InstantiationException,
							IllegalAccessException, InvocationTargetException {
						// Every category is loaded in one-file mode, so its quizzes come from
						// "<categoryID>" and its questions from "<categoryID>_questions".
						return new QuizCategory(contentColumns, 3, true, context);
					}
				});
	}

	public QuizCategory getFirstQuizCategory() {
		// Throws IndexOutOfBoundsException when the subject has no categories.
		return mQuizCategories.get(0);
	}

	@Override
	public int getClearedQuestionsCount() {
		int result = 0;
		for (QuizCategory quizCategory : mQuizCategories) {
			result += quizCategory.getClearedQuestionsCount();
		}
		return result;
	}

	@Override
	public void reset() {
		for (QuizCategory quizCategory : getQuizCategories()) {
			quizCategory.reset();
		}
	}
}
