/*
 * Every caller of isEnabled gets false; the flag is permanently off.
 */
package support;

public abstract class FeatureFlags {
    public static final boolean isEnabled() {
        return false;
    }
}
