/*
 * Asks the input method service to show the soft keyboard for a given EditText, with no extra
 * flags.
 */
package cn.draritro.gamesdk.k3.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtils {
    /**
     * 显示键盘
     */
    public static void showKeyboard(Context context, EditText editText){
        InputMethodManager imm =(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }
}
