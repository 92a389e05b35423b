// Stand-in for the editor SDK core that this module plugs into (not part of this module).
package ly.img.android.pesdk.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/** Gives [views] hardware layers while the animation runs, and none after it. */
class SetHardwareAnimatedViews(private vararg val views: View) : AnimatorListenerAdapter() {
  override fun onAnimationStart(animation: Animator) {
    views.forEach { it.setLayerType(View.LAYER_TYPE_HARDWARE, null) }
  }

  override fun onAnimationEnd(animation: Animator) {
    views.forEach { it.setLayerType(View.LAYER_TYPE_NONE, null) }
  }
}
