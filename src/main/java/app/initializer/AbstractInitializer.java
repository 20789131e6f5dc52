/*
 * Lazily resolves a context for a dynamically loaded module and, from it, a delegate interface.
 * getDynamicContext loads a context through the remote loader. switchContext then keeps it, or
 * falls back to the initial context when forced or when the creator class did not come from a
 * remote class loader, as long as a local module version exists. getDynamicDelegate instantiates
 * the creator in the chosen context, asks it for the delegate and forces a switch on failure.
 * initialContext must be set first, or getInitialContext throws.
 */
package app.initializer;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import java.util.Locale;
import java.util.Objects;

import app.dynamic.ModuleManager;
import app.initializer.loader.AbstractModuleLoader;
import app.initializer.loader.LocalModuleLoader;
import app.initializer.loader.ModuleLoader;
import app.initializer.loader.RemoteModuleLoader;
import app.initializer.remote.SegmentationCreator;
import app.log.Logger;

public abstract class AbstractInitializer implements Initializer
{
    public static final ModuleLoader localLoader = new LocalModuleLoader();
    public static final ModuleLoader remoteLoader = new RemoteModuleLoader();
    /**
     * Volatile caches so a value stored by one thread is seen by threads reading them without a
     * lock.
     */
    public volatile Context dynamicContext;
    public volatile IInterface dynamicDelegate;
    /**
     * Assigned from outside; getInitialContext throws IllegalStateException while it is still
     * null.
     */
    public Context initialContext;
    
    public Context getDynamicContext() {
        if (dynamicContext != null) {
            return dynamicContext;
        }
        final ModuleLoader remoteLoader = AbstractInitializer.remoteLoader;
        final Context initialContext = getInitialContext();
        final String moduleName = "huawei_module_mlkit_imgseg";
        final AbstractModuleLoader moduleLoader = (AbstractModuleLoader)remoteLoader;
        // switchContext stores its result in dynamicContext, even when null, so a failed load is
        // retried on the next call.
        switchContext(moduleLoader.loadContext(initialContext, moduleName), false);
        return dynamicContext;
    }
    
    public IInterface getDynamicDelegate() {
        if (dynamicDelegate != null) {
            return dynamicDelegate;
        }
        final Context dynamicContext = getDynamicContext();
        SegmentationCreator creator = null;
        // Without a context, null is returned and nothing is cached.
        if (Objects.isNull(dynamicContext)) {
            return null;
        }
        try {
            // The creator class is loaded through the module context's class loader and must
            // implement IBinder.
            final IBinder binder = (IBinder)dynamicContext.getClassLoader().loadClass("com.huawei.hms.mlkit.imgseg.Creator").newInstance();
            final int transactionCode = SegmentationCreator.Stub.transactionCode;
            if (binder != null) {
                final IInterface local = binder.queryLocalInterface("com.huawei.hms.ml.common.imgseg.IRemoteImageSegmentationCreator");
                // queryLocalInterface yields an in-process implementation when one exists;
                // otherwise the proxy sends calls through the binder.
                creator = local != null && local instanceof SegmentationCreator ? (SegmentationCreator)local : new SegmentationCreator.Stub.Proxy(binder);
            }
            // A null binder leaves creator null, so this throws NullPointerException, handled by
            // the catch like any other failure.
            dynamicDelegate = creator.createDelegate();
        }
        catch (Exception ex) {
            Logger.log("AbstractInitializer", "getDynamicDelegate Exception e: " + ex);
            // The forced switch can move dynamicContext to the initial context; dynamicDelegate is
            // left unset, so the next call retries there.
            switchContext(dynamicContext, true);
        }
        return dynamicDelegate;
    }
    
    public synchronized Bundle getLoadExceptionBundle() {
        final Context dynamicContext = this.dynamicContext;
        Bundle bundle = null;
        // Only reached when no dynamic context is cached yet.
        if (dynamicContext == null && AbstractInitializer.remoteLoader != AbstractInitializer.localLoader) {
            // A successful load means there is no exception to report.
            if (this.getDynamicContext() != null) {
                return null;
            }
            try {
                // keeps the catch below valid; load may throw LoadException undeclared
                if (false) {
                    throw (ModuleManager.LoadException) null;
                }
                Objects.requireNonNull(ModuleManager.load(this.getInitialContext(), ModuleManager.defaultPolicy, "huawei_module_mlkit_imgseg"));
            }
            catch (ModuleManager.LoadException loadException) {
                Logger.log("AbstractInitializer", "getLoadExceptionBundle DynamicModule.LoadingException e: " + loadException);
                // The bundle carried by the LoadException is the result; a load that succeeds
                // returns null.
                bundle = loadException.bundle;
            }
            return bundle;
        }
        return null;
    }
    
    public boolean isLocalModuleExisted() {
        // A local version of 0 or below counts as no bundled module.
        return ModuleManager.getLocalVersion(this.getInitialContext(), "huawei_module_mlkit_imgseg") > 0;
    }
    
    public final Context switchContext(Context switchContext, final boolean force) {
        String s;
        // A null context or the initial context itself needs no decision and is stored unchanged.
        if (switchContext != null && switchContext != this.getInitialContext()) {
            boolean creatorClassRemote;
            try {
                final ClassLoader classLoader = switchContext.getClassLoader().loadClass("com.huawei.hms.mlkit.imgseg.Creator").getClassLoader();
                if (classLoader != null) {
                    // The creator counts as remote when its class loader's class name contains the
                    // marker package string.
                    creatorClassRemote = classLoader.getClass().getName().contains("com.huawei.hms");
                }
                else {
                    creatorClassRemote = false;
                }
            }
            catch (ClassNotFoundException ex) {
                Logger.log("AbstractInitializer", "isCreatorClassRemote ClassNotFoundException e: " + ex);
                // A missing creator class counts as not remote, so a local module, if present,
                // takes over.
                creatorClassRemote = false;
            }
            final boolean localModuleExisted = this.isLocalModuleExisted();
            Logger.log("AbstractInitializer", String.format(Locale.ENGLISH, "%s -> isForce = %b, isCreatorClassRemote = %b, isLocalExisted = %b", "huawei_module_mlkit_imgseg", force, creatorClassRemote, localModuleExisted));
            // Falls back only when forced or not remote, and a local module exists. Example:
            // force=false with remote=true keeps the loaded context. force=true with no local
            // module also keeps it.
            if (force || !creatorClassRemote) {
                if (localModuleExisted) {
                    switchContext = this.getInitialContext();
                    s = String.format(Locale.ENGLISH, "%s -> Force to switch the context of the dynamic module to the context of full sdk", "huawei_module_mlkit_imgseg");
                    Logger.log("AbstractInitializer", s);
                }
            }
        }
        else {
            s = String.format(Locale.ENGLISH, "%s -> No need to switch because the context of the dynamic module is null or the context of full sdk", "huawei_module_mlkit_imgseg");
            Logger.log("AbstractInitializer", s);
        }
        Logger.log("AbstractInitializer", String.format(Locale.ENGLISH, "%s -> The context of the dynamic module belongs to %s", "huawei_module_mlkit_imgseg", (switchContext != null) ? ((switchContext == this.getInitialContext()) ? "LOCAL" : "REMOTE") : "NULL"));
        return dynamicContext = switchContext;
    }
    
    public Context getInitialContext() {
        final Context initialContext = this.initialContext;
        if (initialContext == null) {
            throw new IllegalStateException("initial must be called first");
        }
        return initialContext;
    }
}
