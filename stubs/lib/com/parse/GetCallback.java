// Stand-in for the Parse SDK GetCallback (com.parse): receives a fetched object or an error.
package com.parse;

public interface GetCallback<T extends ParseObject> {
    void done(T object, ParseException e);
}
