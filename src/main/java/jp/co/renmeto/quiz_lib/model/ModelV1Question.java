package jp.co.renmeto.quiz_lib.model;

import jp.co.renmeto.quiz_lib.model.question.Question;

/**
 * モデルV1フォーマットの問題を読み込むための（素の）クラス．
 * 問題を読み込むクラスは Question を継承して作ること．
 */
public class ModelV1Question extends Question {

}
