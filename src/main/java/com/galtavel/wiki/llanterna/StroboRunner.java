/*
 * Flashes the torch on and off until stopRunning becomes true, holding each phase for 130 minus
 * freq milliseconds.
 */
package com.galtavel.wiki.llanterna;

public class StroboRunner implements Runnable {

    int freq;
    Torch torch;
    boolean stopRunning = false;

    @Override
    public void run() {
        try {
            while (!stopRunning) {
                torch.on();
                // With freq 30, each phase lasts 100 ms, so one full cycle takes 200 ms.
                Thread.sleep(130 - freq);
                torch.off();
                Thread.sleep(130 - freq);
            }
        } catch (Throwable th) {
        }
    }
}
