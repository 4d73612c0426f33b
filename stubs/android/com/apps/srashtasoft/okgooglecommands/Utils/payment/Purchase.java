/*
 * Billing stand-in (stubs/: billing services are not rebuilt): an owned item. The stand-in store
 * never makes one.
 */
package com.apps.srashtasoft.okgooglecommands.Utils.payment;

public class Purchase {

    private String sku;

    public String getSku() {
        // Always null here, as nothing sets sku.
        return sku;
    }
}
