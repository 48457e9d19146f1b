/*
 * Declares the remote push service interface and its hand-written Binder marshalling. Callers get
 * an IPushService through PushServiceStub.asInterface, which gives the local stub in the same
 * process or a PushServiceProxy across processes. Each proxy method writes the interface token and
 * its arguments into a Parcel, sends it under its own transaction code and waits for the reply.
 * onTransact on the service side reads the same values in the same order and dispatches to the
 * abstract methods. Callbacks travel as binders and are rebuilt with
 * IPushCallback.PushCallbackStub.asInterface.
 */
package com.tencent.synopsis.component.push.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

/**
 * 推送Service，提供给外部程序推送支持
 */
public interface IPushService extends IInterface {

	public void setParams(Map params) throws RemoteException;

	public void registerCallback(IPushCallback callback) throws RemoteException;

	public void unregisterCallback(IPushCallback callback)
			throws RemoteException;

	public void setTag(String tag) throws RemoteException;

	public void reset() throws RemoteException;

	public void setConnectType(int connectType) throws RemoteException;

	public long getPushSeq(int connectType) throws RemoteException;

	abstract class PushServiceStub extends Binder implements IPushService {

		private static final String DESCRIPITOR = "com.tencent.synopsis.component.push.service.aidl.IPushService";

		public PushServiceStub() {
			attachInterface(this, DESCRIPITOR);
		}

		public static IPushService asInterface(IBinder obj) {
			if (obj == null)
				return null;
			IInterface iin = obj.queryLocalInterface(DESCRIPITOR);
			return (iin != null && iin instanceof IPushService) ? (IPushService) iin
					: new PushServiceProxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			switch (code) {
			// INTERFACE_TRANSACTION answers descriptor queries by writing DESCRIPITOR. Every other
			// case first checks the caller's interface token with enforceInterface, which throws
			// SecurityException on a mismatch.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPITOR);
				return true;
			}

			case TRANSACTION_setParams: {
				data.enforceInterface(DESCRIPITOR);
				// The map is read with this class's class loader, so any custom value types in it
				// must be loadable from that loader. It pairs with writeMap in the proxy.
				HashMap params = data.readHashMap(getClass().getClassLoader());
				this.setParams(params);
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_registerCallback: {
				data.enforceInterface(DESCRIPITOR);
				IPushCallback _arg0;
				// The binder becomes a PushCallbackProxy when it comes from another process, or
				// the caller's own callback object in the same process. A null binder gives a null
				// callback.
				_arg0 = IPushCallback.PushCallbackStub.asInterface(data
						.readStrongBinder());
				this.registerCallback(_arg0);
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_unregisterCallback: {
				data.enforceInterface(DESCRIPITOR);
				IPushCallback _arg0;
				_arg0 = IPushCallback.PushCallbackStub.asInterface(data
						.readStrongBinder());
				this.unregisterCallback(_arg0);
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_setTag: {
				data.enforceInterface(DESCRIPITOR);
				String _arg0;
				_arg0 = data.readString();
				this.setTag(_arg0);
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_reset: {
				data.enforceInterface(DESCRIPITOR);
				this.reset();
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_setConnectType: {
				data.enforceInterface(DESCRIPITOR);
				int _arg0;
				_arg0 = data.readInt();
				this.setConnectType(_arg0);
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_getPushSeq: {
				data.enforceInterface(DESCRIPITOR);
				int _arg0;
				_arg0 = data.readInt();
				// The result is written after writeNoException, matching the proxy's order of
				// readException then readLong.
				long _result = this.getPushSeq(_arg0);
				reply.writeNoException();
				reply.writeLong(_result);
				return true;
			}
			}
			// Unknown codes fall back to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class PushServiceProxy implements IPushService {
			private IBinder remote;

			PushServiceProxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			@Override
			public void setParams(Map params) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPITOR);
					data.writeMap(params);
					remote.transact(TRANSACTION_setParams, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void registerCallback(IPushCallback callback)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPITOR);
					// A null callback is sent as a null binder, which the stub turns back into
					// null.
					data.writeStrongBinder((callback != null) ? callback
							.asBinder() : null);
					remote.transact(TRANSACTION_registerCallback, data, reply,
							0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void unregisterCallback(IPushCallback callback)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPITOR);
					data.writeStrongBinder((callback != null) ? callback
							.asBinder() : null);
					remote.transact(TRANSACTION_unregisterCallback, data,
							reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void setTag(String tag) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPITOR);
					data.writeString(tag);
					remote.transact(TRANSACTION_setTag, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}

			}

			@Override
			public void reset() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPITOR);
					remote.transact(TRANSACTION_reset, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void setConnectType(int connectType) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPITOR);
					data.writeInt(connectType);
					remote.transact(TRANSACTION_setConnectType, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public long getPushSeq(int connectType) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				// Exceptions from transact or readException propagate through the finally block,
				// so a value is returned only after readLong has run.
				long result = -1;
				try {
					data.writeInterfaceToken(DESCRIPITOR);
					data.writeInt(connectType);
					remote.transact(TRANSACTION_getPushSeq, data, reply, 0);
					reply.readException();
					result = reply.readLong();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return result;
			}
		}

		/**
		 * Codes run consecutively from FIRST_CALL_TRANSACTION, and the stub and proxy share these
		 * constants. Both ends of a connection must use the same numbering, or calls reach the
		 * wrong case.
		 */
		static final int TRANSACTION_setParams = (IBinder.FIRST_CALL_TRANSACTION);
		static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_unregisterCallback = (IBinder.FIRST_CALL_TRANSACTION + 2);
		static final int TRANSACTION_setTag = (IBinder.FIRST_CALL_TRANSACTION + 3);
		static final int TRANSACTION_reset = (IBinder.FIRST_CALL_TRANSACTION + 4);
		static final int TRANSACTION_setConnectType = (IBinder.FIRST_CALL_TRANSACTION + 5);
		static final int TRANSACTION_getPushSeq = (IBinder.FIRST_CALL_TRANSACTION + 6);
	}
}
