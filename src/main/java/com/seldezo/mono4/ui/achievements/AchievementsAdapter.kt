/*
 * Shows Play Games achievements in a RecyclerView, keeping them in a SortedList whose callback
 * does three jobs: it orders entries, decides which two entries are the same achievement, and
 * decides whether a row's shown fields changed. replaceItems is the only way data comes in.
 * SortedListAdapterCallback turns each SortedList change into the matching adapter notification.
 * onBindViewHolder fills the text, picks a themed background by state and starts the icon load
 * through ImageManager in a main-thread coroutine. Clicks reach the listener only for revealed
 * entries.
 */
package com.seldezo.mono4.ui.achievements

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import androidx.recyclerview.widget.SortedListAdapterCallback
import com.google.android.gms.common.images.ImageManager
import com.google.android.gms.games.achievement.Achievement
import com.seldezo.mono4.R
import app.binding.FragmentAchievementsItemBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Lists achievements in SortedList order, with unlocked entries first, then revealed ones, then by
 * name.
 */
class AchievementsAdapter(
    private val context: Context,
    private val listener: OnAchievementClickListener
) : RecyclerView.Adapter<AchievementsAdapter.ViewHolder>() {

    /**
     * Dispatchers.Main is not immediate, so each launched image load is posted and runs on the
     * main thread after the current bind returns.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Every add, remove or move in this list reaches the adapter through DiffCallback, so item
     * changes should go through replaceItems rather than notify calls.
     */
    private val items = SortedList(Achievement::class.java, DiffCallback())
    private val imageManager = ImageManager.create(context)

    /**
     * Inner so it can hand the enclosing adapter to SortedListAdapterCallback, which forwards
     * change events to it.
     */
    inner class DiffCallback : SortedListAdapterCallback<Achievement>(this@AchievementsAdapter) {
        // Contents compare the fields a row shows; steps are read only for type 1 entries.
        override fun areContentsTheSame(oldItem: Achievement, newItem: Achievement) =
            oldItem.state == newItem.state && oldItem.type == newItem.type &&
                oldItem.name == newItem.name && oldItem.description == newItem.description &&
                oldItem.xpValue == newItem.xpValue &&
                oldItem.unlockedImageUri == newItem.unlockedImageUri &&
                oldItem.revealedImageUri == newItem.revealedImageUri &&
                (oldItem.type != 1 || (oldItem.currentSteps == newItem.currentSteps &&
                    oldItem.totalSteps == newItem.totalSteps))
        // Identity is the achievement id, so replaceAll can match an updated entry to its old row
        // and report a change instead of a remove plus an insert.
        override fun areItemsTheSame(item1: Achievement, item2: Achievement) =
            item1.achievementId == item2.achievementId

        // Entries are ordered by state (unlocked 0, revealed 1, then others), then by name
        override fun compare(o1: Achievement, o2: Achievement) = when {
            // For example, states 0 and 1 give a negative result, so the unlocked entry sorts
            // first; with equal states String.compareTo orders names by character code, so "Zebra"
            // sorts before "apple".
            o1.state != o2.state -> o1.state.compareTo(o2.state)
            else -> o1.name.compareTo(o2.name)
        }
    }

    /**
     * Holds the row's child views from the binding so binding a row needs no view lookups.
     */
    inner class ViewHolder(binding: FragmentAchievementsItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val imageView = binding.imageAchievement
        val nameView = binding.textName
        val descriptionView = binding.textDescription
        val stepsView = binding.textSteps
        val scoreView = binding.textScoreValue
    }

    interface OnAchievementClickListener {
        fun onAchievementClick(achievement: Achievement)
    }

    /**
     * Reads the position when the click happens because the entry may have moved since it was
     * bound; NO_POSITION means the holder has no current adapter position, so the click is
     * dropped.
     */
    private fun onItemClicked(holder: ViewHolder, view: View) {
        val position = holder.adapterPosition
        if (position == RecyclerView.NO_POSITION) return
        val selectedItem: Achievement = items[position]
        if (selectedItem.state == Achievement.STATE_REVEALED) {
            listener.onAchievementClick(selectedItem)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val entry = items.get(position)
        holder.nameView.text = entry.name
        holder.descriptionView.text = entry.description
        // The XP value fills the achievements_xp format string.
        holder.scoreView.text = context.getString(R.string.achievements_xp, entry.xpValue)
        // Type 1 entries show their step progress
        if (entry.type == 1) {
            holder.stepsView.visibility = View.VISIBLE
            holder.stepsView.text = context.getString(
                R.string.achievements_steps,
                entry.currentSteps,
                entry.totalSteps
            )
        } else {
            // INVISIBLE keeps the steps view's space, so rows with and without progress keep the
            // same layout.
            holder.stepsView.visibility = View.INVISIBLE
        }
        if (entry.state == Achievement.STATE_UNLOCKED) {
            val attributeValue = TypedValue()
            // With resolveRefs false, a theme attribute that holds a reference leaves the drawable
            // id in data; if the theme lacks the attribute, the fixed dark drawable is used
            // instead.
            val resourceId = if (context.theme.resolveAttribute(
                    R.attr.achievementUnlockedDrawable, attributeValue, false
                )
            ) {
                attributeValue.data
            } else {
                R.drawable.dark_background_achievement_unlocked
            }
            holder.itemView.background = context.getDrawable(resourceId)
            // The launched block keeps this bind's entry and holder, and the load runs only once
            // the post is handled.
            scope.launch {
                // Unlocked entries need a non-null unlocked image; the !! throws otherwise.
                val uri = entry.unlockedImageUri!!
                imageManager.loadImage(holder.imageView, uri)
            }
        } else {
            val attributeValue = TypedValue()
            val resourceId = if (context.theme.resolveAttribute(
                    R.attr.achievementRevealedDrawable, attributeValue, false
                )
            ) {
                attributeValue.data
            } else {
                R.drawable.dark_background_achievement_revealed
            }
            holder.itemView.background = context.getDrawable(resourceId)
            scope.launch {
                // Revealed entries need a non-null revealed image; the !! throws otherwise.
                val uri = entry.revealedImageUri!!
                imageManager.loadImage(holder.imageView, uri)
            }
        }
        // The listener gets the holder rather than the position, so onItemClicked reads a fresh
        // position on each click.
        holder.itemView.setOnClickListener { view -> onItemClicked(holder, view) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = FragmentAchievementsItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount() = items.size()

    /**
     * An empty list takes a plain addAll. Otherwise replaceAll compares newItems with the current
     * entries, removes those whose ids are absent and inserts or changes the rest, so an empty
     * newItems clears the list.
     */
    fun replaceItems(newItems: List<Achievement>) {
        when (items.size()) {
            0 -> {
                items.addAll(newItems)
            }

            else -> {
                items.replaceAll(newItems)
            }
        }
    }
}
