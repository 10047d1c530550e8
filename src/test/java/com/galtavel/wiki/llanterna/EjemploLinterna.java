package com.galtavel.wiki.llanterna;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ImageButton;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Ejemplo de uso (no es un test): coloca el widget en un dispositivo con flash, lo pulsa tantas veces como diga
 * la propiedad "toques" (2 por defecto) y después hace parpadear una Torch con StroboRunner durante un segundo
 * a la frecuencia de la propiedad "freq" (30 por defecto).
 */
@RunWith(RobolectricTestRunner.class)
public class EjemploLinterna {

    @Test
    public void ejecutar() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        // Declare a flash first; without it a touch leaves the widget showing the off bulb.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        int id = widgets.createWidget(FlashlightWidgetProvider.class, R.layout.flashlight_layout);

        // The system property is read on each pass; without -Dtoques it stays at 2.
        for (int i = 1; i <= Integer.getInteger("toques", 2); i++) {
            widgets.getViewFor(id).findViewById(R.id.ibFlashlight).performClick();
            // Run the work the click posted on the main looper before reading the widget.
            shadowOf(Looper.getMainLooper()).idle();
            // Look the button up again so the drawable read is the one from the update.
            ImageButton boton = widgets.getViewFor(id).findViewById(R.id.ibFlashlight);
            int icono = shadowOf(boton.getDrawable()).getCreatedFromResId();
            System.out.println("Toque " + i + ": " + context.getResources().getResourceEntryName(icono));
        }

        //Modo estroboscópico: contamos las veces que vemos la linterna encendida durante un segundo.
        StroboRunner strobo = new StroboRunner();
        strobo.torch = new Torch();
        strobo.freq = Integer.getInteger("freq", 30);
        Thread hilo = new Thread(strobo);
        hilo.start();
        int destellos = 0;
        boolean encendida = false;
        // Poll about every millisecond for one second, counting only off-to-on changes as flashes.
        for (long fin = System.currentTimeMillis() + 1000; System.currentTimeMillis() < fin; Thread.sleep(1)) {
            // Torch keeps camera non-null exactly while lit.
            if (strobo.torch.camera != null && !encendida)
                destellos++;
            encendida = strobo.torch.camera != null;
        }
        // Ask the runner to stop, then join so the final check sees its last state.
        strobo.stopRunning = true;
        hilo.join();
        System.out.println("Destellos: " + destellos + "; linterna apagada al final: " + (strobo.torch.camera == null));
    }
}
