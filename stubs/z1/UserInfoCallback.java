package z1;

/**
 * Stand-in for the user service's callback.
 */
public interface UserInfoCallback<T> {
    void onResult(T result);
}
