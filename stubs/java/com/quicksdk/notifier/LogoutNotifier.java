// Stand-in for QuickSDK's LogoutNotifier: the result of a sign-out.
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
