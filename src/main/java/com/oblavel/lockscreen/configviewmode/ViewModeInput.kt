/*
 * Carries the single view mode string that Tasker stores under "edittext_viewmode", labelled with
 * the view mode header.
 */
package com.oblavel.lockscreen.configviewmode

import com.oblavel.lockscreen.R
import ga.Validation
import ga.ValidationMessage
import com.joaomgcd.taskerpluginlibrary.input.TaskerInputField
import com.joaomgcd.taskerpluginlibrary.input.TaskerInputRoot

@TaskerInputRoot
public class ViewModeInput @JvmOverloads constructor(@field:TaskerInputField(key = "edittext_viewmode", labelResId = R.string.view_mode_header) var viewMode: String? = null) {

    /**
     * Set once at construction: ValidationMessage("") unless that constructor throws, otherwise
     * Validation(false).
     */
    val result: Validation =
            try {
                ValidationMessage("")
            } catch (e: Throwable) {
                Validation(false)
            }
}
