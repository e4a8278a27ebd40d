/*
 * Holds the state of an alert dialog and builds its views from that state. One instance collects
 * settings and apply() copies them onto another instance owned by the dialog, building the list
 * view on the way. attach() must run on the target before apply(), because setButton needs the
 * handler that attach() creates. installContent() then inflates the AppCompat layout and
 * setupView() fills the custom, content, button and title panels in that order before adjusting
 * spacers, dividers and list padding. A button click sends a copy of that button's message to
 * ButtonHandler on the main looper, which runs the listener, followed by a dismiss message.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.oblavel.lockscreen.R;

import java.lang.ref.WeakReference;

/**
 * State and layout of an alert dialog: title (or a custom title view), message, list, custom
 * view and up to three buttons. An {@link AlertBuilder} fills one in; {@link AlertDialog2} lays
 * its own copy out in the AppCompat alert layout when it is created.
 */
public class AlertController {

    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Set by attach(); the list's click handlers pass this dialog to the listeners and dismiss it.
     */
    public AlertDialog2 dialog;
    public Window window;

    public CharSequence title;
    public CharSequence message;
    public Drawable icon;
    /**
     * A value of 0 means no icon resource. The two setIcon overloads clear each other, and
     * setupTitle gives iconId priority over icon.
     */
    public int iconId;
    public View customTitleView;
    public View view;
    public int viewLayoutResId;
    /**
     * When false, the custom view's frame keeps its own padding and the four spacing values are
     * ignored.
     */
    public boolean viewSpacingSpecified;
    public int viewSpacingLeft;
    public int viewSpacingTop;
    public int viewSpacingRight;
    public int viewSpacingBottom;

    public CharSequence[] items;
    public ListAdapter adapter;
    public Cursor cursor;
    public String labelColumn;
    /**
     * Used only by the multi-choice cursor adapter: the column is read as an int, and a row counts
     * as checked only when the value is 1.
     */
    public String isCheckedColumn;
    public DialogInterface.OnClickListener onClickListener;
    public DialogInterface.OnMultiChoiceClickListener onCheckboxClickListener;
    public AdapterView.OnItemSelectedListener onItemSelectedListener;
    public boolean[] checkedItems;
    public boolean isMultiChoice;
    public boolean isSingleChoice;
    /**
     * -1 means nothing is preselected; setupView checks and selects a row only when this is
     * greater than -1.
     */
    public int checkedItem = -1;
    /**
     * Built by createListView on the source and stored on the target; it stays null when the
     * dialog has no list.
     */
    public AlertController$RecycleListView listView;

    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public Drawable positiveButtonIcon;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    public Drawable negativeButtonIcon;
    public CharSequence neutralButtonText;
    public DialogInterface.OnClickListener neutralButtonListener;
    public Drawable neutralButtonIcon;

    public Button positiveButton;
    /**
     * Template message for the positive button. Each click sends a copy, so this message stays
     * usable for later clicks; the negative and neutral messages work the same way.
     */
    public Message positiveMessage;
    public Button negativeButton;
    public Message negativeMessage;
    public Button neutralButton;
    public Message neutralMessage;

    public boolean cancelable = true;
    public DialogInterface.OnCancelListener onCancelListener;
    public DialogInterface.OnDismissListener onDismissListener;
    public DialogInterface.OnKeyListener onKeyListener;

    /** Delivers button messages and dismisses the dialog after a button click. */
    public Handler handler;
    /** The dialog the dismiss message carries. */
    public DialogInterface dismissArg;

    /**
     * The four view fields below stay null until installContent runs, and the setters further down
     * update a view only when it exists.
     */
    public NestedScrollView scrollView;
    public TextView messageView;
    public TextView titleView;
    public ImageView iconView;

    /**
     * Every click on one of the three buttons sends that button's message if there is one, and
     * always sends a dismiss message, so a button with no listener still closes the dialog.
     */
    public final View.OnClickListener buttonHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Message m = null;
            if (v == positiveButton && positiveMessage != null) {
                // Message.obtain(Message) makes a copy; sendToTarget hands that copy to the queue,
                // which leaves the stored template untouched.
                m = Message.obtain(positiveMessage);
            } else if (v == negativeButton && negativeMessage != null) {
                m = Message.obtain(negativeMessage);
            } else if (v == neutralButton && neutralMessage != null) {
                m = Message.obtain(neutralMessage);
            }
            if (m != null) {
                // Messages built by setButton target the same handler as the dismiss message
                // below, so the listener's message is queued first and runs before the dialog is
                // dismissed.
                m.sendToTarget();
            }
            // Needs handler and dismissArg from attach(); without them this line throws.
            handler.obtainMessage(ButtonHandler.MSG_DISMISS_DIALOG, dismissArg).sendToTarget();
        }
    };

    public AlertController(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /** Binds this state to the dialog that shows it. */
    public final void attach(AlertDialog2 dialog) {
        this.dialog = dialog;
        // The window is used by installContent and the setup methods to find the views of the
        // inflated layout.
        this.window = dialog.getWindow();
        this.dismissArg = dialog;
        // Each attach creates a new handler; messages made earlier by setButton keep pointing at
        // the old one.
        this.handler = new ButtonHandler(dialog);
    }

    /** Copies the collected settings into the controller of a new dialog and builds its list. */
    public final void apply(AlertController target) {
        // A custom title view replaces title and icon completely, so those two are not copied when
        // one is set.
        if (this.customTitleView != null) {
            target.customTitleView = this.customTitleView;
        } else {
            // Null or zero fields are skipped, which leaves any value the target already holds.
            if (this.title != null) {
                target.title = this.title;
            }
            if (this.icon != null) {
                target.icon = this.icon;
            }
            if (this.iconId != 0) {
                target.iconId = this.iconId;
            }
        }
        if (this.message != null) {
            target.message = this.message;
        }
        // A button is added when it has either text or an icon. Passing a null message makes the
        // target build one from its own handler, so the target must already be attached.
        if (this.positiveButtonText != null || this.positiveButtonIcon != null) {
            target.setButton(DialogInterface.BUTTON_POSITIVE, this.positiveButtonText, this.positiveButtonListener, null, this.positiveButtonIcon);
        }
        if (this.negativeButtonText != null || this.negativeButtonIcon != null) {
            target.setButton(DialogInterface.BUTTON_NEGATIVE, this.negativeButtonText, this.negativeButtonListener, null, this.negativeButtonIcon);
        }
        if (this.neutralButtonText != null || this.neutralButtonIcon != null) {
            target.setButton(DialogInterface.BUTTON_NEUTRAL, this.neutralButtonText, this.neutralButtonListener, null, this.neutralButtonIcon);
        }
        // The list is built only when there is something to show in it: items, a cursor or an
        // adapter.
        if (this.items != null || this.cursor != null || this.adapter != null) {
            createListView(target);
        }
        // A view object takes precedence over a layout id, and spacing is copied only together
        // with a view object.
        if (this.view != null) {
            target.view = this.view;
            if (this.viewSpacingSpecified) {
                target.setViewSpacing(this.viewSpacingLeft, this.viewSpacingTop, this.viewSpacingRight, this.viewSpacingBottom);
            }
        } else if (this.viewLayoutResId != 0) {
            target.viewLayoutResId = this.viewLayoutResId;
        }
    }

    /**
     * Builds the list with this controller's context and listeners but stores the list, the
     * adapter and the choice state on the target. The item-click handlers use target.dialog, so
     * the target must be attached before any click.
     */
    private void createListView(final AlertController target) {
        final AlertController$RecycleListView list = new AlertController$RecycleListView(this.context);
        list.setCacheColorHint(0);
        list.setClipToPadding(false);
        list.setVerticalFadingEdgeEnabled(false);
        list.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
        list.setVerticalScrollBarEnabled(true);
        list.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        TypedValue divider = new TypedValue();
        // The divider comes from the theme attribute only when it resolves to a non-zero resource;
        // otherwise the list has no divider.
        if (this.context.getTheme().resolveAttribute(R.attr.listDividerAlertDialog, divider, true) && divider.resourceId != 0) {
            list.setDivider(this.context.getDrawable(divider.resourceId));
        } else {
            list.setDivider(null);
        }
        // The list starts with the padding it would have with neither title nor buttons; setupView
        // later calls setHasDecor with the real layout.
        list.setPadding(0, this.context.getResources().getDimensionPixelOffset(R.dimen.abc_dialog_list_padding_top_no_title),
                0, this.context.getResources().getDimensionPixelOffset(R.dimen.abc_dialog_list_padding_bottom_no_buttons));
        ListAdapter listAdapter;
        if (this.isMultiChoice) {
            if (this.cursor == null) {
                // The caller's array is captured. Each time a row view is built it marks the row
                // checked if the array says so; rows are never unchecked here, and the array must
                // be at least as long as items.
                final boolean[] checked = this.checkedItems;
                listAdapter = new ArrayAdapter<CharSequence>(this.context, R.layout.select_dialog_multichoice_material, android.R.id.text1, this.items) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View v = super.getView(position, convertView, parent);
                        if (checked != null && checked[position]) {
                            list.setItemChecked(position, true);
                        }
                        return v;
                    }
                };
            } else {
                final String checkedColumn = this.isCheckedColumn;
                // Multi-choice rows from a cursor take their label and checked state from named
                // columns; getColumnIndexOrThrow throws when a column is missing.
                listAdapter = new CursorAdapter(this.context, this.cursor, false) {
                    @Override
                    public void bindView(View v, Context ctx, Cursor c) {
                        ((TextView) v.findViewById(android.R.id.text1)).setText(c.getString(c.getColumnIndexOrThrow(labelColumn)));
                        // labelColumn is read from this controller each time a row is bound, while
                        // the checked column was captured when the adapter was made. A row is
                        // checked only for the value 1 (2 or -1 leave it unchecked).
                        list.setItemChecked(c.getPosition(), c.getInt(c.getColumnIndexOrThrow(checkedColumn)) == 1);
                    }

                    @Override
                    public View newView(Context ctx, Cursor c, ViewGroup parent) {
                        return inflater.inflate(R.layout.select_dialog_multichoice_material, parent, false);
                    }
                };
            }
        } else {
            // Single-choice lists use the radio row layout; plain lists use the simple item
            // layout.
            int layout = this.isSingleChoice ? R.layout.select_dialog_singlechoice_material : R.layout.select_dialog_item_material;
            // The source of the rows is picked in this order: cursor first, then a given adapter,
            // then the items array.
            if (this.cursor != null) {
                listAdapter = new SimpleCursorAdapter(this.context, layout, this.cursor, new String[]{this.labelColumn}, new int[]{android.R.id.text1}, 0);
            } else if (this.adapter != null) {
                listAdapter = this.adapter;
            } else {
                // Each row's id is its position (row 3 has id 3), and hasStableIds reports that
                // these ids stay fixed.
                listAdapter = new ArrayAdapter<CharSequence>(this.context, layout, android.R.id.text1, this.items) {
                    @Override
                    public boolean hasStableIds() {
                        return true;
                    }

                    @Override
                    public long getItemId(int position) {
                        return position;
                    }
                };
            }
        }
        // Only the adapter and choice state are stored here; setupView attaches the adapter once
        // the list is in the layout.
        target.adapter = listAdapter;
        target.checkedItem = this.checkedItem;
        target.isSingleChoice = this.isSingleChoice;
        target.isMultiChoice = this.isMultiChoice;
        target.checkedItems = this.checkedItems;
        final DialogInterface.OnClickListener clickListener = this.onClickListener;
        final DialogInterface.OnMultiChoiceClickListener checkListener = this.onCheckboxClickListener;
        final boolean singleChoice = this.isSingleChoice;
        final boolean[] checked = this.checkedItems;
        // A click listener takes precedence over a checkbox listener. A click calls it with the
        // row position and then dismisses the dialog unless the list is single-choice, so a
        // single-choice dialog stays open.
        if (clickListener != null) {
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    clickListener.onClick(target.dialog, position);
                    if (!singleChoice) {
                        target.dialog.dismiss();
                    }
                }
            });
        } else if (checkListener != null) {
            // By the time this runs, a multiple-choice ListView has already toggled the row, so
            // the state read here is the new one. It is written back into the shared array before
            // the listener is told.
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    if (checked != null) {
                        checked[position] = list.isItemChecked(position);
                    }
                    checkListener.onClick(target.dialog, position, list.isItemChecked(position));
                }
            });
        }
        if (this.onItemSelectedListener != null) {
            list.setOnItemSelectedListener(this.onItemSelectedListener);
        }
        // Without either flag the list keeps the ListView default of no choice mode.
        if (this.isSingleChoice) {
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        } else if (this.isMultiChoice) {
            list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        }
        target.listView = list;
    }

    /**
     * With no message and a listener, a handler message is built with what set to the button
     * constant and obj set to the listener, which requires attach() first. With neither, the
     * message stays null but a click still dismisses. Any other button id throws.
     */
    public final void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener, Message msg, Drawable buttonIcon) {
        if (msg == null && listener != null) {
            msg = this.handler.obtainMessage(whichButton, listener);
        }
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                this.positiveButtonText = text;
                this.positiveMessage = msg;
                this.positiveButtonIcon = buttonIcon;
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                this.negativeButtonText = text;
                this.negativeMessage = msg;
                this.negativeButtonIcon = buttonIcon;
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                this.neutralButtonText = text;
                this.neutralMessage = msg;
                this.neutralButtonIcon = buttonIcon;
                break;
            default:
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    /**
     * Marks the spacing as set, so apply() and setupCustomContent use these four values as padding
     * of the custom frame.
     */
    public final void setViewSpacing(int left, int top, int right, int bottom) {
        this.viewSpacingSpecified = true;
        this.viewSpacingLeft = left;
        this.viewSpacingTop = top;
        this.viewSpacingRight = right;
        this.viewSpacingBottom = bottom;
    }

    /**
     * Updates the on-screen title only after installContent has found titleView; before that only
     * the field changes.
     */
    public final void setTitle(CharSequence title) {
        this.title = title;
        if (this.titleView != null) {
            this.titleView.setText(title);
        }
    }

    public final void setMessage(CharSequence message) {
        this.message = message;
        if (this.messageView != null) {
            this.messageView.setText(message);
        }
    }

    /**
     * Clears any drawable icon. Once the view exists, id 0 hides the icon view and any other id
     * shows it.
     */
    public final void setIcon(int resId) {
        this.icon = null;
        this.iconId = resId;
        if (this.iconView != null) {
            if (resId != 0) {
                this.iconView.setVisibility(View.VISIBLE);
                this.iconView.setImageResource(resId);
            } else {
                this.iconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears any resource id; a null drawable hides the icon view once it exists.
     */
    public final void setIcon(Drawable icon) {
        this.icon = icon;
        this.iconId = 0;
        if (this.iconView != null) {
            if (icon != null) {
                this.iconView.setVisibility(View.VISIBLE);
                this.iconView.setImageDrawable(icon);
            } else {
                this.iconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns null before installContent has created the buttons, and for any id other than the
     * three button constants.
     */
    public final Button getButton(int whichButton) {
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                return this.positiveButton;
            case DialogInterface.BUTTON_NEGATIVE:
                return this.negativeButton;
            case DialogInterface.BUTTON_NEUTRAL:
                return this.neutralButton;
            default:
                return null;
        }
    }

    /**
     * Forwards key events to the message scroll view so keys can scroll long text; returns false
     * when there is no scroll view or it does not use the key.
     */
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return this.scrollView != null && this.scrollView.executeKeyEvent(event);
    }

    /** Sets the dialog's content to the alert layout and fills it in. */
    public final void installContent() {
        this.dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.abc_alert_dialog_material);
        setupView();
    }

    /**
     * Checks the view and then all its descendants, children from last to first, for any view that
     * reports being a text editor.
     */
    private static boolean canTextInput(View v) {
        if (v.onCheckIsTextEditor()) {
            return true;
        }
        if (!(v instanceof ViewGroup)) {
            return false;
        }
        ViewGroup vg = (ViewGroup) v;
        int i = vg.getChildCount();
        while (i > 0) {
            i--;
            if (canTextInput(vg.getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A panel found inside the custom view replaces the default: the default is removed from its
     * parent, and whichever is kept is inflated if it is a ViewStub. Returns null when both are
     * null.
     */
    private static ViewGroup resolvePanel(View customPanel, View defaultPanel) {
        if (customPanel == null) {
            if (defaultPanel instanceof android.view.ViewStub) {
                defaultPanel = ((android.view.ViewStub) defaultPanel).inflate();
            }
            return (ViewGroup) defaultPanel;
        }
        if (defaultPanel != null) {
            ViewParent parent = defaultPanel.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(defaultPanel);
            }
        }
        if (customPanel instanceof android.view.ViewStub) {
            customPanel = ((android.view.ViewStub) customPanel).inflate();
        }
        return (ViewGroup) customPanel;
    }

    private void setupView() {
        View parentPanel = this.window.findViewById(R.id.parentPanel);
        View defaultTopPanel = parentPanel.findViewById(R.id.topPanel);
        View defaultContentPanel = parentPanel.findViewById(R.id.contentPanel);
        View defaultButtonPanel = parentPanel.findViewById(R.id.buttonPanel);
        ViewGroup customPanel = (ViewGroup) parentPanel.findViewById(R.id.customPanel);
        // The custom content is set up first because the custom view may bring its own top,
        // content or button panel, which the lookups below must find.
        setupCustomContent(customPanel);

        View customTopPanel = customPanel.findViewById(R.id.topPanel);
        View customContentPanel = customPanel.findViewById(R.id.contentPanel);
        View customButtonPanel = customPanel.findViewById(R.id.buttonPanel);
        ViewGroup topPanel = resolvePanel(customTopPanel, defaultTopPanel);
        ViewGroup contentPanel = resolvePanel(customContentPanel, defaultContentPanel);
        ViewGroup buttonPanel = resolvePanel(customButtonPanel, defaultButtonPanel);

        // Content, buttons and title are filled before any visibility is read, since each of them
        // may hide its panel.
        setupContent(contentPanel);
        setupButtons(buttonPanel);
        setupTitle(topPanel);

        boolean hasCustomPanel = customPanel.getVisibility() != View.GONE;
        boolean hasTopPanel = topPanel != null && topPanel.getVisibility() != View.GONE;
        boolean hasButtonPanel = buttonPanel != null && buttonPanel.getVisibility() != View.GONE;

        // With no buttons, a spacer is shown at the bottom of the content.
        if (!hasButtonPanel && contentPanel != null) {
            View spacer = contentPanel.findViewById(R.id.textSpacerNoButtons);
            if (spacer != null) {
                spacer.setVisibility(View.VISIBLE);
            }
        }
        if (hasTopPanel) {
            if (this.scrollView != null) {
                this.scrollView.setClipToPadding(true);
            }
            View divider = null;
            // The divider under the title is shown only when a message or a list follows it.
            if (this.message != null || this.listView != null) {
                divider = topPanel.findViewById(R.id.titleDividerNoCustom);
            }
            if (divider != null) {
                divider.setVisibility(View.VISIBLE);
            }
        } else if (contentPanel != null) {
            // With no title, a spacer is shown at the top of the content.
            View spacer = contentPanel.findViewById(R.id.textSpacerNoTitle);
            if (spacer != null) {
                spacer.setVisibility(View.VISIBLE);
            }
        }
        if (this.listView != null) {
            // setHasDecor swaps in the no-title or no-buttons padding when the list meets the edge
            // of the dialog.
            this.listView.setHasDecor(hasTopPanel, hasButtonPanel);
        }
        // Without a custom panel, scroll indicators are switched off on the list, or on the
        // message scroll view when there is no list.
        if (!hasCustomPanel && contentPanel != null) {
            View content = this.listView != null ? this.listView : this.scrollView;
            if (content != null) {
                content.setScrollIndicators(0);
            }
        }
        ListView list = this.listView;
        // The adapter is attached only after setupContent has placed the list. For example, with
        // checkedItem 2, row 2 is checked and the list scrolls to it.
        if (list != null && this.adapter != null) {
            list.setAdapter(this.adapter);
            int checked = this.checkedItem;
            if (checked > -1) {
                list.setItemChecked(checked, true);
                list.setSelection(checked);
            }
        }
    }

    /**
     * A view object takes precedence over a layout id. The layout is inflated against customPanel
     * without being attached to it, so its layout params resolve.
     */
    private void setupCustomContent(ViewGroup customPanel) {
        View customView;
        if (this.view != null) {
            customView = this.view;
        } else if (this.viewLayoutResId != 0) {
            customView = this.inflater.inflate(this.viewLayoutResId, customPanel, false);
        } else {
            customView = null;
        }
        boolean hasCustomView = customView != null;
        // Unless the custom view contains a text editor, the window is flagged so it does not
        // interact with the input method.
        if (!hasCustomView || !canTextInput(customView)) {
            this.window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        if (hasCustomView) {
            FrameLayout custom = (FrameLayout) this.window.findViewById(R.id.custom);
            ViewParent oldParent = customView.getParent();
            // A view that already has a parent must be removed before addView, or addView throws.
            if (oldParent instanceof ViewGroup) {
                ((ViewGroup) oldParent).removeView(customView);
            }
            custom.addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (this.viewSpacingSpecified) {
                custom.setPadding(this.viewSpacingLeft, this.viewSpacingTop, this.viewSpacingRight, this.viewSpacingBottom);
            }
            // With a list present, the custom panel's weight drops to 0 so it does not share extra
            // height; the cast requires the panel's parent to be a LinearLayout.
            if (this.listView != null) {
                ((LinearLayout.LayoutParams) customPanel.getLayoutParams()).weight = 0.0f;
            }
        } else {
            // A hidden custom panel is what setupView later reads as having no custom panel.
            customPanel.setVisibility(View.GONE);
        }
    }

    private void setupTitle(ViewGroup topPanel) {
        // A custom title is placed first in the top panel and the standard title template is
        // hidden.
        if (this.customTitleView != null) {
            ViewParent oldParent = this.customTitleView.getParent();
            if (oldParent instanceof ViewGroup) {
                ((ViewGroup) oldParent).removeView(this.customTitleView);
            }
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            topPanel.addView(this.customTitleView, 0, lp);
            this.window.findViewById(R.id.title_template).setVisibility(View.GONE);
        } else {
            this.iconView = (ImageView) this.window.findViewById(android.R.id.icon);
            // An empty or null title hides the template, the icon and the whole top panel, so an
            // icon without a title is not shown.
            boolean hasTextTitle = !TextUtils.isEmpty(this.title);
            if (hasTextTitle) {
                this.titleView = (TextView) this.window.findViewById(R.id.alertTitle);
                this.titleView.setText(this.title);
                // A resource icon wins over a drawable. With neither, the title takes over the
                // icon's padding and the icon is hidden.
                if (this.iconId != 0) {
                    this.iconView.setImageResource(this.iconId);
                } else if (this.icon != null) {
                    this.iconView.setImageDrawable(this.icon);
                } else {
                    this.titleView.setPadding(this.iconView.getPaddingLeft(), this.iconView.getPaddingTop(),
                            this.iconView.getPaddingRight(), this.iconView.getPaddingBottom());
                    this.iconView.setVisibility(View.GONE);
                }
            } else {
                this.window.findViewById(R.id.title_template).setVisibility(View.GONE);
                this.iconView.setVisibility(View.GONE);
                topPanel.setVisibility(View.GONE);
            }
        }
    }

    private void setupContent(ViewGroup contentPanel) {
        // The layout must contain the scroll view; it is stored even when the message view is
        // missing and the method returns early.
        this.scrollView = (NestedScrollView) this.window.findViewById(R.id.scrollView);
        this.scrollView.setFocusable(false);
        this.scrollView.setNestedScrollingEnabled(false);
        this.messageView = (TextView) contentPanel.findViewById(android.R.id.message);
        if (this.messageView == null) {
            return;
        }
        // With no message, the message view is removed. A list then takes the scroll view's slot
        // at the same index in its parent; without a list the whole content panel is hidden.
        if (this.message != null) {
            this.messageView.setText(this.message);
        } else {
            this.messageView.setVisibility(View.GONE);
            this.scrollView.removeView(this.messageView);
            if (this.listView != null) {
                ViewGroup scrollParent = (ViewGroup) this.scrollView.getParent();
                int childIndex = scrollParent.indexOfChild(this.scrollView);
                scrollParent.removeViewAt(childIndex);
                ViewParent oldParent = this.listView.getParent();
                if (oldParent instanceof ViewGroup) {
                    ((ViewGroup) oldParent).removeView(this.listView);
                }
                scrollParent.addView(this.listView, childIndex, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                contentPanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The click handler is attached even to hidden buttons. A button stays visible when it has
     * text or an icon, and the icon goes at its start edge.
     */
    private Button setupButton(ViewGroup buttonPanel, int id, CharSequence text, Drawable buttonIcon) {
        Button button = (Button) buttonPanel.findViewById(id);
        button.setOnClickListener(this.buttonHandler);
        if (TextUtils.isEmpty(text) && buttonIcon == null) {
            button.setVisibility(View.GONE);
        } else {
            button.setText(text);
            if (buttonIcon != null) {
                button.setCompoundDrawablesRelativeWithIntrinsicBounds(buttonIcon, null, null, null);
            }
            button.setVisibility(View.VISIBLE);
        }
        return button;
    }

    private void setupButtons(ViewGroup buttonPanel) {
        this.positiveButton = setupButton(buttonPanel, android.R.id.button1, this.positiveButtonText, this.positiveButtonIcon);
        this.negativeButton = setupButton(buttonPanel, android.R.id.button2, this.negativeButtonText, this.negativeButtonIcon);
        this.neutralButton = setupButton(buttonPanel, android.R.id.button3, this.neutralButtonText, this.neutralButtonIcon);
        // The button panel is hidden only when all three buttons ended up hidden.
        boolean hasButtons = this.positiveButton.getVisibility() == View.VISIBLE
                || this.negativeButton.getVisibility() == View.VISIBLE
                || this.neutralButton.getVisibility() == View.VISIBLE;
        if (!hasButtons) {
            buttonPanel.setVisibility(View.GONE);
        }
    }

    /** Runs button listeners and dismisses the dialog on the main thread. */
    public static final class ButtonHandler extends Handler {
        /**
         * Does not clash with the button ids, since the DialogInterface button constants are
         * negative (-1, -2, -3).
         */
        public static final int MSG_DISMISS_DIALOG = 1;

        /**
         * Held weakly, so queued messages do not keep the dialog alive; if it has been collected,
         * listeners receive null.
         */
        private final WeakReference<DialogInterface> dialog;

        public ButtonHandler(DialogInterface dialog) {
            // Bound to the main looper, so listeners and dismissal run on the main thread
            // whichever thread sent the message.
            super(Looper.getMainLooper());
            this.dialog = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DialogInterface.BUTTON_POSITIVE:
                case DialogInterface.BUTTON_NEGATIVE:
                case DialogInterface.BUTTON_NEUTRAL:
                    ((DialogInterface.OnClickListener) msg.obj).onClick(this.dialog.get(), msg.what);
                    break;
                case MSG_DISMISS_DIALOG:
                    ((DialogInterface) msg.obj).dismiss();
                    break;
                default:
                    break;
            }
        }
    }
}
