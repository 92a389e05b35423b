// Stand-in for the editor SDK core that this module plugs into (not part of this module).
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.content.Context
import android.view.View
import ly.img.android.Feature
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

/** A tool of the editor: the editor inflates its layout, attaches it and later detaches it. */
abstract class AbstractToolPanel(protected val stateHandler: StateHandler) {
  lateinit var toolView: View
    private set

  abstract fun getLayoutResource(): Int

  /** The settings whose changes this tool records in the history. */
  abstract fun getHistorySettings(): Array<Class<out Settings<*>>>?

  abstract fun feature(): Feature

  abstract fun isCancelable(): Boolean

  open fun preAttach(context: Context?, view: View) {}

  open fun onAttached(context: Context, panelView: View) {}

  abstract fun createShowAnimator(panelView: View): Animator

  abstract fun createExitAnimator(panelView: View): Animator

  abstract fun onDetached()

  /** Attaches the inflated [view] of this tool and plays its show animator. */
  fun attach(context: Context, view: View) {
    toolView = view
    preAttach(context, view)
    onAttached(context, view)
    createShowAnimator(view).start()
  }

  /** Plays the exit animator and detaches this tool. */
  fun detach() {
    createExitAnimator(toolView).start()
    onDetached()
  }
}
