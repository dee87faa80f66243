package com.google.android.gms.common;

/** Stand-in for Play services' exception: the services are missing from the device. */
public class GooglePlayServicesNotAvailableException extends Exception {
}
