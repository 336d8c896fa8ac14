/*
 * Code-carrying base with two subtypes; since EventBus also delivers to supertype subscribers by
 * default, a handler for PasswordStateEvent gets both State and Action.
 */
package util;

/**
 * Posted on the EventBus when the saved password changes: State when one is set, Action when it
 * is closed.
 */
public class PasswordStateEvent {
    public final int code;

    /**
     * Package-private, so code outside util can post only State or Action.
     */
    PasswordStateEvent(int code) {
        this.code = code;
    }

    public static class State extends PasswordStateEvent {
        public State(int code) {
            super(code);
        }
    }

    public static class Action extends PasswordStateEvent {
        public Action(int code) {
            super(code);
        }
    }
}
