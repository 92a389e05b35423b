// Stand-in for the editor SDK core that this module plugs into (not part of this module).
package ly.img.android.pesdk.ui.model.state

import ly.img.android.pesdk.backend.model.state.manager.ImglyState

/** Which tool of the editor is open. */
class UiStateMenu : ImglyState() {
  /** The id of the open tool, null when none is. */
  @Volatile
  var currentToolId: String? = null
    private set

  fun openSubTool(toolId: String) {
    currentToolId = toolId
  }

  /** Closes the open tool, keeping what it did. */
  fun notifyAcceptClicked() {
    currentToolId = null
  }
}
