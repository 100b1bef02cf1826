/*
 * Basic style variant that keeps the inherited drill layouts but turns the kanji flag off.
 */
package jp.co.renmeto.quiz_lib.style;

/**
 * 新Basicハンプクンスタイル定義
 */
public class BasicHanpukunStyle extends BasicStyle {
	
	@Override
	public boolean isKanjiStyle() {
		return false;
	}

}
