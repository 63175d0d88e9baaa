package cn.draritro.gamesdk.k3.util.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A two-level picker in a dialog: the first wheel picks an option, the second one of its
 * sub-options (linked), and the confirm button reports both indexes.
 */
public class OptionsPickerView<T> {
    private final Context context;
    private String title = "";
    private OnOptionsSelectListener listener;
    /**
     * options2.get(i) holds the sub-options of options1 item i.
     */
    private ArrayList<T> options1 = new ArrayList<>();
    private ArrayList<ArrayList<T>> options2 = new ArrayList<>();
    private boolean cyclic1;
    private boolean cyclic2;
    private int selected1;
    private int selected2;

    /** An item that gives the text the picker shows. */
    public interface IPickerViewData {
        String getPickerViewText();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int option1, int option2, int option3);
    }

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void setPicker(ArrayList<T> options1, ArrayList<ArrayList<T>> options2, boolean linkage) {
        this.options1 = options1;
        this.options2 = options2;
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        this.cyclic1 = cyclic1;
        this.cyclic2 = cyclic2;
    }

    /**
     * The start indexes for the next show; confirm overwrites them with the picked ones.
     */
    public void setSelectOptions(int option1, int option2, int option3) {
        selected1 = option1;
        selected2 = option2;
    }

    public void show() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);
        LinearLayout wheels = new LinearLayout(context);
        final NumberPicker first = new NumberPicker(context);
        final NumberPicker second = new NumberPicker(context);
        fill(first, options1, selected1, cyclic1);
        // The second wheel starts on the sub-options of the first wheel's start.
        fill(second, subOptions(selected1), selected2, cyclic2);
        first.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A new first option sends the second wheel back to index 0.
                fill(second, subOptions(newVal), 0, cyclic2);
            }
        });
        wheels.addView(first, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(second, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(wheels);
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected1 = first.getValue();
                // With no sub-options, the second wheel shows one blank row and gives 0.
                selected2 = second.getValue();
                dialog.dismiss();
                if (listener != null) {
                    // The third index is always 0, since there are two wheels.
                    listener.onOptionsSelect(selected1, selected2, 0);
                }
            }
        });
        root.addView(confirm);
        dialog.setContentView(root);
        dialog.show();
    }

    private ArrayList<T> subOptions(int index) {
        // An index past options2 gives an empty list, shown as a single blank row.
        return index < options2.size() ? options2.get(index) : new ArrayList<T>();
    }

    private void fill(NumberPicker picker, ArrayList<T> items, int selected, boolean cyclic) {
        // Always at least one entry: an empty list becomes one blank row, so the range is never
        // empty.
        String[] texts = new String[Math.max(1, items.size())];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        // Old displayed values shorter than the new range would make setMaxValue throw, so they
        // are cleared first.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        // Clamps the start to the last entry, e.g. index 5 with 3 items gives 2.
        picker.setValue(Math.min(selected, texts.length - 1));
        picker.setWrapSelectorWheel(cyclic);
    }
}
