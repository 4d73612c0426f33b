/*
 * Callback with one argument-free method, so implementers receive no data through it.
 */
package com.apps.srashtasoft.okgooglecommands.interfaces;

public interface onCheckData {
    void onSearchCommand();
}
