/*
 * Chooses a WindowBackend from the vendor extensions API level that ExtensionsUtil reports.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_INTERFACE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE")

package windowlayout

import androidx.window.core.ConsumerAdapter
import androidx.window.core.ExtensionsUtil
import androidx.window.extensions.layout.WindowLayoutComponent
import androidx.window.layout.adapter.WindowBackend
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi1

abstract class WindowBackendFactory : WindowBackend {

    /**
     * Utility to create the appropriate backend based on the available vendor implementation,
     * falling back to an empty one
     */
    companion object Factory {
        fun create(
            component: WindowLayoutComponent,
            adapter: ConsumerAdapter
        ): WindowBackend {
            val extensionsVersion = ExtensionsUtil.safeVendorApiLevel
            // Level 2 or higher uses WindowLayoutBackend. Level 1 uses ExtensionWindowBackendApi1,
            // the only branch that needs adapter. Any lower level gets EmptyWindowBackend, which
            // reports an empty layout once per registration.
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
