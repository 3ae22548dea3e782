/*
 * Drives Weibo single sign-on. authorize binds to the Weibo remote SSO service, and the connection
 * callback reads the login activity's package and class from the service, verifies that activity's
 * signing certificate and launches it for a result. The host activity must forward
 * onActivityResult here; it matches the request code and maps the returned intent to onComplete,
 * onCancel or onError on the WeiboAuthListener. The service is unbound once the activity is
 * launched or rejected, and binding or launch failures go to onSsoFailed.
 */
package com.alipay.android.shareassist.misc;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.sina.sso.RemoteSSO;

public class SsoHandler {
	/**
	 * Static, so the values learned from the service outlive this handler, and authorize reuses
	 * the cached package for later bindings.
	 */
	private static String ssoPackageName = "";
	private static String ssoClassName = "";
	/**
	 * Set by authorize and compared in onActivityResult, so results for other requests are
	 * ignored.
	 */
	private int mRequestCode;

	private final Activity activity;
	private final WeiboAuthListener authListener;
	private final String appKey;
	private final String redirectUri;

	private ServiceConnection serviceConnection = null;

	public SsoHandler(Activity activity, String appKey, String redirectUri, WeiboAuthListener authListener) {
		this.activity = activity;
		this.authListener = authListener;
		this.appKey = appKey;
		this.redirectUri = redirectUri;
		this.serviceConnection = new ServiceConnection() {

			public void onServiceConnected(ComponentName name, IBinder binder) {
				RemoteSSO sso = RemoteSSO.Stub.a(binder);
				try {
					SsoHandler.ssoPackageName = sso.a();
					SsoHandler.ssoClassName = sso.b();
					// Scopes are passed empty, so no scope extra is added. startSsoActivity
					// unbinds the service on every path, so only the listener needs telling here.
					if (!SsoHandler.this.startSsoActivity(SsoHandler.this.activity, SsoHandler.this.appKey, new String[0], SsoHandler.this.mRequestCode)) {
						SsoHandler.this.authListener.onSsoFailed();
						return;
					}

				} catch (RemoteException e) {
					// On RemoteException the connection is released and the listener is told.
					SsoHandler.this.activity.getApplication().unbindService(SsoHandler.this.serviceConnection);
					SsoHandler.this.authListener.onSsoFailed();
					return;
				}
			}

			public void onServiceDisconnected(ComponentName name) {
				// A dropped connection is reported as an SSO failure.
				SsoHandler.this.authListener.onSsoFailed();
			}
		};

	}

	/**
	 * Checks that the activity resolving the intent is signed with the expected Weibo certificate.
	 */
	private static boolean isSignatureValid(Activity activity, Intent intent) {
		ResolveInfo resolveInfo = activity.getPackageManager().resolveActivity(intent, 0);
		// If no activity resolves the intent, the check fails without reading any package data.
		if (resolveInfo == null) {
			return false;
		}
		String packageName = resolveInfo.activityInfo.packageName;

		try {
			PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			Signature[] signatures = packageInfo.signatures;
			// One matching signature is enough. Each signature's toCharsString form is compared
			// with the fixed certificate string, and a package that cannot be found counts as a
			// mismatch.
			for (Signature signature : signatures) {
				if ("30820295308201fea00302010202044b4ef1bf300d06092a864886f70d010105050030818d310b300906035504061302434e3110300e060355040813074265694a696e673110300e060355040713074265694a696e67312c302a060355040a132353696e612e436f6d20546563686e6f6c6f677920284368696e612920436f2e204c7464312c302a060355040b132353696e612e436f6d20546563686e6f6c6f677920284368696e612920436f2e204c74643020170d3130303131343130323831355a180f32303630303130323130323831355a30818d310b300906035504061302434e3110300e060355040813074265694a696e673110300e060355040713074265694a696e67312c302a060355040a132353696e612e436f6d20546563686e6f6c6f677920284368696e612920436f2e204c7464312c302a060355040b132353696e612e436f6d20546563686e6f6c6f677920284368696e612920436f2e204c746430819f300d06092a864886f70d010101050003818d00308189028181009d367115bc206c86c237bb56c8e9033111889b5691f051b28d1aa8e42b66b7413657635b44786ea7e85d451a12a82a331fced99c48717922170b7fc9bc1040753c0d38b4cf2b22094b1df7c55705b0989441e75913a1a8bd2bc591aa729a1013c277c01c98cbec7da5ad7778b2fad62b85ac29ca28ced588638c98d6b7df5a130203010001300d06092a864886f70d0101050500038181000ad4b4c4dec800bd8fd2991adfd70676fce8ba9692ae50475f60ec468d1b758a665e961a3aedbece9fd4d7ce9295cd83f5f19dc441a065689d9820faedbb7c4a4c4635f5ba1293f6da4b72ed32fb8795f736a20c95cda776402099054fccefb4a1a558664ab8d637288feceba9508aa907fc1fe2b1ae5a0dec954ed831c0bea4".equals(signature.toCharsString())) {
					return true;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		return false;
	}

	private boolean startSsoActivity(Activity activity, String key, String[] scopes, int requestCode) {
		Intent intent = new Intent();

		intent.setClassName(ssoPackageName, ssoClassName);

		intent.putExtra("appKey", key).putExtra("redirectUri", redirectUri);
		// The scope extra is added only when scopes exist, joined with commas; for example,
		// {"a","b"} gives "a,b".
		if (scopes.length > 0) {
			intent.putExtra("scope", TextUtils.join(",", scopes));
		}

		// Verification comes before launch, so an activity signed by anyone else is never started.
		if (!isSignatureValid(activity, intent)) {
			activity.getApplication().unbindService(serviceConnection);
			return false;
		}

		boolean started = true;
		try {
			activity.startActivityForResult(intent, requestCode);

		} catch (ActivityNotFoundException e) {
			started = false;
		}

		// Unbound whether or not the launch succeeded.
		activity.getApplication().unbindService(serviceConnection);

		return started;

	}

	public final void authorize() {
		// Stored so onActivityResult can recognise the result of this request.
		this.mRequestCode = 32979;
		String packageName = ssoPackageName;
		// Until a service connection has filled the cache, the package is empty and the Weibo app
		// package is used as the default.
		if (TextUtils.isEmpty(packageName)) {
			packageName = "com.sina.weibo";
		}
		// Flag 1 is BIND_AUTO_CREATE. A true result means the flow continues in
		// onServiceConnected, so nothing more happens here.
		if (activity.getApplicationContext().bindService(new Intent("com.sina.weibo.remotessoservice").setPackage(packageName), this.serviceConnection, 1)) {
			return;
		}
		// If binding is refused, for example because no matching service exists, the failure is
		// reported at once.
		this.authListener.onSsoFailed();
	}

	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != this.mRequestCode) {
			return;
		}
		if (resultCode == Activity.RESULT_OK) {

			// The "error" extra is checked first, falling back to "error_type".
			String str = data.getStringExtra("error");
			if (str == null) {
				str = data.getStringExtra("error_type");
			}
			if (str != null) {
				// Access-denied errors count as a user cancellation, not an error.
				if ((str.equals("access_denied")) || (str.equals("OAuthAccessDeniedException"))) {
					this.authListener.onCancel();
					return;
				}
				String error_description = data.getStringExtra("error_description");
				if (error_description != null)
					str = str + ":" + error_description;
				this.authListener.onError();
				return;
			}
			// With RESULT_OK and no error extra, all extras are handed to onComplete.
			this.authListener.onComplete(data.getExtras());
			return;
		} else if (resultCode == 0) {
			if (data != null) {
				data.getIntExtra("error_code", -1);
				data.getStringExtra("error");
				this.authListener.onError();
				return;
			} 

			this.authListener.onCancel();
		} 
	}

}
