/*
 * Holds a base quiz question parsed from a CSV row: fixed columns fill the IDs, texts, media
 * paths, up to ten choices and choice images, and the answer, hint and extra content. Subclasses
 * either reuse that constructor and then adjust fields, or set fields themselves through the
 * protected setters. An answer is judged by comparing the output of buildAnswer with
 * getNormalizedAnswer, and getCandidateStrings supplies the characters a user can pick, depending
 * on the global question level. The cleared flag is the only progress state, and reset clears it.
 */
package jp.co.renmeto.quiz_lib.model.question;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.app_kit.Utils;
import jp.co.renmeto.quiz_lib.model.GR;
import jp.co.renmeto.quiz_lib.model.QuestionLevel;
import jp.co.renmeto.quiz_lib.model.Quiz;
import jp.co.renmeto.quiz_lib.util.U;

public class Question
{
    public static final String MARUBATSU_CHOICE_MARU = "○";
    public static final String MARUBATSU_CHOICE_BATSU = "×";

    public static final boolean isChoiceMaru(String target) { return target.equals(MARUBATSU_CHOICE_MARU); }
    public static final boolean isChoiceBatsu(String target) { return target.equals(MARUBATSU_CHOICE_BATSU); }

    /**
     * Default answer kinds for the ten choice slots, shared by every instance: slot 0 is MARU and
     * the other nine are BATSU. Writing into this array changes the answers of all questions that
     * use the default.
     */
    private static final AnswerKind[] mShareAnswerKinds = new AnswerKind[]{
            AnswerKind.MARU, AnswerKind.BATSU, AnswerKind.BATSU,
            AnswerKind.BATSU, AnswerKind.BATSU, AnswerKind.BATSU,
            AnswerKind.BATSU, AnswerKind.BATSU, AnswerKind.BATSU,
            AnswerKind.BATSU
    };

    // member variables
    private Quiz mQuiz;
    private String mQuizID;
    private String mID;
    protected String mAndroidID;
    private String mDescription;
    private String mDescription2;
    private String mImagePath;
    private String mSoundPath;
    private String mAnswer;
    private String[] mChoices;
    private String[] mChoiceImagePaths;
    private String mAnswerDescription;
    private String mAnswerImagePath;
    private String mAnswerSoundPath;
    private String mHintDescription;
    private String mHintImagePath;
    private String mHintSoundPath;
    private String mExtraDescription;
    private String mExtraImagePath;
    private String mExtraSoundPath;
    private int mSerialID;
    private boolean mIsCleared;

    public Quiz getQuiz() {
        return mQuiz;
    }

    public void setQuiz(Quiz quiz) {
        mQuiz = quiz;
    }

    public String getQuizID() {
        return mQuizID;
    }

    protected void setQuizID(final String quizID) {
        mQuizID = quizID;
    }

    public String getID() {
        return mID;
    }

    protected void setID(final String ID) {
        mID = ID;
    }

    void setAndroidID(final String androidID) {
        mAndroidID = androidID;
    }

    public String getDescription() {
        return mDescription;
    }

    protected void setDescription(String description) {
        mDescription = description;
    }

    public String getDescription2() {
        return mDescription2;
    }

    protected void setDescription2(String description2) {
        mDescription2 = description2;
    }

    public String getImagePath() {
        return mImagePath;
    }

    protected void setImagePath(String imagePath) {
        mImagePath = imagePath;
    }

    public String getSoundPath() {
        return mSoundPath;
    }

    protected void setSoundPath(String soundPath) {
        mSoundPath = soundPath;
    }

    public String getAnswer() {
        return mAnswer;
    }

    protected void setAnswer(String answer) {
        mAnswer = answer;
    }

    /**
     * Subclasses override this to compare against a cleaned-up form; the base class returns the
     * raw answer.
     */
    public String getNormalizedAnswer() {
        return mAnswer;
    }

    public String[] getChoices() {
        return mChoices;
    }

    public void setChoices(String[] choices) {
        mChoices = choices;
    }

    public String[] getChoiceImagePaths() {
        return mChoiceImagePaths;
    }

    public void setChoiceImagePaths(String[] choiceImagePaths) {
        mChoiceImagePaths = choiceImagePaths;
    }

    public String getAnswerDescription() {
        return mAnswerDescription;
    }

    protected void setAnswerDescription(String answerDescription) {
        mAnswerDescription = answerDescription;
    }

    public String getAnswerImagePath() {
        return mAnswerImagePath;
    }

    protected void setAnswerImagePath(String answerImagePath) {
        mAnswerImagePath = answerImagePath;
    }

    public String getAnswerSoundPath() {
        return mAnswerSoundPath;
    }

    protected void setAnswerSoundPath(String answerSoundPath) {
        mAnswerSoundPath = answerSoundPath;
    }

    public String getHintDescription() {
        return mHintDescription;
    }

    protected void setHintDescription(String hintDescription) {
        mHintDescription = hintDescription;
    }

    public String getHintImagePath() {
        return mHintImagePath;
    }

    protected void setHintImagePath(String hintImagePath) {
        mHintImagePath = hintImagePath;
    }

    public String getHintSoundPath() {
        return mHintSoundPath;
    }

    protected void setHintSoundPath(String hintSoundPath) {
        mHintSoundPath = hintSoundPath;
    }

    public String getExtraDescription() {
        return mExtraDescription;
    }

    protected void setExtraDescription(String extraDescription) {
        mExtraDescription = extraDescription;
    }

    public String getExtraImagePath() {
        return mExtraImagePath;
    }

    protected void setExtraImagePath(String extraImagePath) {
        mExtraImagePath = extraImagePath;
    }

    public String getExtraSoundPath() {
        return mExtraSoundPath;
    }

    protected void setExtraSoundPath(String extraSoundPath) {
        mExtraSoundPath = extraSoundPath;
    }

    /**
     * Unless a subclass overrides this, every question reports the shared default, so the correct
     * choice is expected at index 0.
     */
    public AnswerKind[] getAnswers() {
        return mShareAnswerKinds;
    }

    public int getSerialID() {
        return mSerialID;
    }

    public void setSerialID(final int serialID) {
        mSerialID = serialID;
    }

    /**
     * A setter that shares its name with the getter; reset() clears the flag through it.
     */
    public void isCleared(boolean isCleared) {
        mIsCleared = isCleared;
    }

    public boolean isCleared() {
        return mIsCleared;
    }

    /**
     * The open state simply mirrors the cleared flag.
     */
    public boolean isOpen() {
        return mIsCleared;
    }

    public String getTitle() {
        return getDescription();
    }

    /**
     * Exact, case-sensitive match: a null argument gives BATSU, while a null normalized answer
     * throws.
     */
    public AnswerKind answerForString(String string) {
        return (this.getNormalizedAnswer().equals(string)) ?
                AnswerKind.MARU : AnswerKind.BATSU;
    }

    /**
     * Prefix check for partial input; for example, the normalized answer "abc" accepts "ab" and ""
     * but not "b".
     */
    public boolean isAnswerContainString(String string) {
        return this.getNormalizedAnswer().startsWith(string);
    }

    public String buildAnswer(final List<String> userInputs) {
        return U.join(userInputs, "");
    }

    public boolean hasAnswerContents() {
        return Utils.isPresent(getAnswerDescription()) || Utils.isPresent(getAnswerImagePath());
    }

    /**
     * True only for exactly two choices, with the circle first and the cross second.
     */
    public boolean isMarubatu() {
        return getChoices().length == 2 &&
                isChoiceMaru(getChoices()[0]) &&
                isChoiceBatsu(getChoices()[1]);
    }

    /**
     * Returns MARU when the stored answer is the circle mark, meaning that picking the circle is
     * correct.
     */
    public AnswerKind marubatsuMaruAnswer() {
        return isChoiceMaru(this.getAnswer()) ? AnswerKind.MARU : AnswerKind.BATSU;
    }

    /**
     * Works like marubatsuMaruAnswer but for the cross: returns MARU when the stored answer is the
     * cross mark.
     */
    public AnswerKind marubatsuBatsuAnswer() {
        return isChoiceBatsu(this.getAnswer()) ? AnswerKind.MARU : AnswerKind.BATSU;
    }

    // Constructors
    public Question() {
    }

    /**
     * Columns 0-6 are indexed directly, so a row needs at least seven entries; columns 7-16 fill
     * the choices, 17-26 the choice images, and 27-35 the answer, hint and extra fields.
     */
    public Question(final String[] csvArray) {
        setID(csvArray[0]);
        setQuizID(csvArray[1]);
        setDescription(csvArray[2]);
        setDescription2(csvArray[3]);
        setImagePath(csvArray[4]);
        setSoundPath(csvArray[5]);
        setAnswer(csvArray[6]);
        setChoices(U.createSubArrayWithRemovingBlank(csvArray, 7, 10));
        setChoiceImagePaths(U.createSubArrayWithRemovingBlank(csvArray, 17, 10));
        setAnswerDescription(U.safeGet(csvArray, 27));
        setAnswerImagePath(U.safeGet(csvArray, 28));
        setAnswerSoundPath(U.safeGet(csvArray, 29));
        setHintDescription(U.safeGet(csvArray, 30));
        setHintImagePath(U.safeGet(csvArray, 31));
        setHintSoundPath(U.safeGet(csvArray, 32));
        setExtraDescription(U.safeGet(csvArray, 33));
        setExtraImagePath(U.safeGet(csvArray, 34));
        setExtraSoundPath(U.safeGet(csvArray, 35));
    }

    public String[] getCandidateStrings() {
        // Any level other than easy offers the characters of all choices in choice order, keeping
        // duplicates across choices; the easy level offers only the characters of the answer.
        if (GR.i().getQuestionLevel() != QuestionLevel.QUESTION_LEVEL_EASY) {
            final ArrayList<String> strings = new ArrayList<String>();
            for (String choice : getChoices()) {
                strings.addAll(U.getCharacters(choice));
            }
            return strings.toArray(new String[strings.size()]);
        } else {
            final ArrayList<String> strings = U.getCharacters(this.getAnswer());
            return strings.toArray(new String[strings.size()]);
        }
    }

    /**
     * Only the cleared flag is reset; all parsed content is kept.
     */
    public void reset() {
        this.isCleared(false);
    }
}
