/*
 * A study object with no questions of its own: it reports zero questions and zero cleared, returns
 * an empty challenge list, and ignores reset. The shared Empty instance has an empty ID, name and
 * description. The public constructor takes a name, image and style, and also leaves the ID empty.
 */
package jp.co.renmeto.quiz_lib.study;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_lib.model.StudyObject;
import jp.co.renmeto.quiz_lib.model.question.Question;
import jp.co.renmeto.quiz_lib.style.QKStyle;

public class VirtualStudyObject extends StudyObject {
    public static final VirtualStudyObject Empty = new VirtualStudyObject();

    /**
     * One list is shared by every instance and returned from getChallengeQuestions, so anything
     * added to it would show up for all of them.
     */
    private static final ArrayList<Question> sEmptyList = new ArrayList<Question>(0);

    private VirtualStudyObject() {
        setID("");
        setName("");
        setDescription("");
    }

    public VirtualStudyObject(String name, int imageResID, QKStyle qkStyle) {
        setID("");
        setName(name);
        setImageResID(imageResID);
        setQKStyle(qkStyle);
    }

    public List<Question> getChallengeQuestions() {
        return sEmptyList;
    }

    @Override
    public int getQuestionsCount() {
        return 0;
    }

    @Override
    public int getClearedQuestionsCount() {
        return 0;
    }

    @Override
    public void reset() {
    }

}
