/*
 * Card drill app type that keeps all DrillAppType behaviour but does not score quiz challenge
 * points.
 */
package jp.co.renmeto.quiz_lib.component.app_type.drill.service;

public class CardDrillAppType extends DrillAppType {

    @Override
    public boolean isQuizChallengeScorePoint() {
        return false;
    }
}
