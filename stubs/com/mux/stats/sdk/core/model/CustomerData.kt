// Replacement for Mux Data's CustomerData (not served): records what it is given.
package com.mux.stats.sdk.core.model

class CustomerData {
    var customerVideoData: CustomerVideoData? = null
    var customerViewData: CustomerViewData? = null
}
