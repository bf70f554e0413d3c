// Stand-in for Google Play services' OnCompleteListener, returned with the Remote Config replacement's Task.
package com.google.android.gms.tasks;

import android.support.annotation.NonNull;

public interface OnCompleteListener<TResult> {
    void onComplete(@NonNull Task<TResult> task);
}
