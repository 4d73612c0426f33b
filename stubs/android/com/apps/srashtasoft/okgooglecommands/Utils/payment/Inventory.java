/*
 * Billing stand-in (stubs/: billing services are not rebuilt): the items owned, of which there
 * are none here.
 */
package com.apps.srashtasoft.okgooglecommands.Utils.payment;

public class Inventory {

    public Purchase getPurchase(String sku) {
        // Always null in this stub. The real inventory returns the purchase owned for that sku.
        return null;
    }
}
