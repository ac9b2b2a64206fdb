// Stand-in for com.google.android.gms.tasks.Task (Play services tasks, an AAR not on the registries here): the
// result of an operation that completes once, with a result or an exception. Nothing here runs such an operation,
// so no task completes.
package com.google.android.gms.tasks;

public class Task<TResult> {
    Task() {
    }

    /** The result, or the failure when it is of the given type; a task that has not completed throws. */
    public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        throw new IllegalStateException("Task is not yet complete");
    }
}
