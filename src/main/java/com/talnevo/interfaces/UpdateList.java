/*
 * Single-method callback interface: implementers supply a no-argument updateList action.
 */
package com.talnevo.interfaces;

public interface UpdateList {
    public void updateList();
}
