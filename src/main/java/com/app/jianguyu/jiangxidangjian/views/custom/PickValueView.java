/*
 * Builds a row of up to three wheel pickers, each with a title label above it and a unit label
 * beside it. Every picker holds exactly three slots, and their text is rewritten on each change so
 * the chosen value sits in the middle slot with its wrap-around neighbours above and below.
 * Callers supply data through setData and the step and unit setters, all of which run
 * refreshDisplay. refreshDisplay copies the data into the per-column window arrays and centres
 * each column through updateColumn. Scrolling reaches onValueChange, which re-centres that column
 * on the slot picked and reports the three middle values to the listener.
 */
package com.app.jianguyu.jiangxidangjian.views.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;


public class PickValueView extends LinearLayout implements NumberPicker.OnValueChangeListener {
    //数据和默认选中项都是对象类型
    private Object[] dataLeft;
    private Object[] dataMiddle;
    private Object[] dataRight;
    private Object defaultLeft;
    private Object defaultMiddle;
    private Object defaultRight;

    /**
     * Number of columns in use, 1 to 3. setData resets it to 1, and refreshDisplay hides the
     * middle and right pickers and their units to match.
     */
    private int columnCount = 1;
    /**
     * Slots per picker. Every picker's range is 0 to displayCount-1, and the middle slot, index 1,
     * shows the current value.
     */
    private final int displayCount = 3;

    private Context context;

    private MyNumberPicker pickerLeft;
    private MyNumberPicker pickerMiddle;
    private MyNumberPicker pickerRight;

    private TextView labelLeft;
    private TextView labelMiddle;
    private TextView labelRight;

    private TextView unitLeft;
    private TextView unitMiddle;
    private TextView unitRight;

    /**
     * Per-column window of the three values on screen, from top to bottom. Index 1 is the current
     * choice and is what the listener receives. Slots stay null for a column that has never been
     * filled.
     */
    private Object[] selectedLeft = new Object[displayCount];
    private Object[] selectedMiddle = new Object[displayCount];
    private Object[] selectedRight = new Object[displayCount];
    /**
     * Distance between neighbouring values, used only for columns whose data array is an
     * Integer[].
     */
    private int leftStep = 5;
    private int middleStep = 1;
    private int rightStep = 1;

    private OnSelectedChangeListener selectedChangeListener;

    public interface OnSelectedChangeListener {
        void onSelected(PickValueView view, Object leftValue, Object middleValue, Object rightValue);
    }

    public PickValueView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public PickValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public PickValueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Stacks two horizontal rows vertically: the titles on top with a 12 dp gap below them, and
     * the pickers with their unit labels beneath.
     */
    private void initViews() {
        LinearLayout layoutTitle = new LinearLayout(context);
        LinearLayout.LayoutParams ll_title = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll_title.setMargins(0, 0, 0, dpToPx(12));
        layoutTitle.setLayoutParams(ll_title);
        layoutTitle.setOrientation(HORIZONTAL);

        labelLeft = new TextView(context);
        labelMiddle = new TextView(context);
        labelRight = new TextView(context);
        // Zero width with weight 1 splits the row equally among the three labels. The same params
        // object is reused for the pickers, while the unit labels keep the default wrap-content
        // size.
        LinearLayout.LayoutParams titleViewParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1F);
        labelLeft.setLayoutParams(titleViewParams);
        labelMiddle.setLayoutParams(titleViewParams);
        labelRight.setLayoutParams(titleViewParams);
        labelLeft.setGravity(Gravity.CENTER);
        labelMiddle.setGravity(Gravity.CENTER);
        labelRight.setGravity(Gravity.CENTER);
        labelLeft.setTextColor(Color.parseColor("#3434EE"));
        labelMiddle.setTextColor(Color.parseColor("#3434EE"));
        labelRight.setTextColor(Color.parseColor("#3434EE"));

        layoutTitle.addView(labelLeft);
        layoutTitle.addView(labelMiddle);
        layoutTitle.addView(labelRight);

        LinearLayout layoutPicker = new LinearLayout(context);
        layoutPicker.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layoutPicker.setOrientation(HORIZONTAL);
        layoutPicker.setGravity(Gravity.CENTER);

        pickerLeft = new MyNumberPicker(context);
        pickerMiddle = new MyNumberPicker(context);
        pickerRight = new MyNumberPicker(context);

        unitLeft = new TextView(context);
        unitMiddle = new TextView(context);
        unitRight = new TextView(context);

        LinearLayout.LayoutParams pickerParams = titleViewParams;
        pickerLeft.setLayoutParams(pickerParams);
        pickerMiddle.setLayoutParams(pickerParams);
        pickerRight.setLayoutParams(pickerParams);
        // Blocking descendant focus keeps each picker's inner text field from taking focus, so
        // values are chosen by scrolling rather than by typing.
        pickerLeft.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        pickerMiddle.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        pickerRight.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // One listener serves all three pickers and tells them apart by identity in onValueChange.
        pickerLeft.setOnValueChangedListener(this);
        pickerMiddle.setOnValueChangedListener(this);
        pickerRight.setOnValueChangedListener(this);

        layoutPicker.addView(pickerLeft);
        layoutPicker.addView(unitLeft);
        layoutPicker.addView(pickerMiddle);
        layoutPicker.addView(unitMiddle);
        layoutPicker.addView(pickerRight);
        layoutPicker.addView(unitRight);

        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.setOrientation(VERTICAL);

        this.addView(layoutTitle);
        this.addView(layoutPicker);
    }

    /**
     * Only hides views. Nothing here makes a column visible again, and the title labels are never
     * hidden.
     */
    private void refreshDisplay() {
        if (columnCount == 1) {
            pickerMiddle.setVisibility(View.GONE);
            pickerRight.setVisibility(View.GONE);
            unitMiddle.setVisibility(View.GONE);
            unitRight.setVisibility(View.GONE);
        } else if (columnCount == 2) {
            pickerRight.setVisibility(View.GONE);
            unitRight.setVisibility(View.GONE);
        }

        //如果没有要显示的数据,则为空不是隐藏
        if (dataLeft != null && dataLeft.length != 0) {
            // With fewer than three items, the missing slots get -9999; otherwise the first three
            // items are copied. When no default is set, the copy supplies selectedLeft[0], the
            // first data item, as the starting choice.
            if (dataLeft.length < selectedLeft.length) {
                for (int i = 0; i < dataLeft.length; i++) {
                    selectedLeft[i] = dataLeft[i];
                }
                for (int i = dataLeft.length; i < selectedLeft.length; i++) {
                    selectedLeft[i] = -9999;

                }
            } else {
                for (int i = 0; i < selectedLeft.length; i++) {
                    selectedLeft[i] = dataLeft[i];
                }
            }

            // The range stays 0..2 whatever the data length. updateColumn swaps the displayed
            // strings instead of moving the value through the data.
            pickerLeft.setMinValue(0);
            pickerLeft.setMaxValue(selectedLeft.length - 1);
            if (defaultLeft != null) {
                updateLeft(defaultLeft);
            } else {
                updateLeft(selectedLeft[0]);
            }
        }


        // The middle column is filled only for two or three columns, and the right only for three,
        // each by the same steps as the left.
        if ((columnCount == 2 || columnCount == 3) && dataMiddle != null && dataMiddle.length != 0) {
            if (dataMiddle.length < selectedMiddle.length) {
                for (int i = 0; i < dataMiddle.length; i++) {
                    selectedMiddle[i] = dataMiddle[i];
                }
                for (int i = dataMiddle.length; i < selectedMiddle.length; i++) {
                    selectedMiddle[i] = -9999;
                }
            } else {
                for (int i = 0; i < selectedMiddle.length; i++) {
                    selectedMiddle[i] = dataMiddle[i];
                }
            }
            pickerMiddle.setMinValue(0);
            pickerMiddle.setMaxValue(selectedMiddle.length - 1);
            if (defaultMiddle != null) {
                updateMiddle(defaultMiddle);
            } else {
                updateMiddle(selectedMiddle[0]);
            }
        }
        if (columnCount == 3 && dataRight != null && dataRight.length != 0) {
            if (dataRight.length < selectedRight.length) {
                for (int i = 0; i < dataRight.length; i++) {
                    selectedRight[i] = dataRight[i];
                }
                for (int i = dataRight.length; i < selectedRight.length; i++) {
                    selectedRight[i] = -9999;
                }
            } else {
                for (int i = 0; i < selectedRight.length; i++) {
                    selectedRight[i] = dataRight[i];
                }
            }
            pickerRight.setMinValue(0);
            pickerRight.setMaxValue(selectedRight.length - 1);
            if (defaultRight != null) {
                updateRight(defaultRight);
            } else {
                updateRight(selectedRight[0]);
            }
        }
    }

    private void updateLeft(Object selected) {
        updateColumn(selected, 0);
    }

    private void updateMiddle(Object selected) {
        updateColumn(selected, 1);
    }

    private void updateRight(Object selected) {
        updateColumn(selected, 2);
    }

    /**
     * Rebuilds one column's three-slot window around selected and shows it with the middle slot
     * picked. columnIndex 0 is left, 1 is middle, and any other value is right.
     */
    private void updateColumn(Object selected, int columnIndex) {

        String[] tempStrings = new String[displayCount];
        MyNumberPicker tempPicker;
        Object[] tempData;
        Object[] tempSelected;
        int tempStep;
        if (columnIndex == 0) {
            tempPicker = pickerLeft;
            tempSelected = selectedLeft;
            tempData = dataLeft;
            tempStep = leftStep;
        } else if (columnIndex == 1) {
            tempPicker = pickerMiddle;
            tempSelected = selectedMiddle;
            tempData = dataMiddle;
            tempStep = middleStep;
        } else {
            tempPicker = pickerRight;
            tempSelected = selectedRight;
            tempData = dataRight;
            tempStep = rightStep;
        }
        // The check is on the array's runtime type, so an Object[] that holds Integer values takes
        // the lookup branch, not the arithmetic one.
        if (!(tempData instanceof Integer[])) {
            // If no item equals selected, the window centres on the first item.
            int defaultIndex = 0;
            for (int i = 0; i < tempData.length; i++) {
                if (tempData[i].equals(selected)) {
                    defaultIndex = i;
                    break;
                }
            }
            // 选中项放在中间一行,上下各一项循环取值
            for (int i = 0; i < tempSelected.length; i++) {
                // Slot i takes the items at defaultIndex-1, defaultIndex and defaultIndex+1, each
                // wrapped once by the data length. With 4 items and defaultIndex 0, the slots get
                // items 3, 0 and 1.
                int index = defaultIndex - (1 - i);
                if (index < 0) {
                    index += tempData.length;
                }
                if (index >= tempData.length) {
                    index -= tempData.length;
                }
                tempSelected[i] = tempData[index];
                tempStrings[i] = (String) tempData[index];
            }
        } else {
            for (int i = 0; i < tempSelected.length; i++) {
                // The neighbours are selected minus one step and plus one step, and span is the
                // length of one full cycle, so a value past either end wraps once. For data 0..55
                // with step 5 and selected 0, span is 55-0+5=60, so slot 0 is -5+60=55, followed
                // by 0 and 5.
                tempSelected[i] = (int) selected - (1 - i) * tempStep;
                int span = (int) tempData[tempData.length - 1] - (int) tempData[0] + tempStep;
                if ((int) tempSelected[i] < (int) tempData[0]) {
                    tempSelected[i] = (int) tempSelected[i] + span;
                }
                if ((int) tempSelected[i] > (int) tempData[tempData.length - 1]) {
                    tempSelected[i] = (int) tempSelected[i] - span;
                }
                tempStrings[i] = tempSelected[i] + "";
            }

        }
        // Setting the value back to 1 returns the new centre to the middle slot, so the next
        // scroll again lands on slot 0 or 2.
        tempPicker.setDisplayedValues(tempStrings);
        tempPicker.setValue(1);
        tempPicker.postInvalidate();
    }

    /**
     * newVal is the slot scrolled to, 0 to 2, and its stored value becomes the column's new
     * centre. The listener then gets the middle slot of all three windows, so a column that has
     * never been filled reports null.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

        if (picker == pickerLeft) {
            updateLeft(selectedLeft[newVal]);
        } else if (picker == pickerMiddle) {
            updateMiddle(selectedMiddle[newVal]);
        } else if (picker == pickerRight) {
            updateRight(selectedRight[newVal]);
        }
        if (selectedChangeListener != null) {
            selectedChangeListener.onSelected(this, selectedLeft[1], selectedMiddle[1], selectedRight[1]);
        }
    }


    //外部设置

    /**
     * 设置初始数据(单列)
     */
    public void setData(Object[] datas, Object defaultValue) {
        // Always switches to a single column. A null defaultValue starts the column at the first
        // item.
        this.columnCount = 1;
        this.dataLeft = datas;
        this.defaultLeft = defaultValue;
        refreshDisplay();
    }


    /**
     * Each step setter rebuilds the display at once, which also re-centres every filled column on
     * its default or its first item.
     */
    public void setLeftStep(int leftStep) {
        this.leftStep = leftStep;
        refreshDisplay();
    }

    public void setMiddleStep(int middleStep) {
        this.middleStep = middleStep;
        refreshDisplay();
    }

    public void setRightStep(int rightStep) {
        this.rightStep = rightStep;
        refreshDisplay();
    }

    public void setUnitLeft(String unitLeft) {
        setUnitText(unitLeft, 0);
    }

    public void setmUnitMiddle(String unitMiddle) {
        setUnitText(unitMiddle, 1);
    }

    public void setUnitRight(String unitRight) {
        setUnitText(unitRight, 2);
    }

    /**
     * textIndex uses the same mapping as updateColumn, and null text becomes a single space. The
     * closing refreshDisplay re-centres every filled column as well.
     */
    private void setUnitText(String text, int textIndex) {
        TextView textView;
        if (textIndex == 0) {
            textView = unitLeft;
        } else if (textIndex == 1) {
            textView = unitMiddle;
        } else {
            textView = unitRight;

        }
        if (text != null) {
            textView.setText(text);
        } else {
            textView.setText(" ");
        }

        refreshDisplay();
    }


    public void setOnSelectedChangeListener(OnSelectedChangeListener selectedChangeListener) {
        this.selectedChangeListener = selectedChangeListener;
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 12 dp at density 2.625 gives 31.5
     * + 0.5 = 32.
     */
    private int dpToPx(int dpVal) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (scale * dpVal + 0.5f);
    }

}
