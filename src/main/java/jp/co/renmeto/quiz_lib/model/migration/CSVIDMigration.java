package jp.co.renmeto.quiz_lib.model.migration;

import jp.co.renmeto.quiz_lib.model.Quiz;
import jp.co.renmeto.quiz_lib.model.QuizCategory;

/**
 * Maps the quiz IDs of an older CSV to the current ones, so that saved records are found again. The
 * class is named by qk_csv_id_migration_class_name; this program names none.
 */
public interface CSVIDMigration {

	boolean isValidFor(QuizCategory quizCategory);

	/**
	 * The ID this quiz had in the older CSV, used to look up the records saved under it.
	 */
	String oldQuizID(Quiz quiz);
}
