package jp.co.renmeto.quiz_lib.activity;

// プロモーション表示の振る舞いを定義
public interface QKPromoter {
    // アプリのプロモーションを実行
    public void promote();
}
