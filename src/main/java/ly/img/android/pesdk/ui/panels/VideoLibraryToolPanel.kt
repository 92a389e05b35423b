/*
 * Shows a category list and a clip grid built from the configured video clip lists, and adds the
 * chosen clips to the video composition. Picking a category fills the grid from that category's
 * clip list and stores its position in the library UI state. Picking a clip, or choosing videos
 * from the gallery, appends video parts and then closes the panel through an accept. preAttach
 * must find the views before onAttached wires the adapters. The panel listens to the clip-list
 * source from attach to detach, and after a removal it re-selects the stored category position.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.support.annotation.Keep
import android.support.annotation.RequiresApi
import android.support.annotation.WorkerThread
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import ly.img.android.Feature
import ly.img.android.PESDK
import ly.img.android.SourceType
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.activity.ImgLyActivity
import ly.img.android.pesdk.ui.activity.ImgLyContext
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigVideoLibrary
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.model.state.UiStateVideoLibrary
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem
import ly.img.android.pesdk.ui.panels.item.VideoClipAddItem
import ly.img.android.pesdk.ui.panels.item.VideoClipCategoryItem
import ly.img.android.pesdk.ui.panels.item.VideoClipItem
import ly.img.android.pesdk.ui.video_library.R
import ly.img.android.pesdk.ui.widgets.DraggableExpandView
import ly.img.android.pesdk.utils.DataSourceArrayList
import ly.img.android.pesdk.utils.DownloadUtils
import ly.img.android.pesdk.utils.SetHardwareAnimatedViews
import ly.img.android.pesdk.utils.ThreadUtils

/**
 * Tool panel to add video clips from the configured video library or from the gallery.
 *
 */
@RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
open class VideoLibraryToolPanel @Keep constructor(stateHandler: StateHandler)
  : AbstractToolPanel(stateHandler),
    DataSourceListAdapter.OnItemClickListener<AbstractIdItem>, DataSourceArrayList.Callback {
  companion object {

    /** The Tool Id of this panel. */
    const val TOOL_ID: String = "imgly_tool_video_library"

    private val LAYOUT: Int = R.layout.imgly_panel_tool_video_library

    /**
     * Opens this tool if [Feature.VIDEO_LIBRARY] is enabled and video clip lists
     * are configured.
     *
     * @param stateHandler The StateHandler of this session
     * @return true if the tool was opened.
     */
    fun openIfEnabled(stateHandler: StateHandler): Boolean {
      if (!stateHandler.hasFeature(Feature.VIDEO_LIBRARY)) {
        return false
      }
      // The feature check above runs first, so the sub tool is opened only when the feature is
      // enabled and at least one clip list is configured.
      if (stateHandler[UiConfigVideoLibrary::class].videoClipLists.size > 0) {
        stateHandler[UiStateMenu::class].openSubTool(TOOL_ID)
        return true
      }
      return false
    }
  }

  private val uiConfig: UiConfigVideoLibrary = stateHandler[UiConfigVideoLibrary::class]

  private val menuState: UiStateMenu = stateHandler[UiStateMenu::class]

  internal val videoComposition: VideoCompositionSettings = stateHandler[VideoCompositionSettings::class]

  private val uiStateVideoLibrary: UiStateVideoLibrary = stateHandler[UiStateVideoLibrary::class]

  /**
   * Nullable because the layout may lack this view; callers use safe calls, and the show animation
   * falls back to the grid.
   */
  private var expandView: DraggableExpandView? = null

  /**
   * Assigned in preAttach; any use before that throws UninitializedPropertyAccessException.
   */
  private lateinit var videoListView: RecyclerView
  private lateinit var categoryListView: RecyclerView

  private lateinit var categoryListAdapter: DataSourceListAdapter
  private lateinit var videoListAdapter: DataSourceListAdapter

  override fun getHistorySettings(): Array<Class<out Settings<*>>>? {
    // This Tool panel does not change any history Setting
    return arrayOf<Class<out Settings<*>>>()
  }

  override fun getLayoutResource(): Int = LAYOUT

  final override fun feature() = Feature.VIDEO_LIBRARY

  override fun isCancelable(): Boolean {
    return false
  }

  override fun preAttach(context: Context?, view: View) {
    super.preAttach(context, view)

    expandView = view.findViewById(R.id.expandView)
    videoListView = view.findViewById(R.id.grid)
    categoryListView = view.findViewById(R.id.optionList)
  }

  override fun onAttached(context: Context, panelView: View) {
    super.onAttached(context, panelView)

    val videoClipListConfig = uiConfig.videoClipLists
    // Paired with removeCallback in onDetached so change events stop reaching this panel once it
    // is detached.
    videoClipListConfig.addCallback(this)

    categoryListAdapter = DataSourceListAdapter()
    categoryListAdapter.setData(videoClipListConfig)
    categoryListAdapter.setOnItemClickListener(this)
    categoryListView.adapter = categoryListAdapter

    videoListAdapter = DataSourceListAdapter()
    videoListAdapter.setOnItemClickListener(this)
    videoListView.adapter = videoListAdapter

    val dataSourceList = categoryListAdapter.data

    // Restore the last selected category, otherwise fall back to the first category
    val selectItem = dataSourceList.getOrNull(uiStateVideoLibrary.selectedCategory)
                     ?: dataSourceList.firstOrNull { it is VideoClipCategoryItem }

    // Null when the stored position is out of range and no category item exists, such as an empty
    // list; the grid then stays empty.
    if (selectItem != null) {
      // Dispatching runs onItemClick, which fills the grid and stores the position; setSelection
      // only highlights the item.
      categoryListAdapter.dispatchOnItemClick(selectItem)
      categoryListAdapter.setSelection(selectItem)
    }
  }

  override fun createShowAnimator(panelView: View): Animator {
    val animatorSet = AnimatorSet()

    // Animates the expand view when the layout has one, otherwise the grid itself.
    val videoList: ViewGroup = expandView ?: videoListView

    // The category list slides in from its full height and the video list from half of its height,
    // e.g. a 400 px list starts 200 px lower.
    animatorSet.playTogether(
      ObjectAnimator.ofFloat(categoryListView, "alpha", 0f, 1f),
      ObjectAnimator.ofFloat(categoryListView, "translationY", categoryListView.height.toFloat(),
          0f),
      ObjectAnimator.ofFloat(videoList, "alpha", 0f, 1f),
      ObjectAnimator.ofFloat(videoList, "translationY", videoList.height / 2f, 0f))



    animatorSet.addListener(SetHardwareAnimatedViews(categoryListView, videoList))
    animatorSet.duration = 300

    return animatorSet
  }

  override fun createExitAnimator(panelView: View): Animator {
    val animatorSet = AnimatorSet()

    // The exit animation moves the whole panel down by the grid's height, not by the panel's own
    // height.
    animatorSet.playTogether(
      ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f),
      ObjectAnimator.ofFloat(panelView, "translationY", 0f, videoListView.height.toFloat()))
    animatorSet.addListener(SetHardwareAnimatedViews(panelView))
    animatorSet.duration = 300

    return animatorSet
  }

  override fun onDetached() {
    uiConfig.videoClipLists.removeCallback(this)
  }


  @Suppress("DEPRECATION")
  protected fun addVideoAction() {
    // The cast throws ClassCastException if the view's context is not an ImgLyContext.
    val activity = (toolView.context as ImgLyContext).activity
    val intent = Intent(Intent.ACTION_PICK)
    intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*")

    // EXTRA_MIME_TYPES is available from API 19, and EXTRA_ALLOW_MULTIPLE from API 18.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("video/*"))
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
    }

    // Null when no installed app can handle the pick intent; in that case a toast is shown
    // instead.
    val resolveActivity = intent.resolveActivity(activity.packageManager)
    if (resolveActivity != null) {
      activity.getActivityResult(intent, object : ImgLyActivity.OnActivityResult {
        override fun onActivityResult(resultCode: Int, data: Intent?) {
          // A null result or a non-OK result code is ignored, and the panel stays open.
          if (data != null) {
            if (resultCode == Activity.RESULT_OK) {
              val newVideoParts = mutableListOf<VideoCompositionSettings.VideoPart>()

              // clipData holds a multi-selection; when it is null, the single data URI below is
              // used instead.
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                data.clipData
              } else {
                null
              }?.let { clipData ->
                (0 until clipData.itemCount).forEach { clipItemPos ->
                  val uri: Uri? = clipData.getItemAt(clipItemPos).uri
                  // Each URI is downloaded first if needed; entries that fail or are not videos
                  // are skipped silently, unlike the single-URI path, which shows a toast.
                  val uriDownloaded = uri?.let { DownloadUtils.downloadIfNeeded(stateHandler, it) }
                  // Only videos are accepted
                  if (uriDownloaded == null || SourceType.detectTypeSafe(uriDownloaded) != SourceType.VIDEO) {
                    return@forEach
                  }
                  newVideoParts += VideoCompositionSettings.VideoPart(uriDownloaded)
                }
              } ?: run {
                val uriDownloaded = data.data?.let { uri -> DownloadUtils.downloadIfNeeded(stateHandler, uri) }
                // Only videos are accepted
                if (uriDownloaded != null && SourceType.detectTypeSafe(uriDownloaded) == SourceType.VIDEO) {
                  newVideoParts += VideoCompositionSettings.VideoPart(uriDownloaded)
                } else {
                  Toast.makeText(PESDK.getAppContext(), R.string.imgly_unknown_source_from_gallery,
                      Toast.LENGTH_LONG)
                      .show()
                }
              }
              // Parts are added on the main thread in selection order. For example, picking three
              // items of which one is an image adds two parts. The panel closes even if nothing
              // was added.
              ThreadUtils.syncWithMainThread {
                newVideoParts.forEach { videoComposition.addCompositionPart(it) }
              }
              close()
            }
          }
        }
      })
    } else {
      Toast.makeText(PESDK.getAppContext(), R.string.imgly_no_gallery_found, Toast.LENGTH_LONG)
          .show()
    }
  }

  /**
   * Closing goes through the accept action of the menu state.
   */
  fun close() {
    menuState.notifyAcceptClicked()
  }

  override fun onItemClick(entity: AbstractIdItem?) {
    if (entity is VideoClipCategoryItem) {
      // The stored position is what onAttached uses to restore the category next time.
      val itemPos = categoryListAdapter.getPosition(entity)
      uiStateVideoLibrary.selectedCategory = itemPos
      // The scroll position is reset before the new data is set, so a newly chosen category starts
      // at its top.
      videoListView.scrollToPosition(0)
      videoListAdapter.setData(entity.getVideoClipList())

      // Opening is posted so that it runs later from the view's message queue, after setData has
      // returned.
      expandView?.post {
        expandView?.open()
      }
    } else if (entity is VideoClipItem) {
      // The download runs on a sequenced worker thread named "LoadVideoClip", started at once by
      // the trailing invoke. The composition part is added and close is called from that thread.
      object : ThreadUtils.SequencedThreadRunnable("LoadVideoClip") {
        @WorkerThread
        override fun run() {
          val source = DownloadUtils.downloadIfNeeded(stateHandler, entity.videoSource)
          val videoPart = VideoCompositionSettings.VideoPart(source)

          videoComposition.addCompositionPart(videoPart)

          close()
        }
      }()
    } else if (entity is VideoClipAddItem) {
      addVideoAction()
    }
  }

  /**
   * Only the two removal callbacks below react; every other list event is a no-op.
   */
  override fun listInvalid(data: MutableList<*>) {
  }

  override fun listItemChanged(data: MutableList<*>, index: Int) {
  }

  override fun listItemAdded(data: MutableList<*>, index: Int) {
  }

  override fun listItemsAdded(data: MutableList<*>, from: Int, to: Int) {
  }

  override fun beforeListItemRemoved(data: MutableList<*>, index: Int) {
  }

  override fun beforeListItemsRemoved(data: MutableList<*>, from: Int, to: Int) {
  }

  override fun listItemRemoved(data: MutableList<*>, index: Int) {
    // After 100 ms, if the removed index equals the stored category, a click is re-dispatched at
    // that same index. The grid then shows whichever item now occupies that position.
    videoListView.postDelayed({
      if (uiStateVideoLibrary.selectedCategory == index) {
        categoryListAdapter.dispatchOnItemClick(index)
        categoryListAdapter.setSelection(index)
      }
    }, 100)
  }

  override fun listItemsRemoved(data: MutableList<*>, from: Int, to: Int) {
    videoListView.postDelayed({
      val selectedCategory = uiStateVideoLibrary.selectedCategory
      // from is inclusive and to is exclusive. For example, removing 2 until 5 with category 3
      // selected re-dispatches index 3, while a selected 5 is left alone.
      if (from <= selectedCategory && to > selectedCategory) {
        categoryListAdapter.dispatchOnItemClick(uiStateVideoLibrary.selectedCategory)
        categoryListAdapter.setSelection(uiStateVideoLibrary.selectedCategory)
      }
    }, 100)
  }
}
