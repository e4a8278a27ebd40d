/*
 * Configures the duration value of a Tasker action. onCreate inflates the layout and checks its
 * three required views. It then wires a spinner of fixed choices and preselects the one that
 * matches the saved "duration" preference. The value handed to Tasker travels through the bound
 * edit text: assignFromInput fills it from an existing input, and inputForTasker reads it back.
 */
package com.oblavel.lockscreen.configduration

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.media.session.ViewLookup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import com.oblavel.lockscreen.R
import com.oblavel.lockscreen.TaskerConfigActivity
import ja.ConfigHost
import ja.ConfigWidget
import com.joaomgcd.taskerpluginlibrary.input.TaskerInput
import n.SpinnerItemListener
import u3.ConfigWidgetImpl
import w3.ActivityConfigBinding
import y1.getPrefs

public class ActivityConfigDuration : TaskerConfigActivity<DurationInput, DurationOutput>() {

    @SuppressLint("ResourceType")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflate the layout and make sure every required view is present before binding it
        val rootView = layoutInflater.inflate(R.layout.activity_config_duration, null, false)
        // Each step records the ID it is about to check in missingId, so the exception at the end
        // names the first required view found absent.
        var missingId = R.id.edittext_duration
        val editText = ViewLookup.findChildView<EditText>(R.id.edittext_duration, rootView)
        if (editText != null) {
            missingId = R.id.edittext_spinner
            if (ViewLookup.findChildView<Spinner>(R.id.edittext_spinner, rootView) != null) {
                if (ViewLookup.findChildView<TextView>(R.id.textView26, rootView) != null) {
                    // binding is lateinit, so it is assigned before super.onCreate; any read of it
                    // before this line throws UninitializedPropertyAccessException.
                    binding = ActivityConfigBinding(rootView as LinearLayout, editText, 0)

                    super.onCreate(savedInstanceState)
                    setContentView(binding.root)

                    val spinner: Spinner = findViewById(R.id.edittext_spinner)
                    spinner.onItemSelectedListener = SpinnerItemListener(this, 1)
                    // Entries are compared to the saved value as exact strings, so a stored value
                    // must match one of these spellings to be preselected.
                    val dataAdapter = ArrayList<String>()
                    dataAdapter.add("0")
                    dataAdapter.add("1")
                    dataAdapter.add("2")
                    dataAdapter.add("3")
                    dataAdapter.add("5")
                    dataAdapter.add("15")
                    dataAdapter.add("30")
                    dataAdapter.add("60")
                    dataAdapter.add("120")
                    dataAdapter.add("1440")
                    dataAdapter.add("-1")
                    val spinnerArrayAdapter = ArrayAdapter(this,
                            android.R.layout.simple_spinner_item, dataAdapter)
                    spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    spinner.adapter = spinnerArrayAdapter;
                    // Reads the key DurationRunner writes; when the key is absent, the default ""
                    // matches no entry.
                    val savedDuration = applicationContext.getPrefs().getString("duration", "")
                    // Example: a saved "15" stops the loop at index 5. An absent key, or a value
                    // not in the list such as "10", leaves index 0, the "0" entry.
                    var selectedIndex = 0
                    for(i in 0..dataAdapter.size-1){
                        if(dataAdapter[i].equals(savedDuration)){
                            selectedIndex = i
                            break
                        }
                    }
                    spinner.setSelection(selectedIndex)
                    return
                }
                missingId = R.id.textView26
            }
        }
        // Reached only when a lookup returned null; the content view is never set in that case.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override val layoutId = R.layout.activity_config_duration

    lateinit var binding: ActivityConfigBinding

    override fun assignFromInput(input: TaskerInput<DurationInput>) {
        binding.editText.setText(input.regular.duration)
    }
    override fun createConfigWidget(host: ConfigHost): ConfigWidget {
        return ConfigWidgetImpl(host, 0)
    }

    /**
     * Built from the edit text rather than from the spinner; a null text is passed on to
     * DurationInput as null.
     */
    override val inputForTasker get() = TaskerInput(DurationInput(binding.editText.text?.toString()))
}
