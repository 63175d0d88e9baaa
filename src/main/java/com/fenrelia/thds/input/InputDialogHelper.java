/*
 * Lets a caller on any thread open and close one HalfScreenInputDialog at a time and relays the
 * dialog's events through four settable listeners. StartInputDialogHandler must run first, on the
 * thread that should own the dialogs, because showInputDialog only sends a message to that handler
 * and hideEditBoxMessage reposts itself there. The handler builds the dialog from the message's
 * EditBoxMessage, replacing any dialog already open, and passes in the listeners as they are at
 * that moment, so a listener set later does not reach an open dialog.
 */
package com.fenrelia.thds.input;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.fenrelia.thds.BaseUtils;

/**
 * 输入框
 */
public class InputDialogHelper extends BaseUtils {

    private Handler _handler;
    private HalfScreenInputDialog _showDialog;

    /**
     * Dismisses the current dialog before creating another, so at most one is tracked. The new
     * dialog gets fixed mode 6 (single line), flag 1 (sensitive) and return type 0, not the mode,
     * flag and return type stored in the message.
     */
    private void showEditBoxMessage(Context context, Message msg) {
        if (_showDialog != null) {
            _showDialog.dismiss();
        }

        HalfScreenInputDialog.EditBoxMessage editBoxMsg = (HalfScreenInputDialog.EditBoxMessage) msg.obj;
        _showDialog = new HalfScreenInputDialog(
                context,
                "",
                editBoxMsg.content,
                6, // default inputMode
                1, // default inputFlag
                0, // KeyboardReturnTypeDefault
                editBoxMsg.maxLength,
                editBoxMsg.posx,
                editBoxMsg.posy,
                editBoxMsg.size,
                editBoxMsg.width,
                editBoxMsg.height,
                onHideEditBoxMessageListener,
                onCommitInputListener,
                onInputMessageListener,
                onInputClickListener
        );
        _showDialog.show();
    }

    private OnCommitInputListener onCommitInputListener;

    public static interface OnCommitInputListener {
        void commitInput(String msg);
    }

    public void setOnCommitInputListener(OnCommitInputListener listener) {
        this.onCommitInputListener = listener;
    }

    private OnInputClickListener onInputClickListener;
    public static interface OnInputClickListener {
        void inputClick(String pos);
    }
    /**
     * 点击状态输入框的位置，返回给unity同时隐藏用户输入框
     */
    public void setOnInputClickListener(OnInputClickListener listener) {
        this.onInputClickListener = listener;
    }

    private OnHideEditBoxMessageListener onHideEditBoxMessageListener;

    public static interface OnHideEditBoxMessageListener {
        void hideEditBoxMessage(String msg);
    }

    public void setOnHideEditBoxMessageListener(OnHideEditBoxMessageListener listener) {
        this.onHideEditBoxMessageListener = listener;
    }

    /**
     * 实时监听用户输入
     */
    private OnInputMessageListener onInputMessageListener;
    public static interface OnInputMessageListener {
        void inputMessage(String msg);
    }
    /**
     * 设置实时监听用户输入的回调
     */
    public void setOnInputMessageListener(OnInputMessageListener listener) {
        this.onInputMessageListener = listener;
    }

    public void StartInputDialogHandler() {
        // new Handler() binds to the looper of the calling thread, so this must be called on a
        // thread with a looper, normally the UI thread. Only messages with what == 1 are handled.
        _handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    showEditBoxMessage(getActivity(), msg);
                }
            }
        };
    }

    public void showInputDialog(String content, String maxLength, String posx, String posY, String size, String width, String height) {
        Message msg = new Message();
        msg.what = 1;
        // Each string goes through Integer.parseInt, so non-numeric or null input throws
        // NumberFormatException before anything is queued.
        int x = Integer.parseInt(posx);
        int y = Integer.parseInt(posY);
        int maxlength = Integer.parseInt(maxLength);
        int textSize = Integer.parseInt(size);
        int w = Integer.parseInt(width);
        int h = Integer.parseInt(height);
        msg.obj = new HalfScreenInputDialog.EditBoxMessage(getActivity(),content, 0, 1, 0, maxlength, x, y, textSize, w, h);
        _handler.sendMessage(msg);
    }

    public void hideEditBoxMessage() {
        // Runs on the dialogs' thread, after any show still queued there, so that dialog is hidden too.
        if (_handler != null && Looper.myLooper() != _handler.getLooper()) {
            _handler.post(new Runnable() {
                @Override
                public void run() {
                    hideEditBoxMessage();
                }
            });
            return;
        }
        // This runs on the handler's thread, or directly when no handler was started. It dismisses
        // and forgets the dialog, then tells the hide listener with an empty string; with no
        // dialog it only writes a log line.
        String msg = "";
        if (_showDialog != null) {
            _showDialog.dismiss();
            _showDialog = null;
            Log.i("FNSDKUnity", "hide has");
            if (onHideEditBoxMessageListener != null) {
                onHideEditBoxMessageListener.hideEditBoxMessage(msg);
            }
            Log.d("###CanelInput:","这里写死一直返回为空");
        } else {
            Log.i("FNSDKUnity", "hide null");
        }
    }
}
