// Stand-in for the editor SDK core that this module plugs into (not part of this module).
package ly.img.android.pesdk.ui.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem
import ly.img.android.pesdk.ui.video_library.R
import ly.img.android.pesdk.utils.DataSourceArrayList

/** Shows a list of entries, each in its own layout, and follows the changes of that list. */
class DataSourceListAdapter : RecyclerView.Adapter<DataSourceListAdapter.ViewHolder>(), DataSourceArrayList.Callback {
  private var items: List<DataSourceInterface> = emptyList()
  private var selection: DataSourceInterface? = null
  private var listener: OnItemClickListener<Any>? = null

  val data: List<DataSourceInterface> get() = items

  /** Shows [list] and follows its changes, no longer those of the list shown before. */
  fun setData(list: List<DataSourceInterface>) {
    (items as? DataSourceArrayList<*>)?.removeCallback(this)
    items = list
    (list as? DataSourceArrayList<*>)?.addCallback(this)
    notifyDataSetChanged()
  }

  @Suppress("UNCHECKED_CAST")
  fun setOnItemClickListener(listener: OnItemClickListener<*>) {
    this.listener = listener as OnItemClickListener<Any>
  }

  fun dispatchOnItemClick(item: DataSourceInterface) {
    listener?.onItemClick(item)
  }

  fun dispatchOnItemClick(index: Int) {
    items.getOrNull(index)?.let { dispatchOnItemClick(it) }
  }

  /** Shows [item] as selected, when it is selectable. */
  fun setSelection(item: DataSourceInterface?) {
    if (item?.isSelectable != false) {
      selection = item
      notifyDataSetChanged()
    }
  }

  fun setSelection(index: Int) = setSelection(items.getOrNull(index))

  fun getPosition(item: DataSourceInterface) = items.indexOf(item)

  override fun getItemCount() = items.size

  override fun getItemViewType(position: Int) = items[position].getLayout()

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
      ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val item = items[position]
    val view = holder.itemView
    if (item is AbstractIdItem) {
      view.findViewById<TextView>(R.id.label)?.text = item.getName(view.context)
      view.findViewById<ImageView>(R.id.image)?.setImageDrawable(item.preview?.getDrawable(view.context))
    }
    view.isSelected = item == selection
    view.setOnClickListener {
      dispatchOnItemClick(item)
      setSelection(item)
    }
  }

  override fun listInvalid(data: MutableList<*>) = notifyDataSetChanged()

  override fun listItemChanged(data: MutableList<*>, index: Int) = notifyItemChanged(index)

  override fun listItemAdded(data: MutableList<*>, index: Int) = notifyItemInserted(index)

  override fun listItemsAdded(data: MutableList<*>, from: Int, to: Int) = notifyItemRangeInserted(from, to - from)

  override fun beforeListItemRemoved(data: MutableList<*>, index: Int) {}

  override fun beforeListItemsRemoved(data: MutableList<*>, from: Int, to: Int) {}

  override fun listItemRemoved(data: MutableList<*>, index: Int) = notifyItemRemoved(index)

  override fun listItemsRemoved(data: MutableList<*>, from: Int, to: Int) = notifyItemRangeRemoved(from, to - from)

  class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

  interface OnItemClickListener<T> {
    fun onItemClick(entity: T?)
  }
}
