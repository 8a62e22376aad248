/*
 * Controls a barcode scanner service through static state. onResumeRun stores the result handler
 * and binds by action, and on connection a worker thread sets up the remote scanner and registers
 * a listener that passes each decoded string to Scanner.sendHandler. connFlag gates scan() and
 * onStopRun, so they act only while the service is set up.
 */
package com.talvebex.barcode;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.barcode.Scanner;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.scan.service.IScan;
import com.scan.service.IScanResult;

/**
 * Binds to the "com.scan.service" scanner service and forwards scan results to {@link Scanner}.
 */
public class HHWScanner {
	private static final String TAG = "HHWScanner";

	static IScan iScan;

	public static void scan() {
		if (connFlag) {
			try {
				iScan.scan();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public static void onStopRun(Context mContext) {
		try {
			Thread.sleep(500);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		if (connFlag) {
			// The flag is cleared before closing so scan() stops using the service, and it is
			// restored below if close or unbind throws, letting a later onStopRun retry.
			connFlag = false;
			try {
				iScan.close();

				mContext.unbindService(conn);

			} catch (Exception e) {
				connFlag = true;

				e.printStackTrace();
			}
		}
	}

	public static boolean connFlag = false;

	public static void onResumeRun(Context mContext, Handler mHandler) {
		// Must be set before binding, because every later scan result is routed to this handler.
		Scanner.m_handler = mHandler;
		Intent intent = new Intent();

		intent.setAction("com.scan.service");

		mContext.bindService(intent, conn, Context.BIND_AUTO_CREATE);

	}

	private static ServiceConnection conn = new ServiceConnection() {
		public void onServiceDisconnected(ComponentName name) {
			Log.e(TAG, "onServiceDisconnected*****");
			// scan() leaves the dead service alone until it connects again.
			connFlag = false;
		}

		public void onServiceConnected(ComponentName name, final IBinder service) {
			Log.e(TAG, "onServiceConnected----");

			new Thread(new Runnable() {

				public void run() {
					// The binder is wrapped here, off the callback's thread, so the remote init
					// calls that follow run on the worker thread.
					iScan = IScan.Stub.asInterface(service);
					try {
						iScan.init();

						iScan.setChar("UTF-8"); // Set parsing character format

						iScan.setOnResultListener(new IScanResult.Stub() {

							@Override
							public void onListener(String result, byte[] bytecode)
									throws RemoteException {

								// Only the string is forwarded; the raw bytes are dropped.
								Scanner.sendHandler(result);
							}
						});
					} catch (RemoteException e) {
						e.printStackTrace();
					}
					// Set only once the service is set up, so scan() never reaches it before.
					connFlag = true;
				}

			}).start();
		}
	};
}
