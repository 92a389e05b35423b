/*
 * Checks the panel's views inside the example host. The tests cover what the category row and grid
 * show, which category is selected on start, switching categories, edits to the category list, the
 * fade on detach, and square thumbnails. show idles the main looper so posted binding runs, and
 * idleFor advances its clock so delayed callbacks and animations run. The extension properties
 * read the views and states that the assertions compare.
 */
package ly.img.android.pesdk.ui.panels

import android.net.Uri
import android.os.Looper
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import java.time.Duration
import ly.img.android.example.ExampleActivity
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigVideoLibrary
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.model.state.UiStateVideoLibrary
import ly.img.android.pesdk.ui.panels.item.VideoClipCategoryItem
import ly.img.android.pesdk.ui.panels.item.VideoClipItem
import ly.img.android.pesdk.ui.video_library.R
import ly.img.android.pesdk.ui.widgets.DraggableExpandView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoLibraryToolPanelTest {
  /**
   * Configures no categories, for the empty-list case.
   */
  class EmptyHost : ExampleActivity() {
    override fun configure(stateHandler: StateHandler) {}
  }

  private fun <T : ExampleActivity> show(host: T): T {
    shadowOf(Looper.getMainLooper()).idle()
    return host
  }

  private fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

  private val ExampleActivity.row get() = findViewById<RecyclerView>(R.id.optionList)
  private val ExampleActivity.grid get() = findViewById<RecyclerView>(R.id.grid)
  private val ExampleActivity.selectedCategory get() = stateHandler[UiStateVideoLibrary::class].selectedCategory
  /**
   * The grid adapter's data, which is compared by equality with a category's clip list.
   */
  private val ExampleActivity.clips get() = (grid.adapter as DataSourceListAdapter).data
  private val ExampleActivity.categories get() = stateHandler[UiConfigVideoLibrary::class].videoClipLists

  private fun ExampleActivity.clipsOf(index: Int) = (categories[index] as VideoClipCategoryItem).getVideoClipList()

  private fun example() = show(Robolectric.buildActivity(ExampleActivity::class.java).setup().get())

  @Test
  fun openIfEnabledIsRefusedWithoutALicence() {
    val stateHandler = example().stateHandler
    stateHandler[UiStateMenu::class].notifyAcceptClicked()
    assertFalse(VideoLibraryToolPanel.openIfEnabled(stateHandler))
    assertNull(stateHandler[UiStateMenu::class].currentToolId)
  }

  @Test
  fun showThePanel() {
    val host = example()
    val views = (0 until host.row.childCount).map { host.row.getChildAt(it) }
    // Every item gets a drawable, including the City category and the add tile. Nature comes
    // first, is selected, and its two clips fill the grid.
    assertEquals(listOf("Nature", "City", "Add"), views.map { it.findViewById<TextView>(R.id.label).text.toString() })
    views.forEach { assertNotNull(it.findViewById<ImageView>(R.id.image).drawable) }
    assertEquals(listOf(true, false, false), views.map { it.isSelected })
    assertEquals(0, host.selectedCategory)
    assertEquals(host.clipsOf(0), host.clips)
    assertEquals(2, host.grid.childCount)
    assertTrue(host.findViewById<DraggableExpandView>(R.id.expandView).isOpened)
    // Advancing the clock 400 ms lets the row's fade-in reach full alpha. After detach, the same
    // time fades toolView to 0.
    idleFor(400)
    assertEquals(1f, host.row.alpha)
    host.panel.detach()
    idleFor(400)
    assertEquals(0f, host.panel.toolView.alpha)
    val shown = host.clipsOf(0)
    // A detached panel no longer follows the list, so removing a category leaves the grid on the
    // old clips.
    host.categories.removeAt(0)
    idleFor(100)
    assertEquals(shown, host.clips)
  }

  @Test
  fun aStoredCategoryIsSelectedElseTheFirstCategory() {
    val restoring = Robolectric.buildActivity(ExampleActivity::class.java)
    // When set before setup, a stored index within range is kept. An index of 7 is past the three
    // items and falls back to 0. With no categories the index is -1 and the grid is empty.
    restoring.get().stateHandler[UiStateVideoLibrary::class].selectedCategory = 1
    val host = show(restoring.setup().get())
    assertEquals(host.clipsOf(1), host.clips)
    assertTrue(host.row.getChildAt(1).isSelected)

    val pastTheList = Robolectric.buildActivity(ExampleActivity::class.java)
    pastTheList.get().stateHandler[UiStateVideoLibrary::class].selectedCategory = 7
    assertEquals(0, show(pastTheList.setup().get()).selectedCategory)

    val empty = show(Robolectric.buildActivity(EmptyHost::class.java).setup().get())
    assertEquals(-1, empty.selectedCategory)
    assertEquals(0, empty.clips.size)
  }

  @Test
  fun chooseACategory() {
    val host = example()
    (0..1).forEach { i -> host.clipsOf(i).addAll(List(30) { VideoClipItem(VideoSource.create(Uri.EMPTY)) }) }
    // Both categories got 30 more clips, so Nature now has 32, and position 31 is its last,
    // scrolled to before switching.
    host.grid.scrollToPosition(31)
    idleFor(100)
    assertTrue((host.grid.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() > 0)
    // Tapping City selects index 1, shows City's clips and scrolls the grid back to the top.
    host.row.getChildAt(1).performClick()
    idleFor(100)
    assertEquals(1, host.selectedCategory)
    assertEquals(host.clipsOf(1), host.clips)
    assertEquals(0, (host.grid.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
    assertEquals(listOf(false, true, false), (0 until 3).map { host.row.getChildAt(it).isSelected })
  }

  @Test
  fun removingTheSelectedCategorySelectsWhatNowStandsThere() {
    val host = example()
    val city = host.categories[1]
    // Right after Nature is removed, the grid still holds its 2 clips. After idling, index 0 now
    // names City, whose 3 clips show.
    host.categories.removeAt(0)
    assertEquals(2, host.clips.size)
    idleFor(100)
    assertEquals(0, host.selectedCategory)
    assertEquals((city as VideoClipCategoryItem).getVideoClipList(), host.clips)

    val next = VideoClipCategoryItem("next", "Next", host.clipsOf(0)[0])
    // The list becomes City, Add, next, last. Clearing the first two leaves next at index 0, and
    // the grid keeps City's 3 clips until the looper is idled.
    host.categories.addAll(listOf(next, VideoClipCategoryItem("last", "Last")))
    host.categories.subList(0, 2).clear()
    assertEquals(3, host.clips.size)
    idleFor(100)
    assertEquals(0, host.selectedCategory)
    assertEquals(next.getVideoClipList(), host.clips)
  }

  @Test
  fun clipThumbnailsAreSquare() {
    val host = example()
    val clip: View = host.grid.getChildAt(0)
    assertTrue(clip is SquareContainer)
    assertTrue(clip.measuredWidth > 0)
    assertEquals(clip.measuredWidth, clip.measuredHeight)
    // Measured alone with a width of at most 300 and any height, the clip item takes the full 300
    // and matches its height to it.
    val loose = host.layoutInflater.inflate(R.layout.imgly_list_item_video_clip, null)
    loose.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    assertEquals(listOf(300, 300), listOf(loose.measuredWidth, loose.measuredHeight))
  }
}
