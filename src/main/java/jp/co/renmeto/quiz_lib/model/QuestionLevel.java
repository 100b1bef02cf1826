/*
 * Declares the two question levels, easy and hard.
 */
package jp.co.renmeto.quiz_lib.model;

public enum QuestionLevel {
	QUESTION_LEVEL_EASY,
	QUESTION_LEVEL_HARD, 
	;
}
