// Stand-in for the AMap search SDK (com.amap.api.services): no AMap server; reverse geocoding and input
// tips come from the platform Geocoder (android.location), answered through the main looper; 1000 is success.
package com.amap.api.services.geocoder;

/** Answer of a forward geocode (not asked by this app). */
public class GeocodeResult {
}
