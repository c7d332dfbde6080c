/*
 * A generic processing stage: submit starts work for one id and parameter and returns a
 * TaskResult, and the listener later reports either completion or cancellation with a code and
 * message. cancel stops the work for an id.
 */
package qrom.component.wup.dispatch;

public interface Task<ModuleParamType> {

    enum TaskStatus {
        E_PENDING,
        E_OK,
        E_CANCEL,
    }

    static class TaskResult {

        public TaskStatus status;
        public int code;
        public String message;

        /**
         * Defaults the code to 0 and the message to an empty string.
         */
        public TaskResult(TaskStatus status) {
            this(status, 0, "");
        }

        public TaskStatus getStatus() {
            return status;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public TaskResult(TaskStatus status, int code, String message) {
            this.status = status;
            this.code = code;
            this.message = message;
        }
    }

    /**
     * Shared results carrying E_PENDING and E_OK, each with code 0 and an empty message.
     */
    TaskResult PENDING_RESULT = new TaskResult(TaskStatus.E_PENDING);
    TaskResult OK_RESULT = new TaskResult(TaskStatus.E_OK);
    String getName();
    TaskResult submit(long id, ModuleParamType param, TaskListener<ModuleParamType> listener);
    void cancel(long id);

    /**
     * Receives the outcome of submitted work; onCancelled carries a code and message that explain
     * why the work stopped.
     */
    interface TaskListener<ModuleParamType> {
        void onFinished(Task<ModuleParamType> task, long id, ModuleParamType param);
        void onCancelled(Task<ModuleParamType> task, long id, ModuleParamType param, int code, String message);
    }
}
