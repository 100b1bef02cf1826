/*
 * Shows a title, body text and optional image, all taken from Intent extras keyed by the constants
 * below; with no Intent it shows the generic information title and text instead.
 */
package jp.co.renmeto.quiz_lib.activity;

import android.content.Intent;
import android.os.Bundle;

import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.style.QKStyle;

/**
 * テキストを表示するActivity
 * Intentにより、argでタイトルと本文2種類のテキストを表示できる
 */
public class TextActivity extends CommonActivity {
	
	/**
	 * Extra keys that callers put into the Intent; INTENT_IMAGE_ID carries an image resource ID as
	 * an int.
	 */
	public final static String INTENT_TITLE = "jp.co.renmeto.quiz_lib.activity.TextActivity.title";
	public final static String INTENT_TEXT = "jp.co.renmeto.quiz_lib.activity.TextActivity.text";
	public final static String INTENT_IMAGE_ID = "jp.co.renmeto.quiz_lib.activity.TextActivity.image_id";
	
	@Override
	protected void setObjectsOnCreate() {}
	
	
	@Override
	protected boolean hasBanner() {
		return true;
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.qk_text;
	}
	
	@Override
	protected QKStyle getQKStyle() {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		setNavigationBarForTop(false);
		
		Intent intent = getIntent();
		if (intent != null) {
			setTitle(intent.getStringExtra(INTENT_TITLE));
			$(R.id.qk_text_text).text(intent.getStringExtra(INTENT_TEXT));
			// When the caller put no image extra, getIntExtra returns the -1 default and the image
			// view is left untouched.
			int rID = intent.getIntExtra(INTENT_IMAGE_ID, -1);
			// Any image ID other than -1 shows that image.
			if (rID != -1) {
				$(R.id.qk_text_image).visible().image(rID);
			}
		} else {
			// 定義がない場合
			setTitle(R.string.qk_information);
			$(R.id.qk_text_text).text(getString(R.string.qk_information_text));
		}
		setNavigationBarForNoAction();
	}

}
