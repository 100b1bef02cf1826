/*
 * Supplies a Compose Shape shaped as a downward-pointing triangle, with its base along the top
 * edge and its apex at the bottom centre of the bounds.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist.component

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class TriangleShape : Shape {
  override fun createOutline(
    size: Size,
    layoutDirection: LayoutDirection,
    density: Density,
  ): Outline {
    val path = Path().apply {
      moveTo(0f, 0f)
      lineTo(size.width, 0f)
      // The apex sits mid-width on the bottom edge; for a 40×20 size it is at (20, 20).
      lineTo(size.width / 2f, size.height)
      close()
    }
    // Generic is used because a triangle is neither a rectangle nor a rounded rectangle.
    return Outline.Generic(path)
  }
}
