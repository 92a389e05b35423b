package ly.img.android.pesdk.ui.panels

import android.app.Activity
import android.content.ClipData
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.support.v7.widget.RecyclerView
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import ly.img.android.example.ExampleActivity
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.ui.model.state.UiConfigVideoLibrary
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.item.VideoClipCategoryItem
import ly.img.android.pesdk.ui.panels.item.VideoClipItem
import ly.img.android.pesdk.ui.video_library.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AddClipsTest {
  /**
   * JUnit makes a new instance per test, so each test gets its own host. The init block idles the
   * main looper so the row and grid have children before any click.
   */
  private val host = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
  private val menu = host.stateHandler[UiStateMenu::class]
  private val composition = host.stateHandler[VideoCompositionSettings::class]

  init {
    shadowOf(Looper.getMainLooper()).idle()
  }

  /**
   * Bytes come in as Ints so values such as 0xFF can be written without casts.
   */
  private fun file(name: String, vararg bytes: Int) = File(host.cacheDir, name).apply {
    writeBytes(ByteArray(bytes.size) { bytes[it].toByte() })
  }

  /**
   * Traced through detectTypeSafe, a.mp4 holds "ftyp" at offset 4 and b.webm begins with the four
   * bytes it compares, so both count as VIDEO. c.jpg matches neither check and comes back UNKNOWN.
   */
  private val mp4 = Uri.fromFile(file("a.mp4", 0, 0, 0, 0x18, 'f'.code, 't'.code, 'y'.code, 'p'.code, 'm'.code, 'p'.code))
  private val webm = Uri.fromFile(file("b.webm", 0x1A, 0x45, 0xDF, 0xA3, 0x9F, 0x42))
  private val jpeg = Uri.fromFile(file("c.jpg", 0xFF, 0xD8, 0xFF, 0xE0, 0, 0x10, 'J'.code, 'F'.code))

  private fun parts() = composition.videoParts.map { it.videoSource.uri }

  private fun pick(resultCode: Int, data: Intent?) {
    val gallery = ComponentName("gallery", "gallery.Pick")
    shadowOf(host.packageManager).addActivityIfNotPresent(gallery)
    val filter = IntentFilter(Intent.ACTION_PICK, "video/*").apply { addCategory(Intent.CATEGORY_DEFAULT) }
    shadowOf(host.packageManager).addIntentFilterForActivity(gallery, filter)
    // Position 2 of the row is the VideoClipAddItem that the example host configures last.
    host.findViewById<RecyclerView>(R.id.optionList).getChildAt(2).performClick()
    val request = shadowOf(host).nextStartedActivityForResult.intent
    assertEquals(Intent.ACTION_PICK, request.action)
    assertEquals("video/*", request.type)
    assertTrue(request.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false))
    shadowOf(host).receiveResult(request, resultCode, data)
  }

  @Test
  fun addAClipFromTheLibrary() {
    // These eight bytes have "ftyp" at offset 4, so detectTypeSafe would class them as VIDEO.
    val served = byteArrayOf(0, 0, 0, 8, 'f'.code.toByte(), 't'.code.toByte(), 'y'.code.toByte(), 'p'.code.toByte())
    // Port 0 lets the system pick a free port, which is read back through server.address.
    val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    server.createContext("/clip.mp4") { exchange ->
      exchange.sendResponseHeaders(200, served.size.toLong())
      exchange.responseBody.use { it.write(served) }
    }
    server.start()
    try {
      val remote = Uri.parse("http://127.0.0.1:${server.address.port}/clip.mp4")
      val category = host.stateHandler[UiConfigVideoLibrary::class].videoClipLists[0] as VideoClipCategoryItem
      // Replaces the first category's clips in place, with the remote clip first, then idles so
      // the grid rebinds to them.
      category.getVideoClipList().apply { clear() }
          .addAll(listOf(VideoClipItem(VideoSource.create(remote)), VideoClipItem(VideoSource.create(mp4))))
      shadowOf(Looper.getMainLooper()).idle()
      val grid = host.findViewById<RecyclerView>(R.id.grid)
      // Each tap should add one part and close the tool. The loop waits up to 10 s for both, then
      // reopens the tool so the next tap lands on an open panel.
      for (clip in 0..1) {
        grid.getChildAt(clip).performClick()
        val deadline = System.currentTimeMillis() + 10_000
        while ((parts().size <= clip || menu.currentToolId != null) && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertNull(menu.currentToolId)
        menu.openSubTool(VideoLibraryToolPanel.TOOL_ID)
      }
      // The remote clip ends up as a file in cacheDir with exactly the served bytes, while the
      // local file Uri is added unchanged.
      val downloaded = File(parts()[0].path!!)
      assertEquals(host.cacheDir, downloaded.parentFile)
      assertArrayEquals(served, downloaded.readBytes())
      assertEquals(mp4, parts()[1])
    } finally {
      server.stop(0)
    }
  }

  @Test
  fun withoutAGalleryAToastIsShown() {
    // No gallery was registered here, so nothing is started and the no-gallery toast shows
    // instead.
    host.findViewById<RecyclerView>(R.id.optionList).getChildAt(2).performClick()
    assertNull(shadowOf(host).nextStartedActivityForResult)
    assertEquals(host.getString(R.string.imgly_no_gallery_found), ShadowToast.getTextOfLatestToast())
  }

  @Test
  fun severalPicksAddEveryVideoInPickOrder() {
    // Three picks arrive via ClipData: the jpeg is dropped without a toast, the two videos keep
    // pick order, and the tool closes.
    val picks = ClipData.newRawUri(null, webm)
    picks.addItem(ClipData.Item(jpeg))
    picks.addItem(ClipData.Item(mp4))
    pick(Activity.RESULT_OK, Intent().apply { clipData = picks })
    assertEquals(listOf(webm, mp4), parts())
    assertNull(ShadowToast.getLatestToast())
    assertNull(menu.currentToolId)
  }

  @Test
  fun aSinglePickIsAddedWhenItIsAVideo() {
    // A single non-video pick shows the unknown-source toast and still closes the tool.
    pick(Activity.RESULT_OK, Intent().setData(jpeg))
    assertEquals(host.getString(R.string.imgly_unknown_source_from_gallery), ShadowToast.getTextOfLatestToast())
    assertNull(menu.currentToolId)
    pick(Activity.RESULT_OK, Intent().setData(mp4))
    assertEquals(listOf(mp4), parts())
  }

  @Test
  fun aCancelledOrEmptyPickChangesNothing() {
    // Neither a cancelled result nor an OK result without data adds a part, and the tool stays
    // open.
    pick(Activity.RESULT_CANCELED, Intent().setData(mp4))
    pick(Activity.RESULT_OK, null)
    assertEquals(emptyList<Uri>(), parts())
    assertNotNull(menu.currentToolId)
  }
}
