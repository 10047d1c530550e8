package com.galtavel.wiki.llanterna;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

/** AppWidgetProvider para el widget de la linterna.
 *
 */
public class FlashlightWidgetProvider extends AppWidgetProvider {
    
    /**
     * Constante que compone el nombre de la acción a realizar en el Broadcast del botón.
     */
    public static final String PUSH_ACTION = "com.galtavel.wiki.llanterna.FlashlightWidgetProvider.PUSH_ACTION";

    /**
     * Genera un PendingIntent con la configuración del broadcast de la linterna para crear el evento en el botón, ya que no se realiza
     * acción alguna al pulsar sobre mediante un Activity.
     * @param context Contexto de la app.
     * @return PendingIntent con la configuración necesaria para detectar la acción del botón.
     */
    public static PendingIntent generarIntentBroadcast(Context context) {
        // The intent names no target component, so it is delivered as an implicit broadcast to any
        // receiver registered for PUSH_ACTION.
        Intent tapIntent = new Intent();
        tapIntent.setAction(PUSH_ACTION);
        
        // Request code 0 with FLAG_UPDATE_CURRENT means every call reuses the same PendingIntent
        // and only refreshes its extras, so all widget instances share one tap action.
        return PendingIntent.getBroadcast(context, 0, tapIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
    
    /**
     * Actualiza con los cambios realizados el widget.
     * @param context Contexto de la app.
     * @param views Vistas del widget a aplicar.
     */
    public static void solicitarUpdate(Context context, RemoteViews views){
        ComponentName widget = new ComponentName(context, FlashlightWidgetProvider.class);
        AppWidgetManager awManager = AppWidgetManager.getInstance(context);
        // Updating by ComponentName applies the same views to every instance of this widget,
        // ignoring individual ids.
        awManager.updateAppWidget(widget, views);
    }
    
    /**
     * Actualiza el widget de la linterna con los valores presentes.
     *
     * @param context Contexto actual.
     * @param appWidgetManager Gestor de widgets.
     * @param appWidgetIds Arrays con las widgetIds.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // No image resource is set here, so the layout default is shown until the first tap
        // rebuilds the views from crearWidget.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.flashlight_layout);
        
        views.setOnClickPendingIntent(R.id.ibFlashlight, generarIntentBroadcast(context));

        solicitarUpdate(context, views);
    }
}
