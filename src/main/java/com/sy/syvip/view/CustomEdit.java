/*
 * An EditText that, in modes 1 to 3, handles the back key before the input method sees it by
 * asking the matching activity's static instance to close its input panel.
 */
package com.sy.syvip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.sy.syvip.activity.HuodongDetailActivity;
import com.sy.syvip.activity.ShipinDetailActivity;
import com.sy.syvip.activity.TieziMoreActivity;

public class CustomEdit extends EditText {
	private int mode; //1 huodong, 2 shipin, 3 tiezi

	public CustomEdit(Context context) {
		super(context);
	}

	public CustomEdit(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public CustomEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setMode(int num){
		mode=num;
	}
	
	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		// Modes 1 to 3 consume the event even when the instance is null, and with no action check
		// both key down and key up trigger the call; any other mode, including the default 0,
		// keeps normal back handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if(mode==1){
				if(HuodongDetailActivity.instance!=null){
					HuodongDetailActivity.instance.resetCommentPanel();
				}
				return true;
			}else if(mode==2){
				if(ShipinDetailActivity.instance!=null){
					ShipinDetailActivity.instance.dismissInputIfShowing();
				}
				return true;
			}else if(mode==3){
				if(TieziMoreActivity.instance!=null){
					TieziMoreActivity.instance.dismissInput();
				}
				return true;
			}
		}
		return super.dispatchKeyEventPreIme(event);
	}
	
}
