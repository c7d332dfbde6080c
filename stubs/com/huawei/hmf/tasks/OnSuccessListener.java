// Stand-in for the Huawei HMS task library (com.huawei.hmf.tasks): success callback of a task.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
