/*
 * Decides and plays a question's result sound, resolving each stored path through ResourceLookup
 * before passing it to GR.i().play.
 */
package jp.co.renmeto.quiz_kit.service.common

import android.content.Context

import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.util.ResourceLookup

object QuestionService {
    fun hasQuestionResultSound(question: Question): Boolean {
        return question.hasSound || question.hasAnswerSound
    }

    fun playQuestionResultSound(context: Context, question: Question) {
        // The question's own sound wins, and answerSoundPath is used only when hasSound is false.
        if (question.hasSound) {
            playSound(context, question)
        } else {
            GR.i().play(context, ResourceLookup.resolvePath(context, question.answerSoundPath))
        }
    }

    fun playSound(context: Context, question: Question) {
        val soundPath = question.soundPath
        GR.i().play(context, ResourceLookup.resolvePath(context, soundPath))
    }
}
