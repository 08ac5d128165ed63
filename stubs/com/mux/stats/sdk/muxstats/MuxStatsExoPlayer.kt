// Replacement for Mux Data's ExoPlayer monitor (not served): records what it is given; nothing is sent.
package com.mux.stats.sdk.muxstats

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer
import com.mux.stats.sdk.core.model.CustomerData

class MuxStatsExoPlayer(
    val context: Context,
    val player: ExoPlayer,
    val envKey: String,
    var customerData: CustomerData,
) {
    var playerWidth = 0
    var playerHeight = 0
    var screenWidth = 0
    var screenHeight = 0
    var released = false

    fun setPlayerSize(width: Int, height: Int) {
        playerWidth = width
        playerHeight = height
    }

    fun setScreenSize(width: Int, height: Int) {
        screenWidth = width
        screenHeight = height
    }

    fun updateCustomerData(data: CustomerData) {
        customerData = data
    }

    /**
     * Only sets a flag here, whereas the SDK's release stops monitoring the player.
     */
    fun release() {
        released = true
    }
}

fun ExoPlayer.monitorWithMuxData(
    context: Context,
    envKey: String,
    customerData: CustomerData,
): MuxStatsExoPlayer = MuxStatsExoPlayer(context, this, envKey, customerData)
