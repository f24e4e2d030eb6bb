package com.caltevan.myefrt.file.hide.pstr.frontlink.hider;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.caltevan.myefrt.file.hide.pstr.ui.activities.AlertDialogManager;
import com.caltevan.myefrt.file.hide.pstr.ui.activities.CC;
import com.caltevan.myefrt.file.hide.pstr.ui.activities.ConnectionDetector;
import com.caltevan.myefrt.file.hide.pstr.ui.activities.FullAdListener;
import com.caltevan.myefrt.file.hide.pstr.ui.activities.MainActivity;
import com.caltevan.myefrt.file.hide.pstr.ui.activities.ServerUtilities;
import com.caltevan.myefrt.file.hide.pstr.ui.activities.WakeLocker;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Password gate shown at launch, using an on-screen numeric keyboard. It also starts push
 * registration when a network is present.
 */
public class Splash extends Activity {
    KeyboardView mKeyboardView;
    private int screenWidth;
    EditText pass;
    String passcheck;
    boolean createpass;
    PasswordManager passwordManager;
    InterstitialAd interstitialAd;
    public static String email, acc_type, DeviceId, track_country, name, package_name;

    AsyncTask<Void, Void, Void> mRegisterTask;
    ConnectionDetector cd;
    AlertDialogManager alert = new AlertDialogManager();
    Boolean isInternetPresent = false;
    String msg = "Mobile data is disabled. Connect to Wi-fi network instead, or enable mobile data and try again.";
    private int screenHeight;
    private boolean receiverRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);

        // The network is checked first, and getgcm checks connectivity again through
        // ConnectionDetector.
        if (isNetworkAvailable())
            getgcm();

        Keyboard mKeyboard = new Keyboard(this, R.xml.keyboard);
        mKeyboardView = (KeyboardView) findViewById(R.id.keyboardview);
        mKeyboardView.setKeyboard(mKeyboard);
        mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);
        // Keeps the system keyboard hidden so input comes only from the custom KeyboardView.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        pass = (EditText) findViewById(R.id.password);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            pass.setTextColor(this.getResources().getColor(R.color.textColor));
            pass.setHintTextColor(this.getResources().getColor(R.color.textColorHint));
        }

        passwordManager = new PasswordManager(getApplicationContext());
        passcheck = passwordManager.getValue();
        // A missing stored password switches the screen into create mode. Any stored value, even
        // one set elsewhere, switches it into verify mode.
        if (passcheck == null) {
            pass.setHint("Create password.");
            createpass = true;
        } else {
            pass.setHint("Enter Password.");
            createpass = false;
        }
    }

    @Override
    protected void onDestroy() {
        if (receiverRegistered) {
            unregisterReceiver(mHandleMessageReceiver);
        }
        super.onDestroy();
    }

    private KeyboardView.OnKeyboardActionListener mOnKeyboardActionListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // Every key press, including delete and submit, counts toward the interstitial ad
            // trigger.
            loadFullScreenAd();
            // primaryCode values follow the codes defined in R.xml.keyboard: 0-9 are digits, -1 is
            // delete and 100 is submit. Any other code only counts toward the ad.
            if (primaryCode == 1) {
                pass.append("1");
            } else if (primaryCode == 2) {
                pass.append("2");
            } else if (primaryCode == 3) {
                pass.append("3");
            } else if (primaryCode == 4) {
                pass.append("4");
            } else if (primaryCode == 5) {
                pass.append("5");
            } else if (primaryCode == 6) {
                pass.append("6");
            } else if (primaryCode == 7) {
                pass.append("7");
            } else if (primaryCode == 8) {
                pass.append("8");
            } else if (primaryCode == 9) {
                pass.append("9");
            } else if (primaryCode == 0) {
                pass.append("0");
            } else if (primaryCode == -1) {
                String str = pass.getText().toString();
                // Delete on an empty field does nothing. Otherwise it removes the last character
                // and puts the cursor back at the end.
                if (str.length() != 0) {
                    str = str.substring(0, str.length() - 1);
                    pass.setText(str);
                    pass.setSelection(pass.length());
                }
            } else if (primaryCode == 100) {

                // An empty entry is rejected in both modes, so an empty password is never stored
                // or compared.
                if (pass.getText().toString().isEmpty())
                    Toast.makeText(getApplicationContext(), "Password is empty..!", Toast.LENGTH_SHORT).show();
                else if (createpass) {
                    // The first entry is saved without confirmation, and then the home screen
                    // opens.
                    passwordManager.createPassword(pass.getText().toString());
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                    // finish removes this screen from the back stack, so pressing Back from the
                    // next screen does not return here.
                    finish();
                } else {
                    // passcheck was read once in onCreate, so a password changed while this screen
                    // is open is not seen here.
                    if (passcheck.equals(pass.getText().toString())) {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else
                        Toast.makeText(getApplicationContext(), "Password is wrong!!", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onPress(int primaryCode) {

        }

        @Override
        public void onRelease(int primaryCode) {

        }

        @Override
        public void onText(CharSequence text) {

        }

        @Override
        public void swipeDown() {

        }

        @Override
        public void swipeLeft() {

        }

        @Override
        public void swipeRight() {

        }

        @Override
        public void swipeUp() {

        }
    };

    public void openKeyboard(View v) {
        mKeyboardView.setVisibility(View.VISIBLE);
        mKeyboardView.setEnabled(true);
        if (v != null)
            ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation instead of closing right away.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Splash.this);
        alertDialog.setTitle("Confirm Exit...");
        alertDialog.setMessage("Are you sure you want to exit now..!");
        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    private void loadFullScreenAd() {
        // The counters live in CC and persist across screens. An ad loads on the second press, and
        // only while CC.flag is true. CC.flag is cleared here, so this path shows at most one ad
        // until something else sets it again.
        CC.totalClick1++;
        if (CC.totalClick1 == 2 && CC.flag) {
            CC.flag = false;
            CC.totalClick1 = 0;
            interstitialAd = new InterstitialAd(Splash.this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.full_id));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new FullAdListener(Splash.this) {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The ad is shown as soon as it loads, which may be after the user has left
                    // this screen.
                    if (interstitialAd.isLoaded())
                        interstitialAd.show();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }
            });
        }
    }

    private void getgcm() {
        cd = new ConnectionDetector(getApplicationContext());
        if (cd.isConnectingToInternet()) {
            // Only the last account of the "com.google" type stays in email and acc_type. With no
            // such account, both keep their previous static values.
            for (Account account : AccountManager.get(this).getAccountsByType("com.google")) {
                email = account.name;
                acc_type = account.type;
                Log.i("Email ID:-", email);
            }
            name = getResources().getString(R.string.app_name);
            Log.i("APP Name:-", name);

            package_name = getApplicationContext().getPackageName();
            Log.i("Pakage Name:-", package_name);

            TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            track_country = tm.getSimCountryIso();
            Log.i("Country Code:-", track_country);

            DeviceId = getDeviceID(tm);
            Log.i("DEVICE ID:-", DeviceId);

            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            screenWidth = display.getWidth();
            screenHeight = display.getHeight();
            Log.i("Screen Width:-", String.valueOf(screenWidth));
            Log.i("Screen Height:-", String.valueOf(screenHeight));

            GCMRegistrar.checkDevice(this);
            GCMRegistrar.checkManifest(this);

            // The receiver is registered on every getgcm call, and unregistered in onDestroy.
            registerReceiver(mHandleMessageReceiver, new IntentFilter("com.frontlink.DISPLAY_MESSAGE"));
            receiverRegistered = true;
            final String regId = GCMRegistrar.getRegistrationId(this);
            // An empty id means this device has no registration yet, so one is requested.
            // Otherwise the id is sent to the server once, unless already marked as registered
            // there.
            if (regId.equals("")) {
                GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
            } else {
                if (!GCMRegistrar.isRegisteredOnServer(this)) {
                    final Context context = this;
                    mRegisterTask = new AsyncTask<Void, Void, Void>() {

                        @Override
                        protected Void doInBackground(Void... params) {
                            ServerUtilities.register(context, name, email, regId);
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void result) {
                            mRegisterTask = null;
                        }

                    };
                    // Registration runs off the main thread, and the field is cleared when it
                    // finishes.
                    mRegisterTask.execute(null, null, null);
                }
            }
        } else {
            alert.showAlertDialog(Splash.this, "Internet Connection Error", "Please connect to working Internet connection", false);
        }
    }

    private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String newMessage = intent.getExtras().getString("message");
            // Acquiring and then releasing right away holds the wake lock only briefly.
            WakeLocker.acquire(getApplicationContext());
            WakeLocker.release();
        }
    };

    private String getDeviceID(TelephonyManager phonyManager) {

        String id = phonyManager.getDeviceId();
        // A null id becomes the text "not available", so the log call and callers always get a
        // non-null string.
        if (id == null)
            id = "not available";

        int phoneType = phonyManager.getPhoneType();
        // Every branch returns the same id. The phone type does not change the result.
        switch (phoneType) {
            case TelephonyManager.PHONE_TYPE_NONE:
                return id;
        }

        return id;
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when there is an active network and it is connected. No active network gives
        // false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
