/*
 * Tasker output object with no fields, so it exposes no output values.
 */
package com.oblavel.lockscreen.configviewmode;

import com.joaomgcd.taskerpluginlibrary.output.TaskerOutputObject;

@TaskerOutputObject
public final class ViewModeOutput {
}
