package ly.img.android.pesdk.ui.panels

import android.content.Context
import android.util.AttributeSet

import ly.img.android.pesdk.backend.views.abstracts.ImgLyUIRelativeContainer

/**
 * Relative container whose width and height are both measured from one shared spec, so it lays out
 * as a square.
 */
class SquareContainer @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ImgLyUIRelativeContainer(context, attrs, defStyleAttr) {
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // Measure both dimensions with the spec of the larger size so the container stays square
    val max = if (MeasureSpec.getSize(widthMeasureSpec) >= MeasureSpec.getSize(heightMeasureSpec))
      widthMeasureSpec else heightMeasureSpec
    super.onMeasure(max, max)
  }
}
