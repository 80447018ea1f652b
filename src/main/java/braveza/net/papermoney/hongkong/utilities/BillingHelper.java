package braveza.net.papermoney.hongkong.utilities;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;

/**
 * Buys in-app products through Google Play's in-app billing service (API 3). The service is bound
 * when the helper is made. The buy intent it gives is started for request code 1001, and the
 * activity reads the answer in onActivityResult.
 */
public class BillingHelper {
	private Context context;
	private Activity activity;
	private IInAppBillingService mService;

	private ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = IInAppBillingService.Stub.asInterface(service);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}
	};

	public BillingHelper(Context _context, Activity _activity) {
		this.context = _context;
		this.activity = _activity;
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		context.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
	}

	public void buyRemoveAds(String sku) {
		if (mService == null) {
			Toast.makeText(context, "Google Play billing is not available.", Toast.LENGTH_LONG).show();
			return;
		}
		try {
			Bundle buyIntentBundle = mService.getBuyIntent(3, context.getPackageName(), sku, "inapp", "");
			// RESPONSE_CODE 0 is BILLING_RESPONSE_RESULT_OK; any other code is a refusal.
			int response = buyIntentBundle.getInt("RESPONSE_CODE");
			if (response != 0) {
				Toast.makeText(context, "Purchase refused (" + response + ").", Toast.LENGTH_LONG).show();
				return;
			}
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(), 0, 0, 0);
		} catch (RemoteException | IntentSender.SendIntentException e) {
			Toast.makeText(context, "error", Toast.LENGTH_LONG).show();
		}
	}
}
