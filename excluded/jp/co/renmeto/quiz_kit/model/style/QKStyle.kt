/*
 * Holds the three resource IDs that differ between quiz categories and builds them by looking up
 * resources whose names are derived from the category id. The class is Serializable with a fixed
 * serialVersionUID.
 */
package jp.co.renmeto.quiz_kit.model.style

import android.content.Context
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.util.ResourceLookup
import java.io.Serializable
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

class QKStyle
(
    @JvmField
    val primaryColorResID: Int,
    val buttonBackgroundResID: Int,
    @JvmField
    val cellBackgroundResID: Int
) : Serializable {

    @JvmField
    val textColor: Int = -1

    companion object {
        private const val serialVersionUID = 1L

        @JvmStatic
        fun createFromQuizCategory(context: Context, quizCategory: QuizCategory): QKStyle {
            // カテゴリごとの差分は以下のリソースのみ
            val id = quizCategory.id
            // For a category id such as "math", the names looked up are "math_color",
            // "math_button_background" and "math_cell_background".
            val primaryColorResID =
                ResourceLookup.colorId(context, String.format("%s_color", id))
            val buttonBackgroundResID =
                ResourceLookup.drawableId(context, String.format("%s_button_background", id))
            val cellBackgroundResID =
                ResourceLookup.drawableId(context, String.format("%s_cell_background", id))
            return QKStyle(
                primaryColorResID,
                buttonBackgroundResID,
                cellBackgroundResID
            )
        }
    }
}
