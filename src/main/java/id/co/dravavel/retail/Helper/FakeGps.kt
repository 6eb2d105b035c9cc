package id.co.dravavel.retail.Helper

import android.content.Context
import android.location.Location
import android.os.Build

/**
 * Tells a fix made up by a mock location provider (a fake GPS app, a test provider) from a real
 * one, so check-in and check-out can refuse it.
 */
class FakeGps {
    fun isMockLocationEnabled(context: Context, location: Location): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            location.isMock
        } else {
            @Suppress("DEPRECATION")
            location.isFromMockProvider
        }
    }
}
