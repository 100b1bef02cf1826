/*
 * Builds one quiz category from a CSV row. The constructor reads columns 0 to 13 by index and uses
 * reflection to resolve a question class and a challenge builder class. It then loads the
 * category's quizzes and questions from raw resources and restores its saved params from an
 * app-private file. Questions come either from a separate "<ID>_questions" resource linked to
 * quizzes by quiz ID, or from each Quiz loading its own. The loaded lists back the progress
 * counts, the clearing checks and the previous/next navigation, and saveQuizCategoryParams writes
 * mParams back to the same file.
 */
package jp.co.renmeto.quiz_lib.model;

import android.content.Context;
import android.content.res.Resources;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.renmeto.app_kit.Utils;
import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.challenge.builder.ChallegeActivityBuilderInterface;
import jp.co.renmeto.quiz_lib.component.challenge.quiz.model.QuickStartQuiz;
import jp.co.renmeto.quiz_lib.component.challenge.quiz.model.TestQuiz;
import jp.co.renmeto.quiz_lib.model.question.KanjiMode;
import jp.co.renmeto.quiz_lib.model.question.Question;
import jp.co.renmeto.quiz_lib.model.question.QuestionType;
import jp.co.renmeto.quiz_lib.study.content.builder.StudyContentManager;
import jp.co.renmeto.quiz_lib.style.QKStyle;
import jp.co.renmeto.quiz_lib.util.CSVAdapter;
import jp.co.renmeto.quiz_lib.util.CSVLoader;
import jp.co.renmeto.quiz_lib.util.U;

public class QuizCategory extends StudyObject {

	int mQuestionsCount;

	/**
	 * Returns the count read from column 4, not the size of the loaded question list;
	 * getUnclearedQuestionsCount uses the list size instead.
	 */
	@Override
	public int getQuestionsCount() {
		return mQuestionsCount;
	}

	Subject mSubject;

	public Subject getSubject() {
		return mSubject;
	}

	public void setSubject(Subject subject) {
		mSubject = subject;
	}

	Constructor<?> mQuestionConstructor;

	private void setQuestionConstructor(Constructor<?> questionConstructor) {
		mQuestionConstructor = questionConstructor;
	}

	public Constructor<?> getQuestionConstructor() {
		return mQuestionConstructor;
	}

	ChallegeActivityBuilderInterface mChallengeActivityBuilder;

	public ChallegeActivityBuilderInterface getChallengActivityBuilder() {
		return mChallengeActivityBuilder;
	}

	StudyContentManager mStudyContentManager;

	public StudyContentManager getStudyContentManager() {
		return mStudyContentManager;
	}

	QuizCategoryGallery mGallery;

	public QuizCategoryGallery getGallery() {
		return mGallery;
	}

	/**
	 * Keeps the gallery's style in step with the category; it is skipped when column 12 left
	 * mGallery null.
	 */
	public void setQKStyle(QKStyle qKStyle) {
		super.setQKStyle(qKStyle);
		if (mGallery != null)
			mGallery.setQKStyle(qKStyle);
	}

	int mChallengeTime;

	private void setChallengeTime(int challengeTime) {
		mChallengeTime = challengeTime;
	}

	public int getChallengeTime() {
		return mChallengeTime;
	}

	QuestionType mQuestionType;

	private void setQuestionType(QuestionType questionType) {
		mQuestionType = questionType;
	}

	public QuestionType getQuestionType() {
		return mQuestionType;
	}

	KanjiMode mKanjiMode;

	private void setKanjiMode(KanjiMode kanjiMode) {
		mKanjiMode = kanjiMode;
	}

	public KanjiMode getKanjiMode() {
		return mKanjiMode;
	}

	boolean mIsChallengeQuestionsOrdered;

	public boolean isChallengeQuestionsOrdered() {
		return mIsChallengeQuestionsOrdered;
	}

	public void setIsQuizChallengeQuestionsOrdered(
			boolean isChallengeQuestionsOrdered) {
		mIsChallengeQuestionsOrdered = isChallengeQuestionsOrdered;
	}

	boolean mDisableAd;

	private void setDisableAd(boolean disableAd) {
		mDisableAd = disableAd;
	}

	public boolean disableAd() {
		return mDisableAd;
	}

	TestQuiz mTestQuiz;

	private void setTestQuiz(TestQuiz testQuiz) {
		mTestQuiz = testQuiz;
	}

	public TestQuiz getTestQuiz() {
		return mTestQuiz;
	}

	List<Quiz> mQuizzes;

	public List<Quiz> getQuizzes() {
		return mQuizzes;
	}

	List<Question> mQuestions;

	public List<Question> getQuestions() {
		return mQuestions;
	}

	HashMap<String, Question> mQuestionsMap;

	boolean mIsLoadFromQuestionsFromOneFile;

	public boolean isLoadFromQuestionsFromOneFile() {
		return mIsLoadFromQuestionsFromOneFile;
	}

	public void setIsLoadQuestionsFromOneFile(boolean value) {
		mIsLoadFromQuestionsFromOneFile = value;
	}

	QuizCategoryParams mParams;

	public QuizCategoryParams getParams() {
		return mParams;
	}

	/**
	 * Links the params' survival and arcade records back to this category before storing them.
	 */
	public void setParams(QuizCategoryParams params) {
		params.setQuizCategory(this);
		mParams = params;
	}

	public <Q extends Question> QuizCategory(String[] contentColumns,
			int quizzesColNum, boolean isLoadQuestionsFromOneFile,
			Context context) throws IOException, ClassNotFoundException,
			NoSuchMethodException, IllegalArgumentException,
			InstantiationException, IllegalAccessException,
			InvocationTargetException {

		// The ID is set first because loadQuizzes and loadQuizCategoryParams build resource and
		// file names from it.
		setID(U.get(contentColumns, 0));
		setName(U.get(contentColumns, 1));
		setDescription(U.get(contentColumns, 2));
		setImageResID(U.get(contentColumns, 3));
		// Passes 0 as the fallback when column 4 is not a number.
		mQuestionsCount = Utils.parseInt(U.get(contentColumns, 4), 0);

		// The class name joins a package name from a string resource with column 5 plus
		// "Question", so "Kanji" gives "<package>.KanjiQuestion". Its String[] constructor later
		// builds each question from its CSV row, which is why this must be set before loadQuizzes.
		setQuestionConstructor(Class
				.forName(
						String.format("%s.%sQuestion", context
								.getString(R.string.qk_question_class_package_name),
								U.get(contentColumns, 5))).getConstructor(
						String[].class));
		setChallengeActivityBuilder(context.getResources(),
				U.get(contentColumns, 6));

		mStudyContentManager = StudyContentManager
				.createStudyContentManager(U.get(contentColumns, 7));

		setChallengeTime(Utils.parseInt(U.get(contentColumns, 8), 0));
		setQuestionType(QuestionType.createFromCSVString(U.get(
				contentColumns, 9)));
		setKanjiMode(KanjiMode.createFromCSVString(U.get(
				contentColumns, 10)));
		setIsQuizChallengeQuestionsOrdered(Boolean.parseBoolean(U
				.get(contentColumns, 11)));

		// Boolean.parseBoolean gives true only for "true" in any case, so blank or missing text
		// leaves mGallery null.
		boolean isShowOnGallery = Boolean
				.parseBoolean(U.get(contentColumns, 12));
		if (isShowOnGallery) {
			mGallery = new QuizCategoryGallery(this);
		}

		setDisableAd(Boolean.parseBoolean(U.get(contentColumns, 13)));
		// The test quiz is created before the quizzes are loaded.
		setTestQuiz(new TestQuiz(this));

		// Must precede loadQuizzes, which picks its loading path from this flag.
		setIsLoadQuestionsFromOneFile(isLoadQuestionsFromOneFile);

		Resources resources = context.getResources();
		loadQuizzes(U.UI.R_RAW, resources);

		loadQuizCategoryParams(context);
	}

	/**
	 * A non-blank builder name from the current style replaces column 6. For example, "Kanji"
	 * becomes "<package>.KanjiQuestionChallengeActivityBuilder", which is instantiated through its
	 * no-argument constructor.
	 */
	private void setChallengeActivityBuilder(Resources resources,
			String builderClassName) throws ClassNotFoundException,
			Resources.NotFoundException, InstantiationException, IllegalAccessException {
		String styleBuilderClassName = Config.i().getStyle()
				.getChallengeBuilderClass(builderClassName);
		if (Utils.isPresent(styleBuilderClassName)) {
			builderClassName = styleBuilderClassName;
		}
		mChallengeActivityBuilder = (ChallegeActivityBuilderInterface) Class
				.forName(
						String.format(
								"%s.%sQuestionChallengeActivityBuilder",
								resources
										.getString(R.string.qk_challenge_activity_builder_class_package_name),
								builderClassName)).newInstance();
	}

	private <Q extends Question> void loadQuizzes(final Object resourceClass,
			final Resources resources) throws IllegalArgumentException,
			IOException, InstantiationException, IllegalAccessException,
			InvocationTargetException, ClassNotFoundException,
			NoSuchMethodException {

		// One-file path: read the quiz rows from the resource named by the ID, then all questions
		// from "<ID>_questions", and attach each question to its quiz.
		if (isLoadFromQuestionsFromOneFile()) {
			mQuizzes = CSVLoader.load(resourceClass, resources, U.UI
					.getResourceId(resourceClass, getID()),
					new CSVAdapter<Quiz>() {
						@Override
						public Quiz createFromCSVArray(
								String[] contentColumns,
								Object resourceClass, Resources resources)
								throws IOException {
							return new Quiz(QuizCategory.this,
									contentColumns);
						}
					});

			// One bucket per quiz ID; the answer count only sets the initial capacity.
			final HashMap<String, List<Question>> quizArrayMap = new HashMap<String, List<Question>>(
					mQuizzes.size());
			for (Quiz quiz : mQuizzes) {
				quizArrayMap.put(quiz.getID(), new ArrayList<Question>(
						quiz.getAnswerCount()));
			}

			mQuestions = CSVLoader.load(resourceClass, resources, U.UI
					.getResourceId(resourceClass,
							String.format("%s_questions", getID())),
					new CSVAdapter<Question>() {
						@Override
						public Question createFromCSVArray(
								String[] contentColumns,
								Object resourceClass, Resources resources)
								throws IllegalArgumentException,
								InstantiationException,
								IllegalAccessException,
								InvocationTargetException {
							return (Question) getQuestionConstructor()
									.newInstance(
											new Object[] { contentColumns });
						}
					});
			// Serial IDs follow file order: 0, 1, 2 and so on. A duplicate question ID keeps the
			// last question in mQuestionsMap. A question whose quiz ID matches no quiz gets a null
			// bucket, and the add throws NullPointerException.
			int serialID = 0;
			mQuestionsMap = new HashMap<String, Question>(mQuestions.size());
			for (Question question : mQuestions) {
				question.setSerialID(serialID++);
				mQuestionsMap.put(question.getID(), question);
				quizArrayMap.get(question.getQuizID()).add(question);
			}

			// A quiz with no matching questions receives an empty list.
			for (Quiz quiz : mQuizzes) {
				quiz.setQuestions(quizArrayMap.get(quiz.getID()));
			}
		} else {
			// Otherwise each Quiz loads its own questions, and setQuizzes flattens them into
			// mQuestions; mQuestionsMap is not filled on this path.
			setQuizzes(CSVLoader.load(resourceClass, resources, U.UI
					.getResourceId(resourceClass, getID()),
					new CSVAdapter<Quiz>() {
						@Override
						public Quiz createFromCSVArray(
								String[] contentColumns,
								Object resourceClass, Resources resources)
								throws IOException, IllegalArgumentException,
								InstantiationException,
								IllegalAccessException,
								InvocationTargetException,
								ClassNotFoundException,
								NoSuchMethodException {
							return new Quiz(QuizCategory.this,
									contentColumns, resourceClass, resources,
									getQuestionConstructor());
						}
					}));
		}
	}

	public void setQuizzes(List<Quiz> quizzes) {
		// Passing the current list returns early and leaves mQuestions as it is. Any other list
		// rebuilds mQuestions in quiz order.
		if (quizzes == mQuizzes)
			return;

		mQuizzes = quizzes;
		mQuestions = new ArrayList<Question>();
		for (Quiz quiz : mQuizzes) {
			mQuestions.addAll(quiz.getQuestions());
		}
	}

	public int getClearedQuizzesCount() {
		int clearQuizzesCount = 0;
		for (Quiz quiz : getQuizzes()) {
			// A quiz counts as cleared once it has at least one maten.
			if (quiz.getMantenCount() > 0)
				++clearQuizzesCount;
		}
		return clearQuizzesCount;
	}

	@Override
	public int getClearedQuestionsCount() {
		int clearQuestionsCount = 0;
		for (Quiz quiz : getQuizzes()) {
			clearQuestionsCount += quiz.getClearedQuestionsCount();
		}
		return clearQuestionsCount;
	}

	@Override
	public int getUnclearedQuestionsCount() {
		// For example, with 50 loaded questions and 20 cleared, this returns 30.
		return getQuestions().size() - getClearedQuestionsCount();
	}

	public boolean isClear() {
		// True only when every quiz has a maten count above 0; an empty quiz list gives true.
		boolean result = true;
		for (Quiz quiz : getQuizzes()) {
			if (quiz.getMantenCount() == 0) {
				result = false;
				break;
			}
		}
		return result;
	}

	public Quiz getPrevQuiz(Quiz quiz) {

		// The quick start singleton maps to itself, and any TestQuiz maps to this category's test
		// quiz. Otherwise the result is the previous quiz in the list: index 2 gives index 1,
		// while the first quiz or one not in the list gives null.
		if (quiz == QuickStartQuiz.I) {
			// the quick start quiz is returned as is
		} else if (quiz instanceof TestQuiz) {
			quiz = getTestQuiz();
		} else {

			int index = getQuizzes().indexOf(quiz);
			if (index != -1 && index > 0) {
				quiz = getQuizzes().get(index - 1);
			} else {
				quiz = null;
			}
		}
		return quiz;
	}

	public Quiz getNextQuiz(Quiz quiz) {
		// Mirrors getPrevQuiz: index 2 gives index 3, while the last quiz or one not in the list
		// gives null.
		if (quiz == QuickStartQuiz.I) {
			// the quick start quiz is returned as is
		} else if (quiz instanceof TestQuiz) {
			quiz = getTestQuiz();
		} else {

			int index = getQuizzes().indexOf(quiz);
			if (index != -1 && index < getQuizzes().size() - 1) {
				quiz = getQuizzes().get(index + 1);
			} else {
				quiz = null;
			}
		}
		return quiz;
	}

	public Quiz getFirstQuiz() {
		return getQuizzes().size() == 0 ? null : getQuizzes().get(0);
	}

	public Quiz getLastQuiz() {
		return getQuizzes().size() == 0 ? null : getQuizzes().get(
				getQuizzes().size() - 1);
	}

	public Quiz getLastUnclearedQuiz() {
		Quiz result = null;
		Quiz quiz;
		Quiz nextQuiz;
		// Finds the first quiz with no maten whose next quiz also has none, or which is last.
		// Counts [1,0,1,0,0] give index 3, since index 1 is followed by a 1. Counts [1,0,1,0] also
		// give index 3 because it is last, and [1,1] give null.
		for (int i = 0; i < getQuizzes().size(); ++i) {
			quiz = getQuizzes().get(i);
			nextQuiz = (i < getQuizzes().size() - 1) ? getQuizzes().get(i + 1)
					: null;
			if (quiz.getMantenCount() == 0
					&& (nextQuiz == null || nextQuiz.getMantenCount() == 0)) {
				result = quiz;
				break;
			}
		}
		return result;

	}

	@Override
	public void reset() {
		// Resets progress on the test quiz and every quiz; mParams is not touched.
		getTestQuiz().reset();
		for (Quiz quiz : getQuizzes()) {
			quiz.reset();
		}
	}

	private void loadQuizCategoryParams(Context context) {
		// Reads "<ID>_params.dat" from app-private storage. Any exception, such as a missing file
		// or a class mismatch, falls back to fresh params. The finally block links the result to
		// this category in both cases.
		try (FileInputStream fis = context.openFileInput(getID() + "_params.dat");
			 ObjectInputStream ois = new ObjectInputStream(fis)) {
			mParams = (QuizCategoryParams) ois.readObject();
		} catch (Exception e) {
			mParams = new QuizCategoryParams();
		} finally {
			mParams.setQuizCategory(this);
		}

	}

	public void saveQuizCategoryParams(Context context) throws IOException {

		// MODE_PRIVATE overwrites the previous file. Closing the object stream also closes the
		// underlying file stream.
		FileOutputStream fos = context.openFileOutput(getID() + "_params.dat",
				Context.MODE_PRIVATE);
		ObjectOutputStream oos = new ObjectOutputStream(fos);
		oos.writeObject(mParams);
		oos.close();
	}
}
