/*
 * Builds a wrapping row of label TextViews from a list of data and tracks which labels are
 * selected. setLabels makes one TextView per item through a LabelTextProvider and keeps the views
 * and their data in two parallel lists. Every selection change goes through setLabelSelect, which
 * sets the view's selected state and reports it; that state drives both the text colour and the
 * background. The changes come from a tap, setSelects, setSelectType or the automatic first pick.
 * SINGLE_IRREVOCABLY picks the first label both when labels are built and when the type is
 * switched to it.
 */
package com.garderio.repairclient.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A flow of label TextViews built from a list of data. Depending on the select type a tap
 * selects a label (SINGLE_IRREVOCABLY: exactly one, the first by default; MULTI: any number up to
 * maxSelect, 0 meaning no limit; NONE: no selection). Taps and selection changes are reported
 * with the label, its data and its position.
 */
public class LabelsView extends RepairFlowLayout implements View.OnClickListener {

    /**
     * Parallel to labelDatas: index i in both lists is the same label, which onClick and
     * setLabelSelect rely on when they look up data by position.
     */
    private final List<TextView> labels = new ArrayList<>();
    private final List<Object> labelDatas = new ArrayList<>();
    /**
     * NONE by default, so labels built before setSelectType don't select on tap.
     */
    private SelectType selectType = SelectType.NONE;
    /**
     * Only read in MULTI mode; zero or a negative value means no limit.
     */
    private int maxSelect;
    /**
     * Zero means the built-in rounded state-list background is used.
     */
    private int labelBackgroundResource;
    private ColorStateList labelTextColor;
    private OnLabelClickListener onLabelClickListener;
    private OnLabelSelectChangeListener onLabelSelectChangeListener;

    public LabelsView(Context context) {
        super(context);
        init();
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The first state set matches selected labels and the empty set matches the rest, so the text
     * colour follows setSelected.
     */
    private void init() {
        labelTextColor = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{Color.parseColor("#FF7A00"), Color.parseColor("#4A4A4A")});
    }

    public void setLabels(List<String> list) {
        // Shows each string as it is.
        setLabels(list, new LabelTextProvider<String>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, String data) {
                return data;
            }
        });
    }

    public <T> void setLabels(List<T> list, LabelTextProvider<T> provider) {
        // Old views, data and selection are dropped before rebuilding; a null list leaves the view
        // empty.
        removeAllViews();
        labels.clear();
        labelDatas.clear();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            T data = list.get(i);
            TextView label = new TextView(getContext());
            label.setGravity(Gravity.CENTER);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            label.setPadding(dp(12), dp(5), dp(12), dp(5));
            label.setTextColor(labelTextColor);
            // applyBackground builds a new drawable on each call, so each label has its own.
            applyBackground(label);
            // The provider gets the label after styling, so it can still change it.
            label.setText(provider.getLabelText(label, i, data));
            MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(dp(4), dp(4), dp(4), dp(4));
            // 4dp on every side puts 8dp between neighbours, which RepairFlowLayout adds to each
            // child's width and height.
            addView(label, lp);
            labels.add(label);
            labelDatas.add(data);
        }
        // Click listeners are attached only after all labels exist, since updateClickable walks
        // the labels list.
        updateClickable();
        // This automatic pick reaches the select-change listener just as a tap would.
        if (selectType == SelectType.SINGLE_IRREVOCABLY && !labels.isEmpty()) {
            setLabelSelect(0, true);
        }
    }

    public void setSelectType(SelectType selectType) {
        this.selectType = selectType;
        // Clearing first reports each deselection, so switching mode never carries old selections
        // over.
        clearSelects();
        if (selectType == SelectType.SINGLE_IRREVOCABLY && !labels.isEmpty()) {
            setLabelSelect(0, true);
        }
        updateClickable();
    }

    /**
     * The most labels that MULTI lets the user select; 0 is no limit.
     */
    public void setMaxSelect(int maxSelect) {
        // Labels already selected are left alone; the limit only bounds later taps and setSelects.
        this.maxSelect = maxSelect;
    }

    /**
     * Selects the labels at these positions and no others (only the first one in
     * SINGLE_IRREVOCABLY mode).
     */
    public void setSelects(int... positions) {
        // Selection is off in NONE mode, so the call is ignored.
        if (selectType == SelectType.NONE) {
            return;
        }
        List<Integer> wanted = new ArrayList<>();
        for (int position : positions) {
            // Out-of-range positions are skipped rather than failing.
            if (position < 0 || position >= labels.size()) {
                continue;
            }
            // Positions are taken in the order given: SINGLE_IRREVOCABLY keeps only the first
            // valid one, and MULTI keeps up to maxSelect, e.g. (4, 1, 2) with maxSelect 2 selects
            // 4 and 1.
            if (selectType == SelectType.SINGLE_IRREVOCABLY && !wanted.isEmpty()) {
                break;
            }
            if (selectType == SelectType.MULTI && maxSelect > 0 && wanted.size() >= maxSelect) {
                break;
            }
            wanted.add(position);
        }
        // With no valid position the current single selection stays, so that mode keeps a label
        // selected.
        if (selectType == SelectType.SINGLE_IRREVOCABLY && wanted.isEmpty()) {
            return;
        }
        // Only labels whose state actually changes are touched, so the listener hears just real
        // changes.
        for (int i = 0; i < labels.size(); i++) {
            boolean select = wanted.contains(i);
            if (labels.get(i).isSelected() != select) {
                setLabelSelect(i, select);
            }
        }
    }

    public void setLabelBackgroundResource(int resId) {
        labelBackgroundResource = resId;
        for (TextView label : labels) {
            applyBackground(label);
        }
    }

    public void setLabelTextColor(int color) {
        // A plain colour replaces the state list, so selected labels no longer get a different
        // text colour.
        labelTextColor = ColorStateList.valueOf(color);
        for (TextView label : labels) {
            label.setTextColor(labelTextColor);
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        onLabelClickListener = listener;
        // Adding or removing the click listener can change whether labels take taps at all.
        updateClickable();
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        onLabelSelectChangeListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Finds the tapped view among the labels; any other view is ignored.
        int position = labels.indexOf(v);
        if (position < 0) {
            return;
        }
        TextView label = (TextView) v;
        if (selectType == SelectType.SINGLE_IRREVOCABLY) {
            // Tapping the selected label does nothing, so the user can move the selection but
            // never clear it. The old label is deselected before the new one is selected, and the
            // listener hears the changes in that order.
            if (!label.isSelected()) {
                for (int i = 0; i < labels.size(); i++) {
                    if (labels.get(i).isSelected()) {
                        setLabelSelect(i, false);
                    }
                }
                setLabelSelect(position, true);
            }
        } else if (selectType == SelectType.MULTI) {
            if (label.isSelected()) {
                setLabelSelect(position, false);
            } else if (maxSelect <= 0 || selectedCount() < maxSelect) {
                setLabelSelect(position, true);
            }
        }
        // The click is reported whether or not the selection changed, and after any change.
        if (onLabelClickListener != null) {
            onLabelClickListener.onLabelClick(label, labelDatas.get(position), position);
        }
    }

    /**
     * Sole place selection changes, so every change reaches the listener with the label's data and
     * position.
     */
    private void setLabelSelect(int position, boolean select) {
        TextView label = labels.get(position);
        label.setSelected(select);
        if (onLabelSelectChangeListener != null) {
            onLabelSelectChangeListener.onLabelSelectChange(label, labelDatas.get(position), select, position);
        }
    }

    private void clearSelects() {
        for (int i = 0; i < labels.size(); i++) {
            if (labels.get(i).isSelected()) {
                setLabelSelect(i, false);
            }
        }
    }

    private int selectedCount() {
        int count = 0;
        for (TextView label : labels) {
            if (label.isSelected()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Labels take taps only when something reacts to them, so a read-only row leaves taps to its
     * parent.
     */
    private void updateClickable() {
        // setOnClickListener makes a view clickable even when given null, so the else branch turns
        // clickable off after removing the listener.
        boolean clickable = selectType != SelectType.NONE || onLabelClickListener != null;
        for (TextView label : labels) {
            if (clickable) {
                label.setOnClickListener(this);
            } else {
                label.setOnClickListener(null);
                label.setClickable(false);
            }
        }
    }

    private void applyBackground(TextView label) {
        // A resource set through setLabelBackgroundResource wins over the built-in look.
        if (labelBackgroundResource != 0) {
            label.setBackgroundResource(labelBackgroundResource);
            return;
        }
        StateListDrawable drawable = new StateListDrawable();
        // The selected state is added first because a state list uses the first entry that
        // matches, and the empty set matches every state.
        drawable.addState(new int[]{android.R.attr.state_selected}, shape("#FFF1E5", "#FF7A00"));
        drawable.addState(new int[]{}, shape("#F5F5F5", "#DDDDDD"));
        label.setBackground(drawable);
    }

    private GradientDrawable shape(String fill, String stroke) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.parseColor(fill));
        shape.setStroke(dp(1), Color.parseColor(stroke));
        shape.setCornerRadius(dp(14));
        return shape;
    }

    private int dp(float value) {
        // Converts dp to pixels and truncates, e.g. 12dp at density 2.75 gives 33.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * SINGLE_IRREVOCABLY keeps one label selected once labels exist; MULTI toggles labels on tap.
     */
    public enum SelectType {
        NONE, SINGLE_IRREVOCABLY, MULTI
    }

    /**
     * Supplies the text for each item while the labels are built.
     */
    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }
}
