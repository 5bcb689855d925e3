package skeleton.system;

import extension.system.AndroidAppLifeCycle;
import extension.system.TaskExecution;

import java.util.concurrent.ScheduledFuture;

/**
 * Passes tasks to worker threads, while providing some means for
 * result/failure propagation. Also provides a means for scheduling tasks
 * for later execution.
 */
public interface Asynchronicity {
	/**
	 * compute and onResult may throw checked exceptions. onFailure and applyResult declare none.
	 */
	<T> TaskExecution<T> execute(Task<T> task);

	ScheduledFuture schedule(AndroidAppLifeCycle.BackgroundCheckTask task);

	/**
	 * A task with a result.
	 *
	 * @param <T> the type of the possible result of task computation
	 */
	interface Task<T> {
		T compute() throws Exception;

		void onResult(T result) throws Exception;

		void onFailure(Throwable throwable);

		void applyResult(T result);
	}
}
