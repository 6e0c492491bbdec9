/*
 * Tracks background transfers of one kind by id. addTask stores a task in an insertion-ordered map
 * and hands it to ConcurrentAsyncTask, where run moves it from INIT to TRANSFERRING and then to
 * FINISHED or FAILED, unless cancel marked it CANCELLED first. The task doubles as the
 * ProgressMonitor of its transfer: it records sizes and tells the Listener at most once per
 * PROGRESS_INTERVAL ms, plus once when run ends. State changes are serialized on the task's
 * monitor and the map on its own lock, and callers read progress only through getInfo snapshots.
 */
package com.dordalor.cloud.transfer;

import com.dordalor.cloud.SeafException;
import com.dordalor.cloud.account.Account;
import com.dordalor.cloud.data.DataManager;
import com.dordalor.cloud.data.ProgressMonitor;
import com.dordalor.cloud.util.ConcurrentAsyncTask;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** Runs transfer tasks of one kind and keeps them by id. */
public abstract class TransferManager {

    /** Hears, on a worker thread, that a task progressed or ended. */
    public interface Listener {
        void onTaskChanged(TransferTask task);
    }

    /**
     * Static, so the download and upload managers draw from one counter and their ids never
     * collide within a process; the first id is 1.
     */
    private static final AtomicInteger nextID = new AtomicInteger(1);
    /** The least time between two progress reports of one task. */
    private static final long PROGRESS_INTERVAL = 500;

    /**
     * LinkedHashMap keeps tasks in the order they were added, which is the order getAllTaskInfos
     * lists them in.
     */
    private final Map<Integer, TransferTask> tasks = new LinkedHashMap<Integer, TransferTask>();
    private final Listener listener;

    TransferManager(Listener listener) {
        this.listener = listener;
    }

    /** One transfer: runs off the main thread, follows its progress and can be cancelled. */
    public abstract class TransferTask implements Runnable, ProgressMonitor {
        public final int taskID = nextID.getAndIncrement();
        final Account account;
        final String repoID;
        final String repoName;
        /**
         * Volatile because the worker thread writes these fields while other threads read them
         * through getInfo.
         */
        volatile TaskState state = TaskState.INIT;
        volatile long totalSize;
        volatile long finished;
        volatile SeafException err;
        /**
         * Starts at 0, so the first byte report always passes the interval check.
         */
        private long lastReport;

        TransferTask(Account account, String repoID, String repoName) {
            this.account = account;
            this.repoID = repoID;
            this.repoName = repoName;
        }

        abstract void transfer(DataManager dataManager) throws SeafException;

        public abstract TransferTaskInfo getInfo();

        public boolean isEnded() {
            return state != TaskState.INIT && state != TaskState.TRANSFERRING;
        }

        @Override
        public void run() {
            // The check and the switch happen as one atomic step, so a task cancelled before a
            // worker reaches it returns at once, without transferring or calling the listener.
            synchronized (this) {
                if (state != TaskState.INIT) {
                    return;
                }
                state = TaskState.TRANSFERRING;
            }
            try {
                transfer(new DataManager(account));
                // end only changes a TRANSFERRING task, so a cancel during the transfer leaves
                // CANCELLED in place instead of FINISHED or FAILED.
                end(TaskState.FINISHED, null);
            } catch (SeafException e) {
                end(TaskState.FAILED, e);
            }
            // Reached for every end state, so the listener hears each started task's final state
            // once.
            listener.onTaskChanged(this);
        }

        private synchronized void end(TaskState endState, SeafException e) {
            if (state == TaskState.TRANSFERRING) {
                state = endState;
                err = e;
            }
        }

        synchronized void cancel() {
            if (!isEnded()) {
                state = TaskState.CANCELLED;
            }
        }

        @Override
        public void onProgressNotify(long total, boolean updateTotal) {
            // A size announcement only sets totalSize. Byte counts update finished and reach the
            // listener at most once per 500 ms: reports at 0, 200 and 600 ms notify at 0 and 600.
            if (updateTotal) {
                totalSize = total;
                return;
            }
            finished = total;
            long now = System.currentTimeMillis();
            if (now - lastReport >= PROGRESS_INTERVAL) {
                lastReport = now;
                listener.onTaskChanged(this);
            }
        }

        @Override
        public boolean isCancelled() {
            return state == TaskState.CANCELLED;
        }
    }

    /** Queues the task; returns its id. */
    int addTask(TransferTask task) {
        synchronized (tasks) {
            tasks.put(task.taskID, task);
        }
        // The task is in the map before it starts, so getTask and cancel can find it as soon as
        // the id is returned.
        ConcurrentAsyncTask.submit(task);
        return task.taskID;
    }

    TransferTask getTask(int taskID) {
        synchronized (tasks) {
            return tasks.get(taskID);
        }
    }

    public void cancel(int taskID) {
        TransferTask task = getTask(taskID);
        if (task != null) {
            task.cancel();
        }
    }

    public void cancelAll() {
        synchronized (tasks) {
            for (TransferTask task : tasks.values()) {
                task.cancel();
            }
        }
    }

    /** Cancels the task and drops it from the list. */
    public void remove(int taskID) {
        // Cancels first, because taking the task out of the map alone would not reach the worker
        // that is still running it.
        cancel(taskID);
        synchronized (tasks) {
            tasks.remove(taskID);
        }
    }

    public boolean isTransferring() {
        for (TransferTaskInfo info : getAllTaskInfos()) {
            // Counts tasks still queued or running; ended and removed tasks don't count.
            if (info.state == TaskState.INIT || info.state == TaskState.TRANSFERRING) {
                return true;
            }
        }
        return false;
    }

    List<TransferTaskInfo> getAllTaskInfos() {
        List<TransferTaskInfo> infos = new ArrayList<TransferTaskInfo>();
        synchronized (tasks) {
            for (TransferTask task : tasks.values()) {
                infos.add(task.getInfo());
            }
        }
        return infos;
    }
}
