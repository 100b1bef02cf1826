package jp.co.renmeto.quiz_lib.util;

/**
 * A part of a string as start index and length, like NSRange. A location of -1 means not found.
 */
public class Range {
	/**
	 * -1 with a length of 0 when not found, as getRangeOfString builds it.
	 */
	public int location;
	public int length;

	public Range(int location, int length) {
		this.location = location;
		this.length = length;
	}
}
