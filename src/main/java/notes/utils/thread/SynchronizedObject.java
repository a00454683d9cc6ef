package notes.utils.thread;

// Single-slot handoff: setObject waits until the slot is empty, getObject waits until it is filled.
public class SynchronizedObject {
    private Object object = null;
    private boolean isDefine = false;

    public boolean isNotDefine() {
        return !isDefine;
    }

    public boolean isDefine() {
        return isDefine;
    }

    public synchronized Object getObject() {
        try {
            // Recheck after each wakeup, since another getter may have emptied the slot first.
            while (isNotDefine()) {
                wait();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Interrupted: the interrupt is kept and the slot left as it is
            Thread.currentThread().interrupt();
            return null;
        }
        // Waiters run only after the lock is released, by which point the slot is already cleared.
        notifyAll();
        isDefine = false;
        return this.object;
    }

    public synchronized void setObject(Object object) {
        try {
            while (isDefine()) {
                wait();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Interrupted: the interrupt is kept and the unread value is not overwritten
            Thread.currentThread().interrupt();
            return;
        }
        this.object = object;
        this.isDefine = true;
        notifyAll();
    }
}
