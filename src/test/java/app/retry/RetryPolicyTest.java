/*
 * Checks how RetryPolicy turns response status codes into its next attempt time, read through the
 * package-visible clock and nextAttemptTime.
 */
package app.retry;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RetryPolicyTest {

    @Test
    public void serverErrorsBackOffUntilATerminalStatus() {
        RetryPolicy policy = new RetryPolicy();
        long before = policy.clock.currentTimeInMillis();
        policy.recordStatus(503);
        policy.recordStatus(429);
        // second failure: 2^2 ms plus the firebase random delay (under a second)
        long wait = policy.nextAttemptTime - before;
        // The upper bound leaves a further second of slack beyond the random delay.
        assertTrue(wait >= 4 && wait < 4 + 1000 + 1000);

        // A 404 after the failures leaves the policy ready at once.
        policy.recordStatus(404);
        assertTrue(policy.isReady());
    }

    @Test
    public void otherErrorsWaitADay() {
        RetryPolicy policy = new RetryPolicy();
        long before = policy.clock.currentTimeInMillis();
        policy.recordStatus(400);
        assertFalse(policy.isReady());
        assertTrue(policy.nextAttemptTime - before >= RetryPolicy.DAY_MILLIS);
    }
}
