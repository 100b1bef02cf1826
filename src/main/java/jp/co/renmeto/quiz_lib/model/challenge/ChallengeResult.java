package jp.co.renmeto.quiz_lib.model.challenge;

import jp.co.renmeto.quiz_lib.model.award.AwardCertificate;

/**
 * The final result of a challenge, filled in by the challenge (or its category's record) when it is
 * calculated.
 */
public class ChallengeResult {
	/** Result level 0 to 5; it indexes the result sounds and texts. */
	public int level;
	/**
	 * A new result starts with every field at zero, false or null, so newRankingIndex reads as
	 * place 0 until it is set to -1 for an unranked result.
	 */
	public int score;
	public int maruCount;
	public int minScore;
	public int maxScore;
	/** Place of this result in the ranking, or -1 when it is not ranked. */
	public int newRankingIndex;
	public boolean isClear;
	public boolean statusChanged;
	public boolean isNewRecordTime;
	public long recordTime;
	/** The certificate acquired by this challenge, or null. */
	public AwardCertificate awardCertificate;
}
