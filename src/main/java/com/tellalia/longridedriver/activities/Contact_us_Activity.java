/*
 * Shows one web page chosen by the launching intent. onCreate inflates the layout, enables the
 * action bar's up arrow and finds the WebView and progress bar. It then calls loadPageForKey,
 * which reads the MyKey extra and maps it to one of five URLs. loadpage installs a WebViewClient
 * that shows the progress bar while a page loads and hides it when loading finishes, then loads
 * the URL with JavaScript and wide-viewport overview scaling on. Both views must be found before
 * loadPageForKey runs, because loadpage uses both.
 */
package com.tellalia.longridedriver.activities;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.tellalia.longridedriver.R;

public class Contact_us_Activity extends AppCompatActivity {
    private WebView webView;
    private ProgressBar simpleProgressBar;
    private ProgressDialog Loadingdialog;
    private String TAG = "About_Us_Activity";
    private String mykey;
    private String About_us_URL = "https://rideservice.example/about-us/";
    private String refund_policy_URL = "https://rideservice.example/refund-policy/";
    private String terms_conditions_URL = "https://rideservice.example/terms-and-conditions/";
    private String privacy_policy_URL = "https://rideservice.example/privacy-policy/";
    private String contact_us_URL = "https://rideservice.example/contact-us/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        webView = findViewById(R.id.webView);
        simpleProgressBar = findViewById(R.id.simpleProgressBar);
        loadPageForKey();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * The client is installed before loadUrl so that its callbacks fire for this load.
     * bringToFront keeps the bar drawn above its sibling views while the page is loading.
     */
    private void loadpage(String url) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                simpleProgressBar.setVisibility(View.VISIBLE);
                simpleProgressBar.bringToFront();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                simpleProgressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.loadUrl(url);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
    }

    private void loadPageForKey() {

        // Precondition: the launching intent carries extras with a MyKey string. If getExtras()
        // returns null, this line throws; if the key is absent, the switch below throws a
        // NullPointerException. Either way nothing loads.
        mykey = getIntent().getExtras().getString("MyKey");

        // Matching is exact and case-sensitive, so "Refund_policy" needs its capital R. Any other
        // non-null key, such as "refund_policy", falls through to default and shows the about-us
        // page.
        switch (mykey) {
            case "About_us": {
                loadpage(About_us_URL);
                break;
            }
            case "privacy_policy": {
                loadpage(privacy_policy_URL);
                break;

            }
            case "Refund_policy": {
                loadpage(refund_policy_URL);
                break;

            }
            case "terms_and_conditions": {
                loadpage(terms_conditions_URL);
                break;

            }
            case "contact_us": {
                loadpage(contact_us_URL);
                break;

            }
            default: {
                loadpage(About_us_URL);
                break;
            }

        }
    }


}
