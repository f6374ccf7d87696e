/*
 * Lazily created, process-wide executor with exactly one worker thread, so submitted tasks run one
 * at a time in the order they arrive. Tasks waiting behind a busy worker are held in a bounded
 * queue of 15.
 */
package com.dorsanor.app.backuplite_new;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class TaskExecutor {
    
    private static TaskExecutor instance = null;
    
    private ThreadPoolExecutor executor = null;

    private ArrayBlockingQueue queue = null;
    
    @SuppressWarnings("unchecked")
    private TaskExecutor(){
        
        queue = new ArrayBlockingQueue(15);
        
        // Core and maximum sizes are both 1. A task that arrives while the worker is busy and 15
        // tasks are queued is rejected with RejectedExecutionException by the default policy.
        executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, queue);
    }
    
    /**
     * @return 
     * TaskExecutor
     */
    static TaskExecutor getInstance(){
        
        // Locking the class means concurrent first calls still create only one instance.
        synchronized(TaskExecutor.class){
            
            if(instance == null){
                
                instance = new TaskExecutor();
            }
        }
        
        return instance;
    }
    
    /**
     * Runs the task on the single worker thread.
     * 
     * @param task 
     */
    void execute(Runnable task){
        
        executor.execute(task);
    }
}
