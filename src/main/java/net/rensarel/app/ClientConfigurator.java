package net.rensarel.app;

import com.squareup.okhttp.OkHttpClient;

/**
 * Class for adding additional configuration to OkHttp client
 * after it is created.
 */
public abstract class ClientConfigurator {

    /**
     * Called after the OkHttp client is created. It currently leaves the client unchanged.
     */
    public static void configureClient(OkHttpClient client) {
        // extensions go here
    }

}
