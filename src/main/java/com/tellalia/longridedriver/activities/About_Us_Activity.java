/*
 * Shows one web page in a WebView, chosen by the MyKey intent extra. A blocking progress dialog is
 * raised in onCreate and dismissed once a load has been requested. onStart maps the key to one of
 * five fixed page addresses, and any unknown key falls back to the about page.
 */
package com.tellalia.longridedriver.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.tellalia.longridedriver.R;

public class About_Us_Activity extends AppCompatActivity {
    private String TAG = "About_Us_Activity";

    private WebView webView;
    private ProgressBar simpleProgressBar;

    private String About_us_URL = "https://rides.example/about-us/";
    private String refund_policy_URL = "https://rides.example/refund-policy/";
    private String terms_conditions_URL = "https://rides.example/terms-and-conditions/";
    private String privacy_policy_URL = "https://rides.example/privacy-policy/";
    private String contact_us_URL = "https://rides.example/contact-us/";

    private String mykey;
    private ProgressDialog Loadingdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about__us_);


        webView = findViewById( R.id.webView );
        simpleProgressBar = findViewById( R.id.simpleProgressBar );

        // The dialog can't be cancelled by back or by an outside touch, so it stays up until
        // loadpage dismisses it.
        Loadingdialog = new ProgressDialog(this);
        Loadingdialog.setTitle("Retrieving User");
        Loadingdialog.setMessage("Loading...");
        Loadingdialog.setCancelable(false);
        Loadingdialog.setCanceledOnTouchOutside(false);
        Loadingdialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Needs the MyKey extra: a missing bundle or a null key throws a NullPointerException
        // before any page loads.
        Bundle bundle = getIntent().getExtras();
        mykey = bundle.getString("MyKey");

        // Runs on every onStart, so returning to the screen reloads the page.
        switch (mykey) {
            case "About_us":
                loadpage(About_us_URL);
                break;
            case "privacy_policy":
                loadpage( privacy_policy_URL );
                break;
            case "Refund_policy":
                loadpage( refund_policy_URL );
                break;
            case "terms_and_conditions":
                loadpage( terms_conditions_URL );
                break;
            case "contact_us":
                loadpage( contact_us_URL );
                break;
            default:
                loadpage( About_us_URL );
                break;
        }

    }

    /**
     * loadUrl only starts loading, so the dialog is dismissed before the page finishes. JavaScript
     * is enabled, and wide-viewport overview mode fits the page to the screen width.
     */
    private void loadpage(String URL){
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.loadUrl(URL);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        Loadingdialog.dismiss();

    }

}
