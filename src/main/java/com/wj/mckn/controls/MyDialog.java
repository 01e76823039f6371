/*
 * Confirmation box built as a focusable PopupWindow around an inflated layout with a message and
 * OK and Cancel buttons. Each button first dismisses the popup and then calls the matching
 * DialogCallBack method. The button texts can be changed before show centers the popup over the
 * given parent.
 */
package com.wj.mckn.controls;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zj.footcitycourie.R;

/**
 * 确认对话框：提示文字、确定和取消按钮，显示在给定的视图之上
 */
public class MyDialog {

	public interface DialogCallBack {
		void onResultOK();

		void onResultCancel();
	}

	private final PopupWindow popupWindow;
	private final Button btnOK;
	private final Button btnCancel;

	/**
	 * callBack is called without a null check, so it must be non-null by the time a button is
	 * pressed.
	 */
	public MyDialog(Context context, String message, final DialogCallBack callBack) {
		View view = LayoutInflater.from(context).inflate(R.layout.layout_my_dialog, null);
		((TextView) view.findViewById(R.id.dialog_message)).setText(message);
		btnOK = (Button) view.findViewById(R.id.dialog_ok);
		btnCancel = (Button) view.findViewById(R.id.dialog_cancel);

		// The last argument makes the popup focusable so it receives key input. With the
		// background set below, a back press dismisses it without any callback being called.
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));

		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				callBack.onResultOK();
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				callBack.onResultCancel();
			}
		});
	}

	public void setBtnOKText(String text) {
		btnOK.setText(text);
	}

	public void setBtnCancelText(String text) {
		btnCancel.setText(text);
	}

	public void show(View parent) {
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}
}
