package com.galtavel.wiki.llanterna;

import android.hardware.Camera;
import android.hardware.Camera.Parameters;

/**
 * Linterna que enciende y apaga el flash de la cámara, usada por StroboRunner.
 */
public class Torch {
    /**
     * Instancia del objeto Camara mientras la linterna está encendida; null si no hay cámara abierta.
     */
    Camera camera;

    /**
     * Método que enciende la linterna: abre la cámara si no hay ninguna abierta, activa el modo antorcha e inicia la previsualización.
     */
    public void on() {
        // The camera is opened only when none is held, so calling on() twice reuses the open
        // camera.
        if (camera == null)
            camera = Camera.open();
        Parameters p = camera.getParameters();
        p.setFlashMode(Parameters.FLASH_MODE_TORCH);
        camera.setParameters(p);
        camera.startPreview();
    }

    /**
     * Método que apaga la linterna: desactiva el modo antorcha, detiene la previsualización y libera la cámara.
     */
    public void off() {
        // Call only after on(): camera is null before the first on() and after each off().
        Parameters p = camera.getParameters();
        p.setFlashMode(Parameters.FLASH_MODE_OFF);
        camera.setParameters(p);
        camera.stopPreview();
        camera.release();
        // A null camera means the torch is off; the next on() opens it again.
        camera = null;
    }
}
