// Stand-in for the editor SDK core that this module plugs into (not part of this module).
package ly.img.android.pesdk.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The frame around the clip grid, which the user can drag open. */
class DraggableExpandView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
  var isOpened = false
    private set

  /** Shows the view opened. */
  fun open() {
    isOpened = true
    visibility = VISIBLE
  }
}
