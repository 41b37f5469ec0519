// Stand-in for the AIDL interface of the outside Dahua phone-record plug-in (not served). The
// plug-in's service cannot run here, so only a binder living in this process is turned into the
// interface; any other binder gives null.
package com.guotailimin.plugin.dahua;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface PhoneRecordManager extends IInterface {

    int getCount() throws RemoteException;

    void clearRecords() throws RemoteException;

    abstract class Stub extends Binder implements PhoneRecordManager {
        private static final String DESCRIPTOR = "com.guotailimin.plugin.dahua.PhoneRecordManager";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static PhoneRecordManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof PhoneRecordManager ? (PhoneRecordManager) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
