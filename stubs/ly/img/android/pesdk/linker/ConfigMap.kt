// Stand-in for the editor SDK core that this module plugs into (not part of this module).
package ly.img.android.pesdk.linker

import ly.img.android.pesdk.backend.model.config.AbstractAsset

/** Assets by their id. */
class ConfigMap<T : AbstractAsset>(assets: Collection<T>) {
  private val byId = assets.associateBy { it.id }

  operator fun get(id: String?): T? = byId[id]
}
