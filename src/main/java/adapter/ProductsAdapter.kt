/*
 * Shows one store row per product and reports which product the user taps. setItems replaces the
 * whole list; each bind then fills a row from the item at its position and sends taps to the
 * listener given at construction.
 */
package adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.StoreItemBinding
import app.util.iconForSku
import com.seldezo.mono4.core.models.SkuDetails

/**
 * Store rows for one-time products: icon, title and price; a tap reports the product.
 */
class ProductsAdapter(private val listener: ProductListener) : RecyclerView.Adapter<ProductsAdapter.ViewHolder>() {

    interface ProductListener {
        fun onSkuSelected(skuDetails: SkuDetails)
    }

    class ViewHolder(val binding: StoreItemBinding) : RecyclerView.ViewHolder(binding.root)

    private var items: List<SkuDetails> = emptyList()

    /**
     * The new list is not compared with the old one, so every row is redrawn.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<SkuDetails>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(StoreItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val skuDetails = items[position]
        with(holder.binding) {
            imageItem.setImageResource(skuDetails.iconForSku())
            textItemName.text = skuDetails.title
            textItemPrice.text = skuDetails.price
            // Each bind sets a new click listener, so a recycled row reports the product it shows
            // now, not the one it showed before.
            itemLayout.setOnClickListener { listener.onSkuSelected(skuDetails) }
        }
    }
}
