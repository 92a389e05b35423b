// Stand-in for the editor SDK core that this module plugs into (not part of this module).
package ly.img.android.pesdk.backend.model.config

abstract class AbstractAsset(val id: String)
