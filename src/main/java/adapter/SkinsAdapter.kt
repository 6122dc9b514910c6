/*
 * Binds chip skin cards from a list that ListAdapter diffs, and sends a tap to one of three
 * listener calls depending on the skin's state. Each bind works out owned, pending, price and
 * achievement once. The same values decide which labels show and what the click does, so the
 * labels and the tap stay in step. DiffCallback matches cards by skin, so a changed ownership
 * state rebinds the card that already shows that skin.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.animation.toAchievementStringRes
import app.animation.toZendeDexDrawableRes
import app.animation.toZendeDexNameRes
import app.binding.StoreChipBinding
import com.bumptech.glide.Glide
import com.seldezo.mono4.core.models.UserZendeDex

/**
 * Store cards for chip skins. An owned skin can be used, a pending one asks for sign-in, and one
 * that is not owned shows its price or the achievement that unlocks it.
 */
class SkinsAdapter(private val context: Context, private val listener: SkinListener) :
    ListAdapter<UserZendeDex, SkinsAdapter.ViewHolder>(DiffCallback) {

    interface SkinListener {
        fun signIn()
        /** Buy the skin. */
        fun onSkinSelected(skin: UserZendeDex)
        /** Use the owned skin. */
        fun onSkinPurchaseRequested(skin: UserZendeDex)
    }

    class ViewHolder(val binding: StoreChipBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(StoreChipBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val skin = getItem(position)
        val owned = skin.ownState.isOwned()
        val pending = skin.ownState.isPending()
        /**
         * A price counts only when billing details exist and canPurchase is set. Otherwise price
         * is null: the price label hides and a tap on an unowned card does nothing.
         */
        val price = skin.skuDetails?.takeIf { it.canPurchase }?.price
        val achievement = skin.skin.toAchievementStringRes()
        with(holder.binding) {
            Glide.with(context).load(skin.skin.toZendeDexDrawableRes()).into(imageChip)
            textName.setText(skin.skin.toZendeDexNameRes())
            textUsed.isVisible = owned && skin.isUsed
            imageCheck.isVisible = owned && skin.isUsed
            textSetup.isVisible = owned && !skin.isUsed
            textSignIn.isVisible = pending
            // Price and achievement labels show only for a skin that is neither owned nor pending.
            // A priced skin that also has an achievement shows both.
            textPrice.isVisible = !owned && !pending && price != null
            textPrice.text = price
            textAchievement.isVisible = !owned && !pending && achievement != null
            // setText runs only for a non-null resource. A skin without an achievement keeps the
            // label's earlier text, which the line above hides.
            achievement?.let { textAchievement.setText(it) }
            container.setOnClickListener {
                // The branches are tried in order, so pending wins over owned. An owned skin
                // already in use, or an unowned one without a price, ignores the tap.
                when {
                    pending -> listener.signIn()
                    owned -> if (!skin.isUsed) listener.onSkinPurchaseRequested(skin)
                    price != null -> listener.onSkinSelected(skin)
                }
            }
        }
    }

    private object DiffCallback : DiffUtil.ItemCallback<UserZendeDex>() {
        /**
         * Two items are the same card when their skin matches. A difference found by equals, such
         * as a new ownState or isUsed, rebinds that card in place.
         */
        override fun areItemsTheSame(oldItem: UserZendeDex, newItem: UserZendeDex) = oldItem.skin == newItem.skin
        override fun areContentsTheSame(oldItem: UserZendeDex, newItem: UserZendeDex) = oldItem == newItem
    }
}
