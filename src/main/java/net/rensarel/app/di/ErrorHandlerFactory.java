/*
 * Provides the Retrofit ErrorHandler by calling NetworkModule.provideErrorHandler on each get(),
 * which creates a new CustomErrorHandler every time.
 */
package net.rensarel.app.di;

import dagger.internal.Factory;

import retrofit.ErrorHandler;

public final class ErrorHandlerFactory implements Factory{
    private final NetworkModule module;
    
    public ErrorHandlerFactory(NetworkModule aModule) {         assert aModule != null;
        this.module = aModule;
    }

    public static Factory<ErrorHandler> create(NetworkModule aModule) {         return new ErrorHandlerFactory(aModule);
    }

    @Override
    public Object get() {     
        return provideErrorHandler();
    }

    /**
     * A null from the module is turned into NullPointerException, so RestAdapter is never given a
     * missing handler.
     */
    public ErrorHandler provideErrorHandler() {         ErrorHandler result = module.provideErrorHandler();
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;     }
}
