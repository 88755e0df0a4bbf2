package fi.sybevex.app.services

/**
 * Shared by channel creation and the builder. Changing it creates a separate channel.
 */
const val ADMIN_CHANNEL_ID = "SD_CHANNEL_MESSAGE"
