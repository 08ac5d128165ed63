/*
 * Keeps the countdown as remainingMs plus a startedAt stamp. start posts expire on the main-thread
 * handler, cancel folds the elapsed time back into remainingMs, and onExpired zeroes both. A
 * startedAt of -1 marks a stopped countdown, so start and cancel each act only once per run.
 */
package actions

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.session.MediaSessionCompat
import com.google.android.exoplayer2.Player
import landatro.platform.media.service.MediaService

/**
 * The sleep timer: counts [remainingMs] down while playback runs and pauses [player] when it runs
 * out. Each start and the end are told to session clients as "nuclei.TIMER_CHANGE.<remaining ms>".
 */
class SleepTimer(
    private var remainingMs: Long,
    private val mediaSession: MediaSessionCompat,
    private val player: Player,
) {
    private val handler = Handler(Looper.getMainLooper())
    private val expire = Runnable { onExpired() }
    private var startedAt = -1L

    fun start() {
        // If the countdown is already running or nothing is left, this returns with no second post
        // and no event.
        if (startedAt >= 0 || remainingMs <= 0) return
        startedAt = SystemClock.elapsedRealtime()
        handler.postDelayed(expire, remainingMs)
        mediaSession.sendSessionEvent(MediaService.buildTimerChangeEvent(remainingMs), Bundle.EMPTY)
    }

    /**
     * Stops the countdown and keeps the time left for [resume].
     */
    fun cancel() {
        if (startedAt < 0) return
        handler.removeCallbacks(expire)
        // Example: with 60000 ms left, a start at 10000 and a cancel at 25000 leave 45000, which
        // the next start posts as its delay.
        remainingMs -= SystemClock.elapsedRealtime() - startedAt
        startedAt = -1L
    }

    fun dispose() {
        cancel()
        // Zero left makes resume return null and makes start do nothing from now on.
        remainingMs = 0
    }

    /**
     * Restarts the countdown; null once the timer has run out or was disposed.
     */
    fun resume(): SleepTimer? {
        if (remainingMs <= 0) return null
        start()
        return this
    }

    private fun onExpired() {
        startedAt = -1L
        remainingMs = 0
        mediaSession.sendSessionEvent(MediaService.buildTimerChangeEvent(0), Bundle.EMPTY)
        mediaSession.setExtras(Bundle().apply { putLong("nuclei.TIMER", -1L) })
        player.pause()
    }
}
