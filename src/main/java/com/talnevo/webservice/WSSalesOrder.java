/*
 * Declares an empty class with no fields or methods.
 */
package com.talnevo.webservice;

public class WSSalesOrder {
}
