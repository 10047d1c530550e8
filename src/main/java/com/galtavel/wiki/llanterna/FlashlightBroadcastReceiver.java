package com.galtavel.wiki.llanterna;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.widget.RemoteViews;

/**
 * State lives in static fields because Android creates a new receiver instance for each broadcast,
 * so instance fields would be lost between taps.
 */
public class FlashlightBroadcastReceiver extends BroadcastReceiver{
    /**
     * Valor booleano que indica si la bombilla está encendida o apagada.<br>
     * true: encendida<br>false: apagada
     */
    private static boolean encendida=false;
    
    /**
     * Instancia privada del objeto Camara para realizar nuestra linterna.
     */
    private static Camera camera=null;
    
    /**
     * Método que construye el widget de la linterna y devuelve un objeto de tipo RemoteViews con el Widget ya listo para mostrar y usar.
     * @param context Contexto de la app.
     * @return RemoteViews del widget con el estado actual de la bombilla.
     */
    public static RemoteViews crearWidget(Context context){
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.flashlight_layout);

        //Construimos el botón, lo dibujamos en la pantalla y le asignamos su evento.
        views.setImageViewResource(R.id.ibFlashlight, encendida?R.drawable.bombilla_on:R.drawable.bombilla_off);
        views.setOnClickPendingIntent(R.id.ibFlashlight, FlashlightWidgetProvider.generarIntentBroadcast(context));

        return views;
    }
    
    /**
     * Método que se encarga de encender la bombilla si está apagada, o apagarla si está encendida. También actualiza el
     * widget para mostrar el estado correcto del botón.
     * @param context Contexto del widget.
     */
    private void cambiarEstadoLinterna(Context context){
        //Comprobamos si tiene linterna el dispositivo.
        if(context.getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)==true){
            // The flag flips before the camera work; if an exception occurs the catch releases the
            // camera and sets the flag back to off.
            encendida = !encendida;
            try{
                if(encendida==true){
                    // Each turn-on opens a new Camera without releasing one held from before, so
                    // the on and off branches must alternate for the single static handle to stay
                    // valid.
                    camera = Camera.open();
                    Parameters p = camera.getParameters();
                    p.setFlashMode(Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(p);
                    // Torch mode is set through the parameters before the preview starts, in the
                    // same order as the off branch reverses it.
                    camera.startPreview();
                }else{
                    //Si no hay cámara abierta, no hay nada que liberar.
                    if(camera == null)
                        return;
                    
                    Parameters p = camera.getParameters();
                    p.setFlashMode(Parameters.FLASH_MODE_OFF);
                    camera.setParameters(p);
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                }
            }catch(Exception e){
                //No se ha podido acceder a la linterna: liberamos la cámara si llegó a abrirse.
                if (camera != null)
                {
                    camera.release();
                }

                // Cleared even when release was skipped, so no dead handle is kept.
                camera = null; //Descartamos que la camara esté instanciada
                encendida = false;
                
                // Returning here skips the widget update, so the icon keeps its previous state
                // after a failure.
                return;
            }
            // The view is rebuilt from the static flag, so it shows the state just switched to.
            RemoteViews views = crearWidget(context);
            FlashlightWidgetProvider.solicitarUpdate(context, views);
        }
    }
    
    /** 
     * Manejador de eventos que atiende el evento generado al pulsar el botón de encendido/apagado de la linterna desde el widget.
     * @param context Contexto del widget.
     * @param intent Intent recibido con la acción del botón.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (FlashlightWidgetProvider.PUSH_ACTION.equals(action)) {
            cambiarEstadoLinterna(context);
        }
    }
}
