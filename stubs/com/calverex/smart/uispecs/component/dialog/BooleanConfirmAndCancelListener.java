// Stand-in for the vendor UI kit (com.calverex.smart.uispecs): confirm/cancel answer of a dialog; true closes it
package com.calverex.smart.uispecs.component.dialog;

public interface BooleanConfirmAndCancelListener {
    boolean onConfirm(Object object);

    boolean onCancel(Object object);
}
