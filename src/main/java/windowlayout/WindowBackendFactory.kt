package windowlayout

import androidx.window.extensions.layout.WindowLayoutComponent
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi1

abstract class WindowBackendFactory : g2.a_2 {

    /**
     * Utility to create the appropriate backend based on the available vendor implementation,
     * falling back to an empty one
     */
    companion object Factory {
        fun create(
            component: WindowLayoutComponent,
            adapter: d2.d_2
        ): g2.a_2 {
            val extensionsVersion = d2.e_2.a()
            // Version 2 and above use the per-Context listener backend, version 1 uses the Api1
            // adapter, and anything lower reports an empty layout.
            return if (extensionsVersion >= 2) {
                WindowLayoutBackend(component)
            } else if (extensionsVersion == 1) {
                ExtensionWindowBackendApi1(component, adapter)
            } else {
                EmptyWindowBackend()
            }
        }
    }
}
