package z1;

/**
 * Stand-in for the sign-in service's result, posted on the EventBus when sign-in ends.
 */
public class ResultEvent {
    private final boolean success;

    public ResultEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
