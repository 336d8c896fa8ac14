/*
 * Each method matches one tap: the two links and the agree and disagree buttons.
 */
package z1;

/**
 * What the user chose in PolicyDialog.
 */
public interface PolicyCallback {
    void onUserAgreement();

    void onPrivacyPolicy();

    void onDisagree();

    void onAgree();
}
