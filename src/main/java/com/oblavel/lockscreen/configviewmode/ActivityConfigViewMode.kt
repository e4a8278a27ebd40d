/*
 * Configures the view mode of a Tasker action in the same way as the duration screen. onCreate
 * checks three required views, binds the root and edit text, fills a spinner with mode names and
 * preselects the one saved under "view_mode". The list grows from three to seven entries only when
 * a non-empty "purchase_token" preference exists. The edit text carries the value to and from
 * Tasker, and binding must be assigned before super.onCreate runs.
 */
package com.oblavel.lockscreen.configviewmode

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

public class ActivityConfigViewMode : TaskerConfigActivity<ViewModeInput, ViewModeOutput>() {

    @SuppressLint("ResourceType")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflate the layout and make sure every required view is present before binding it
        val rootView = layoutInflater.inflate(R.layout.activity_config_viewmode, null, false)
        // Each lookup first records its ID in missingId, so a failed check throws with the name of
        // that view.
        var missingId = R.id.edittext_spinner
        if (ViewLookup.findChildView<Spinner>(R.id.edittext_spinner, rootView) != null) {
            missingId = R.id.edittext_viewmode
            val editText = ViewLookup.findChildView<EditText>(R.id.edittext_viewmode, rootView)
            if (editText != null) {
                missingId = R.id.textView27
                if (ViewLookup.findChildView<TextView>(R.id.textView27, rootView) != null) {
                    // Assigned before super.onCreate because binding is lateinit and would throw
                    // if read earlier.
                    binding = ActivityConfigBinding(rootView as LinearLayout, editText, 1)

                    super.onCreate(savedInstanceState)
                    setContentView(binding.root)

                    val spinner: Spinner = findViewById(R.id.edittext_spinner)
                    spinner.onItemSelectedListener = SpinnerItemListener(this, 2)
                    val preferences = applicationContext.getPrefs()
                    val dataAdapter = ArrayList<String>()
                    dataAdapter.add("normal")
                    dataAdapter.add("edge")
                    dataAdapter.add("edge2")
                    // The extra view modes are only offered after a purchase
                    if(preferences.getString("purchase_token","")?.isNotEmpty() == true){
                        dataAdapter.add("mix")
                        dataAdapter.add("2_col_flex")
                        dataAdapter.add("landscape")
                        dataAdapter.add("landscape2")
                    }
                    val spinnerArrayAdapter = ArrayAdapter(this,
                            android.R.layout.simple_spinner_item, dataAdapter)
                    spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    spinner.adapter = spinnerArrayAdapter;
                    // ViewModeRunner writes this key. Example: a saved "landscape" with no
                    // purchase token is absent from the three-entry list, so index 0, "normal", is
                    // selected; with a token the loop stops at index 5.
                    val savedViewMode = preferences.getString("view_mode", "")
                    var selectedIndex = 0
                    for(i in 0..dataAdapter.size-1){
                        if(dataAdapter[i].equals(savedViewMode)){
                            selectedIndex = i
                            break
                        }
                    }
                    spinner.setSelection(selectedIndex)
                    return
                }
            }
        }
        // Reached only when a lookup failed; the content view is not set before the exception.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override val layoutId = R.layout.activity_config_viewmode

    lateinit var binding: ActivityConfigBinding

    override fun assignFromInput(input: TaskerInput<ViewModeInput>) {
        binding.editText.setText(input.regular.viewMode)
    }
    override fun createConfigWidget(host: ConfigHost): ConfigWidget {
        return ConfigWidgetImpl(host, 1)
    }

    /**
     * Taken from the edit text, not the spinner; a null text becomes a null viewMode.
     */
    override val inputForTasker get() = TaskerInput(ViewModeInput(binding.editText.text?.toString()))
}
