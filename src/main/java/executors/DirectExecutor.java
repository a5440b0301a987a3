package executors;

import java.util.concurrent.Executor;

/**
 * Runs each command at once on the calling thread, so a continuation attached with it runs on the
 * thread that completes the task.
 */
public final class DirectExecutor implements Executor {

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
