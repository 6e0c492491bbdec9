/*
 * Runs as a started, not bound, service that keeps camera upload going. It owns one
 * CameraUploadManager and asks it for a full sync in three cases: once at creation, whenever the
 * image or video tables of the media store change, and when one of the camera upload preferences
 * changes. Every trigger is ignored while camera upload is off. onDestroy removes both listeners
 * and closes the manager, which unbinds its TransferService.
 */
package com.dordalor.cloud.cameraupload;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.dordalor.cloud.SettingsManager;

/** Watches the media store and uploads new photos of the chosen folders. */
public class MediaObserverService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service can only be started.
        return null;
    }

    private SettingsManager settingsMgr;
    private CameraUploadManager cameraManager;
    private SettingsChangeListener settingsListener;
    private MediaObserver mediaObserver;

    /** A change in the media store runs a full sync while camera upload is on. */
    private class MediaObserver extends ContentObserver {
        MediaObserver() {
            // Changes are delivered on the main thread, where the manager's service connection
            // callbacks also run, so the manager's fields are reached from one thread.
            super(new Handler(Looper.getMainLooper()));
        }

        @Override
        public void onChange(boolean selfChange) {
            if (cameraManager.isCameraUploadEnabled()) {
                cameraManager.performFullSync();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        settingsMgr = SettingsManager.instance();
        // Creating the manager starts binding TransferService, so the sync asked for below finds
        // no service yet and runs once the connection arrives.
        cameraManager = new CameraUploadManager(this);
        settingsListener = new SettingsChangeListener(this);
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(settingsListener);
        mediaObserver = new MediaObserver();
        // Passing true also reports changes to rows under the table URI, so a single new photo
        // triggers a sync.
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mediaObserver);
        getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, mediaObserver);
        // Runs a first sync at start, so files added while the service was not running are found.
        mediaObserver.onChange(false);
    }

    @Override
    public void onDestroy() {
        // The listeners are removed before the manager is closed, so no change can reach a closed
        // manager.
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(settingsListener);
        getContentResolver().unregisterContentObserver(mediaObserver);
        cameraManager.close();
        super.onDestroy();
    }

    static class SettingsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
        public static transient volatile IncrementalChange $change;
        public static final long serialVersionUID = 0;
        public final MediaObserverService service;

        public SettingsChangeListener(MediaObserverService service) {
            this.service = service;
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Read once into a local, since the field is volatile and could change between the
            // check and the call.
            IncrementalChange change = $change;
            if (change != null) {
                // Hot-swapped code takes over when Instant Run has installed a replacement
                change._access$dispatch("onSharedPreferenceChanged.(Landroid/content/SharedPreferences;Ljava/lang/String;)V", new Object[]{this, sharedPreferences, key});
            } else {
                // Maps the preference key to an index; any other key keeps -1 and causes no sync.
                String str = key;
                int preferenceIndex = -1;
                switch (str) {
                    case "allow_videos_upload_switch_key":
                        preferenceIndex = 0;
                        break;
                    case "com.dordalor.cloud.camera.buckets":
                        preferenceIndex = 1;
                        break;
                    case "com.dordalor.cloud.camera.repoid":
                        preferenceIndex = 2;
                        break;
                }
                boolean doFullResync = false;
                switch (preferenceIndex) {
                    case 0:
                        // Only turning videos on leads to a sync; turning them off does not.
                        if (this.service.settingsMgr.isVideosUploadAllowed()) {
                            doFullResync = true;
                        }
                        break;
                    case 1:
                        doFullResync = true;
                        break;
                    // The library id is part of every file's key, so after a change every file of
                    // the chosen folders counts as not yet uploaded there.
                    case 2:
                        doFullResync = true;
                        break;
                }
                // Still skipped while camera upload is off, whatever changed.
                if (this.service.cameraManager.isCameraUploadEnabled() && doFullResync) {
                    this.service.cameraManager.performFullSync();
                }
            }
        }

        SettingsChangeListener(Object[] args, InstantReloadException instantReloadException) {
            String str = (String) args[1];
            // Chooses how to set service by the hash code of the name in args[1]; a name that
            // matches no case fails with that name and its hash in the message.
            switch (str.hashCode()) {
                case -1968665286:
                    this.service = null;
                    break;
                case 1147285449:
                    this.service = (MediaObserverService) args[2];
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{str, Integer.valueOf(str.hashCode()), "com/dordalor/cloud/cameraupload/MediaObserverService$SettingsChangeListener"}));
            }
        }

        /**
         * Calls the Object method whose signature's hash code matches, boxing a primitive result
         * and giving null for void ones; an unknown signature fails like the constructor.
         */
        public static Object access$super(SettingsChangeListener instance, String methodSignature, Object... args) {
            try {
                Object result;
                switch (methodSignature.hashCode()) {
                    case -2128160755:
                        result = instance.super$toString();
                        break;
                    case -1554832987:
                        instance.super$finalize();
                        result = null;
                        break;
                    case -1021472056:
                        instance.super$wait(((Number) args[0]).longValue());
                        result = null;
                        break;
                    case 201261558:
                        result = instance.super$getClass();
                        break;
                    case 1403628309:
                        result = new Integer(instance.super$hashCode());
                        break;
                    case 1814730534:
                        result = new Boolean(instance.super$equals(args[0]));
                        break;
                    case 2025021518:
                        result = instance.super$clone();
                        break;
                    default:
                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/dordalor/cloud/cameraupload/MediaObserverService$SettingsChangeListener"}));
                }
                return result;
            } catch (Throwable undeclared) {
                // Any throwable from the call leaves unchanged, without being declared.
                throw rethrow$(undeclared);
            }
        }

        // Rethrows any throwable without the compiler requiring it to be declared
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Each of these wrappers reaches Object's own method, which code outside the class cannot
         * call through super.
         */
        private String super$toString() {
            return super.toString();
        }

        private void super$finalize() throws Throwable {
            super.finalize();
        }

        private void super$wait(long timeout) throws InterruptedException {
            super.wait(timeout);
        }

        private Class super$getClass() {
            return super.getClass();
        }

        private int super$hashCode() {
            return super.hashCode();
        }

        private boolean super$equals(Object other) {
            return super.equals(other);
        }

        private Object super$clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }


}
