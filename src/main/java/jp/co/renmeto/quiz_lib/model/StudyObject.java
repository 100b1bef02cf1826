/*
 * Common base for the study items in this package, holding ID, name, description, image resource
 * and style. Subclasses define question and cleared counts; the uncleared count and the cleared
 * check are derived from them.
 */
package jp.co.renmeto.quiz_lib.model;

import jp.co.renmeto.app_kit.Utils;
import jp.co.renmeto.quiz_lib.style.QKStyle;
import jp.co.renmeto.quiz_lib.util.U;

public abstract class StudyObject {

	private int mSerialID;

	public int getSerialID() {
		return mSerialID;
	}

	public void setSerialID(int serialID) {
		mSerialID = serialID;
	}

	private String mID;

	public String getID() {
		return mID;
	}

	public void setID(String id) {
		mID = id;
	}

	private String mName;

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	/**
	 * -1 marks "no image", which hasImage checks.
	 */
	private int mImageResID = -1;

	public int getImageResID() {
		return mImageResID;
	}

	public void setImageResID(int imageResID) {
		mImageResID = imageResID;
	}

	/**
	 * A blank or null name maps to -1; any other name is looked up as a drawable resource.
	 */
	public void setImageResID(String imageName) {
		setImageResID(Utils.isPresent(imageName) ? U.UI
				.getDrawableResourceId(imageName) : -1);
	}

	public boolean hasImage() {
		return mImageResID != -1;
	}

	private String mDescription;

	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String description) {
		mDescription = description;
	}

	private QKStyle mQKStyle;

	public QKStyle getQKStyle() {
		return mQKStyle;
	}

	public void setQKStyle(QKStyle qKStyle) {
		mQKStyle = qKStyle;
	}

	public abstract int getClearedQuestionsCount();

	public int getUnclearedQuestionsCount() {
		return getQuestionsCount() - getClearedQuestionsCount();
	}

	public abstract int getQuestionsCount();

	public boolean isCleared() {
		// An object with zero questions, or with more cleared than total, counts as cleared.
		return getUnclearedQuestionsCount() <= 0;
	}

	public abstract void reset();

}
