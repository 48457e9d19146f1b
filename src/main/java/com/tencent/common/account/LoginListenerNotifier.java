/*
 * Runnable that delivers one login-state event to every still-reachable listener of a
 * LoginManager; dispatchListenerEvent posts it to the main looper, so callbacks run on the main
 * thread. The manager's listenerLock is held for the whole pass, and cleared weak references are
 * skipped. eventType selects the callback: 1 login finish, 2 logout finish, 3 cancel, 4 VIP info.
 */
package com.tencent.common.account;

import java.lang.ref.WeakReference;
import java.util.Iterator;

class LoginListenerNotifier implements Runnable {
   final int errCode;
   final int eventType;
   final int eventCode;
   final LoginManager outer;

   /**
    * errCode receives the extraCode argument of dispatchListenerEvent and is read only for cancel
    * events.
    */
   LoginListenerNotifier(LoginManager outer, int eventType, int eventCode, int errCode) {
      this.outer = outer;
      this.eventType = eventType;
      this.eventCode = eventCode;
      this.errCode = errCode;
   }

   @Override
   public void run() {
      // Holding the lock makes addLoginListener and removeLoginListener wait until every listener
      // has been called.
      synchronized(this.outer.listenerLock) {
         Iterator iterator = this.outer.listeners.iterator();

         while(true) {
            while(true) {
               WeakReference reference;
               LoginManager.LoginStateListener listener;
               // Skip listeners that have already been collected
               do {
                  if (!iterator.hasNext()) {
                     return;
                  }

                  reference = (WeakReference)iterator.next();
                  listener = (LoginManager.LoginStateListener)reference.get();
               } while(listener == null);

               // Types outside 1–4 match no case, so the loop runs to the end without calling
               // anyone.
               switch(this.eventType) {
               case 1:
                  listener.onLoginFinish(this.eventCode, "");
                  break;
               case 2:
                  listener.onLogoutFinish(this.eventCode, "");
                  break;
               case 3:
                  listener.onLoginCancel(this.errCode);
                  break;
               case 4:
                  listener.onGetVipInfo(this.eventCode);
               }
            }
         }
      }
   }
}
