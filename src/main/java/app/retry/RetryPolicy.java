/*
 * Tracks consecutive request failures and decides, from HTTP status codes, when the next attempt
 * may run. recordStatus resets the count on 2xx, 401 or 404; any other code counts a failure and
 * sets nextAttemptTime from delayFor. isReady then holds callers back until that time has passed.
 */
package app.retry;

import java.util.concurrent.TimeUnit;

import com.google.firebase.installations.Utils;

public class RetryPolicy {
    public static final long DAY_MILLIS = TimeUnit.HOURS.toMillis(24);
    public static final long MAX_BACKOFF_MILLIS = TimeUnit.MINUTES.toMillis(30);

    public static boolean isRetryableStatus(int code) {
        return code == 429 || (code >= 500 && code < 600);
    }

    public static boolean isTerminalStatus(int code) {
        return (code >= 200 && code < 300) || code == 401 || code == 404;
    }

    public final Utils clock = Utils.getInstance();
    public long nextAttemptTime;
    public int failureCount;

    // Retryable statuses back off exponentially up to a cap; anything else waits a full day.
    public final synchronized long delayFor(int code) {
        if (!isRetryableStatus(code)) return DAY_MILLIS;

        // Example: with failureCount 3 this is 2^3 = 8 plus the clock's random delay, capped at 30
        // minutes in milliseconds.
        return (long) Math.min(Math.pow(2, failureCount) + clock.getRandomDelayForSyncPrevention(), MAX_BACKOFF_MILLIS);
    }

    public synchronized boolean isReady() {
        // With no recorded failures it is ready at once, whatever nextAttemptTime holds.
        return failureCount == 0 || clock.currentTimeInMillis() > nextAttemptTime;
    }

    public final synchronized void reset() {
        // nextAttemptTime is left as it was, but isReady ignores it while failureCount is 0.
        failureCount = 0;
    }

    public synchronized void recordStatus(int code) {
        if (isTerminalStatus(code)) {
            reset();
            return;
        }

        // Incremented before delayFor, so the first retryable failure already waits 2^1 plus the
        // random delay.
        failureCount += 1;
        long delay = delayFor(code);
        nextAttemptTime = clock.currentTimeInMillis() + delay;
    }
}
