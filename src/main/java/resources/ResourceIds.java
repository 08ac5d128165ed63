/*
 * Declares two public static integer constants, named as shake icon resource ids.
 */
package resources;

public abstract class ResourceIds {
    public static final int shakeIconResId = 2131165262;
    public static final int shakeIconLargeResId = 2131165263;
}
