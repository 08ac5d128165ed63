// Replacement for Mux Data's CustomerViewData (not served): records what it is given.
package com.mux.stats.sdk.core.model

class CustomerViewData {
    var viewSessionId: String? = null
}
