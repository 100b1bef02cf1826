/*
 * Bundles the colour, drawable and colour-state-list resource IDs that theme a screen, and builds
 * them either as a fixed default theme or from resources named after a quiz category. Colours and
 * state lists are resolved only when a getter is given a Context. A state-list ID of -1 means
 * there is no list, and the getter then returns null.
 */
package jp.co.renmeto.quiz_lib.style;

import android.content.Context;
import android.content.res.ColorStateList;

import java.io.Serializable;

import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.model.QuizCategory;
import jp.co.renmeto.quiz_lib.util.U;

public class QKStyle implements Serializable {

	/**
	 * Only instance fields are serialized; the cached default theme is static and is not.
	 */
	private static final long serialVersionUID = 1L;

	public int baseColorResID;
	public int themeDrawableResID;
	public int navigationBarLeftButtonBackgroundResID;
	/**
	 * Holds a direct colour value, not a resource ID: the default theme fills it from getColor,
	 * while category and palette styles set it to -1.
	 */
	public int navigationBarLeftButtonTextColor;
	public int navigationBarRightButtonBackgroundResID;
	public int navigationbarRightButtonTextColor;

	public int buttonBackgroundResID;
	public int cellBackgroundResID;

	/**
	 * Built once by defaultTheme and reused on every later call.
	 */
	private static QKStyle _defaultTheme;

	private int navigationBarLeftButtonTextColorStateListResID;
	private int navigationBarRightButtonTextColorStateListResID;

	/**
	 * baseColorResID must be a colour resource ID; the constructor stores its baseColor argument
	 * here unchanged.
	 */
	public int getBaseColor(Context context) {
		return context.getResources().getColor(baseColorResID);
	}

	/**
	 * Returns null when the stored ID is -1, as in the default theme, so callers must handle a
	 * missing list.
	 */
	public ColorStateList navigationBarLeftButtonTextColorStateList(Context context) {
		return navigationBarLeftButtonTextColorStateListResID != -1 ? context.getResources().getColorStateList(navigationBarLeftButtonTextColorStateListResID) : null;
	}

	public  ColorStateList navigationBarRightButtonTextColorStateList(Context context) {
		return navigationBarRightButtonTextColorStateListResID != -1 ? context.getResources().getColorStateList(navigationBarRightButtonTextColorStateListResID) : null;
	}

	public QKStyle(
		int baseColor,
		int themeDrawableResourceId,
		int navigationBarLeftButtonBackgroundResourceId,
		int navigationBarLeftButtonTextColor,
		int navigationBarLeftButtonTextColorStateListResourceId,
		int navigationBarRightButtonBackgroundResourceId,
		int navigationBarRightButtonTextColor,
		int navigationBarRightButtonTextColorStateListResourceId,
		int buttonBackgroundResourceID,
		int cellBackgroundResourceId
	) {
		this.baseColorResID = baseColor;
		this.themeDrawableResID = themeDrawableResourceId;
		this.navigationBarLeftButtonBackgroundResID = navigationBarLeftButtonBackgroundResourceId;
		this.navigationBarLeftButtonTextColor = navigationBarLeftButtonTextColor;
		this.navigationBarLeftButtonTextColorStateListResID = navigationBarLeftButtonTextColorStateListResourceId;

		this.navigationBarRightButtonBackgroundResID = navigationBarRightButtonBackgroundResourceId;
		this.navigationbarRightButtonTextColor = navigationBarRightButtonTextColor;
		this.navigationBarRightButtonTextColorStateListResID = navigationBarRightButtonTextColorStateListResourceId;

		this.buttonBackgroundResID = buttonBackgroundResourceID;
		this.cellBackgroundResID = cellBackgroundResourceId;
	}

	public static QKStyle createFromQuizCategory(QuizCategory quizCategory) {

		String categoryID = quizCategory.getID();

		// Resource names come from the category ID: for an ID of "c1" the lookups use "c1_color",
		// "c1_navigation_bar_background", "c1_navigation_bar_button_background",
		// "c1_button_background" and "c1_cell_background".
		int baseColor = U.UI.getColorID(String.format("%s_color",categoryID));

		int themeDrawableResourceId = U.UI.getDrawableResourceId(String.format("%s_navigation_bar_background",categoryID));

		int leftButtonBackgroundResourceId = U.UI.getDrawableResourceId(String.format("%s_navigation_bar_button_background",categoryID));

		// The right button mirrors the left: it has the same background, a direct text colour of
		// -1, and the white text colour state list.
		int rightButtonBackgroundResourceId = leftButtonBackgroundResourceId;

		int leftButtonTextColor = -1;

		int leftButtonTextColorStateListResourceId = R.color.qk_button_white_text_color;

		int rightButtonTextColor = -1;

		int rightButtonTextColorStateListResourceId = leftButtonTextColorStateListResourceId;

		int buttonBackgroundResourceId = U.UI.getDrawableResourceId(String.format("%s_button_background", categoryID));

		int cellBackgroundResourceId = U.UI.getDrawableResourceId(String.format("%s_cell_background", categoryID));

		return new QKStyle(
				baseColor,
				themeDrawableResourceId,
				leftButtonBackgroundResourceId,
                leftButtonTextColor,
                leftButtonTextColorStateListResourceId,
				rightButtonBackgroundResourceId,
                rightButtonTextColor,
                rightButtonTextColorStateListResourceId,
				buttonBackgroundResourceId,
				cellBackgroundResourceId
			);
	}


	/**
	 * The first call builds the theme from this context's strings and colours, and later calls
	 * return the cached object and ignore their context. Its base colour is black, both state-list
	 * IDs are -1 so the state-list getters return null, and the button and cell backgrounds are
	 * -1.
	 */
	public static QKStyle defaultTheme(Context context) {
		if (_defaultTheme == null) {
			_defaultTheme = new QKStyle(
				android.R.color.black,
				U.UI.getDrawableResourceId(context.getString(R.string.qk_theme_navigation_bar_background_drawable)),
				U.UI.getDrawableResourceId(context.getString(R.string.qk_theme_navigation_bar_left_button_background_drawable)),
				context.getResources().getColor(R.color.qk_theme_navigation_bar_left_button_text_color),
				-1,
				U.UI.getDrawableResourceId(context.getString(R.string.qk_theme_navigation_bar_right_button_background_drawable)),
				context.getResources().getColor(R.color.qk_theme_navigation_bar_right_button_text_color),
				-1,
				-1,
				-1
			);
		}
		return _defaultTheme;
	}
}
