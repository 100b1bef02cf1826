package jp.co.renmeto.quiz_lib.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import jp.co.renmeto.app_kit.Utils;
import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.R;

/**
 * Static helpers for CSV rows, arrays and strings, and in UI the screen metrics, resources looked
 * up by name, drawing and text helpers.
 */
public class U {

	/**
	 * The cell, or "" when the row is too short. Callers call equals on the result (QuizCategory).
	 */
	public static String get(String[] array, int index) {
		// A negative index throws instead of giving "".
		return index < array.length ? array[index] : "";
	}

	/**
	 * The item, or null when the array is too short (MultipleChoiceUserChoice tests for null).
	 */
	public static String safeGet(String[] array, int index) {
		return index < array.length ? array[index] : null;
	}

	public static String join(List<String> strings, String separator) {
		return TextUtils.join(separator, strings);
	}

	/**
	 * length items from index from; items past the end of the array are null.
	 */
	public static String[] createSubArray(String[] array, int from, int length) {
		// Pads with null past the end: a 3-item array with from 2 and length 3 gives {array[2],
		// null, null}. A from beyond the array's length throws.
		return Arrays.copyOfRange(array, from, from + length);
	}

	/**
	 * The present items among length items from index from; blank cells and cells past the end of
	 * a short row are left out.
	 */
	public static String[] createSubArrayWithRemovingBlank(String[] array, int from, int length) {
		List<String> result = new ArrayList<String>();
		for (int i = from; i < from + length; i++) {
			if (Utils.isPresent(array, i)) {
				result.add(array[i]);
			}
		}
		return result.toArray(new String[result.size()]);
	}

	public static void shuffleArray(int[] array) {
		// Fisher–Yates: each slot swaps with a random slot at or below it, itself included, so
		// every order is equally likely. Arrays of 0 or 1 items are left as they are.
		for (int i = array.length - 1; i > 0; i--) {
			int j = Utils.RANDOM.nextInt(i + 1);
			int tmp = array[i];
			array[i] = array[j];
			array[j] = tmp;
		}
	}

	public static void shuffleArray(String[] array) {
		for (int i = array.length - 1; i > 0; i--) {
			swapArray(array, i, Utils.RANDOM.nextInt(i + 1));
		}
	}

	public static void swapArray(String[] array, int i, int j) {
		String tmp = array[i];
		array[i] = array[j];
		array[j] = tmp;
	}

	/**
	 * One new string per char, so the count matches String.length(), which the input slots use.
	 */
	public static ArrayList<String> getCharacters(String string) {
		// Works on UTF-16 chars, so a character outside the BMP becomes two entries.
		ArrayList<String> result = new ArrayList<String>(string.length());
		for (int i = 0; i < string.length(); i++) {
			result.add(String.valueOf(string.charAt(i)));
		}
		return result;
	}

	/**
	 * The first occurrence of target in string; location -1 and length 0 when it is not found.
	 */
	public static Range getRangeOfString(String string, String target) {
		// Location and length count UTF-16 chars, the same units as getCharacters.
		int location = string.indexOf(target);
		return new Range(location, location == -1 ? 0 : target.length());
	}

	private static final String[] KANJI_DIGITS = { "〇", "一", "二", "三", "四", "五", "六", "七", "八", "九" };
	private static final String[] KANJI_UNITS = { "百", "十", "" };
	private static final int[] KANJI_UNIT_VALUES = { 100, 10, 1 };

	/**
	 * Kanji numerals for 0 to 999 (question index, score up to 100): 10 is 十, 12 is 十二, 20 is
	 * 二十, 100 is 百, 0 is 〇.
	 */
	public static String digitToKanji(int number) {
		if (number == 0) {
			return KANJI_DIGITS[0];
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < KANJI_UNITS.length; i++) {
			// Only the hundreds, tens and units are read, so numbers must be 0 to 999: 305 gives
			// 3, then 0, which is skipped, then 5, so 三百五. A negative number gives a negative
			// digit and throws.
			int digit = number / KANJI_UNIT_VALUES[i] % 10;
			if (digit == 0) {
				continue;
			}
			// 一 is not written before 十 and 百.
			if (digit != 1 || KANJI_UNIT_VALUES[i] == 1) {
				sb.append(KANJI_DIGITS[digit]);
			}
			sb.append(KANJI_UNITS[i]);
		}
		return sb.toString();
	}

	public static class UI {
		/**
		 * Layouts in code are designed on a 320 x 480 dp screen and scaled to the real one.
		 */
		private static final float BASE_WIDTH = 320f;
		private static final float BASE_HEIGHT = 480f;

		/** The last part of the package name; it names the raw CSV of the subjects. */
		public static String APP_ID;
		/** Screen size in pixels. */
		public static int WIDTH;
		public static int HEIGHT;
		public static float DENSITY;
		/** Screen size in dp over the design size: turns a pixel size of the design into pixels. */
		public static float SCALE_FACTOR_X;
		public static float SCALE_FACTOR_Y;
		/** Pixels per dp of the design. */
		public static float DIP_SCALE_FACTOR_X;
		public static float DIP_SCALE_FACTOR_Y;
		/** The resource type handed to getResourceId for the CSV data. */
		public static final Object R_RAW = "raw";

		private static Resources sResources;
		private static String sPackageName;

		public static void setResources(Context context, PackageInfo info) {
			sResources = context.getResources();
			sPackageName = info.packageName;
			// "a.b.c" gives "c". A name without a dot is kept whole, because lastIndexOf returns
			// -1 and -1 + 1 is 0.
			APP_ID = info.packageName.substring(info.packageName.lastIndexOf('.') + 1);

			DisplayMetrics metrics = sResources.getDisplayMetrics();
			WIDTH = metrics.widthPixels;
			HEIGHT = metrics.heightPixels;
			DENSITY = metrics.density;
			// Worked example: 720 x 1280 px at density 2 gives a DIP_SCALE_FACTOR_X of 2.25 and a
			// SCALE_FACTOR_X of 1.125, since 360 dp / 320 = 1.125. This must run before any other
			// UI helper, which all read these fields or sResources.
			DIP_SCALE_FACTOR_X = WIDTH / BASE_WIDTH;
			DIP_SCALE_FACTOR_Y = HEIGHT / BASE_HEIGHT;
			SCALE_FACTOR_X = DIP_SCALE_FACTOR_X / DENSITY;
			SCALE_FACTOR_Y = DIP_SCALE_FACTOR_Y / DENSITY;
		}

		/**
		 * The id of the resource of type resClass (e.g. R_RAW) named name, or 0 when there is none.
		 */
		public static int getResourceId(Object resClass, String name) {
			// resClass must be a String, or the cast throws.
			return sResources.getIdentifier(name, (String) resClass, sPackageName);
		}

		/**
		 * A path from the CSV names its resource by the file name without folder and extension;
		 * a blank path gives 0.
		 */
		private static int getResourceIdOfPath(String type, String path) {
			if (Utils.isBlank(path)) {
				return 0;
			}
			// "sound/q01.mp3" gives "q01". A path without a slash is used whole, and a name
			// without a dot keeps its full name.
			String name = path.substring(path.lastIndexOf('/') + 1);
			int dot = name.lastIndexOf('.');
			return getResourceId(type, dot == -1 ? name : name.substring(0, dot));
		}

		public static int getDrawableResourceId(String name) {
			return getResourceIdOfPath("drawable", name);
		}

		public static int getRawResourceId(String path) {
			return getResourceIdOfPath("raw", path);
		}

		public static int getStringRID(String name) {
			return getResourceId("string", name);
		}

		public static int getColorID(String name) {
			return getResourceId("color", name);
		}

		public static int dp2p(int dp) {
			// Rounds to the nearest pixel: 10 dp at density 2.625 is 26.25, so 26.
			return Math.round(dp * DENSITY);
		}

		public static int dp2spX(int dp) {
			return Math.round(dp * DIP_SCALE_FACTOR_X);
		}

		public static int p2spX(int pixel) {
			return Math.round(pixel * SCALE_FACTOR_X);
		}

		public static Rect RectWH(int x, int y, int width, int height) {
			return new Rect(x, y, x + width, y + height);
		}

		public static void layoutView(View view, Rect rect) {
			view.layout(rect.left, rect.top, rect.right, rect.bottom);
		}

		public static Bitmap createBitmap(Context context, int resID) {
			return BitmapFactory.decodeResource(context.getResources(), resID);
		}

		/**
		 * Draws the whole bitmap as large as fits in rect, keeping its aspect ratio, centred.
		 */
		public static void drawBitmapWithAspectFit(Canvas canvas, Bitmap bitmap, Rect rect) {
			// A 200 x 100 bitmap in a 100 x 100 rect gets scale 0.5 and is drawn 100 x 50 at 25 px
			// from the top.
			float scale = Math.min((float) rect.width() / bitmap.getWidth(), (float) rect.height() / bitmap.getHeight());
			int width = Math.round(bitmap.getWidth() * scale);
			int height = Math.round(bitmap.getHeight() * scale);
			int left = rect.left + (rect.width() - width) / 2;
			int top = rect.top + (rect.height() - height) / 2;
			canvas.drawBitmap(bitmap, null, new Rect(left, top, left + width, top + height), null);
		}

		/**
		 * Draws text centred in rect, at the paint's text size or smaller so that it fits. The
		 * paint's text size is left as it was.
		 */
		public static void drawTextInRect(Canvas canvas, String text, Rect rect, Paint paint) {
			float textSize = paint.getTextSize();
			Paint.FontMetrics metrics = paint.getFontMetrics();
			// Capped at 1 so text only ever shrinks. Text measuring 200 px in a 100 px wide rect
			// is drawn at half size. Height is descent - ascent, because ascent is negative.
			float scale = Math.min(1f, Math.min(rect.width() / paint.measureText(text),
					rect.height() / (metrics.descent - metrics.ascent)));
			paint.setTextSize(textSize * scale);
			// Metrics and width are read again at the new size, so the centring uses the text as
			// drawn.
			metrics = paint.getFontMetrics();
			float x = rect.exactCenterX() - paint.measureText(text) / 2;
			// Puts the baseline so the middle of ascent to descent lands on the rect's centre.
			float y = rect.exactCenterY() - (metrics.ascent + metrics.descent) / 2;
			canvas.drawText(text, x, y, paint);
			// Restores the size, because the caller keeps using this paint.
			paint.setTextSize(textSize);
		}

		/**
		 * Applies the app font (qk_app_font) when one is configured. A view missing from the layout
		 * is passed as null and skipped.
		 */
		public static void setQKTypeFace(TextView textView) {
			if (textView != null && Config.i().getApp().getAppTypeFace() != null) {
				textView.setTypeface(Config.i().getApp().getAppTypeFace());
			}
		}

		private static final Pattern HTML_TAG = Pattern.compile("<[^>]*>");

		/**
		 * Text with tags is shown as HTML; other text is set as it is, keeping its line breaks.
		 */
		public static void setTextWithAcceptingHTML(TextView textView, String text) {
			// Any "<...>" counts as a tag. A lone "<" with no closing ">" is set as plain text.
			if (text != null && HTML_TAG.matcher(text).find()) {
				textView.setText(Html.fromHtml(text));
			} else {
				textView.setText(text);
			}
		}

		/**
		 * For app data names: HTML only when the app enables it (qk_app_html_enabled).
		 */
		public static void setAppTextWithAcceptingHTML(TextView textView, String text) {
			if (Config.i().getApp().getAppHTMLEnabled()) {
				setTextWithAcceptingHTML(textView, text);
			} else {
				textView.setText(text);
			}
		}

		public static String removeHTMTags(String text) {
			// Only tags are removed; entities such as &amp; stay as they are.
			return HTML_TAG.matcher(text).replaceAll("");
		}

		/**
		 * Shows the message once; the default SharedPreferences remember under key that it was
		 * shown.
		 */
		public static void showOneTimeHelpDialog(Activity activity, int messageResID, String key) {
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
			if (pref.getBoolean(key, false)) {
				return;
			}
			new AlertDialog.Builder(activity).setMessage(messageResID)
					.setPositiveButton(R.string.qk_ok, null).show();
			// The key is written as soon as the dialog shows, so the dialog counts as seen even if
			// it is dismissed without OK.
			pref.edit().putBoolean(key, true).commit();
		}
	}
}
