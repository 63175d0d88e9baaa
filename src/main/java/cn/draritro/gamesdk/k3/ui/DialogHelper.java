/*
 * Builds ready-made TipsDialog prompts from static factories. Each factory creates the dialog for
 * the given context, sets its texts and listeners, and returns it without showing it; if the
 * context is null it returns null. The two-button confirmations cancel the dialog from the left
 * button and give the right button to the caller. The single-button forced prompts give their only
 * button to the caller. The at-will variants use TipsAtWillDialog and route the close control and
 * the button through DialogClick, and some factories report events through K3TrackEventManager
 * when they are created and when they are clicked.
 */
package cn.draritro.gamesdk.k3.ui;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import cn.draritro.gamesdk.base.track.K3TrackEventManager;

public class DialogHelper {
	/**
	 * Body text for both real-name factories.
	 */
	private static final String HINT_REAL_NAME = "根据国家相关规定，为保护您的合法权益，网络游戏用户需要进行实名注册，请补充完善您的个人信息。感谢您的配合！";
	/**
	 * Body text for newBindPhoneDialog and newBindPhoneForceDialog.
	 */
	private static final String HINT_BIND_PHONE = "根据国家相关规定，为保护您的合法权益，网络游戏用户需要进行实名注册，请补充完善您的个人信息。感谢您的配合！";
	
	/**
	 * Same dialog as newBindPhoneConfirmDialog, except that the caller supplies the content and
	 * the right-button label.
	 */
	public static TipsDialog newBindPhoneConfirmByPwdDialog(Context context, String content, final String rightText, OnClickListener rightClick){
		if(context != null){
			// Every two-button confirmation here passes false, true; TipsAtWillDialog names these
			// same constructor parameters isAtWill and twoButton.
			TipsDialog dialog = new TipsDialog(context, false, true);
			dialog.setTitleText(null);
			dialog.setContentText(content);
			dialog.setLeftText("以后再说");
			dialog.setRightText(rightText);
			dialog.changeRightTextP();
			dialog.setLeftListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The local dialog is captured by the listener; it is cancelled only while it
					// is showing, and the caller is never told about the decline.
					if(dialog!=null&&dialog.isShowing())
						dialog.cancel();
				}
			});
			dialog.setRightListener(rightClick);
			return dialog;
		}
		return null;
	}
	
	public static TipsDialog newBindPhoneConfirmDialog(Context context, OnClickListener rightClick){
		if(context != null){
			TipsDialog dialog = new TipsDialog(context, false, true);
			dialog.setTitleText(null);
			dialog.setContentText("请先绑定手机，再进行实名登记");
			dialog.setLeftText("以后再说");
			dialog.setRightText("立即绑定");
			dialog.changeRightTextP();
			dialog.setLeftListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(dialog!=null&&dialog.isShowing())
						dialog.cancel();
				}
			});
			dialog.setRightListener(rightClick);
			return dialog;
		}
		return null;
	}
	
	public static TipsDialog newBindPhoneDialog(final Context context, DialogClick dialogClick){
		// The creation event 50201 is reported before the null check, so it is sent even when the
		// context is null.
		K3TrackEventManager.getInstance().invokeTrackEvent(context, 5, 50201, "", "", "", "");
		if(context != null){
			// The variable is declared as TipsDialog but the object is built as TipsAtWillDialog
			// with isAtWill true, which gives it the at-will layout.
			TipsDialog dialog = new TipsAtWillDialog(context, true, false);
			dialog.setTitleText(null);
			dialog.setContentText(HINT_BIND_PHONE);
			dialog.setLeftText("立即绑定手机");
			dialog.setRightText(null);
			// The close control goes to DialogClick.leftClick after tracking 50202, while the
			// single visible button, set through setLeftListener, goes to rightClick after
			// tracking 50203.
			dialog.setOnCloseListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					K3TrackEventManager.getInstance().invokeTrackEvent(context, 5, 50202, "", "", "", "");
				// dialogClick is dereferenced only when the dialog is clicked, so a null callback
				// fails at that point rather than when the dialog is built.
				dialogClick.leftClick();
					
				}
			});
			dialog.setLeftListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					K3TrackEventManager.getInstance().invokeTrackEvent(context, 5, 50203, "", "", "", "");
					dialogClick.rightClick();
				}
			});
			return dialog;
		}
		return null;
	}
	
	/**
	 * Forced bind prompt with one button and no close listener.
	 */
	public static TipsDialog newBindPhoneForceDialog(final Context context, OnClickListener buttonClick){
		// Reports the same creation event as newBindPhoneDialog, also before the null check; no
		// click events are tracked, and the plain TipsDialog with both flags false is used.
		K3TrackEventManager.getInstance().invokeTrackEvent(context, 5, 50201, "", "", "", "");
		if(context != null){
			TipsDialog dialog = new TipsDialog(context, false, false);
			dialog.setTitleText(null);
			dialog.setContentText(HINT_BIND_PHONE);
			dialog.setLeftText("立即绑定手机");
			dialog.setRightText(null);
			dialog.setLeftListener(buttonClick);
			return dialog;
		}
		return null;
	}
	
	public static TipsDialog newDeleteConfirmDialog(Context context, OnClickListener rightClick){
		if(context != null){
			TipsDialog dialog = new TipsDialog(context, false, true);
			dialog.setTitleText(null);
			dialog.setContentText("确认删除此账号？");
			dialog.setLeftText("取消");
			dialog.setRightText("确认");
			dialog.changeRightTextP();
			dialog.setLeftListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(dialog!=null&&dialog.isShowing())
						dialog.cancel();
				}
			});
			dialog.setRightListener(rightClick);
			return dialog;
		}
		return null;
	}
	
	/**
	 * When leftClick is null, the default button calls dismiss without checking isShowing, unlike
	 * the guarded cancel used by the confirmations.
	 */
	public static TipsDialog newDialog(Context context, String contentText, OnClickListener leftClick){
		if(context!=null){
			TipsDialog dialog = new TipsDialog(context, false, false);
			dialog.setTitleText(null);
			dialog.setContentText(contentText);
			dialog.setLeftText("我知道了");
			dialog.setRightText(null);
			if(leftClick!=null){
				dialog.setLeftListener(leftClick);
				
			}else{
				dialog.setLeftListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if(dialog!=null)
							dialog.dismiss();
					}
				});
			}
			return dialog;
		}
		return null;
	}
	
	/**
	 * Passes both flags and all four texts straight to TipsDialog and attaches no listeners, so
	 * the caller must add them before showing the dialog.
	 */
	public static TipsDialog newDialog(Context context, boolean showLeft, boolean twoButton, String titleText, String contentText, String leftText, String rightText){
		if(context!=null){
			TipsDialog dialog = new TipsDialog(context, showLeft, twoButton);
			dialog.setTitleText(titleText);
			dialog.setContentText(contentText);
			dialog.setLeftText(leftText);
			dialog.setRightText(rightText);
			return dialog;
		}
		return null;
	}
	
	/**
	 * The only two-button factory here that does not call changeRightTextP.
	 */
	public static TipsDialog newExitDialog(Context context, OnClickListener rightClick){
		if(context != null){
			TipsDialog dialog = new TipsDialog(context, false, true);
			dialog.setTitleText(null);
			dialog.setContentText("您确定立即退出游戏吗？");
			dialog.setLeftText("暂不");
			dialog.setRightText("立即退出");
			dialog.setLeftListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(dialog!=null&&dialog.isShowing())
						dialog.cancel();
				}
			});
			dialog.setRightListener(rightClick);
			return dialog;
		}
		return null;
	}
	
	
	/**
	 * Uses the same close-to-leftClick and button-to-rightClick routing as newBindPhoneDialog, but
	 * takes content from the caller and tracks nothing.
	 */
	public static TipsDialog newLimitDialog(Context context, String content,DialogClick dialogClick){
		if(context != null){
			TipsAtWillDialog dialog = new TipsAtWillDialog(context, true, false);
			dialog.setTitleText(null);
			dialog.setContentText(content);
			dialog.setLeftText("前往设置");
			dialog.setRightText(null);
			dialog.setOnCloseListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialogClick.leftClick();
					
				}
			});
			dialog.setLeftListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialogClick.rightClick();
				}
			});
			return dialog;
		}
		return null;
	}
	
	

	/**
	 * Convenience overload that supplies a fixed content string to the three-argument version.
	 */
	public static TipsDialog newLimitForceDialog(Context context, OnClickListener buttonClick){
		return newLimitForceDialog(context, "按文化部要求，请设置每日充值限额", buttonClick);
	}
	
	
	public static TipsDialog newLimitForceDialog(Context context, String content, OnClickListener buttonClick){
		if(context != null){
			TipsDialog dialog = new TipsDialog(context, false, false);
			dialog.setTitleText(null);
			dialog.setContentText(content);
			dialog.setLeftText("前往设置");
			dialog.setRightText(null);
			dialog.setLeftListener(buttonClick);
			return dialog;
		}
		return null;
	}
	
	/**
	 * 强制实名制
	 * @param context
	 * @param buttonClick
	 * @return
	 */
	public static TipsDialog newRealNameForceDialog(final Context context, OnClickListener buttonClick){
		if(context != null){
			// Unlike the bind-phone factories, event 50401 is tracked only after the null check.
			K3TrackEventManager.getInstance().invokeTrackEvent(context, 5, 50401, "", "", "", "");
			TipsDialog dialog = new TipsDialog(context, false, false);
			dialog.setTitleText(null);
			dialog.setContentText(HINT_REAL_NAME);
			dialog.setLeftText("立即填写");
			dialog.setRightText(null);
			dialog.setLeftListener(buttonClick);
			return dialog;
		}
		return null;
	}
	
	/**
	 * 非强制实名制
	 * @param context
	 * @param dialogClick
	 * @return
	 */
	public static TipsDialog newRealNameDialog(final Context context, DialogClick dialogClick){
		if(context != null){
			K3TrackEventManager.getInstance().invokeTrackEvent(context, 5, 50401, "", "", "", "");
			TipsAtWillDialog dialog = new TipsAtWillDialog(context, true, false);
			dialog.setTitleText(null);
			dialog.setContentText(HINT_REAL_NAME);
			dialog.setLeftText("立即填写");
			dialog.setRightText(null);
			// Tracks 50402 on close and 50403 on the button before forwarding to leftClick and
			// rightClick respectively.
			dialog.setOnCloseListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					K3TrackEventManager.getInstance().invokeTrackEvent(context, 5, 50402, "", "", "", "");
					dialogClick.leftClick();
					
				}
			});
			dialog.setLeftListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					K3TrackEventManager.getInstance().invokeTrackEvent(context, 5, 50403, "", "", "", "");
					dialogClick.rightClick();
				}
			});
			return dialog;
		}
		return null;
	}
	
	/**
	 * Left cancels the dialog and right goes to rightClick, as in the other confirmations.
	 */
	public static TipsDialog newSwitchUserConfirmDialog(Context context, OnClickListener rightClick){
		if(context != null){
			TipsDialog dialog = new TipsDialog(context, false, true);
			dialog.setTitleText(null);
			dialog.setContentText("确认切换账号？");
			dialog.setLeftText("取消");
			dialog.setRightText("确认");
			dialog.changeRightTextP();
			dialog.setLeftListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(dialog!=null&&dialog.isShowing())
						dialog.cancel();
				}
			});
			dialog.setRightListener(rightClick);
			return dialog;
		}
		return null;
	}
	
	public static TipsDialog newUnBindPhoneConfirmDialog(Context context, OnClickListener rightClick){
		if(context != null){
			TipsDialog dialog = new TipsDialog(context, false, true);
			dialog.setTitleText(null);
			dialog.setContentText("解绑后将无法修改密码和使用手机号登录，确认解绑？");
			dialog.setLeftText("取消");
			dialog.setRightText("确认");
			dialog.changeRightTextP();
			dialog.setLeftListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(dialog!=null&&dialog.isShowing())
						dialog.cancel();
				}
			});
			dialog.setRightListener(rightClick);
			return dialog;
		}
		return null;
	}
	
	
	/**
	 * Callback pair for the at-will dialogs; in all three factories that use it, leftClick fires
	 * from the close control and rightClick from the single visible button.
	 */
	public interface DialogClick {
		
		void leftClick();
		
		void rightClick();
		
	}
}
