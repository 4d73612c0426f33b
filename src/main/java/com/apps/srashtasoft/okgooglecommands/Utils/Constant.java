/*
 * Holds app-wide constants. The API client and the test server both take their host and port from
 * BASE_URL, so changing it moves both together.
 */
package com.apps.srashtasoft.okgooglecommands.Utils;

public class Constant {

    /**
     * The web API's base URL. It points at the stub API server on this machine
     * (stubs/server/ApiServer.java); the system property "api.base.url" may point it elsewhere.
     */
    public static final String BASE_URL = System.getProperty("api.base.url", "http://localhost:8080/");

    /**
     * The store's public key for in-app billing. None is made: it stays empty.
     */
    public static final String BILLING_KEY = "";
}
