/*
 * Checks through Robolectric that the widget's button switches its bulb icon. A
 * FlashlightWidgetProvider widget is created in the shadow widget manager, and tocar clicks it,
 * drains the main looper and reads the resource id behind the button's drawable.
 */
package com.galtavel.wiki.llanterna;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ImageButton;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class FlashlightWidgetTest {

    /**
     * Taken when JUnit builds a fresh instance for each test, so it belongs to that test's
     * application.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));

    /** Pulsa el botón del widget y devuelve el drawable que muestra después. */
    private int tocar(int id) {
        widgets.getViewFor(id).findViewById(R.id.ibFlashlight).performClick();
        // Runs the work the click posted to the main thread before the icon is read.
        shadowOf(Looper.getMainLooper()).idle();
        ImageButton boton = widgets.getViewFor(id).findViewById(R.id.ibFlashlight);
        return shadowOf(boton.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void cadaToqueEnciendeOApagaLaLinterna() {
        // Declaring a camera flash is the only setup that differs from the test without flash.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        int id = widgets.createWidget(FlashlightWidgetProvider.class, R.layout.flashlight_layout);

        assertEquals(R.drawable.bombilla_on, tocar(id));
        assertEquals(R.drawable.bombilla_off, tocar(id));
    }

    @Test
    public void sinFlashUnToqueNoCambiaElWidget() {
        int id = widgets.createWidget(FlashlightWidgetProvider.class, R.layout.flashlight_layout);

        assertEquals(R.drawable.bombilla_off, tocar(id));
    }
}
