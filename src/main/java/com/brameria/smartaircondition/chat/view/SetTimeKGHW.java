/*
 * Timer editor that pairs an on/off choice with mode, temperature, fan speed and direction cells,
 * and turns them into a five-string state whose last entry is an instruction code built with
 * CommandMapper. onFinishInflate wires the views and fills default texts. init keeps the context
 * weakly for the picker, and each cell tap points one reused LateDialog at that cell's options.
 * setState fills the cells from a saved state and getState reads them back. dismissPicker drops
 * both the dialog and the context, so init must run again before a picker can open.
 */
package com.brameria.smartaircondition.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.chat.wheeldialog.LateDialog;
import com.brameria.smartaircondition.codes.CommandMapper;

import java.lang.ref.WeakReference;

public class SetTimeKGHW extends BaseSetTime implements View.OnClickListener {
    private CheckBox openCheckBox;
    private CheckBox closeCheckBox;

    /**
     * Row holding the four setting cells; it is hidden whenever the off choice is selected.
     */
    private RelativeLayout cellLayout;

    private TextView modelText;//模式
    private TextView tempText;//温度
    private TextView speedText;//风速
    private TextView dirText;//风向


    /**
     * Held weakly so this view does not keep the context alive. It is null before init and after
     * dismissPicker, and showPicker does nothing while it is null.
     */
    private WeakReference<Context> contextRef;

    public SetTimeKGHW(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SetTimeKGHW(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * The cell whose text the picker preselects; onClick sets it just before calling showPicker.
     */
    TextView targetText;
    LateDialog pickerDialog;

    /**
     * Builds the dialog and attaches the confirm listener only on first use. Later calls just swap
     * in the current options, values and title, then preselect the entry equal to the trimmed text
     * of targetText.
     */
    private void showPicker() {
        Context context = contextRef == null ? null : contextRef.get();
        if (context != null) {
            if (pickerDialog == null) {
                pickerDialog = new LateDialog(context, pickerOptions, "");
                pickerDialog.setConfirmListener(new SetTimeKGHWConfirmListener(this));
            }
            pickerDialog.updateData(pickerOptions, pickerValues);
            pickerDialog.setTitle(dialogTitle);
            pickerDialog.selectByValue(targetText.getText().toString().trim());
            pickerDialog.show();

        }
    }

    /**
     * Runs the base init first, then stores the context that showPicker needs.
     */
    @Override
    public final void init(Context context) {
        super.init(context);
        contextRef = new WeakReference<>(context);
    }

    /**
     * Expects at least five String values: mode, temperature, speed and direction texts, then an
     * instruction code. Fewer values throw ArrayIndexOutOfBoundsException and non-strings throw
     * ClassCastException. An instruction starting with powerCodes[0] selects off and hides the
     * cells; any other instruction selects on and shows them.
     */
    @Override
    public final void setState(Object... values) {
        modelText.setText((String) values[0]);
        tempText.setText((String) values[1]);
        speedText.setText((String) values[2]);
        dirText.setText((String) values[3]);
        if (((String) values[4]).startsWith(CommandMapper.powerCodes[0])) {
            closeCheckBox.setChecked(true);
            openCheckBox.setChecked(false);
            cellLayout.setVisibility(View.GONE);
        } else {
            closeCheckBox.setChecked(false);
            openCheckBox.setChecked(true);
            cellLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Uses the same layout as setState. When off, the four texts are empty and the instruction is
     * powerCodes[0] followed by "FFFFF". When on, the instruction is powerCodes[1] followed by
     * toCode results for the mode (2), the first two characters of the temperature text (3), the
     * speed (4) and the direction (5).
     */
    @Override
    public final String[] getState() {
        String[] ret = new String[5];
        String inst;
        if (closeCheckBox.isChecked()) {
            inst = CommandMapper.powerCodes[0];
            ret[0] = "";
            ret[1] = "";
            ret[2] = "";
            ret[3] = "";
            ret[4] = inst + "FFFFF";
        } else {
            inst = CommandMapper.powerCodes[1];
            ret[0] = modelText.getText().toString();
            ret[1] = tempText.getText().toString();
            ret[2] = speedText.getText().toString();
            ret[3] = dirText.getText().toString();
            // The temperature text must hold at least two characters, or substring throws
            // StringIndexOutOfBoundsException.
            ret[4] = inst +
                    CommandMapper.toCode(2, ret[0]) +
                    CommandMapper.toCode(3, ret[1].substring(0, 2)) +
                    CommandMapper.toCode(4, ret[2]) +
                    CommandMapper.toCode(5, ret[3]);
        }
        return ret;
    }

    /**
     * Dismisses the dialog and forgets it, so the next showPicker builds a fresh one; it also
     * clears the context reference.
     */
    public final void dismissPicker() {

        if (pickerDialog != null) {
            pickerDialog.dismiss();
            pickerDialog = null;
        }
        contextRef = null;


    }

    /**
     * Picker inputs chosen by onClick. pickerValues is null for temperature, which has no icon
     * array.
     */
    private String dialogTitle;
    private String[] pickerOptions;
    private int[] pickerValues;

    /**
     * The open and close rows act as a two-way switch and also show or hide the cell row, matching
     * setState. Each cell tap sets the title, target cell and option arrays before calling
     * showPicker, because showPicker reads those fields.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_kghw_open:
                // open
                openCheckBox.setChecked(true);
                closeCheckBox.setChecked(false);
                cellLayout.setVisibility(View.VISIBLE);

                break;
            case R.id.ll_kghw_close:
                openCheckBox.setChecked(false);
                closeCheckBox.setChecked(true);
                cellLayout.setVisibility(View.GONE);
                break;


            case R.id.tv_model:
                dialogTitle = getContext().getString(R.string.dialog_title_model);
                targetText = modelText;
                pickerOptions = CommandMapper.modeNames;
                pickerValues = CommandMapper.modeIcons;
                showPicker();
                break;
            case R.id.tv_temp:
                dialogTitle = getContext().getString(R.string.dialog_title_temp);
                targetText = tempText;
                pickerOptions = CommandMapper.temperatureLabels;
                pickerValues = null;
                showPicker();
                break;
            case R.id.tv_speed:
                dialogTitle = getContext().getString(R.string.dialog_title_speed);
                targetText = speedText;
                pickerOptions = CommandMapper.windNames;
                pickerValues = CommandMapper.windIcons;
                showPicker();
                break;
            case R.id.tv_dir:
                dialogTitle = getContext().getString(R.string.dialog_title_dir);
                targetText = dirText;
                pickerOptions = CommandMapper.windOrenNames;
                pickerValues = CommandMapper.windLevelIcons;
                showPicker();
                break;
        }
    }


    /**
     * Child views exist only after inflation finishes, so the lookups and click wiring for both
     * rows and all four cells happen here.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LinearLayout openLayout = (LinearLayout) this.findViewById(R.id.ll_kghw_open);
        openLayout.setOnClickListener(this);

        openCheckBox = (CheckBox) this.findViewById(R.id.cb_kghw_open);
        LinearLayout closeLayout = (LinearLayout) this.findViewById(R.id.ll_kghw_close);
        closeLayout.setOnClickListener(this);

        closeCheckBox = (CheckBox) this.findViewById(R.id.cb_kghw_close);
        cellLayout = (RelativeLayout) this.findViewById(R.id.rl_cell);
        modelText = (TextView) this.findViewById(R.id.tv_model);
        modelText.setOnClickListener(this);
        tempText = (TextView) this.findViewById(R.id.tv_temp);
        tempText.setOnClickListener(this);
        speedText = (TextView) this.findViewById(R.id.tv_speed);
        speedText.setOnClickListener(this);
        dirText = (TextView) this.findViewById(R.id.tv_dir);
        dirText.setOnClickListener(this);

        // Defaults shown until setState: first mode, speed and direction, and the ninth
        // temperature label.
        modelText.setText(CommandMapper.modeNames[0]);
        // temperatureLabels must hold at least nine entries for this default.
        tempText.setText(CommandMapper.temperatureLabels[8]);
        speedText.setText(CommandMapper.windNames[0]);
        dirText.setText(CommandMapper.windOrenNames[0]);
    }

}
