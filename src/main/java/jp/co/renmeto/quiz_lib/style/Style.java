package jp.co.renmeto.quiz_lib.style;

import jp.co.renmeto.quiz_lib.challenge.ChallengeResultViewHolder;
import jp.co.renmeto.quiz_lib.model.challenge.Challenge;

/**
 * スタイル定義
 */
public interface Style {

    /**
     * 選択音のオーディオリソースIDを取得
     * @return 選択音のオーディオリソースID
     */
    public int selectQuizResID();

    /**
     * 選択音のオーディオリソースIDを取得
     * @return 選択音のオーディオリソースID
     */
    public int selectStudyObjectResID();

    /**
     * ボタンのオーディオリソースIDを取得
     * @return ボタンのオーディオリソースID
     */
    public int buttonSoundResID();

    /**
     * 問題を出題するときのオーディオリソースIDを取得
     * @return 問題を出題するときのオーディオリソースID
     */
    public int challengeQuestionSoundResID();

    /**
     * 必須のオーディオリソースIDを取得
     * @return 必須のオーディオリソースID
     */
    public int[] requiredSoundResIDs();

    /**
     * ドリル用レイアウトのIDを取得
     * @return ドリル用レイアウトのID
     */
    public int drillSubjectLayoutResID();

    /**
     * クイズカテゴリリストのセルレイアウトのIDを取得
     * @return クイズカテゴリセルレイアウトのID
     */
    public int drillQuizCategoryLayoutResID();

    /**
     * 漢字チャレンジのスタイルかどうかを取得
     * @return 漢字チャレンジのスタイルか否か
     */
    public boolean isKanjiStyle();

    /**
     * このスタイルのチャレンジを作成するためのチャレンジビルダークラスを取得
     * @param builderClass 当該ビルダークラス
     * @return スタイルに対応したチャレンジビルダークラス
     */
    public String getChallengeBuilderClass(String builderClass);

    /**
     * 採点画面のランクイメージリソースIDを取得
     * @param challenge 当該チャレンジ
     * @return チャレンジのランクイメージのリソースID
     */
    public int challengeResultImageResourceID(Challenge challenge);

    /**
     * 採点画面のインタースティシャルを取得
     * @return 採点画面のインタースティシャルのプロモーター
     */
    public ChallengeResultViewHolder.InterstitialPromoter challengeResultInterstitialPromoter();
}
