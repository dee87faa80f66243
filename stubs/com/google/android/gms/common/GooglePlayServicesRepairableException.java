package com.google.android.gms.common;

/** Stand-in for Play services' exception: the services need the user to repair them. */
public class GooglePlayServicesRepairableException extends Exception {
}
