/*
 * Backs a picture grid that edits the very list it is given. getItemCount adds one trailing add
 * cell while the list is below MAX_IMAGES, and onBindViewHolder tells that cell apart because its
 * position equals the list size.
 */
package com.galdero.lmsy.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.galdero.lmsy.R
import com.yc.lib.api.utils.ImageLoaderUtil

/**
 * The pictures picked for a feedback and, while fewer than MAX_IMAGES, a last cell to add more.
 * A tap reports the picture's position, or -1 for the add cell.
 */
class AddImageAdapter(private val context: Context, private val layoutResId: Int, private val images: MutableList<String>) :
    RecyclerView.Adapter<AddImageAdapter.ImageHolder>() {

    interface OnRecyclerViewItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }

    class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.iv_photo)
    }

    private var listener: OnRecyclerViewItemClickListener? = null

    fun setImageData(paths: List<String>) {
        images.clear()
        // Replaces the pictures in place and keeps only the first MAX_IMAGES paths; given five
        // paths, three stay and the add cell disappears.
        images.addAll(paths.take(MAX_IMAGES))
        notifyDataSetChanged()
    }

    fun getImages(): List<String> = images

    fun setRecycleClick(listener: OnRecyclerViewItemClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        return ImageHolder(LayoutInflater.from(context).inflate(layoutResId, parent, false))
    }

    /**
     * With 2 pictures the count is 3 and position 2 is the add cell; with 3 pictures the count
     * stays 3 and no add cell shows.
     */
    override fun getItemCount(): Int = if (images.size < MAX_IMAGES) images.size + 1 else images.size

    override fun onBindViewHolder(holder: ImageHolder, position: Int) {
        val isAdd = position == images.size
        if (isAdd) {
            holder.image.setImageResource(R.drawable.ic_empty_photo)
        } else {
            ImageLoaderUtil.loadNormal(images[position], holder.image, R.drawable.bg_default)
        }
        // The listener is read at click time, so one set later still receives clicks; the position
        // is the one bound, and the add cell reports -1 instead of an index.
        holder.itemView.setOnClickListener { listener?.onItemClick(it, if (isAdd) -1 else position) }
    }

    companion object {
        const val MAX_IMAGES = 3
    }
}
