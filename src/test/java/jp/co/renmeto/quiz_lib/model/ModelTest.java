package jp.co.renmeto.quiz_lib.model;

import java.util.List;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.model.question.Question;
import jp.co.renmeto.quiz_lib.model.question.YojijyukugoQuestion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The data that every job rests on: the CSV tree read by name from res/raw, and the stored records. */
@RunWith(RobolectricTestRunner.class)
public class ModelTest {

	@Test
	public void readsTheSampleDataThroughTheModel() {
		Model model = Config.i().getModel();
		// These counts are fixed by the sample CSV data under res/raw, so changing that data
		// changes these numbers.
		assertEquals(2, model.getSubjects().size());
		assertEquals(3, model.getQuizCategories().size());
		assertEquals(5, model.getQuizzes().size());
		assertEquals(18, model.getQuestions().size());
		assertEquals(18, model.getQuestionsCount());
		assertTrue(model.hasStudyApp());

		QuizCategory shoKyu = model.getSubjects().get(0).getQuizCategories().get(0);
		assertEquals(6, shoKyu.getQuestionsCount());
		assertEquals(2, shoKyu.getQuizzes().size());
		// The question class is named by the category row (package + "Yojijyukugo" + "Question").
		assertTrue(shoKyu.getQuestions().get(0) instanceof YojijyukugoQuestion);
		assertEquals("一期一●", shoKyu.getQuestions().get(0).getDescription());
		// A test quiz takes ten questions of its category, repeating them when there are fewer.
		assertEquals(10, shoKyu.getTestQuiz().getChallengeQuestions().size());
		// Asking for more questions than the quiz holds must not pad the list with nulls.
		assertFalse(shoKyu.getQuizzes().get(0).getChallengeQuestions(7).contains(null));
		// Serial ids run on over the whole tree.
		assertEquals(4, model.getSubjects().get(1).getQuizCategories().get(0).getQuizzes().get(0).getSerialID());
	}

	@Test
	public void loadRestoresClearedQuestionsAndSkipsUnknownIds() throws Exception {
		Model model = Config.i().getModel();
		model.getQuestion("y001").isCleared(true);
		model.getQuestion("y007").isCleared(true);
		model.saveQuiz();

		// A fresh model built from the same CSV data has nothing cleared until load runs.
		Model reloaded = new Model(RuntimeEnvironment.getApplication(),
				Subject.createSubjects(Config.i().getApp().getID(), RuntimeEnvironment.getApplication()),
				model.getAwardCertificate());
		// An id that no question has is appended in the stored list's comma-terminated form, so
		// load has to skip it.
		model.getPref().edit().putString(Model.CLEARED_QUESTIONS_IDS,
				model.getPref().getString(Model.CLEARED_QUESTIONS_IDS, "") + "gone,").commit();
		reloaded.load(RuntimeEnvironment.getApplication());

		// The count is 2, not 3, because the unknown id adds nothing.
		assertEquals(2, reloaded.getClearedQuestionsCount());
		List<Question> first = reloaded.getSubjects().get(0).getQuizCategories().get(0).getQuestions();
		assertTrue(first.get(0).isCleared());
		assertFalse(first.get(1).isCleared());
		// y007 is in the second category of the first subject; its clear is restored there.
		assertEquals(1, reloaded.getSubjects().get(0).getQuizCategories().get(1).getClearedQuestionsCount());
	}
}
