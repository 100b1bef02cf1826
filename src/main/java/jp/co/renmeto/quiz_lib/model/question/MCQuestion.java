/*
 * A plain multiple-choice question that takes all of its fields and behavior from the base CSV
 * parsing unchanged.
 */
package jp.co.renmeto.quiz_lib.model.question;

public class MCQuestion extends Question
{
    public MCQuestion(String[] csvArray) {
        super(csvArray);
    }
}
