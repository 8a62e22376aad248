package com.scan.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the H941 vendor scan service's result callback (AIDL interface; the vendor's jar
 * is not to be had). Only the members HHWScanner uses: the service calls onListener with each
 * scan.
 */
public interface IScanResult extends IInterface {

	void onListener(String result, byte[] bytecode) throws RemoteException;

	public static abstract class Stub extends Binder implements IScanResult {
		private static final String DESCRIPTOR = "com.scan.service.IScanResult";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
