// Stand-in for the Facebook SDK CallbackManager (com.facebook): the stand-in login starts no activity,
// so there is never a result to forward.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
