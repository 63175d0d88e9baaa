/*
 * A TipsDialog variant that differs only in layout: getLayoutId returns the at-will tips layout
 * looked up by name through ResUtils, and both constructors pass their arguments through
 * unchanged.
 */
package cn.draritro.gamesdk.k3.ui;

import android.content.Context;

import cn.draritro.gamesdk.k3.util.ResUtils;

public class TipsAtWillDialog extends TipsDialog {
	public TipsAtWillDialog(Context context, Boolean isAtWill, Boolean twoButton) {
		super(context, isAtWill, twoButton);
	}
	
	public TipsAtWillDialog(Context context, Boolean isAtWill, Boolean twoButton, int theme) {
		super(context, isAtWill, twoButton, theme);
	}
	
	@Override
	protected int getLayoutId(Context context) {
		return ResUtils.getViewId(context, "kkk_dialog_at_will_tips", "layout");
	}
}
