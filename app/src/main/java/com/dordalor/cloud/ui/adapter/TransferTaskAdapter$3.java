package com.dordalor.cloud.ui.adapter;

import com.dordalor.cloud.transfer.TaskState;

public class TransferTaskAdapter$3 {
    public static final long serialVersionUID = 0L;
    // Maps TaskState ordinals to the case numbers used by switches on TaskState.
    public static final int[] $SwitchMap$com$dordalor$cloud$transfer$TaskState = new int[TaskState.values().length];

    static {
        // Each entry is guarded so a TaskState constant missing at run time leaves its slot 0,
        // which no case matches, instead of failing class loading.
        try {
            $SwitchMap$com$dordalor$cloud$transfer$TaskState[TaskState.TRANSFERRING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dordalor$cloud$transfer$TaskState[TaskState.INIT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dordalor$cloud$transfer$TaskState[TaskState.CANCELLED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dordalor$cloud$transfer$TaskState[TaskState.FAILED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dordalor$cloud$transfer$TaskState[TaskState.FINISHED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
