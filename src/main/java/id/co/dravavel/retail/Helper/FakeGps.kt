/*
 * Reads Location.isMock from API level S onward, and the older isFromMockProvider below it.
 */
package id.co.dravavel.retail.Helper

import android.content.Context
import android.location.Location
import android.os.Build

/**
 * Tells whether a location fix comes from a mock provider (a fake-GPS app).
 */
class FakeGps {
    fun isMockLocationEnabled(context: Context, location: Location): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) location.isMock else location.isFromMockProvider
}
