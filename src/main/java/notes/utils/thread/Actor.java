/*
 * Abstract runnable base whose instances all return the same static SynchronizedObject, so every
 * subclass exchanges values through one shared slot.
 */
package notes.utils.thread;

public abstract class Actor implements Runnable {
    private static SynchronizedObject object = new SynchronizedObject();
    protected long sleepTime;

    public Actor() {
    	// The no-argument form sets sleepTime to zero.
    	this(0);
    }
    
    public Actor(long sleepTime) {
        this.sleepTime = sleepTime;
    }

    public SynchronizedObject getInstance() {
        return Actor.object;
    }
}
