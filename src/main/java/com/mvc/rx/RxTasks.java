/*
 * Runs an IOTask or a UITask by emitting it through an Observable subscribed on the scheduler from
 * IoScheduler or MainThreadScheduler. Errors thrown by the task reach printStackTrace.
 */
package com.mvc.rx;

import rx.Observable;

import unnamed.IoScheduler;
import unnamed.MainThreadScheduler;

/**
 * 任务类
 */

public class RxTasks {
    public static <T> void runOnIo(final IOTask<T> task){
        try {
            Observable.just(task)
                    .subscribeOn(IoScheduler.getScheduler())
                    .subscribe(IOTask::execute,Throwable::printStackTrace);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static <T> void runOnUi(final UITask<T> task){
        try {
            Observable.just(task)
                    .subscribeOn(MainThreadScheduler.getScheduler())
                    .subscribe((value -> task.executeOnUi()),Throwable::printStackTrace);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
