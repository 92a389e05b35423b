package ly.img.android.example

import android.net.Uri
import android.os.Bundle
import java.io.File
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.activity.ImgLyActivity
import ly.img.android.pesdk.ui.model.state.UiConfigVideoLibrary
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.VideoLibraryToolPanel
import ly.img.android.pesdk.ui.panels.item.VideoClipAddItem
import ly.img.android.pesdk.ui.panels.item.VideoClipCategoryItem
import ly.img.android.pesdk.ui.panels.item.VideoClipItem
import ly.img.android.pesdk.ui.video_library.R

/**
 * The example host: an app configures the video library, and this activity plays the editor that shows
 * the tool panel. It starts behind the licence check ([VideoLibraryToolPanel.openIfEnabled] stays
 * refused), as the editor does once it has opened the tool.
 */
open class ExampleActivity : ImgLyActivity() {
  val stateHandler = StateHandler()
  lateinit var panel: VideoLibraryToolPanel
    private set

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    configure(stateHandler)
    stateHandler[UiStateMenu::class].openSubTool(VideoLibraryToolPanel.TOOL_ID)
    panel = VideoLibraryToolPanel(stateHandler)
    val view = layoutInflater.inflate(panel.getLayoutResource(), null)
    setContentView(view)
    panel.attach(this, view)
  }

  /** The app's part: a category with a preview, one with the default icon, and the add button. */
  protected open fun configure(stateHandler: StateHandler) {
    fun clip(name: String) = VideoClipItem(VideoSource.create(Uri.fromFile(File(filesDir, name))))
    stateHandler[UiConfigVideoLibrary::class].setVideoClipLists(
        VideoClipCategoryItem("nature", "Nature", ImageSource.create(R.drawable.imgly_icon_video_category),
            clip("forest.mp4"), clip("sea.mp4")),
        VideoClipCategoryItem("city", "City", clip("street.mp4"), clip("night.mp4"), clip("train.mp4")),
        VideoClipAddItem())
  }
}
