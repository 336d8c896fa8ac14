/*
 * Action is a subtype carrying an int code, so subscribers to PasswordSetEvent also receive posted
 * Action events.
 */
package util;

/**
 * Posted on the EventBus when the first-run guide has saved a password.
 */
public class PasswordSetEvent {

    public static class Action extends PasswordSetEvent {
        public final int code;

        public Action(int code) {
            this.code = code;
        }
    }
}
