/*
 * Static helpers, each doing one platform or Material component step: building a notification
 * channel, a blend-mode color filter or a delegate-last class loader, writing decode fields on
 * BitmapFactory.Options, or forwarding keyboard-cluster and autofill calls to a view. Methods
 * share the name m and are told apart by parameter types. The $1 suffix separates methods whose
 * parameter types are the same. No state is kept, so each call acts only on its arguments.
 */
package com.my.target;

import android.app.NotificationChannel;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.ColorSpace;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

import dalvik.system.DelegateLastClassLoader;

public final class c6$$ExternalSyntheticApiModelOutline0 {

    public static void m() {
    }

    public static void m$1() {
    }

    public static NotificationChannel m(String id, CharSequence name,
            int importance) {
        return new NotificationChannel(id, name, importance);
    }

    public static void m(BitmapFactory.Options instance, Bitmap.Config outConfig) {
        instance.outConfig = outConfig;
    }

    /**
     * Sets the color space the decoder is asked to produce. m$1 takes the same parameter types but
     * writes outColorSpace instead, so the name chosen decides which field is written.
     */
    public static void m(BitmapFactory.Options instance,
            ColorSpace inPreferredColorSpace) {
        instance.inPreferredColorSpace = inPreferredColorSpace;
    }

    public static BlendModeColorFilter m(int color, BlendMode mode) {
        return new BlendModeColorFilter(color, mode);
    }

    public static void m(AppBarLayout instance,
            boolean isKeyboardNavigationCluster) {
        instance.setKeyboardNavigationCluster(isKeyboardNavigationCluster);
    }

    public static AutofillId m(TextInputLayout instance) {
        return instance.getAutofillId();
    }

    public static void m(TextInputLayout instance, ViewStructure structure,
            int flags) {
        instance.onProvideAutofillStructure(structure, flags);
    }

    /**
     * Writes the output field that a decode normally fills in.
     */
    public static void m$1(BitmapFactory.Options instance, ColorSpace outColorSpace) {
        instance.outColorSpace = outColorSpace;
    }

    public static void m$1(TextInputLayout instance,
            ViewStructure structure, int flags) {
        instance.onProvideAutofillVirtualStructure(structure, flags);
    }

    /**
     * The returned loader looks for a class in dexPath first and asks parent only after that, the
     * reverse of the usual parent-first order.
     */
    public static DelegateLastClassLoader m(String dexPath, ClassLoader parent) {
        return new DelegateLastClassLoader(dexPath, parent);
    }
}
