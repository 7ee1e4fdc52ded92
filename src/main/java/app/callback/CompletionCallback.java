/*
 * Callback contract signalling either successful completion or failure with its Throwable cause.
 */
package app.callback;

public interface CompletionCallback<T> {
    public void onComplete();
    public void onError(Throwable throwable);
}
