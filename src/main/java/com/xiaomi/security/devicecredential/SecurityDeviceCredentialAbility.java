/*
 * Binds to a remote device-credential service and forwards signing, device-id, support and reload
 * requests to it. When no candidate service can be bound, it falls back to static
 * SecurityDeviceCredentialManager calls. connectService caches the interface in the service field;
 * on a first call it tries two prepared intents in order and waits up to ten seconds on a latch
 * that onServiceConnected releases. A disconnect or a dead binding clears the field and unbinds,
 * so the next request binds again. Remote exceptions become either the original exception or an
 * OperationFailedException carrying the service's error code.
 */
package com.xiaomi.security.devicecredential;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.miui.zeus.mimo.sdk.RemoteErrorInfo;

import ijiami_1011.s.s.s;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SecurityDeviceCredentialAbility implements ServiceConnection {
    private static final String TAG = s.d(new byte[]{}, "");
    /**
     * Candidate service intents are tried in array order, and the first one that binds is used.
     */
    private static final Intent[] intents = new Intent[2];
    static {
        Intent intent = new Intent(s.d(new byte[]{}, ""));
        intent.setPackage(s.d(new byte[]{}, ""));
        intents[0] = intent;
        intent =  new Intent(s.d(new byte[]{}, ""));
        intent.setPackage(s.d(new byte[]{}, ""));
        intents[1] = intent;
    }

    /**
     * A new latch is made for each connect attempt and released once by onServiceConnected.
     */
    private CountDownLatch latch;
    /**
     * A null value means no live connection, which makes the next request bind again.
     */
    private ISecurityDeviceCredentialManager service;
    private Context context;

    public SecurityDeviceCredentialAbility(Context context){
        this.context = context;
    }
    private ISecurityDeviceCredentialManager connectService() throws InterruptedException, SecurityDeviceCredentialManager.OperationFailedException, BindServiceNotSupportException {
        if (service != null){
            return service;
        }


        // The latch is created before bindService, so a callback that arrives before await still
        // counts it down and is not lost.
        latch = new CountDownLatch(1);

        // try each candidate service until one can be bound
        for (Intent intent : intents){
            // bindService returns false when no matching service can be bound, and the loop then
            // tries the next intent.
            if (context.bindService(intent, this, Context.BIND_AUTO_CREATE)){
                // Connection callbacks run on the main thread, so calling from the main thread
                // would block the callback and run out the full ten-second wait.
                if(!latch.await(10, TimeUnit.SECONDS)){
                    Log.i(TAG, s.d(new byte[]{}, ""));
                    // A timeout surfaces as an OperationFailedException with code -110.
                    throw new SecurityDeviceCredentialManager.OperationFailedException(-110);
                }
                Log.i(TAG, s.d(new byte[]{}, ""));
                return service;
            }
        }


        // Every public method catches this exception and switches to the in-process
        // SecurityDeviceCredentialManager call.
        throw new BindServiceNotSupportException();
    }

    private void handleRemoteException(RemoteException e) throws RemoteException, SecurityDeviceCredentialManager.OperationFailedException {
        RemoteErrorInfo remoteException = RemoteErrorInfo.parse(e);
        // With no error code, the parsed original exception is rethrown as is; otherwise the code
        // is wrapped in an OperationFailedException.
        if (remoteException.errorCode == null){
            throw remoteException.exception;
        }
        throw new SecurityDeviceCredentialManager.OperationFailedException(remoteException.errorCode);
    }
    public void unbind(){
        try {
            context.unbindService(this);
        }
        catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Stores the converted interface first, then releases the thread waiting in
        // connectService.
        this.service = ISecurityDeviceCredentialManager.Stub.asInterface(service);
        latch.countDown();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.service = null;
        // unbind catches and prints any error, such as when no binding is active.
        unbind();
    }

    @Override
    public void onBindingDied(ComponentName name) {
        this.service = null;
        unbind();
    }

    public byte[] sign4(byte[] nonce) throws InterruptedException, RemoteException, SecurityDeviceCredentialManager.OperationFailedException {
        // sign4 and sign3 use type 1, and the signLegacy overloads use type 0; for example,
        // sign4(n) becomes sign2(1, n, false).
        return sign2(1, nonce, false);
    }

    public byte[] signLegacy(byte[] nonce) throws InterruptedException, RemoteException, SecurityDeviceCredentialManager.OperationFailedException {
        return sign2(0, nonce, false);
    }

    public byte[] sign3(byte[] nonce, boolean forceReload) throws InterruptedException, RemoteException, SecurityDeviceCredentialManager.OperationFailedException {
        return sign2(1, nonce, forceReload);
    }

    public byte[] signLegacy(byte[] nonce, boolean forceReload) throws InterruptedException, RemoteException, SecurityDeviceCredentialManager.OperationFailedException {
        return sign2(0, nonce, forceReload);
    }

    /**
     * 签名,根据nonce和type
     * @param type 签名类型
     * @param nonce 随机数
     * @return 签名结果
     * @throws RemoteException
     */
    public byte[] sign2(int type, byte[] nonce, boolean forceReload) throws RemoteException, InterruptedException, SecurityDeviceCredentialManager.OperationFailedException {
        try {
            // Binds on first use, then signs through the remote interface.
            return connectService().sign(type, nonce, forceReload);
        }
        catch (BindServiceNotSupportException bindServiceNotSupportException){
            // The local fallback gets the same type, nonce and reload flag as the remote call.
            return SecurityDeviceCredentialManager.sign(type, nonce, forceReload);
        }
        catch (RemoteException remoteException){
            handleRemoteException(remoteException);
            // handleRemoteException always throws, so this throw exists only to satisfy the
            // compiler.
            throw new IllegalStateException(s.d(new byte[]{}, ""));
        }
    }

    public String getDeviceId() throws RemoteException, InterruptedException, SecurityDeviceCredentialManager.OperationFailedException{
        try {
            // Same pattern as sign2: remote first, with a static fallback when binding is
            // unsupported.
            return connectService().getSecurityDeviceId();
        }
        catch (BindServiceNotSupportException bindServiceNotSupportException){
            return SecurityDeviceCredentialManager.getSecurityDeviceId();
        }
        catch (RemoteException remoteException){
            handleRemoteException(remoteException);
            throw new IllegalStateException(s.d(new byte[]{}, ""));
        }
    }

    public boolean isSupported() throws RemoteException, InterruptedException, SecurityDeviceCredentialManager.OperationFailedException{
        try {
            // If the service is bound but reports the device as unsupported, the result is false
            // with no fallback.
            return connectService().isThisDeviceSupported();
        }
        catch (BindServiceNotSupportException bindServiceNotSupportException){
            return SecurityDeviceCredentialManager.isThisDeviceSupported();
        }
        catch (RemoteException remoteException){
            handleRemoteException(remoteException);
            throw new IllegalStateException(s.d(new byte[]{}, ""));
        }
    }

    public void reload() throws RemoteException, InterruptedException, SecurityDeviceCredentialManager.OperationFailedException{
        try {
            // A reload that succeeds returns nothing, and a failure arrives only as an exception.
            connectService().forceReload();
        }
        catch (BindServiceNotSupportException bindServiceNotSupportException){
            SecurityDeviceCredentialManager.forceReload();
        }
        catch (RemoteException remoteException){
            handleRemoteException(remoteException);
            throw new IllegalStateException(s.d(new byte[]{}, ""));
        }
    }

    public static class BindServiceNotSupportException extends Exception{
        /**
         * The private constructor means only SecurityDeviceCredentialAbility can create this
         * exception, which it throws from connectService.
         */
        private BindServiceNotSupportException() {}
    }
}
