package id.co.dravavel.retail.Helper

import android.content.Context
import android.location.Location
import android.os.Build

/** Tells whether a location fix was made up by a mock location provider rather than measured. */
class FakeGps {
    fun isMockLocationEnabled(context: Context, location: Location): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) location.isMock
        else @Suppress("DEPRECATION") location.isFromMockProvider
}
