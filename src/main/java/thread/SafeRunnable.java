/*
 * Wraps a task so that an Exception it throws is printed instead of escaping into the SDK thread's
 * looper. Errors still propagate.
 */
package thread;

public final class SafeRunnable implements Runnable {
    public final Runnable task;

    public SafeRunnable(Runnable task)
    {
        this.task = task;
    }

    @Override
    public final void run()
    {
        try
        {
            task.run();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
