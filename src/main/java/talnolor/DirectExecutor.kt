package talnolor

import java.util.concurrent.Executor

/**
 * Executes tasks directly on the calling thread.
 */
internal enum class DirectExecutor : Executor {
    /**
     * A single instance that holds no state.
     */
    INSTANCE;

    override fun execute(command: Runnable) {
        // Runs synchronously, so any exception from the command reaches the caller of execute.
        command.run()
    }

    override fun toString() = "DirectExecutor"
}
