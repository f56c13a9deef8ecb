package tool;

import javax.swing.SwingUtilities;

/**
 * Runs construct() on its own thread and finished() on the event thread afterwards.
 */
public abstract class SwingWorker {
  private Object value;
  private Thread thread;

  public abstract Object construct();

  /** Called on the event dispatching thread after construct() has returned. */
  public void finished() {
  }

  public synchronized Object getValue() {
    return value;
  }

  private synchronized void setValue(Object x) {
    value = x;
  }

  public void start() {
    final Runnable doFinished = new Runnable() {
      public void run() {
        finished();
      }
    };
    Runnable doConstruct = new Runnable() {
      public void run() {
        try {
          // The value is stored under the lock, so get() sees it once thread reads as null.
          setValue(construct());
        }
        finally {
          // Cleared even when construct() throws, so get() returns instead of joining a dead
          // thread, and interrupt() does nothing afterwards.
          synchronized (SwingWorker.this) {
            thread = null;
          }
        }
        // Reached only when construct() returns normally; an exception skips finished().
        SwingUtilities.invokeLater(doFinished);
      }
    };
    synchronized (this) {
      thread = new Thread(doConstruct);
      thread.start();
    }
  }

  public void interrupt() {
    Thread t;
    synchronized (this) {
      t = thread;
    }
    if (t != null) {
      t.interrupt();
    }
  }

  /** Waits for construct() to end and returns its value. */
  public Object get() {
    while (true) {
      Thread t;
      synchronized (this) {
        t = thread;
      }
      if (t == null) {
        return getValue();
      }
      try {
        // Once the thread ends, thread is already null, so the next pass returns the value.
        t.join();
      }
      catch (InterruptedException e) {
        // Keeps the interrupt flag set. A null here means the wait was cut short, not that
        // construct() gave null.
        Thread.currentThread().interrupt();
        return null;
      }
    }
  }
}
