/*
 * Builds and shows a custom alert dialog in a chained style. builder() inflates the layout and
 * hides every part; the setters fill in text and listeners and record which parts were asked for;
 * show() uses those flags to choose what becomes visible and which button backgrounds apply.
 * builder() must be called first, since every setter and show() use the views and dialog it
 * creates. Subclasses can swap the layout through getLayoutResId() if it keeps the same view ids.
 */
package com.driver.driverlibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huang.pyy.mododriverlibrary.R;

public class MyAlertDialog {
	private Context context;
	private Dialog dialog;
	private TextView txt_title;
	private TextView txt_msg;
	protected Button btn_neg,btn_pos;
	protected View img_line,view;
	private EditText edt_input;
	private Display display;

	/**
	 * These flags are set by the setters and read only in setLayout(); they are never reset, so
	 * they carry over to later show() calls.
	 */
	private boolean showTitle = false;
	private boolean showMsg = false;
	private boolean showPosBtn = false;
	private boolean showNegBtn = false;
	private boolean mIsCanDismiss = true;//默认点击按钮后消失


	public MyAlertDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public MyAlertDialog builder() {
		// 获取Dialog布局
		 view = LayoutInflater.from(context).inflate(
                getLayoutResId(), null);

		// 获取自定义Dialog布局中的控件
		LinearLayout lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
		// Every part starts hidden; its visibility is decided later in setLayout() from the flags.
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		txt_title.setVisibility(View.GONE);
		txt_msg = (TextView) view.findViewById(R.id.txt_msg);
		txt_msg.setVisibility(View.GONE);
		btn_neg = (Button) view.findViewById(R.id.btn_neg);
		btn_neg.setVisibility(View.GONE);
		btn_pos = (Button) view.findViewById(R.id.btn_pos);
		btn_pos.setVisibility(View.GONE);
		img_line = view.findViewById(R.id.img_line);
		img_line.setVisibility(View.GONE);
		edt_input=(EditText)view.findViewById(R.id.edt_input);
		edt_input.setVisibility(View.GONE);

		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		// After the view is set as content, its background is sized to 80% of the display width
		// with the height wrapping its content, e.g. 864 px on a 1080 px wide display.
		dialog.setContentView(view);

		// 调整dialog背景大小
		lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (display.getWidth() * 0.80), LayoutParams.WRAP_CONTENT));
		
		return this;
	}

	/**
	 * 所显示的布局。任何依赖这个库的都可以重写这个方法，就能自定义下面的布局了
     */
	public int getLayoutResId() {
		return R.layout.view_alertdialog;
	}

	/**
	 * An empty title falls back to the R.string.title text; the title only becomes visible in
	 * show().
	 */
	public MyAlertDialog setTitle(String title) {
		showTitle = true;
		if ("".equals(title)) {
			txt_title.setText(context.getResources().getString(R.string.title));
		} else {
			txt_title.setText(title);
		}
		return this;
	}

	public MyAlertDialog setMsg(String msg) {
		showMsg = true;
		if ("".equals(msg)) {
			txt_msg.setText(context.getResources().getString(R.string.tip_text));
		} else {
			txt_msg.setText(msg);
		}
		return this;
	}

	/**
	 * 设置EditText是否可用。
	 * 要获取输入的部分，则可以通过getEditText()来获取对应的EditText
     */
	public MyAlertDialog setCanInput(boolean canInput){
		if (canInput){
			edt_input.setVisibility(View.VISIBLE);
		}else{
			edt_input.setVisibility(View.GONE);
		}
		return this;
	}

	/**
	 * 获取输入框
     */
	public EditText getEditText(){
		return edt_input;
	}

	/*
		点击button部分之后是否需要消失
	 */
	public MyAlertDialog setCanDismiss(boolean isCanDismiss){
		// The flag is read when a button is clicked, not when its listener is set, so this can be
		// called before or after the button setters.
		mIsCanDismiss=isCanDismiss;
		return this;
	}

	/**
	 * Needs builder() first, since the dialog is created there.
	 */
	public MyAlertDialog setCancelable(boolean flag) {
		dialog.setCancelable(flag);
		return this;
	}

	public MyAlertDialog setMsgGravity(int gravity){
		txt_msg.setGravity(gravity);
		return this;
	}

	/**
	 * The listener must be non-null; it runs first, and the dialog is dismissed afterwards only
	 * when mIsCanDismiss is true. Empty text falls back to R.string.define.
	 */
	public MyAlertDialog setPositiveButton(String text,
			final View.OnClickListener listener) {
		showPosBtn = true;
		if ("".equals(text)) {
			btn_pos.setText(context.getResources().getString(R.string.define));
		} else {
			btn_pos.setText(text);
		}
		btn_pos.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.onClick(v);
				if (mIsCanDismiss){
					dialog.dismiss();
				}
			}
		});
		return this;
	}

	/**
	 * Works like setPositiveButton, with R.string.cancel as the default for empty text.
	 */
	public MyAlertDialog setNegativeButton(String text,
			final View.OnClickListener listener) {
		showNegBtn = true;
		if ("".equals(text)) {
			btn_neg.setText(context.getResources().getString(R.string.cancel));
		} else {
			btn_neg.setText(text);
		}
		btn_neg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.onClick(v);
				if (mIsCanDismiss) {
					dialog.dismiss();
				}
			}
		});
		return this;
	}

	/*
		ui布局
	 */
	private void setLayout() {
		// With neither title nor message requested, the title slot still shows the tip text so the
		// dialog is not left blank.
		if (!showTitle && !showMsg) {
			txt_title.setText(context.getResources().getString(R.string.tip_text));
			txt_title.setVisibility(View.VISIBLE);
		}

		if (showTitle) {
			txt_title.setVisibility(View.VISIBLE);
		}

		if (showMsg) {
			txt_msg.setVisibility(View.VISIBLE);
		}

		// With no button requested, a default positive button labelled R.string.define is shown;
		// it only dismisses, whatever mIsCanDismiss holds.
		if (!showPosBtn && !showNegBtn) {
			btn_pos.setText(context.getResources().getString(R.string.define));
			btn_pos.setVisibility(View.VISIBLE);
			btn_pos.setBackgroundResource(R.drawable.alertdialog_single_selector);
			btn_pos.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}

		// Two buttons get left and right backgrounds with the divider between them; a single
		// button gets the single-button background.
		if (showPosBtn && showNegBtn) {
			btn_pos.setVisibility(View.VISIBLE);
			btn_pos.setBackgroundResource(R.drawable.alertdialog_right_selector);
			btn_neg.setVisibility(View.VISIBLE);
			btn_neg.setBackgroundResource(R.drawable.alertdialog_left_selector);
			img_line.setVisibility(View.VISIBLE);
		}

		if (showPosBtn && !showNegBtn) {
			btn_pos.setVisibility(View.VISIBLE);
			btn_pos.setBackgroundResource(R.drawable.alertdialog_single_selector);
		}

		if (!showPosBtn && showNegBtn) {
			btn_neg.setVisibility(View.VISIBLE);
			btn_neg.setBackgroundResource(R.drawable.alertdialog_single_selector);
		}


	}


	public void show() {
		// setLayout() must run before dialog.show() so the visibility and backgrounds are in place
		// when the dialog appears.
		setLayout();
		dialog.show();
	}

	public Dialog getDialog() {
		return dialog;
	}
}
