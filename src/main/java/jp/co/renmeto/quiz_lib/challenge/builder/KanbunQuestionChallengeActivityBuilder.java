/*
 * Reuses the shuriken challenge setup unchanged, with no overrides of its own.
 */
package jp.co.renmeto.quiz_lib.challenge.builder;

public class KanbunQuestionChallengeActivityBuilder extends ShurikenQuestionChallengeActivityBuilder {
}
