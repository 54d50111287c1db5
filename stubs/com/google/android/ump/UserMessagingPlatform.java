// Stand-in for the User Messaging Platform: a form is always available, and consent is REQUIRED
// until a form has been shown, OBTAINED after, kept in the app's SharedPreferences.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class UserMessagingPlatform {
    private static SharedPreferences consent(Context context) {
        return context.getSharedPreferences("ump", Context.MODE_PRIVATE);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation() {
            @Override
            public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                    OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
                // Succeeds at once and ignores the parameters; the SDK asks its server and answers
                // later.
                onSuccess.onConsentInfoUpdateSuccess();
            }

            @Override
            public boolean isConsentFormAvailable() {
                return true;
            }

            @Override
            public int getConsentStatus() {
                return consent(context).getInt("status", ConsentStatus.REQUIRED);
            }
        };
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
            OnConsentFormLoadFailureListener onFailure) {
        // The form ignores the activity, shows nothing and is dismissed at once; the SDK's form
        // waits for the user.
        onSuccess.onConsentFormLoadSuccess((activity, onDismissed) -> {
            consent(context).edit().putInt("status", ConsentInformation.ConsentStatus.OBTAINED).apply();
            onDismissed.onConsentFormDismissed(null);
        });
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }
}
