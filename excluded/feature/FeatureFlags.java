/*
 * Declares read-only feature switches: one integer menu UI version, many boolean on/off flags and
 * a TegakiRecognitionLevel setting.
 */
package feature;

import jp.co.renmeto.quiz_kit.model.study.TegakiRecognitionLevel;

public interface FeatureFlags {
  /**
   * The only int-valued flag, so callers compare a version number instead of testing on or off.
   */
  int getMenuUIVersion();
  boolean isSoundEnabled();
  boolean isHintEnabled();
  boolean isTimerEnabled();
  boolean isAnswerSaved();
  boolean isProgressVisible();
  boolean getTestQuiz();
  boolean getTestQuizHasSubject();
  boolean getSurvival();
  boolean getDeepLink();
  boolean getRemoteConfig();
  boolean getPlayer();
  boolean getBookmark();
  boolean getAwardCertificateOnNavBar();
  boolean getDescriptionIsInCenter();
  boolean getCourseSelection();
  TegakiRecognitionLevel getTegakiRecognitionLevel();
}
