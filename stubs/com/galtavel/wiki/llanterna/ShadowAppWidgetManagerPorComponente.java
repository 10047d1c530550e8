package com.galtavel.wiki.llanterna;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Sustituto del anfitrión de widgets (no es el sistema real): Robolectric no implementa
 * AppWidgetManager.updateAppWidget(ComponentName, RemoteViews), que usa FlashlightWidgetProvider.solicitarUpdate.
 * Esta sombra entrega las vistas a todos los widgets de ese proveedor.
 */
@Implements(AppWidgetManager.class)
public class ShadowAppWidgetManagerPorComponente extends ShadowAppWidgetManager {

    /**
     * Actualiza todas las instancias del widget del proveedor indicado.
     * @param provider Componente del proveedor de widgets.
     * @param views Vistas del widget a aplicar.
     */
    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        updateAppWidget(getAppWidgetIds(provider), views);
    }
}
