/*
 * Carries the single duration string that Tasker stores under the key "edittext_duration",
 * labelled with the duration title.
 */
package com.oblavel.lockscreen.configduration

import com.oblavel.lockscreen.R
import ga.Validation
import ga.ValidationMessage
import com.joaomgcd.taskerpluginlibrary.input.TaskerInputField
import com.joaomgcd.taskerpluginlibrary.input.TaskerInputRoot

@TaskerInputRoot
public class DurationInput @JvmOverloads constructor(@field:TaskerInputField(key = "edittext_duration", labelResId = R.string.duration_title) var duration: String? = null) {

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
