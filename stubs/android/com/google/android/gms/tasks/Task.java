// Stand-in for Google Play services' Task (Tasks API), which is not available under Robolectric:
// a one-shot result holder. Once completed (by TaskCompletionSource) it delivers its result to
// success listeners, or its exception to failure listeners, on the main looper. Listeners added
// after completion are delivered too.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the success and failure listener methods exist here, while the Play services Task also
 * offers getResult, isSuccessful, isComplete, isCanceled, continuations, and complete and cancel
 * listeners.
 */
public class Task<TResult> {
    private final Object lock = new Object();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnSuccessListener<? super TResult>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    Task() {
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        synchronized (lock) {
            if (!complete) {
                successListeners.add(listener);
                return this;
            }
        }
        deliverSuccess(listener);
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        synchronized (lock) {
            if (!complete) {
                failureListeners.add(listener);
                return this;
            }
        }
        deliverFailure(listener);
        return this;
    }

    /** Completes the task once; called by TaskCompletionSource. */
    void complete(TResult value, Exception error) {
        List<OnSuccessListener<? super TResult>> onSuccess;
        List<OnFailureListener> onFailure;
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            exception = error;
            onSuccess = new ArrayList<>(successListeners);
            onFailure = new ArrayList<>(failureListeners);
            successListeners.clear();
            failureListeners.clear();
        }
        for (OnSuccessListener<? super TResult> listener : onSuccess) {
            deliverSuccess(listener);
        }
        for (OnFailureListener listener : onFailure) {
            deliverFailure(listener);
        }
    }

    private void deliverSuccess(final OnSuccessListener<? super TResult> listener) {
        if (exception == null) {
            final TResult value = result;
            mainHandler.post(() -> listener.onSuccess(value));
        }
    }

    private void deliverFailure(final OnFailureListener listener) {
        if (exception != null) {
            final Exception error = exception;
            mainHandler.post(() -> listener.onFailure(error));
        }
    }
}
