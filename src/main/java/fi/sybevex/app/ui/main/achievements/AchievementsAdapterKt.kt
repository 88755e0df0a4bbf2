@file:JvmName("AchievementsAdapterKt")

package fi.sybevex.app.ui.main.achievements

/**
 * [ACHIEVEMENTS_ITEM_HEADER_VIEW] is returned from [AchievementsAdapter.getItemViewType] to create
 * a [AchievementHeaderViewHolder].
 */
const val ACHIEVEMENTS_ITEM_HEADER_VIEW = 0

/**
 * [ACHIEVEMENTS_ITEM_CELL_VIEW] is returned from [AchievementsAdapter.getItemViewType] to create a
 * [AchievementViewHolder].
 */
const val ACHIEVEMENTS_ITEM_CELL_VIEW = 1
