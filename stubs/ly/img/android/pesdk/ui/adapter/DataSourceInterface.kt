// Stand-in for the editor SDK core that this module plugs into (not part of this module).
package ly.img.android.pesdk.ui.adapter

/** An entry of a [DataSourceListAdapter]. */
interface DataSourceInterface {
  /** The layout that shows this entry. */
  fun getLayout(): Int

  val isSelectable: Boolean
}
