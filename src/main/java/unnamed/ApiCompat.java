/*
 * Static one-line wrappers around platform members: audio focus requests, bitmap decode
 * color-space fields, the configuration color mode, a StrictMode detector and receiver
 * registration, so callers reach each through a plain static call.
 */
package unnamed;

import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.StrictMode;

import com.syvora.game.MainApplication;

public abstract class ApiCompat {
    /**
     * The platform call releases the focus that was gained under this same request object.
     */
    public static void abandonAudioFocus(AudioManager audioManager, AudioFocusRequest audioFocusRequest) {
        audioManager.abandonAudioFocusRequest(audioFocusRequest);
    }

    /**
     * The int is written unchecked into Configuration.colorMode, which packs wide-gamut and HDR
     * bits.
     */
    public static void setColorMode(Configuration configuration, int i) {
        configuration.colorMode = i;
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    public static void detectUnbufferedIoOn(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }

    public static void registerExportedReceiver(MainApplication mainApplication, ConnectionReceiver connectionReceiver, IntentFilter intentFilter) {
        // Passes the fixed flags value 4 as the third argument of Context.registerReceiver;
        // receiver and filter go through unchanged.
        mainApplication.registerReceiver(connectionReceiver, intentFilter, 4);
    }

    /**
     * A decode writes both out fields, so nulling them leaves no earlier result in the Options.
     */
    public static void clearOutColorSpace(BitmapFactory.Options options) {
        options.outColorSpace = null;
    }

    public static void clearOutConfig(BitmapFactory.Options options) {
        options.outConfig = null;
    }

    public static ColorSpace srgbColorSpace() {
        return ColorSpace.get(ColorSpace.Named.SRGB);
    }

    /**
     * The argument is the focus gain type the request will ask for.
     */
    public static AudioFocusRequest.Builder newFocusRequestBuilder(int i) {
        return new AudioFocusRequest.Builder(i);
    }

    /**
     * Copies every setting of an existing request, so one field can be changed before building
     * again.
     */
    public static AudioFocusRequest.Builder newFocusRequestBuilderFrom(AudioFocusRequest audioFocusRequest) {
        return new AudioFocusRequest.Builder(audioFocusRequest);
    }

    public static void clearPreferredColorSpace(BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }

    public static void noOp() {
    }
}
