/*
 * Covers UiConfigVideoLibrary's clip lists, Parcel round trips of the config and its items, and
 * how the items compare. The fixtures share one clip with id "a". withPreview names its preview
 * image, while withIcon takes its name from a string resource and has no preview.
 */
package ly.img.android.pesdk.ui.model.state

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.panels.item.VideoClipAddItem
import ly.img.android.pesdk.ui.panels.item.VideoClipCategoryItem
import ly.img.android.pesdk.ui.panels.item.VideoClipItem
import ly.img.android.pesdk.ui.video_library.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UiConfigVideoLibraryTest {
  private val source = VideoSource.create(Uri.parse("https://host.invalid/a.mp4"))
  private val clip = VideoClipItem("a", source)
  private val withPreview = VideoClipCategoryItem("p", "Preview", ImageSource.create(R.drawable.imgly_icon_add), clip)
  private val withIcon = VideoClipCategoryItem("i", R.string.vesdk_video_library_button_add, listOf(clip))

  /**
   * Rewinding with setDataPosition(0) is needed before reading, since writing leaves the position
   * at the end. The Parcel is recycled once the copy is built.
   */
  private fun <T> parcelled(value: Parcelable, creator: Parcelable.Creator<T>): T {
    val parcel = Parcel.obtain()
    value.writeToParcel(parcel, 0)
    parcel.setDataPosition(0)
    return creator.createFromParcel(parcel).also { parcel.recycle() }
  }

  @Test
  fun configureTheLibrary() {
    val config = StateHandler()[UiConfigVideoLibrary::class]
    val list = config.videoClipLists
    config.setVideoClipLists(listOf(withPreview, withIcon))
    // setVideoClipLists refills the same list instance, for both the List and the vararg overload,
    // so a reference taken earlier keeps seeing the current items.
    assertSame(list, config.videoClipLists)
    assertEquals(listOf(withPreview, withIcon), list)
    config.setVideoClipLists(withIcon, VideoClipAddItem())
    assertSame(list, config.videoClipLists)
    assertSame(withIcon, config.getVideoClipList("i"))
    // Lookup is by id, and "p" is gone because the second call replaced the whole contents.
    assertNull(config.getVideoClipList("p"))
    assertFalse(config.hasChanges() || config.hasNonDefaults())
    assertFalse(config.isAllowedWithLicensed())
  }

  @Test
  fun theConfigurationAndItsItemsSurviveAParcel() {
    val config = UiConfigVideoLibrary()
    config.setVideoClipLists(withPreview, withIcon, VideoClipAddItem())
    val copy = parcelled(config, UiConfigVideoLibrary.CREATOR).videoClipLists
    assertEquals(config.videoClipLists, copy)
    // as? turns the add item into null, and destructuring takes only the first two entries.
    val (preview, icon) = copy.map { it as? VideoClipCategoryItem }
    assertEquals(R.layout.imgly_list_item_video_clip_category, preview!!.getLayout())
    assertEquals(R.layout.imgly_list_item_video_clip_category_icon, icon!!.getLayout())
    // withIcon had no preview, so after the round trip it shows the default category icon and uses
    // the icon layout.
    assertEquals(ImageSource.create(R.drawable.imgly_icon_video_category), icon.preview)
    val context = RuntimeEnvironment.getApplication()
    // The add item and withIcon both resolve to the same "Add" string.
    assertEquals(listOf("Preview", "Add", "Add"), copy.map { it.getName(context) })
    assertEquals(source, (icon.getVideoClipList()[0]).videoSource)
    assertEquals(R.layout.imgly_list_item_video_clip_category_icon, copy[2].getLayout())
    assertFalse(copy[2].isSelectable)
  }

  @Test
  fun aClipItemGetsARandomIdAndItsVideoAsPreview() {
    val first = VideoClipItem(source)
    assertNotEquals(first.id, VideoClipItem(source).id)
    assertEquals(ImageSource.create(source), first.preview)
    val copy = parcelled(first, VideoClipItem.CREATOR)
    assertEquals(first.id, copy.id)
    assertEquals(source, copy.videoSource)
  }

  @Test
  fun aCategoryIsEqualByIdAndClipsThroughItsOwnList() {
    val other = VideoClipCategoryItem("p", "Other name", clip)
    assertEquals(withPreview, other)
    other.getVideoClipList().clear()
    assertNotEquals(withPreview, other)
  }
}
