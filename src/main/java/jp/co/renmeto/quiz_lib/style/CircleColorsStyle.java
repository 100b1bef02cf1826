/*
 * Holds a fixed palette of ten colour levels, each a QKStyle built from colour, navigation-bar,
 * button and cell resources, and maps a list position to one level. Lists of exactly five or six
 * items get hand-picked levels spread from 0 to 9, so the first item takes level 0 and the last
 * takes level 9. Lists of any other length cycle through the levels in order, so items ten apart
 * share a colour. The styles are shared static objects, so callers receive the same instances each
 * time.
 */
package jp.co.renmeto.quiz_lib.style;

import jp.co.renmeto.quiz_lib.R;

/**
 * サークルカラーズスタイル定義
 */
public class CircleColorsStyle {

	/**
	 * Level n sits at index n, ten entries in all. In every entry the left and right navigation
	 * buttons share one background, both direct text colours are -1, and both state-list IDs point
	 * to the white button text colour. QKStyle's state-list getters therefore return a real list
	 * for these styles rather than null.
	 */
	public static final QKStyle[] STYLES = new QKStyle[]{
		new QKStyle(R.color.qk_circle_colors_level0,
            R.drawable.qk_circle_colors_level0_navigation_bar_background,
            R.drawable.qk_circle_colors_level0_navigation_bar_button_background,
            -1,
            R.color.qk_button_white_text_color,
            R.drawable.qk_circle_colors_level0_navigation_bar_button_background,
            -1,
            R.color.qk_button_white_text_color,
            R.drawable.qk_circle_colors_level0_button_background,
            R.drawable.qk_circle_colors_level0_cell_background),

		new QKStyle(R.color.qk_circle_colors_level1,
            R.drawable.qk_circle_colors_level1_navigation_bar_background,
            R.drawable.qk_circle_colors_level1_navigation_bar_button_background,
            -1,
            R.color.qk_button_white_text_color,
            R.drawable.qk_circle_colors_level1_navigation_bar_button_background,
            -1,
            R.color.qk_button_white_text_color,
            R.drawable.qk_circle_colors_level1_button_background,
            R.drawable.qk_circle_colors_level1_cell_background),

		new QKStyle(R.color.qk_circle_colors_level2,
            R.drawable.qk_circle_colors_level2_navigation_bar_background,
            R.drawable.qk_circle_colors_level2_navigation_bar_button_background,
            -1,
            R.color.qk_button_white_text_color,
            R.drawable.qk_circle_colors_level2_navigation_bar_button_background,
            -1,
            R.color.qk_button_white_text_color,
            R.drawable.qk_circle_colors_level2_button_background,
            R.drawable.qk_circle_colors_level2_cell_background),

		new QKStyle(R.color.qk_circle_colors_level3,
            R.drawable.qk_circle_colors_level3_navigation_bar_background,
            R.drawable.qk_circle_colors_level3_navigation_bar_button_background,
            -1,
            R.color.qk_button_white_text_color,
            R.drawable.qk_circle_colors_level3_navigation_bar_button_background,
            -1,
            R.color.qk_button_white_text_color,
            R.drawable.qk_circle_colors_level3_button_background,
            R.drawable.qk_circle_colors_level3_cell_background),

		new QKStyle(R.color.qk_circle_colors_level4,
            R.drawable.qk_circle_colors_level4_navigation_bar_background,
            R.drawable.qk_circle_colors_level4_navigation_bar_button_background,
            -1,
            R.color.qk_button_white_text_color,
            R.drawable.qk_circle_colors_level4_navigation_bar_button_background,
            -1,
            R.color.qk_button_white_text_color,
            R.drawable.qk_circle_colors_level4_button_background,
            R.drawable.qk_circle_colors_level4_cell_background),

		new QKStyle(R.color.qk_circle_colors_level5,
            R.drawable.qk_circle_colors_level5_navigation_bar_background,
            R.drawable.qk_circle_colors_level5_navigation_bar_button_background,
            -1,
            R.color.qk_button_white_text_color,
            R.drawable.qk_circle_colors_level5_navigation_bar_button_background,
            -1,
            R.color.qk_button_white_text_color,
            R.drawable.qk_circle_colors_level5_button_background,
            R.drawable.qk_circle_colors_level5_cell_background),

		new QKStyle(R.color.qk_circle_colors_level6,
            R.drawable.qk_circle_colors_level6_navigation_bar_background,
            R.drawable.qk_circle_colors_level6_navigation_bar_button_background,
            -1,
            R.color.qk_button_white_text_color,
            R.drawable.qk_circle_colors_level6_navigation_bar_button_background,
            -1,
            R.color.qk_button_white_text_color,
            R.drawable.qk_circle_colors_level6_button_background,
            R.drawable.qk_circle_colors_level6_cell_background),

		new QKStyle(R.color.qk_circle_colors_level7,
            R.drawable.qk_circle_colors_level7_navigation_bar_background,
            R.drawable.qk_circle_colors_level7_navigation_bar_button_background,
            -1,
            R.color.qk_button_white_text_color,
            R.drawable.qk_circle_colors_level7_navigation_bar_button_background,
            -1,
            R.color.qk_button_white_text_color,
            R.drawable.qk_circle_colors_level7_button_background,
            R.drawable.qk_circle_colors_level7_cell_background),

		new QKStyle(R.color.qk_circle_colors_level8,
            R.drawable.qk_circle_colors_level8_navigation_bar_background,
            R.drawable.qk_circle_colors_level8_navigation_bar_button_background,
            -1,
            R.color.qk_button_white_text_color,
            R.drawable.qk_circle_colors_level8_navigation_bar_button_background,
            -1,
            R.color.qk_button_white_text_color,
            R.drawable.qk_circle_colors_level8_button_background,
            R.drawable.qk_circle_colors_level8_cell_background),

		new QKStyle(R.color.qk_circle_colors_level9,
            R.drawable.qk_circle_colors_level9_navigation_bar_background,
            R.drawable.qk_circle_colors_level9_navigation_bar_button_background,
            -1,
            R.color.qk_button_white_text_color,
            R.drawable.qk_circle_colors_level9_navigation_bar_button_background,
            -1,
            R.color.qk_button_white_text_color,
            R.drawable.qk_circle_colors_level9_button_background,
            R.drawable.qk_circle_colors_level9_cell_background) };
	
	/**
	 * The special spreads apply only when itemCount is exactly 5 or 6. The count does not cap the
	 * index, so any index outside the listed cases falls to the default branch.
	 */
	public static QKStyle getStyleAtIndex(int index, int itemCount) {
		// Both special cases start at level 0 and end at level 9, so the two ends of the palette
		// always go to the first and last items of a five- or six-item list.
		if (itemCount == 5) {
			// Five items map positions 0, 1, 2, 3 and 4 to levels 0, 2, 6, 8 and 9.
			switch (index) {
				case 0:
					return STYLES[0];
				case 1:
					return STYLES[2];
				case 2:
					return STYLES[6];
				case 3:
					return STYLES[8];
				// Reached for position 4 and also for any index not listed above, including ones
				// beyond the list length.
				default:
					return STYLES[9];
			}
		} else if (itemCount == 6) {

			// Six items map positions 0 to 5 to levels 0, 2, 4, 6, 8 and 9.
			switch (index) {
				case 0:
					return STYLES[0];
				case 1:
					return STYLES[2];
				case 2:
					return STYLES[4];
				case 3:
					return STYLES[6];
				case 4:
					return STYLES[8];
				// Position 5 and any index not listed above land here.
				default:
					return STYLES[9];
			}
		} else {
			// Other counts wrap by the palette size: with 12 items, index 11 gives 11 % 10 = 1, so
			// level 1, and index 10 starts over at level 0.
			return STYLES[index % STYLES.length];
		}
	}
}
