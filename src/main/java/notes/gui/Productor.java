/*
 * Stores a color and, from a thread started in the constructor, hands it once to the object
 * returned by getInstance().
 */
package notes.gui;

import java.awt.Color;

import notes.utils.thread.Actor;

class Productor extends Actor {
  private Color color = null;

  public Productor(Color color) {
    this.color = color;
    // Lancement de la thread
    new Thread(this).start();
  }

  public void run() {
    boolean isSetup = false;
    // The loop body runs exactly once, because isSetup becomes true right after the first
    // setObject call.
    while (!isSetup) {
      try {
        Thread.sleep(0);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      getInstance().setObject(color);
      isSetup = true;
    }
  }
}
