/*
 * Holds the tuning values of a survival challenge, as immutable fields set only through three
 * preset instances. SurvivalChallenge uses them for the starting life, the life cap, the pinch
 * threshold, the round and combo bonuses, and the life change for a right or wrong answer in each
 * round.
 */
package jp.co.renmeto.quiz_lib.component.challenge.survival.model;

public class SurvivalChallengeParam {

    // ライフ
    public final int initialLife;
    /**
     * Life is clamped to this after every answer, including bonuses.
     */
    public final int maxLife;
    /**
     * The challenge reports a pinch when life is at or below this value.
     */
    public final int pinchLife;
    /**
     * Added at the end of each round, but only when life is at least 0.
     */
    public final int roundClearBonus;
    /**
     * Multiplied by the combo, capped at 5, once the combo is 3 or more.
     */
    public final int comboBonus;

    // 問題と評価
    public final int[] plusDiffTime;
    /**
     * Both arrays are indexed by round minus one, and past the end their last entry repeats. Each
     * preset has one minus entry, so every round costs the same for a wrong answer.
     */
    public final int[] minusDiffTime;

    private SurvivalChallengeParam(int initialLife,
                                   int maxLife,
                                   int pinchLife,
                                   int roundClearBonus,
                                   int comboBonus,
                                   int[] plusDiffTime,
                                   int[] minusDiffTime) {
        this.initialLife = initialLife;
        this.maxLife = maxLife;
        this.pinchLife = pinchLife;
        this.roundClearBonus = roundClearBonus;
        this.comboBonus = comboBonus;
        this.plusDiffTime = plusDiffTime;
        this.minusDiffTime = minusDiffTime;
    }

    /**
     * Hard mode: life starts at 100000, and one miss costs 41000, more than a round-one gain of
     * 40000.
     */
    public static final SurvivalChallengeParam HARD_PARAM = new SurvivalChallengeParam(
            100000,
            200000,
            40000,
            50000,
            0,
            new int[]{
                    40000, 15000, 10000, 13000
            },
            new int[]{
                    -41000
            }
    );


    /**
     * Normal mode: double the hard starting life and cap, with a wider table of gains spread over
     * eight rounds.
     */
    public static final SurvivalChallengeParam NORMAL_PARAM = new SurvivalChallengeParam(
            200000,
            400000,
            80000,
            200000,
            0,
            new int[]{
                    50000, 15000, 7000,  20000, 20000, 15000, 18000, 17000
            },
            new int[]{
                    -81000
            }
    );


    /**
     * Highest starting life and the largest gains, with a miss costing 101000.
     */
    public static final SurvivalChallengeParam KANJI_KAKI_PARAM = new SurvivalChallengeParam(
            300000,
            500000,
            100000,
            200000,
            0,
            new int[]{
                    90000, 40000, 45000, 42000
            },
            new int[]{
                    -101000
            }
    );

}
