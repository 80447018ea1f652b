/*
 * Shows a web page of other apps in a WebView with JavaScript enabled and reports load errors as
 * short toasts.
 */
package braveza.net.papermoney.hongkong;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class MoreAppsActivity extends Activity {

	WebView mWebview;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_apps);
		final ActionBar bar = getActionBar(); 
		bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
		bar.setDisplayHomeAsUpEnabled( true );
		bar.setTitle(getString(R.string.other_countries_banknotes));
		
        // The WebView is built in code and passed to the second setContentView, which replaces the
        // inflated layout; the action bar settings above belong to the window, so they stay.
        mWebview = new WebView(this);
        mWebview.getSettings().setJavaScriptEnabled(true);
        
		final MoreAppsActivity activity = this;

		mWebview.setWebViewClient(new WebViewClient() {
		    @SuppressWarnings("deprecation")
			@Override
		    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// The description is the platform's error text, shown as it is.
				Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
		    }
		    
		    @Override
		    public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
		        // Redirect to the older overload so both report errors the same way
		        onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
		    }
		});
       
        mWebview.loadUrl("http://more-apps.example/");
        setContentView(mWebview);
	}

}
