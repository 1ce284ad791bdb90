/*
 * Holds a stockist name and code, both empty by default, with no methods.
 */
package com.talnevo.webservice;

public class WSStockies {
    private String stockistName = "";
    private String stockistCode = "";
}
