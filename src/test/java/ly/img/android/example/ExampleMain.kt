/*
 * Prints rather than asserts: the category labels and selection from the optionList row, the Uris
 * in the grid adapter's data, and the composition's parts after the first clip is tapped.
 */
package ly.img.android.example

import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.item.VideoClipItem
import ly.img.android.pesdk.ui.video_library.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Starts the example under Robolectric, the host here, prints what the panel shows, then taps the first clip. */
@RunWith(RobolectricTestRunner::class)
class ExampleMain {
  @Test
  fun main() {
    val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
    // Runs posted work so the row and grid have bound their children before they are read.
    shadowOf(Looper.getMainLooper()).idle()
    val row = activity.findViewById<RecyclerView>(R.id.optionList)
    println("Category row:")
    for (i in 0 until row.childCount) {
      val view = row.getChildAt(i)
      println("  " + view.findViewById<TextView>(R.id.label).text + if (view.isSelected) "  (selected)" else "")
    }
    val grid = activity.findViewById<RecyclerView>(R.id.grid)
    println("Clips in the grid:")
    (grid.adapter as DataSourceListAdapter).data.forEach { println("  " + (it as VideoClipItem).videoSource.uri) }
    grid.getChildAt(0).performClick()
    val menu = activity.stateHandler[UiStateMenu::class]
    val deadline = System.currentTimeMillis() + 10_000
    // Adding the tapped clip and closing the tool can finish after performClick returns. Polling
    // every 10 ms for up to 10 s waits for that, and on timeout the printed list may still be
    // empty.
    while (menu.currentToolId != null && System.currentTimeMillis() < deadline) Thread.sleep(10)
    println("After tapping the first clip, the composition holds:")
    activity.stateHandler[VideoCompositionSettings::class].videoParts.forEach { println("  " + it.videoSource.uri) }
  }
}
