// Stand-in for Play services' Task: the work runs when the Task is made, so it is complete at once,
// and each listener is called as it is added.
package com.google.android.gms.tasks;

import java.util.concurrent.Callable;

public class Task<T> {
    private T result;
    private Exception exception;

    public Task(Callable<T> work) {
        try {
            result = work.call();
        } catch (Exception e) {
            exception = e;
        }
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (exception == null) listener.onSuccess(result);
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) listener.onFailure(exception);
        return this;
    }

    /**
     * Always true here, while a real Play services Task may still be pending.
     */
    public boolean isComplete() {
        return true;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        if (exception != null) throw new IllegalStateException(exception);
        return result;
    }
}
