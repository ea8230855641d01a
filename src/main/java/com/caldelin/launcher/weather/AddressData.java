/*
 * An empty class that declares no fields or methods.
 */
package com.caldelin.launcher.weather;

public class AddressData {
}
