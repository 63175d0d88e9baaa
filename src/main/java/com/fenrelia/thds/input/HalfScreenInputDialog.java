/*
 * Shows a full-screen translucent dialog with one row holding an edit box, a confirm button and a
 * cancel button, and reports what the user does through the four listener interfaces of
 * InputDialogHelper. The constructor only stores settings. onCreate sizes the row from the
 * display, builds the views, and turns the stored mode, flag and return type into Android input
 * type bits and IME options. After 200 ms it focuses the box and raises the soft keyboard. Each
 * way out (keyboard action, confirm, cancel, a touch outside the row) hides the keyboard and
 * dismisses the dialog, and confirm and the keyboard action also hand the text to the commit
 * listener.
 */
package com.fenrelia.thds.input;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import java.util.ArrayList;

public class HalfScreenInputDialog extends Dialog {
	private Button btnDone, btnCancel;
	/**
	 * Parameters for the whole row: full width and one ninth of the screen height, set in
	 * onCreate.
	 */
	private LayoutParams layoutParams = null; // 总布局
	/**
	 * Shared by every instance and written only by the EditBoxMessage constructor.
	 */
	private static Activity mActivity; // 父activity
	private String mTitle;
	private String mMessage;
	private int mFontsize;
	private int mWidth;
	private int mHeight;
	private int mPosx;
	private int mPosy;
	private boolean mIsMultiline;

	private EditText mInputEditText;
	private InputDialogHelper.OnHideEditBoxMessageListener onHideEditBoxMessageListener;
	private InputDialogHelper.OnCommitInputListener onCommitInputListener;
	private InputDialogHelper.OnInputMessageListener onInputMessageListener;
	private InputDialogHelper.OnInputClickListener onInputClickListener;

	public HalfScreenInputDialog(Context context, String title, String message, int inputMode, int inputFlag,
			int returnType, int maxLength, int posx, int posY, int fontsize, int width, int height,
			InputDialogHelper.OnHideEditBoxMessageListener hideListener,
			InputDialogHelper.OnCommitInputListener commitListener,
			InputDialogHelper.OnInputMessageListener messageListener,
			InputDialogHelper.OnInputClickListener clickListener) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		onHideEditBoxMessageListener = hideListener;
		onCommitInputListener = commitListener;
		onInputMessageListener = messageListener;
		onInputClickListener = clickListener;

		// The height is clamped to at least five times the font size, so with fontsize 20 a height
		// of 60 becomes 100.
		int minInputHeight = 5 * fontsize;
		if (height <= minInputHeight) {
			height = minInputHeight;
		}

		mTitle = title;
		mMessage = message;
		mInputMode = inputMode;
		mInputFlag = inputFlag;
		mReturnType = returnType;
		mMaxLength = maxLength;
		mPosx = posx;
		mPosy = posY;
		mFontsize = fontsize;
		mWidth = width;
		mHeight = height;
	}

	/**
	 * Input mode codes read by SetInputModeConstraints; they are the values passed in as
	 * inputMode.
	 */
	private static final int kEditBoxInputModeAny = 0;

	private static final int kEditBoxInputModeEmailAddr = 1;

	private static final int kEditBoxInputModeNumeric = 2;

	private static final int kEditBoxInputModePhoneNumber = 3;

	private static final int kEditBoxInputModeUrl = 4;

	private static final int kEditBoxInputModeDecimal = 5;

	private static final int kEditBoxInputModeSingleLine = 6;

	/**
	 * Input flag codes for SetInputFlagConstraints; kEditBoxInputFlagPassword also stops the text
	 * from being logged.
	 */
	private static final int kEditBoxInputFlagPassword = 0;

	private static final int kEditBoxInputFlagSensitive = 1;

	private static final int kEditBoxInputFlagInitialCapsWord = 2;

	private static final int kEditBoxInputFlagInitialCapsSentence = 3;

	private static final int kEditBoxInputFlagInitialCapsAllCharacters = 4;

	/**
	 * Return type codes for SetInputImeOptions; Default and Send both map to the send action.
	 */
	private static final int kKeyboardReturnTypeDefault = 0;

	private static final int kKeyboardReturnTypeDone = 1;

	private static final int kKeyboardReturnTypeSend = 2;

	private static final int kKeyboardReturnTypeSearch = 3;

	private static final int kKeyboardReturnTypeGo = 4;

	private int mInputMode;
	private int mInputFlag;
	private int mReturnType;
	private int mMaxLength;

	/**
	 * Android input type bits built from the mode and the flag and combined with OR in onCreate.
	 * The flag bits start at 0, so a flag code not in the switch adds nothing.
	 */
	private int mInputModeConstraints;
	private int mInputFlagConstraints;

	/**
	 * Wires the edit box's text watcher and editor action listener; it is called from onCreate
	 * after mInputEditText exists, since both calls use it.
	 */
	private void AddInputEditListener() {
		mInputEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable editable) {
			}

			@Override
			public void beforeTextChanged(CharSequence charSequence, int index, int i1, int i2) {
			}

			// 文字变化时回调
			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				// Each change sends the full current text, not just the changed span, to the
				// message listener.
				if (onInputMessageListener != null) {
					onInputMessageListener.inputMessage(charSequence.toString());
				}
				// A password is never written to the log.
				if (mInputFlag != kEditBoxInputFlagPassword) {
					Log.d("###InputMessageTextChanged:", "" + charSequence.toString());
				}
			}
		});

		mInputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				Log.i("FNSDKUnity", "key" + actionId + " ");

				// IME_NULL is 0, so this accepts any real IME action (send, done, go and so on).
				// For the Enter key, which arrives as IME_NULL, only its key-down event is
				// accepted, so one press commits once.
				if ((actionId != EditorInfo.IME_NULL) || (actionId == 0 && event != null && event.getAction() == KeyEvent.ACTION_DOWN)) {
					if (onCommitInputListener != null) {
						onCommitInputListener.commitInput(mInputEditText.getText().toString());
					}
					if (mInputFlag != kEditBoxInputFlagPassword) {
						Log.d("###CommitInput:", "" + mInputEditText.getText().toString());
					}
					// The keyboard is hidden before dismiss, while the edit box still has a window
					// token.
					closeKeyboard();
					dismiss();
					return true;
				}
				return false;
			}

		});

	}

	/**
	 * Turns a flag code into input type bits in mInputFlagConstraints. It must run after
	 * SetInputModeConstraints, because the password case reads the mode bits and may rewrite them.
	 */
	private void SetInputFlagConstraints(int inputFlag) {
		switch (inputFlag) {
		case kEditBoxInputFlagPassword:
			// The password variation of the mode's class: number and phone modes take the number one.
			if ((mInputModeConstraints & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT) {
				mInputFlagConstraints = EditorInfo.TYPE_CLASS_TEXT
						| EditorInfo.TYPE_TEXT_VARIATION_PASSWORD;
			} else {
				// Example: phone mode TYPE_CLASS_PHONE loses its class and becomes
				// TYPE_CLASS_NUMBER, keeping only its flag bits, so the number password variation
				// sits on a number class; numeric mode keeps its SIGNED flag.
				mInputModeConstraints = InputType.TYPE_CLASS_NUMBER | (mInputModeConstraints & InputType.TYPE_MASK_FLAGS);
				mInputFlagConstraints = InputType.TYPE_NUMBER_VARIATION_PASSWORD;
			}
			break;
		case kEditBoxInputFlagSensitive:
			mInputFlagConstraints = EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS
					| EditorInfo.TYPE_TEXT_VARIATION_NORMAL;
			break;
		case kEditBoxInputFlagInitialCapsWord:
			mInputFlagConstraints = EditorInfo.TYPE_TEXT_FLAG_CAP_WORDS;
			break;
		case kEditBoxInputFlagInitialCapsSentence:
			mInputFlagConstraints = EditorInfo.TYPE_TEXT_FLAG_CAP_SENTENCES;
			break;
		case kEditBoxInputFlagInitialCapsAllCharacters:
			mInputFlagConstraints = EditorInfo.TYPE_TEXT_FLAG_CAP_CHARACTERS;
			break;
		default:
			break;
		}
	}

	/**
	 * ORs the action for the return type onto the existing options, which keeps the
	 * IME_FLAG_NO_EXTRACT_UI set earlier in onCreate; an unknown code adds IME_ACTION_NONE.
	 */
	private void SetInputImeOptions(int returnType) {
		int options = mInputEditText.getImeOptions();
		switch (returnType) {

		case kKeyboardReturnTypeDefault:
			mInputEditText.setImeOptions(options | EditorInfo.IME_ACTION_SEND);
			break;
		case kKeyboardReturnTypeDone:
			mInputEditText.setImeOptions(options | EditorInfo.IME_ACTION_DONE);
			break;
		case kKeyboardReturnTypeSend:
			mInputEditText.setImeOptions(options | EditorInfo.IME_ACTION_SEND);
			break;
		case kKeyboardReturnTypeSearch:
			mInputEditText.setImeOptions(options | EditorInfo.IME_ACTION_SEARCH);
			break;
		case kKeyboardReturnTypeGo:
			mInputEditText.setImeOptions(options | EditorInfo.IME_ACTION_GO);
			break;

		default:
			mInputEditText.setImeOptions(options | EditorInfo.IME_ACTION_NONE);
			break;
		}
	}

	/**
	 * Maps a mode code to input type bits. An unknown code leaves mInputModeConstraints as it was,
	 * which is 0 on first use and carries no input class.
	 */
	private void SetInputModeConstraints(int inputMode) {
		switch (inputMode) {
		case kEditBoxInputModeAny:
			mInputModeConstraints = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
			break;
		case kEditBoxInputModeEmailAddr:
			mInputModeConstraints = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
			break;
		case kEditBoxInputModeNumeric:
			mInputModeConstraints = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED;
			break;
		case kEditBoxInputModePhoneNumber:
			mInputModeConstraints = InputType.TYPE_CLASS_PHONE;
			break;
		case kEditBoxInputModeUrl:
			mInputModeConstraints = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
			break;
		case kEditBoxInputModeDecimal:
			mInputModeConstraints = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
					| InputType.TYPE_NUMBER_FLAG_SIGNED;
			break;
		case kEditBoxInputModeSingleLine:
			mInputModeConstraints = InputType.TYPE_CLASS_TEXT;
			break;

		default:
			break;
		}
	}

	/**
	 * 实现打开的功能 显示软键盘
	 */
	private void openKeyboard() {
		// Asks the input method to show the keyboard for the edit box; the delayed task in
		// onCreate gives the box focus before calling this.
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(mInputEditText, 0);
	}

	private void closeKeyboard() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mInputEditText.getWindowToken(), 0); // 隐藏键盘
	}

	/**
	 * Compares the current display size with the one saved in onCreate. If the size differs, as
	 * after a rotation, the box is stretched to the full new width and one ninth of the new
	 * height; otherwise its layout is left alone.
	 */
	private void resizeEditText() {
		WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(outMetrics);
		if (mScreenWidth != outMetrics.widthPixels || mScreenHeight != outMetrics.heightPixels) {
			LayoutParams pm = (LayoutParams) mInputEditText.getLayoutParams();
			pm.width = outMetrics.widthPixels;
			pm.height = outMetrics.heightPixels / 9;
			mInputEditText.setLayoutParams(pm);
		}
	}

	/**
	 * Listeners registered through addSoftKeyboardChangedListener. The list is created in
	 * onCreate, so adding or removing must come after the dialog is created.
	 */
	private ArrayList<OnSoftKeyboardStateChangedListener> mKeyboardStateListeners;
	private int mScreenWidth;
	private int mScreenHeight;
	private boolean mIsSoftKeyboardShowing;
	private ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener;

	/**
	 * The softkeyboard state listener to do sth. when the softkeyboard status
	 * is changed.
	 */
	public static interface OnSoftKeyboardStateChangedListener {

		/**
		 * 监听软键盘状态变化
		 */
		void OnSoftKeyboardStateChanged(boolean keybShowing, final int height);
	}

	/**
	 * 添加软键盘显示与隐藏的事件.
	 */
	public void addSoftKeyboardChangedListener(OnSoftKeyboardStateChangedListener listener) {
		// A null listener is ignored. Duplicates are kept, and each remove takes out only one of
		// them.
		if (null != listener) {
			mKeyboardStateListeners.add(listener);
		}
	}

	/**
	 * 移除软键盘显示与隐藏的事件.
	 */
	public void removeSoftKeyboardChangedListener(OnSoftKeyboardStateChangedListener listener) {
		if (null != listener) {
			mKeyboardStateListeners.remove(listener);
		}
	}

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {

		// 获取屏幕的分辨率
		WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		// Sizes come from the display at creation time. Example for 1080 by 1920: buttonsWidth is
		// 240, the edit box is 1080 - 240 - 20 = 820 wide and the row is 213 high. Each button is
		// 120 wide plus a 10 pixel margin, so 820 + 130 + 130 fills 1080.
		DisplayMetrics outMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(outMetrics);
		mScreenWidth = outMetrics.widthPixels;
		mScreenHeight = outMetrics.heightPixels;
		// 依据屏幕的尺寸来设定
		int buttonsWidth = outMetrics.widthPixels * 2 / 9;
		int editWidth = outMetrics.widthPixels - buttonsWidth - 20;
		int editHeight = outMetrics.heightPixels / 9;

		super.onCreate(savedInstanceState);
		LinearLayout row = new LinearLayout(getContext());
		row.setOrientation(LinearLayout.HORIZONTAL); // 设置总布局为横向布局

		layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, editHeight);

		mInputEditText = new EditText(getContext());

		LayoutParams editParams = new LayoutParams(editWidth, LayoutParams.MATCH_PARENT);
		LayoutParams doneParams = new LayoutParams(outMetrics.widthPixels / 9, LayoutParams.MATCH_PARENT);
		doneParams.setMargins(10, 0, 0, 0);
		LayoutParams cancelParams = new LayoutParams(outMetrics.widthPixels / 9, LayoutParams.MATCH_PARENT);
		cancelParams.setMargins(10, 0, 0, 0);

		// The text size is fixed at 20 dip; mFontsize only sets the minimum height in the
		// constructor.
		mInputEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		mInputEditText.setSingleLine(); // 设置单行输入
		btnDone = new Button(getContext());
		btnDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onCommitInputListener != null) {
					onCommitInputListener.commitInput(mInputEditText.getText().toString());
				}
				closeKeyboard();
				dismiss();
			}
		});
		btnDone.setText("确认");
		btnCancel = new Button(getContext());
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onHideEditBoxMessageListener != null) {
					onHideEditBoxMessageListener.hideEditBoxMessage("");
				}
				closeKeyboard();
				dismiss();
			}
		});
		btnCancel.setText("取消");
		row.addView(mInputEditText, editParams); // 增加单行编辑框
		row.addView(btnDone, doneParams); // 增加确定键
		row.addView(btnCancel, cancelParams); // 增加取消键

		setContentView(row, layoutParams);

		mInputEditText.setTextColor(Color.BLACK);
		mInputEditText.setText(mMessage);

		// Keeps the keyboard from switching to its full-screen extract editor, so the row stays
		// visible while typing.
		int options = mInputEditText.getImeOptions();
		mInputEditText.setImeOptions(options | EditorInfo.IME_FLAG_NO_EXTRACT_UI);

		// The mode comes first. The first setInputType uses the mode bits with the flag bits as
		// they stand, and the second adds the flag bits, which SetInputFlagConstraints may have
		// changed together with the mode class.
		SetInputModeConstraints(mInputMode);
		mInputEditText.setInputType(mInputModeConstraints | mInputFlagConstraints);

		SetInputFlagConstraints(mInputFlag);
		mInputEditText.setInputType(mInputFlagConstraints | mInputModeConstraints);

		SetInputImeOptions(mReturnType);

		// A length of zero or less installs no filter, so the text is unbounded.
		if (mMaxLength > 0) {
			InputFilter[] filters = { new InputFilter.LengthFilter(mMaxLength) };
			mInputEditText.setFilters(filters);
		}

		/**
		 * Keyboard status
		 */
		Handler mHandler = new Handler();
		// After 200 ms on this thread's looper, the box gets focus, the cursor moves past the
		// preset text, the size is checked against a rotation and the keyboard opens.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				mInputEditText.requestFocus();
				mInputEditText.setSelection(mInputEditText.length());
				resizeEditText();
				openKeyboard();
			}
		}, 200);

		AddInputEditListener();
		mIsSoftKeyboardShowing = false;
		mKeyboardStateListeners = new ArrayList<OnSoftKeyboardStateChangedListener>();
		mLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				// The height the visible frame does not cover is taken as the keyboard height and
				// only logged; for example a 1920 screen with a frame from 0 to 1100 logs 820.
				// Registered keyboard listeners are not called here.
				Rect r = new Rect();
				getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
				int heightDiff = mScreenHeight - (r.bottom - r.top);
				if (heightDiff != 0) {
					Log.d("###CommitInput:", "###keyBoardShow height：" + String.valueOf(mScreenHeight - (r.bottom - r.top)));
				}
			}
		};

		this.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mLayoutChangeListener);
	}

	/**
	 * 实现点击屏幕就隐藏对话框的功能
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Dialog receives touches that no view in its window consumed, so a tap outside the row
		// lands here. The coordinates are cut to ints and sent as "x_y", so 120.7 and 45.2 give
		// "120_45", after the dialog is already dismissed.
		int x = (int) event.getX();
		int y = (int) event.getY();
		Log.i("FNSDKUnity", "pos x:" + x + ", " + "y:" + y);
		closeKeyboard();
		dismiss();
		if (onInputClickListener != null) {
			onInputClickListener.inputClick(x + "_" + y);
		}
		Log.d("###OnInputClick(xy):", x + "_" + y);

		return super.onTouchEvent(event);
	}

	/**
	 * Carries a show request from InputDialogHelper.showInputDialog to its handler as Message.obj.
	 * The activity is not kept in the message but is written to the shared static mActivity.
	 */
	public static class EditBoxMessage {
		public String content;
		public int inputMode;
		public int inputFlag;
		public int returnType;
		public int maxLength;
		public int posx;
		public int posy;
		public int size;
		public int width;
		public int height;

		public EditBoxMessage(Activity activity, String content, int inputMode, int inputFlag, int returnType,
				int maxLength, int posx, int posy, int size, int width, int height) {
			this.content = content;
			this.inputMode = inputMode;
			this.inputFlag = inputFlag;
			this.returnType = returnType;
			this.maxLength = maxLength;
			this.posx = posx;
			this.posy = posy;
			this.size = size;
			this.width = width;
			this.height = height;
			mActivity = activity; // 接受父activity赋值给本类activity
		}
	}
}
