package qrom.component.wup.base;

/** A thread that runs posted work in order. */
public interface IWorkRunner {
    void postWork(Runnable work);

    Thread getThread();
}
