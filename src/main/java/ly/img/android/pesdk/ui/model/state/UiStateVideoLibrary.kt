/*
 * Tracks the selected video library category, starting at -1, and dispatches
 * SELECTED_CATEGORY_CHANGED on every assignment, even when the value stays the same.
 */
package ly.img.android.pesdk.ui.model.state

import ly.img.android.pesdk.annotations.ImglyEvents
import ly.img.android.pesdk.backend.model.state.manager.ImglyState

class UiStateVideoLibrary : ImglyState() {

  var selectedCategory = -1
    set(value) {
      field = value
      dispatchEvent(Event.SELECTED_CATEGORY_CHANGED)
    }

  @ImglyEvents
  object Event {
    private const val CLASS = "UiStateVideoLibrary."
    const val SELECTED_CATEGORY_CHANGED = "$CLASS.SELECTED_CATEGORY_CHANGED"
  }
}
