/*
 * Holds the whole subject tree of the quiz content and flattens it into lists of categories,
 * quizzes and questions, giving each level a running serial ID, plus a question lookup by ID. The
 * constructor flattens the tree first and then assigns styles, since both style passes walk the
 * flattened lists or the subject list. After construction, load restores each question's cleared
 * flag and each quiz's manten count and record time from one SharedPreferences file, and saveQuiz
 * writes the same keys back. Both directions walk the flat lists built in setSubjects, so they
 * must exist before either is called.
 */
package jp.co.renmeto.quiz_lib.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.renmeto.app_kit.Utils;
import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.QuizApplication;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.model.award.AwardCertificate;
import jp.co.renmeto.quiz_lib.model.migration.CSVIDMigration;
import jp.co.renmeto.quiz_lib.model.question.Question;
import jp.co.renmeto.quiz_lib.style.CircleColorsStyle;
import jp.co.renmeto.quiz_lib.style.QKStyle;
import jp.co.renmeto.quiz_lib.util.U;

public class Model {
	/**
	 * Preference key whose value is every cleared question ID, each followed by a comma, written
	 * by saveQuestions and read back by loadQuestions.
	 */
	public final static String CLEARED_QUESTIONS_IDS = "CLEARED_QUESTIONS_IDS";
	/**
	 * The flat lists below hold the same objects as this tree, so a flag or record set through
	 * either view is seen in both.
	 */
	List<Subject> mSubjects; // 保存用にキープ

	List<QuizCategory> mQuizCategories; // コンビニエンス用の平たい配列 + Quiz等を読み込む処理が楽

	List<Question> mQuestions;

	List<Quiz> mQuizzes;
	/**
	 * Keyed by question ID; if two questions share an ID, the one flattened later replaces the
	 * earlier one here.
	 */
	HashMap<String, Question> mQuestionsMap;

	AwardCertificate mAwardCertificate;

	/** アプリ内に科目要素が複数あるかどうか */
	boolean mHasStudyApp;

	/** 先頭の科目に分野要素が複数あるかどうか */
	boolean mHasStudySubject;

	public List<Subject> getSubjects() {
		return mSubjects;
	}

	public List<QuizCategory> getQuizCategories() {
		return mQuizCategories;
	}

	public List<Question> getQuestions() {
		return mQuestions;
	}

	public List<Quiz> getQuizzes() {
		return mQuizzes;
	}

	public boolean hasStudyApp() {
		return mHasStudyApp;
	}

	public boolean hasStudySubject() {
		return mHasStudySubject;
	}

	public AwardCertificate getAwardCertificate() {
		return mAwardCertificate;
	}

	/**
	 * The subject list must hold at least one subject, because the flags below read its first
	 * element and an empty list makes get(0) throw.
	 */
	public Model(Context context, List<Subject> subjects,
			AwardCertificate awardCertificate) throws IOException {
		mAwardCertificate = awardCertificate;

		setSubjects(subjects);

		mHasStudyApp = mSubjects.size() > 1;
		mHasStudySubject = mSubjects.get(0).getQuizCategories().size() > 1;

		if (context.getResources().getBoolean(R.bool.qk_category_style_enabled)) {
			setCategoryQKStyles();
		}

		// The auto style runs after the category styles and assigns a style to every category in
		// both of its branches, so when both flags are on the auto style is what remains.
		if (context.getResources().getBoolean(R.bool.qk_auto_style_enabled)) {
			setAutoQKStyle();
		}
	}

	private void setCategoryQKStyles() {
		for (QuizCategory category : mQuizCategories) {
			category.setQKStyle(QKStyle.createFromQuizCategory(category));
		}
	}

	/**
	 * With several subjects, each subject gets the style at its own index out of the subject count
	 * and its categories share it; with one subject and three categories, the subject gets index 0
	 * of 3 and the categories get indexes 0, 1 and 2 of 3.
	 */
	private void setAutoQKStyle() {
		if (hasStudyApp()) {
			// アプリ内に科目要素+1 あり（通常パターン）
			for (int i = 0; i < mSubjects.size(); i++) {
				Subject subject = mSubjects.get(i);
				subject.setQKStyle(CircleColorsStyle.getStyleAtIndex(i,
						mSubjects.size()));
				for (QuizCategory quizCategory : subject.getQuizCategories()) {
					quizCategory.setQKStyle(subject.getQKStyle());
				}
			}
		}
		else {
			// 科目なし、または科目単体のパターン
			Subject subject = mSubjects.get(0);

			subject.setQKStyle(CircleColorsStyle.getStyleAtIndex(0, subject
					.getQuizCategories().size()));

			for (int i = 0; i < subject.getQuizCategories().size(); i++) {
				subject.getQuizCategories().get(i).setQKStyle(
						CircleColorsStyle.getStyleAtIndex(i, subject
								.getQuizCategories().size()));
			}
		}
	}

	/**
	 * The four counters are never reset between parents, so serial IDs run across the whole tree:
	 * two subjects holding two and three categories give those categories IDs 0 to 4.
	 */
	private void setSubjects(List<Subject> subjects) {
		mSubjects = subjects;

		int subjectSerialID = 0;
		int quizCategorySerialID = 0;
		int quizSerialID = 0;
		int questionSerialID = 0;

		mQuizCategories = new ArrayList<QuizCategory>();
		mQuestions = new ArrayList<Question>();
		mQuizzes = new ArrayList<Quiz>();
		mQuestionsMap = new HashMap<String, Question>();

		for (Subject subject : mSubjects) {
			subject.setSerialID(subjectSerialID++);
			for (QuizCategory quizCategory : subject.getQuizCategories()) {
				quizCategory.setSerialID(quizCategorySerialID++);

				mQuizCategories.add(quizCategory);

				for (Quiz quiz : quizCategory.getQuizzes()) {
					quiz.setSerialID(quizSerialID++);

					mQuizzes.add(quiz);

					for (Question question : quiz.getQuestions()) {
						question.setSerialID(questionSerialID++);

						mQuestions.add(question);
						mQuestionsMap.put(question.getID(), question);
					}
				}
			}
		}
	}

	/**
	 * Each of these totals is summed per subject, so it reflects the cleared flags at the time of
	 * the call.
	 */
	public int getUnclearedQuestionsCount() {
		int count = 0;
		for (Subject subject : getSubjects()) {
			count += subject.getUnclearedQuestionsCount();
		}
		return count;
	}

	public int getClearedQuestionsCount() {
		int count = 0;
		for (Subject subject : getSubjects()) {
			count += subject.getClearedQuestionsCount();
		}
		return count;
	}

	public int getQuestionsCount() {
		int count = 0;
		for (Subject subject : getSubjects()) {
			count += subject.getQuestionsCount();
		}
		return count;
	}

	public boolean isAllQuestionsCleared() {
		return getUnclearedQuestionsCount() == 0;
	}

	/**
	 * A quiz's keys are the seed followed by its ID, so a quiz with ID q01 is stored under
	 * MANTEN_QUIZ_ID_q01 and RECORD_TIME_QUIZ_ID_q01.
	 */
	public final static String MANTEN_QUIZ_ID_SEED = "MANTEN_QUIZ_ID_";
	public final static String RECORD_TIME_QUIZ_ID_SEED = "RECORD_TIME_QUIZ_ID_";

	private String getPrefrencesName(Context context) {
		return U.UI.APP_ID + "_pref";
	}

	/**
	 * Uses the same file name as load, so saved and loaded values go to one file whichever context
	 * is used.
	 */
	public SharedPreferences getPref() {
		Context context = QuizApplication.i().getApplicationContext();

		return context.getSharedPreferences(
				getPrefrencesName(context), Context.MODE_PRIVATE);
	}

	/**
	 * {@link Quiz}に関して保存されている満点回数・最短時間・問題のクリアステータスを読み込む
	 * @param context
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws ClassNotFoundException
	 * @throws IOException
	 */
	public void load(Context context) throws InstantiationException,
			IllegalAccessException, ClassNotFoundException, IOException {
		// Questions are loaded before quizzes because fixQuizRecordConflict, run at the end of
		// loadQuizzes, compares manten counts with the cleared flags set here.
		SharedPreferences pref = context.getSharedPreferences(
				getPrefrencesName(context), Context.MODE_PRIVATE);
		loadQuestions(pref);
		loadQuizzes(context, pref);
	}

	private void loadQuestions(SharedPreferences pref) {
		// load answered questions
		String clearedQuestionIDs = pref.getString(CLEARED_QUESTIONS_IDS, "");
		// The trailing comma written by saveQuestions leaves no extra element, since split drops
		// trailing empty strings; IDs that match no question are skipped by the null check.
		String[] questionIDs = clearedQuestionIDs.split(",");
		for (String questionID : questionIDs) {
			Question question = getQuestion(questionID);
			if (question != null) {
				question.isCleared(true);
			}
		}

	}

	private void loadQuizzes(Context context, SharedPreferences pref)
			throws InstantiationException, IllegalAccessException,
			ClassNotFoundException, IOException {
		// A non-empty class name selects the migration path; the class is built through its
		// no-argument constructor and must be a CSVIDMigration or the cast throws.
		String migrationClassName = context
				.getString(R.string.qk_csv_id_migration_class_name);
		if (Utils.isPresent(migrationClassName)) {
			migrateQuizRecords(
					(CSVIDMigration) Class.forName(migrationClassName)
							.newInstance(), pref);
		}
		else {
			for (QuizCategory quizCategory : mQuizCategories) {
				loadQuizzesInQuizCategory(pref, quizCategory);
			}
		}

		// Runs after either loading path, so migrated records are checked against the cleared
		// flags too.
		fixQuizRecordConflict();
	}

	/**
	 * Categories the migration does not apply to load normally; for the rest, old-ID values are
	 * carried over and the model is then saved so they are stored under the current IDs.
	 */
	private void migrateQuizRecords(CSVIDMigration migration,
			SharedPreferences pref) throws InstantiationException,
			IllegalAccessException, ClassNotFoundException {
		for (Subject subject : mSubjects) {
			for (QuizCategory quizCategory : subject.getQuizCategories()) {
				if (!migration.isValidFor(quizCategory)) {
					loadQuizzesInQuizCategory(pref, quizCategory);
					continue;
				}

				// 分野チャレンジ
				int mantenCount = pref.getInt(
						MANTEN_QUIZ_ID_SEED
								+ quizCategory.getTestQuiz().getID(), -1);
				long recordMillTime = pref.getLong(
						RECORD_TIME_QUIZ_ID_SEED
								+ quizCategory.getTestQuiz().getID(), -1l);

				if (mantenCount >= 0) {
					quizCategory.getTestQuiz().setMantenCount(mantenCount);
				}
				if (recordMillTime >= 0l) {
					quizCategory.getTestQuiz().setRecordMillTime(recordMillTime);
				}

				// 演習問題
				for (Quiz quiz : quizCategory.getQuizzes()) {
					mantenCount = pref.getInt(MANTEN_QUIZ_ID_SEED + quiz.getID(), -1);

					// The old ID is consulted only when no count is stored under the current ID,
					// so a value already saved under the new key wins.
					if (migration != null && mantenCount == -1) {
						mantenCount = pref.getInt(MANTEN_QUIZ_ID_SEED + migration.oldQuizID(quiz), -1);

						// Example: nothing under the new key and 2 under the old key gives a
						// manten count of 2 and marks every question of the quiz cleared.
						if (mantenCount > 0) {
							// 満点回数が正であれば、クリアステータスがtrue
							for (Question question : quiz.getQuestions()) {
								question.isCleared(true);
							}
						}
					}
					recordMillTime = pref.getLong(RECORD_TIME_QUIZ_ID_SEED + quiz.getID(), -1l);
					if (mantenCount >= 0) {
						quiz.setMantenCount(mantenCount);
					}
					if (recordMillTime >= 0l) {
						quiz.setRecordMillTime(recordMillTime);
					}
				}
			}
		}

		// 移行したデータを保存
		Config.i().getModel().saveQuiz();
	}

	/**
	 * A missing key returns the default -1, which fails the non-negative checks, so the quiz keeps
	 * the values it already holds.
	 */
	private void loadQuizzesInQuizCategory(SharedPreferences pref, QuizCategory quizCategory) {
        for (Quiz quiz : quizCategory.getQuizzes()) {
            int mantenCount = pref.getInt(MANTEN_QUIZ_ID_SEED + quiz.getID(), -1);
            long recordMillTime = pref.getLong(RECORD_TIME_QUIZ_ID_SEED + quiz.getID(), -1l);
            if (mantenCount >= 0) {
                quiz.setMantenCount(mantenCount);
            }
            if (recordMillTime >= 0l) {
                quiz.setRecordMillTime(recordMillTime);
            }
        }
        int mantenCount = pref.getInt(MANTEN_QUIZ_ID_SEED + quizCategory.getTestQuiz().getID(), -1);
        long recordMillTime = pref.getLong(RECORD_TIME_QUIZ_ID_SEED + quizCategory.getTestQuiz().getID(), -1l);
        if (mantenCount >= 0) {
            quizCategory.getTestQuiz().setMantenCount(mantenCount);
        }
        if (recordMillTime >= 0l) {
            quizCategory.getTestQuiz().setRecordMillTime(recordMillTime);
        }
	}

	/**
	 * Only quizzes whose answer count covers all their questions are checked: with 10 questions,
	 * an answer count of 10, 9 cleared and a stored count of 3, the count becomes 0; with all 10
	 * cleared and a count of 0, it becomes 1.
	 */
	private void fixQuizRecordConflict() {
		for (Quiz quiz : mQuizzes) {
			if (quiz.getQuestions().size() <= quiz.getAnswerCount()) {
				boolean allQuestionsCleared = true;

				for (Question question : quiz.getQuestions()) {
					if (!question.isCleared()) {
						allQuestionsCleared = false;
					}
				}

				if (!allQuestionsCleared) {
					quiz.setMantenCount(0);
				}
				else if (quiz.getMantenCount() == 0) {
					quiz.setMantenCount(1);
				}
			}
		}
	}

	/**
	 * {@link Quiz}に関するデータを保存する
	 */
	public void saveQuiz() {
		// Questions, quizzes and category test quizzes are all written through one editor, so a
		// single commit stores them together.
		SharedPreferences pref = getPref();

		SharedPreferences.Editor editor = pref.edit();

		saveQuestions(editor);
		saveQuizzes(editor);
		saveQuizCategories(editor);

		// commit writes to storage synchronously before returning.
		editor.commit();
	}

	private void saveQuestions(SharedPreferences.Editor editor) {
		StringBuilder ids = new StringBuilder();
		for (Question question : mQuestions) {
			if (question.isCleared()) {
				ids.append(question.getID());
				ids.append(',');
			}
		}
		editor.putString(CLEARED_QUESTIONS_IDS, ids.toString());
	}

	private void saveQuizzes(SharedPreferences.Editor editor) {
		for (Quiz quiz : mQuizzes) {
			editor.putInt(MANTEN_QUIZ_ID_SEED + quiz.getID(),
					quiz.getMantenCount());
			// A record time of -1 is written as well; on load it fails the non-negative check, so
			// the quiz keeps its no-record value.
			editor.putLong(RECORD_TIME_QUIZ_ID_SEED + quiz.getID(),
					quiz.getRecordMillTime());
		}

	}

	private void saveQuizCategories(SharedPreferences.Editor editor) {
		for (QuizCategory quizCategory : mQuizCategories) {
			editor.putInt(
					MANTEN_QUIZ_ID_SEED + quizCategory.getTestQuiz().getID(),
					quizCategory.getTestQuiz().getMantenCount());
			editor.putLong(
					RECORD_TIME_QUIZ_ID_SEED + quizCategory.getTestQuiz().getID(),
					quizCategory.getTestQuiz().getRecordMillTime());
		}
	}

	/**
	 * Walks the tree by position, so any index out of range throws IndexOutOfBoundsException.
	 */
	public Quiz getQuiz(int subjectIndex, int quizCategoryIndex, int quizIndex) {

		return getSubjects().get(subjectIndex).getQuizCategories()
				.get(quizCategoryIndex).getQuizzes().get(quizIndex);
	}

	/**
	 * Questions were added to this list in serial order, so the index equals the question's serial
	 * ID.
	 */
	public Question getQuestion(int questionIndex) {
		return mQuestions.get(questionIndex);
	};

	public Question getQuestion(String questionID) {
		return mQuestionsMap.get(questionID);
	};

	public QuizCategory getQuizCategoryAtRandom() {
		return Utils.getAtRandom(mQuizCategories);
	}
}
