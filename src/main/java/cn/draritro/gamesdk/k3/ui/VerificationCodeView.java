/*
 * Shows a six-character verification code as separate boxes, while the real input goes to one
 * hidden EditText with transparent text. Every text change blanks the boxes and colours all
 * underlines. It then puts character i in box i and hides underline i, so underlines mark only the
 * empty slots. When the text reaches six characters the registered listener receives it.
 * Long-press and the selection menu are turned off, so the field offers no copy or paste actions.
 */
package cn.draritro.gamesdk.k3.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.k3.util.ResUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 6位验证码输入框
 */

public class VerificationCodeView extends LinearLayout {

    private Context mContext;
    private EditText etCode; // 输入框
    private List<TextView> tvCodes; // 显示验证码

    private List<View> lines; // 下划线
    VerificationCodeViewListener mListener;

    public VerificationCodeView(Context context) {
        super(context);

        initView(context);
    }

    public VerificationCodeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public VerificationCodeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * Expects at most six characters, one per box. Example: "12" blanks all boxes and colours all
     * six underlines. It then shows 1 and 2 in the first two boxes and clears their underlines,
     * leaving four visible.
     */
    private void changeCode(String code) {
        hideAllCode();
        showAllLine();
        char[] chars = code.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            tvCodes.get(i).setText(String.valueOf(chars[i]));
            // 隐藏为到下划线
            lines.get(i).setBackgroundColor(Color.TRANSPARENT);
        }
    }

    private void initView(Context context) {
        mContext = context;

        // The layout is inflated with this view as parent, so the child ids below resolve through
        // this view's findViewById.
        LayoutInflater.from(context).inflate(ResUtils.getViewId(context, "kkk_layout_verification_code", "layout"), this);

        if (null == tvCodes) {
            tvCodes = new ArrayList<>();
        }
        if (null == lines) {
            lines = new ArrayList<>();
        }
        etCode = (EditText) findViewById(ResUtils.getViewId(context, "kkk_et_code", "id"));
        // Boxes and underlines are added in the same order, so index i in tvCodes and in lines is
        // the same slot.
        tvCodes.add((TextView) findViewById(ResUtils.getViewId(context, "kkk_tv_code_1", "id")));
        tvCodes.add((TextView) findViewById(ResUtils.getViewId(context, "kkk_tv_code_2", "id")));
        tvCodes.add((TextView) findViewById(ResUtils.getViewId(context, "kkk_tv_code_3", "id")));
        tvCodes.add((TextView) findViewById(ResUtils.getViewId(context, "kkk_tv_code_4", "id")));
        tvCodes.add((TextView) findViewById(ResUtils.getViewId(context, "kkk_tv_code_5", "id")));
        tvCodes.add((TextView) findViewById(ResUtils.getViewId(context, "kkk_tv_code_6", "id")));

        lines.add(findViewById(ResUtils.getViewId(context, "kkk_line_1", "id")));
        lines.add(findViewById(ResUtils.getViewId(context, "kkk_line_2", "id")));
        lines.add(findViewById(ResUtils.getViewId(context, "kkk_line_3", "id")));
        lines.add(findViewById(ResUtils.getViewId(context, "kkk_line_4", "id")));
        lines.add(findViewById(ResUtils.getViewId(context, "kkk_line_5", "id")));
        lines.add(findViewById(ResUtils.getViewId(context, "kkk_line_6", "id")));

        // Transparent text keeps the typed characters invisible; only the boxes show them.
        etCode.setTextColor(Color.TRANSPARENT);
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                changeCode(charSequence.toString());
                // Fires on each change that leaves exactly six characters, so deleting and
                // retyping the last one calls the listener again.
                if (charSequence.toString().length() == 6) {
                    if (null != mListener) {
                        mListener.onCodeViewFilled(charSequence.toString());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etCode.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        etCode.setLongClickable(false);
        etCode.setTextIsSelectable(false);
        etCode.setCursorVisible(false);
        // Returning false from onCreateActionMode stops the selection action mode from starting,
        // so no copy, cut or paste menu appears.
        etCode.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });

        // Boxes start empty. Underlines keep their layout colours until the first text change
        // calls showAllLine.
        hideAllCode();
    }

   public interface VerificationCodeViewListener{
        void onCodeViewFilled(String code);
   }
    /**
     * 获取焦点
     */
    public void getFocus() {
        // Makes the hidden field focusable before requesting focus, so typed input goes to it.
        etCode.setFocusable(true);
        etCode.setFocusableInTouchMode(true);
        etCode.requestFocus();
    }

    /**
     * 获取验证码
     */
    public String getVerCode() {
        return etCode.getText().toString();
    }

    /**
     * 隐藏所有验证码显示
     */
    public void hideAllCode() {
        for (TextView tvCode : tvCodes) {
            tvCode.setText("");
        }
    }

    /**
     * 重置录入数据
     */
    public void resetCode() {
        // Clearing the text runs onTextChanged with an empty string, which blanks every box and
        // shows all underlines.
        etCode.setText("");
    }

    public void setVerificationCodeViewListener(VerificationCodeViewListener listener){
        this.mListener = listener;
    }

    /**
     * 显示所有下划线
     */
    public void showAllLine() {
        boolean maJiaFlag = false;// 是否是码甲
        try {
            // If reading the flag throws, it stays false and the underlines are white. A true flag
            // makes them black.
            maJiaFlag = MetaDataUtil.getMaJiaFlag(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (View line : lines) {
            if (!maJiaFlag) {
                line.setBackgroundColor(Color.WHITE);
            } else {
                line.setBackgroundColor(Color.BLACK);
            }
        }
    }
}
