/*
 * Opens the practice app type's top screen and makes one tap per level through the subject and
 * category menus. At each level it checks the screen's class, its bar title and its number of
 * cells. The next screen is the one the previous screen started, taken with Screens.follow after
 * idling.
 */
package jp.co.renmeto.quiz_lib.component.app_type.practice;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.Screens;
import jp.co.renmeto.quiz_lib.component.app_type.practice.activity.PracticeChallengeListActivity;
import jp.co.renmeto.quiz_lib.component.app_type.practice.activity.PracticeStudyAppActivity;
import jp.co.renmeto.quiz_lib.component.app_type.practice.activity.PracticeStudySubjectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 11: the practice app type's menus (its top screen when qk_app_type names PracticeAppType):
 * subjects, then a subject's categories, then a category's challenge modes.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeMenuTest {

	@Test
	public void menusLeadFromTheSubjectsToTheChallengeModesOfACategory() throws Exception {
		PracticeStudyAppActivity app = Screens.open(PracticeStudyAppActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PracticeStudyAppActivity.class));
		GridView subjects = cells(app);
		// The top grid holds one cell per subject, two here.
		assertEquals(2, subjects.getAdapter().getCount());
		subjects.getChildAt(0).performClick();
		Screens.idle();

		Activity subject = Screens.follow(app);
		assertTrue(subject instanceof PracticeStudySubjectActivity);
		assertEquals("基本の四字熟語", title(subject));
		// Categories 初級 and 中級, then the gallery of 初級.
		assertEquals(3, cells(subject).getAdapter().getCount());
		cells(subject).getChildAt(0).performClick();
		Screens.idle();

		Activity modes = Screens.follow(subject);
		assertTrue(modes instanceof PracticeChallengeListActivity);
		// The modes screen is titled with the category that was tapped.
		assertEquals("初級", title(modes));
		GridView cells = cells(modes);
		assertEquals(4, cells.getAdapter().getCount());
		// Cell 0 is counted but its name is not checked; only cells 1 to 3 are named here.
		assertEquals("サバイバル", name(cells, 1));
		assertEquals("アーケード", name(cells, 2));
		assertEquals("自分の記録", name(cells, 3));
	}

	private static GridView cells(Activity activity) {
		return (GridView) activity.findViewById(R.id.qk_study_cells);
	}

	private static String title(Activity activity) {
		return ((TextView) activity.findViewById(R.id.qk_navigation_bar_title_text)).getText().toString();
	}

	private static String name(GridView cells, int position) {
		// Reads the name label of the cell at that grid child position, which only reaches cells
		// that are laid out.
		return ((TextView) cells.getChildAt(position).findViewById(R.id.qk_study_study_object_cell_name)).getText().toString();
	}
}
