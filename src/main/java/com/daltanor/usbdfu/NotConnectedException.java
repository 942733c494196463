/*
 * Empty checked exception type with no message, fields or constructors declared.
 */
package com.daltanor.usbdfu;

public class NotConnectedException extends Exception {
}
