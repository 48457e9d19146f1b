/*
 * Defines the cross-process callback that delivers a PushData, with a stub that receivers extend
 * and a proxy that callers use across processes. asInterface returns the local object when the
 * binder lives in the same process, and wraps the binder in the proxy otherwise. The proxy sends
 * the call under TRANSACTION_onPush, and the stub's onTransact reads it back and calls onPush.
 */
package com.tencent.synopsis.component.push.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPushCallback extends IInterface {

	public void onPush(PushData pushData) throws RemoteException;

	abstract class PushCallbackStub extends Binder implements IPushCallback {

		private static final String DESCRIPITOR = "com.tencent.synopsis.component.push.service.aidl.IPushCallback";

		public PushCallbackStub() {
			attachInterface(this, DESCRIPITOR);
		}

		public static IPushCallback asInterface(IBinder obj) {
			if (obj == null)
				return null;
			IInterface iin = obj.queryLocalInterface(DESCRIPITOR);
			return (iin != null && iin instanceof IPushCallback) ? (IPushCallback) iin
					: new PushCallbackProxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPITOR);
				return true;
			}

			case TRANSACTION_onPush: {
				data.enforceInterface(DESCRIPITOR);
				PushData _arg0;
				// A leading int of 0 marks a null PushData. It must match the 1/0 flag the proxy
				// writes before the object.
				if (0 != data.readInt()) {
					_arg0 = PushData.CREATOR.createFromParcel(data);
				} else {
					_arg0 = null;
				}
				onPush(_arg0);
				reply.writeNoException();
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class PushCallbackProxy implements IPushCallback {
			private IBinder remote;

			PushCallbackProxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			@Override
			public void onPush(PushData pushData) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPITOR);
					if (pushData != null) {
						data.writeInt(1);
						pushData.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					// Flags 0 make this a blocking call, and readException rethrows any exception
					// the remote side reported.
					remote.transact(TRANSACTION_onPush, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}

			}

		}

		static final int TRANSACTION_onPush = (IBinder.FIRST_CALL_TRANSACTION);
	}
}
