// Stand-in for the Flutter embedding (not served by any registry): io.flutter.view.TextureRegistry.
package io.flutter.view;

import android.graphics.SurfaceTexture;

/** Creates textures that the Flutter side can draw. */
public interface TextureRegistry {
    /** Creates a new SurfaceTexture with the next id. */
    SurfaceTextureEntry createSurfaceTexture();

    /** A registered SurfaceTexture. */
    interface SurfaceTextureEntry {
        long id();

        SurfaceTexture surfaceTexture();

        /** Releases the SurfaceTexture; further calls do nothing. */
        void release();
    }
}
