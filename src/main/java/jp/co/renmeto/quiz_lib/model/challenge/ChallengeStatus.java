package jp.co.renmeto.quiz_lib.model.challenge;

/**
 * The running status of a challenge. A challenge keeps two of them, its status and its diff, which
 * holds only the change made by the last answer, so that the old status plus the diff gives the new
 * one.
 */
public class ChallengeStatus {
	/** Position of the current question in the round. */
	public int index;
	public int point;
	public int life;
	public int combo;
	public int round;
	public int maruCount;
	public int userChoicesCount;
	/** Elapsed time in milliseconds. */
	public long time;

	/**
	 * Zeroes every field. A new field must be added here too, or a cleared diff would still carry
	 * the old change.
	 */
	public void clear() {
		index = 0;
		point = 0;
		life = 0;
		combo = 0;
		round = 0;
		maruCount = 0;
		userChoicesCount = 0;
		time = 0;
	}
}
