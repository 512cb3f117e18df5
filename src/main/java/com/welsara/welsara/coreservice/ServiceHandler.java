/*
 * Runs on the given looper's thread and passes each queued message's Intent to the service, so
 * intents are handled one at a time in queue order.
 */
package com.welsara.welsara.coreservice;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ServiceHandler extends Handler {
	
	final CoreService service;

    public ServiceHandler(CoreService service, Looper looper) {
        super(looper);
		this.service = service;
    }
    
    @Override
	public void handleMessage(Message msg) {
		// msg.obj must hold an Intent, or the cast throws.
		service.handleIntent((Intent) msg.obj);
	}
}
