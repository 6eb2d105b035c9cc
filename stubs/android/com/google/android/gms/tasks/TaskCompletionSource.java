// Stand-in for Google Play services' TaskCompletionSource (Tasks API), which is not available
// under Robolectric. The app does not use it directly: the location stand-ins use it to complete
// the Tasks they hand out.
package com.google.android.gms.tasks;

/**
 * There is no trySetResult or trySetException here, unlike Play services.
 */
public class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task<>();

    public TaskCompletionSource() {
    }

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        task.complete(result, null);
    }

    public void setException(Exception e) {
        if (e == null) {
            throw new NullPointerException("exception");
        }
        task.complete(null, e);
    }
}
