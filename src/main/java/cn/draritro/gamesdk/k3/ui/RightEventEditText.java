/*
 * Builds an input row by inflating a layout, looked up by name through ResUtils, into this
 * RelativeLayout: a left icon, an EditText, a right icon, a view hidden at start and a container.
 * The row registers itself as click listener on both icons and as focus listener and text watcher
 * on the EditText. It forwards each of these events to a single RightEventEditTextListener, if one
 * is set. It also reveals the right icon once text is entered and offers helpers for toggling
 * password visibility, stripping whitespace and restricting keys for ID-card input.
 */
package cn.draritro.gamesdk.k3.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.draritro.gamesdk.k3.util.ResUtils;

/**
 * Right Event
 * 含Icon的输入框
 *
 */
public class RightEventEditText extends RelativeLayout implements TextWatcher,
		View.OnClickListener, View.OnFocusChangeListener {
	
	private ImageView leftReetImg;
	private EditText inputEditText;
	
	public EditText getInputEditText() {
		return inputEditText;
	}
	/**
	 * Hidden in initView; it becomes visible only if a caller changes it through getFocusView.
	 */
	private View focusView;
	private ImageView rightReetImg;
	private LinearLayout linearLayout;
	
	
	public RightEventEditText(Context context) {
		super(context);
		initView(context);
	}
	
	public RightEventEditText(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public RightEventEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}
	
	/**
	 * Each constructor calls this right after super; the layout is inflated with this view as root
	 * so that the findViewById lookups find its children, and it must run before setListener,
	 * which uses every looked-up view.
	 */
	private void initView(Context context) {
		LayoutInflater.from(context).inflate(
				ResUtils.getViewId(context, "kkk_right_event_edit_text","layout"
				), this);
		focusView = findViewById(
				ResUtils.getViewId(context, "kkk_reet_focus_view", "id"));
		leftReetImg = (ImageView) findViewById(
				ResUtils.getViewId(context, "kkk_reet_left_img", "id"));
		inputEditText = (EditText) findViewById(
				ResUtils.getViewId(context, "kkk_reet_input_view","id"));
		rightReetImg = (ImageView) findViewById(
				ResUtils.getViewId(context, "kkk_reet_right_img", "id"));
		
		linearLayout = findViewById(ResUtils.getViewId(context, "kkk_event_rl", "id"));
		
		focusView.setVisibility(GONE);
		
		setListener();
	}
	
	/**
	 * May stay null; every callback checks it before forwarding.
	 */
	private RightEventEditTextListener mListener;
	
	
	private void setListener() {
		leftReetImg.setOnClickListener(this);
		rightReetImg.setOnClickListener(this);
		inputEditText.setOnFocusChangeListener(this);
		inputEditText.addTextChangedListener(this);
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Shows the right icon on the first non-empty text, but clearing the text does not hide it
		// again; only hideRightImage does that.
		if(s.toString().length() > 0) {
			if(rightReetImg.getVisibility() == GONE) {
				rightReetImg.setVisibility(VISIBLE);
			}
		}
		if(mListener != null) {
			mListener.afterTextChanged(inputEditText, s);
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
	                              int after) {
		if(mListener != null) {
			mListener.beforeTextChanged(inputEditText, s, start, count, after);
		}
	}
	
	/**
	 * 切换明文密文
	 * @param showDrawable
	 * @param hideDrawable
	 */
	public void changeInputModel(Drawable showDrawable, Drawable hideDrawable) {
		// isShowText starts false, so the first call switches to visible text with showDrawable
		// and the next call restores password masking with hideDrawable.
		if (!isShowText) {
			isShowText = true;
			rightReetImg.setImageDrawable(showDrawable);
			inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			isShowText = false;
			rightReetImg.setImageDrawable(hideDrawable);
			inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		// Puts the cursor back at the end of the text after the input type changes.
		inputEditText.setSelection(inputEditText.length());
	}
	
	/**
	 * 过滤空格和换行
	 */
	public void filterSpace() {
		InputFilter filter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				// Only the newly inserted range is examined: pasting "a b\n" inserts "ab", while
				// returning null accepts the insertion unchanged.
				String text = source.subSequence(start, end).toString();
				if (text.contains(" ") || text.contains("\n"))
					return text.replace(" ", "").replace("\n", "");
				return null;
			}
		};
		
		// setFilters replaces any filters already on the EditText, including a length limit set in
		// its layout.
		inputEditText.setFilters(new InputFilter[]{filter});
	}
	
	
	public View getFocusView() {
		return focusView;
	}
	
	public ImageView getLeftReetImg() {
		return leftReetImg;
	}
	
	public LinearLayout getLinearLayout() {
		return linearLayout;
	}
	
	public ImageView getRightReetImg() {
		return rightReetImg;
	}
	
	/**
	 * 隐藏右侧图标
	 */
	public void hideRightImage() {
		rightReetImg.setVisibility(GONE);
	}
	
	/**
	 * Both icons report here; the listener tells them apart by comparing v with getLeftReetImg or
	 * getRightReetImg.
	 */
	@Override
	public void onClick(View v) {
		if (mListener != null) {
			mListener.onViewClick(v);
		}
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (mListener != null) {
			mListener.onFocusChange(v, hasFocus);
		}
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before,
	                          int count) {
		if(mListener != null) {
			mListener.onTextChanged(inputEditText, s, start, before, count);
		}
	}
	
	/**
	 * 设置身份证输入格式
	 */
	public void setIdCardFormat() {
		inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Accepts digits plus x, y and z in either case; the number input type set just before
		// chooses the keyboard.
		inputEditText.setKeyListener(DigitsKeyListener.getInstance("0123456789xyzXYZ"));
	}
	
	/**
	 * 设置控件各种事件监听
	 */
	public void setRightEventEditTextListener(RightEventEditTextListener listener) {
		mListener = listener;
	}
	
	/**
	 * 显示右侧图标
	 */
	public void showRightImage() {
		rightReetImg.setVisibility(VISIBLE);
	}
	
	private boolean isShowText;
	
	/**
	 * The text callbacks receive the EditText as v, while onViewClick receives the tapped icon.
	 */
	public interface RightEventEditTextListener{
		void onFocusChange(View v, boolean hasFocus);
		void onViewClick(View v);
		void beforeTextChanged(View v, CharSequence s, int start, int count, int after);
		void onTextChanged(View v, CharSequence s, int start, int before, int count);
		void afterTextChanged(View v, Editable s);
	}
}
