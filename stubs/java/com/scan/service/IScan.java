package com.scan.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the H941 vendor scan service's AIDL interface (bound by the action
 * "com.scan.service"; the vendor's jar is not to be had). Only the members HHWScanner calls.
 * Stub.asInterface answers a service in the same process (as a run or test binds one); it has
 * no proxy for the vendor's own process, whose transaction codes are unknown.
 */
public interface IScan extends IInterface {

	void init() throws RemoteException;

	void setChar(String charsetName) throws RemoteException;

	void setOnResultListener(IScanResult listener) throws RemoteException;

	void scan() throws RemoteException;

	void close() throws RemoteException;

	public static abstract class Stub extends Binder implements IScan {
		private static final String DESCRIPTOR = "com.scan.service.IScan";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IScan asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			return (IScan) obj.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
