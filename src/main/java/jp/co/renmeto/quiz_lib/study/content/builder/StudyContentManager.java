/*
 * Base type for study-content handlers, selected by a type string; subclasses supply how content
 * opens and its list-cell background, while the defaults here give no cell name, no offline
 * message and no online check.
 */
package jp.co.renmeto.quiz_lib.study.content.builder;

import android.app.Activity;

import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.model.QuizCategory;

public abstract class StudyContentManager {

    /**
     * コンテンツ管理を生成
     * @param type コンテンツ種別名
     * @return コンテンツ管理
     */
    public static StudyContentManager createStudyContentManager(String type) {
        // Matching is exact and case-sensitive: "HTML" and "YouTube" pick their shared instances,
        // and any other string, such as "html", falls back to the null manager; type must not be
        // null, since equals is called on it.
        return type.equals("HTML")
                ? HTMLStudyContentManager.I
                : type.equals("YouTube")
                    ? YouTubeStudyContentManager.I
                    : NullStudyContentManager.I;
    }

    /**
     * コンテンツを開く
     * @param activity 開くコンテンツに対応しているアクティビティ
     */
    public abstract void openStudyContent(QuizCategory quizCategory, Activity activity);

    /**
     * チャレンジリストレイアウトセルのコンテンツのバックグランドの画像リソースIDを取得
     * @return バックグランドの画像リソースID
     */
    public abstract int challengeListCellBackgroundResourceID();

    /**
     * チャレンジリストレイアウトセルのコンテンツの名前のリソースIDを取得
     * @return コンテンツの名前のリソースID
     */
    public int challengeListCellNameResourceID() {
        return R.string.qk_empty;
    }

    /**
     * オフラインの場合の学習コンテンツのプロンプトメッセージのリソースIDを取得
     * @return メッセージのリソースID
     */
    public int offlinePromptMessageResourceID() {
        return R.string.qk_empty;
    }

    /**
     * オンラインでチェックする必要があるかどうか
     * @return はい/いいえ
     */
    public boolean isCheckOnline() {
        return false;
    }
}
