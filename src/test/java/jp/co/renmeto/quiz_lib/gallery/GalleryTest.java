/*
 * Robolectric tests walk the kanji gallery from the category list to a category's character grid,
 * and then to the single-character screen with its previous and next buttons. Screens.open starts
 * the first activity. Screens.follow gives the activity reached after each click. The second test
 * opens the single-character screen directly, with the intent the grid would send, so that it can
 * check both ends of a category.
 */
package jp.co.renmeto.quiz_lib.gallery;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.Screens;
import jp.co.renmeto.quiz_lib.activity.intent_mapper.IntentGalleryDataSourceMapper;
import jp.co.renmeto.quiz_lib.gallery.kanji_kaki.GalleryKanjiKakiQuestionsActivity;
import jp.co.renmeto.quiz_lib.gallery.kanji_kaki.KanjiKakiQuestionGalleryActivity;
import jp.co.renmeto.quiz_lib.model.QuizCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Job 9: the gallery's categories, a category's characters, one character with previous / next. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	@Test
	public void galleryLeadsFromCategoriesToOneCharacter() throws Exception {
		GalleryActivity gallery = Screens.open(GalleryActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class));
		// Only the categories whose data marks them for the gallery (初級 of 基本, 漢数字), not 中級.
		ListView rows = gallery.findViewById(R.id.qk_objects);
		// The count of 2 is the two categories named above; 中級 is left out of the list.
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("初級", text(rows.getChildAt(0), R.id.qk_gallery_quiz_category_cell_name));
		assertEquals("漢数字", text(rows.getChildAt(1), R.id.qk_gallery_quiz_category_cell_name));

		rows.getChildAt(1).performClick();
		// The activity reached from the clicked row is the character grid of 漢数字.
		Activity questions = Screens.follow(gallery);
		assertEquals(GalleryKanjiKakiQuestionsActivity.class, questions.getClass());
		assertEquals("漢数字", text(questions, R.id.qk_navigation_bar_title_text));
		GridView cells = questions.findViewById(R.id.qk_objects);
		StringBuilder answers = new StringBuilder();
		// Each grid cell is itself a TextView holding one character, so the joined text gives the
		// questions in grid order.
		for (int i = 0; i < cells.getChildCount(); i++) {
			answers.append(((TextView) cells.getChildAt(i)).getText());
		}
		assertEquals("四八千五九十", answers.toString());

		// Cell 2 is 千, the third character of 四八千五九十.
		cells.getChildAt(2).performClick();
		Activity one = Screens.follow(questions);
		assertEquals(KanjiKakiQuestionGalleryActivity.class, one.getClass());
		assertEquals("漢数字", text(one, R.id.qk_navigation_bar_title_text));
		assertShows(one, "千");
		assertEquals("セン", text(one, R.id.qk_gallery_kanji_onyomi));
		assertEquals("ち", text(one, R.id.qk_gallery_kanji_kunyomi));
		assertEquals("3画", text(one, R.id.qk_gallery_kanji_kakusu));
		assertEquals("千円・千代", text(one, R.id.qk_gallery_kanji_jyukugo));

		// Next from 千 shows 五, the following cell in the grid; previous then returns to 千.
		one.findViewById(R.id.qk_gallery_next_question).performClick();
		assertShows(one, "五");
		one.findViewById(R.id.qk_gallery_prev_question).performClick();
		assertShows(one, "千");
	}

	@Test
	public void previousAndNextStopAtTheEnds() {
		// 初級: 会 色 伝 得 鳥 故, opened at its first character as the grid opens it.
		QuizCategory shokyu = Config.i().getModel().getQuizCategories().get(0);
		Intent intent = IntentGalleryDataSourceMapper.setQuizCategoryToIntent(
				new Intent(RuntimeEnvironment.getApplication(), KanjiKakiQuestionGalleryActivity.class),
				shokyu, shokyu.getQuestions().get(0));
		KanjiKakiQuestionGalleryActivity one = Screens.open(KanjiKakiQuestionGalleryActivity.class, intent);
		View prev = one.findViewById(R.id.qk_gallery_prev_question);
		View next = one.findViewById(R.id.qk_gallery_next_question);

		// At the first character the previous button is invisible, and a click on it still leaves
		// 会 shown.
		assertEquals(View.INVISIBLE, prev.getVisibility());
		assertEquals(View.VISIBLE, next.getVisibility());
		prev.performClick();
		assertShows(one, "会");

		// Five steps from 会 reach 故, the sixth and last character of 初級.
		for (int i = 0; i < 5; i++) {
			next.performClick();
		}
		assertShows(one, "故");
		assertEquals(View.VISIBLE, prev.getVisibility());
		assertEquals(View.INVISIBLE, next.getVisibility());
		// At the last character next is invisible, and a click on it keeps 故 shown.
		next.performClick();
		assertShows(one, "故");
	}

	private static void assertShows(Activity gallery, String kanji) {
		assertEquals(kanji, text(gallery, R.id.qk_gallery_kanji));
	}

	/**
	 * The Activity overload searches the whole screen; the View overload searches only under one
	 * view, such as a single list row.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
