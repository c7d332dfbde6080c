/*
 * Receives the binding callbacks for a service and stores the resulting RemoteService proxy in the
 * owning ServiceClient. Once connected, it wakes one thread that is waiting on the client's lock.
 */
package org.dranetix.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.dranetix.lib.core.remote.RemoteService;

public class ServiceConnectionImpl implements ServiceConnection {
   public final ServiceClient owner;

   public ServiceConnectionImpl(ServiceClient client) {
      this.owner = client;
   }

   @Override
   public void onServiceConnected(ComponentName name, IBinder binder) {
      // The proxy is stored before notify, so the woken thread finds it already set.
      this.owner.service = RemoteService.Stub.asInterface(binder);
      // wake up the thread waiting for the connection
      synchronized (this.owner.lock) {
         this.owner.lock.notify();
      }
   }

   @Override
   public void onServiceDisconnected(ComponentName name) {
      // Cleared on disconnect, so the client can tell that no service is bound.
      this.owner.service = null;
   }
}
