/*
 * Chooses which bitmap a button draws and whether its text shows.
 */
package jp.co.renmeto.quiz_lib.challenge.button;

public enum QKButtonStatus
{
        USED,
        SELECTED,
        UNUSED
}
