/*
 * Runs a StroboRunner at freq 110 on its own thread and polls the torch's camera every
 * millisecond, for up to two seconds, until it has seen it opened and then released. It then stops
 * the runner and checks the run ended with the camera released.
 */
package com.galtavel.wiki.llanterna;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StroboRunnerTest {

    @Test
    public void parpadeaHastaQueSeDetieneYTerminaApagada() throws InterruptedException {
        StroboRunner strobo = new StroboRunner();
        strobo.torch = new Torch();
        strobo.freq = 110;
        Thread hilo = new Thread(strobo);
        hilo.start();

        boolean encendida = false, apagadaTrasEncender = false;
        // apagadaTrasEncender becomes true only when a null camera follows a non-null one, which
        // ends the loop early.
        for (long fin = System.currentTimeMillis() + 2000; !apagadaTrasEncender && System.currentTimeMillis() < fin; Thread.sleep(1)) {
            if (strobo.torch.camera != null)
                encendida = true;
            else
                apagadaTrasEncender = encendida;
        }
        strobo.stopRunning = true;
        // The bound keeps a runner that ignores stopRunning from hanging; isAlive then fails
        // instead.
        hilo.join(1000);

        assertTrue(apagadaTrasEncender);
        assertFalse(hilo.isAlive());
        assertNull(strobo.torch.camera);
    }
}
