package com.sytenex.mas24.host

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The host's side of Play Services: a device with Google Play services installed answers the
 * app's availability check with SUCCESS. Robolectric has no Play Services, so this shadow stands
 * in for the device; the app's own check (GPlayServicesUtil) runs unchanged.
 */
@Implements(GoogleApiAvailability::class)
class ShadowGoogleApiAvailability {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS

    @Implementation
    fun isGooglePlayServicesAvailable(context: Context, minApkVersion: Int): Int = ConnectionResult.SUCCESS
}
