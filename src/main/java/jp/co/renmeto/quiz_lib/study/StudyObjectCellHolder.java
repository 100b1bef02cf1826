/*
 * Holds a study-object cell's child views as package-private fields, so code in this package can
 * fill them without repeated lookups.
 */
package jp.co.renmeto.quiz_lib.study;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class StudyObjectCellHolder {
	View cellView;
	TextView nameView;
	TextView statusView;
	ImageView imageView;
	View barGreyView;
	View barRedView;
	
}
