/*
 * Builds the networking stack the factories assemble: an OkHttpClient limited to certificates from
 * a bundled keystore, a Retrofit RestAdapter pointed at the configured endpoint, and the
 * RestService proxy made from that adapter. The module holds no state, so each method builds a new
 * object from its arguments; sharing comes only from how the component scopes the providers.
 */
package net.rensarel.app.di;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;

import java.io.InputStream;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import net.rensarel.app.ClientConfigurator;
import net.rensarel.app.CustomApplication;
import net.rensarel.app.R;
import net.rensarel.app.domain.UserSession;
import net.rensarel.app.rest.CustomErrorHandler;
import net.rensarel.app.rest.CustomRequestInterceptor;
import net.rensarel.app.rest.RestService;
import net.rensarel.app.util.ErrorReporter;

import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public class NetworkModule {


    /**
     * Steps run in a fixed order: ClientConfigurator first, then a 10-second connect timeout, the
     * pinned SSL socket factory, and last the hostname verifier.
     */
    OkHttpClient provideOkHttpClient(CustomApplication application, HostnameVerifier hostnameVerifier) {
        OkHttpClient client = new OkHttpClient();
        ClientConfigurator.configureClient(client);


        client.setConnectTimeout(10, TimeUnit.SECONDS);
        // Add SSL Pinning


        try {
            // BKS is the Bouncy Castle keystore type; the store is read from the raw keystore
            // resource.
            KeyStore trusted = KeyStore.getInstance("BKS");
            InputStream in = application.getResources().openRawResource(R.raw.keystore);
            trusted.load(in, "KEYSTORE_PASSWORD".toCharArray());

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The factory is initialised with only the loaded store, so its trust managers accept
            // server chains that lead to certificates in that file rather than to the system
            // store.
            trustManagerFactory.init(trusted);

            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean the client presents no certificate of its own; null
            // randomness lets the provider pick its default source.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);

            client.setSslSocketFactory(sslContext.getSocketFactory());


        } catch (Exception e) {
            // Any failure here (missing resource, wrong type or password) is reported, and no
            // client is made: without the pinned socket factory it would trust the system store.
            ErrorReporter.report(e);
            throw new IllegalStateException("certificate pinning could not be set up", e);
        }

        // Set after the pinned socket factory.
        client.setHostnameVerifier(hostnameVerifier);

        return client;


    }

    HostnameVerifier provideHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    CustomRequestInterceptor provideRequestInterceptor(CustomApplication application, UserSession session) {
        return new CustomRequestInterceptor(application.getAndroidId(), session);
    }

    RestService provideRestService(RestAdapter restAdapter) {
        return restAdapter.create(RestService.class);

    }
    /**
     * The endpoint comes from the api_endpoint string resource, and each call builds a new adapter
     * around the given collaborators.
     */
    RestAdapter provideRestAdapter(CustomApplication application, CustomRequestInterceptor requestInterceptor, OkClient client, GsonConverter gsonConverter, ErrorHandler errorHandler) {
        return new RestAdapter.Builder()
                .setEndpoint(application.getString(R.string.api_endpoint))
                .setRequestInterceptor(requestInterceptor)
                .setClient(client)
                .setConverter(gsonConverter)
                .setErrorHandler(errorHandler)
                .build();
    }

    OkClient provideOkClient(OkHttpClient client) {
        return new OkClient(client);
    }

    GsonConverter provideGsonConverter(Gson gson) {
        return new GsonConverter(gson);
    }

    ErrorHandler provideErrorHandler() {
        return new CustomErrorHandler();

    }

    Gson provideGson() {
        // Dates are written and read with this one pattern, in which Z is a numeric offset such as
        // +0000.
        return new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
    }
}
