/*
 * Reuses HTMLActivity unchanged under a study-specific class, adding no behavior of its own.
 */
package jp.co.renmeto.quiz_lib.study;

import jp.co.renmeto.quiz_lib.activity.HTMLActivity;

public class StudyContentActivity extends HTMLActivity {

}
