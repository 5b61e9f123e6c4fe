// Stand-in for DSBridge's CompletionHandler: a JavaScript-called method answers through it.
package wendu.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);

    default void complete() {
        complete(null);
    }
}
