/*
 * A dialog with a title, one text field and two buttons, built on the library's alert dialog base.
 * onCreateView inflates the layout into the base container and caches the views. setUiBeforShow
 * then copies the stored title, hint, content and button labels into them and wires the clicks, so
 * it must run after onCreateView. Text given through setContent before the views exist is held in
 * mContent and applied later; once the views exist, setContent and getContent go straight to the
 * EditText.
 */
package app.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.mmm.airpur.R;

import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.NormalDialog;
import com.flyco.dialog.widget.internal.BaseAlertDialog;

public class EditTextDialog extends BaseAlertDialog<NormalDialog> {

	TextView titleTv;
	EditText editText;
	Button cancelBtn;
	Button okBtn;
	String mHint;
	int maxLength;
	
	public EditTextDialog(Context context) {
		super(context);
	}

	@Override
	public View onCreateView() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.view_editext_dialog, null);
		mLlContainer.addView(view);

		titleTv = (TextView) view.findViewById(R.id.editext_dialog_title_tv);
		editText = (EditText) view.findViewById(R.id.edittext_dialog_et);
		cancelBtn = (Button) view.findViewById(R.id.editext_dialog_cancel_btn);
		okBtn = (Button) view.findViewById(R.id.editext_dialog_ok_btn);
		return mLlContainer;
	}

	@Override
	public void setUiBeforShow() {
		super.setUiBeforShow();

		titleTv.setText(mTitle);
		editText.setHint(mHint);
		editText.setText(mContent);
		// Empty labels keep whatever text the layout gives the buttons.
		if (!TextUtils.isEmpty(mBtnLeftText)) {
			cancelBtn.setText(mBtnLeftText);
		}
		if (!TextUtils.isEmpty(mBtnRightText)) {
			okBtn.setText(mBtnRightText);
		}

		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no left listener the cancel button closes the dialog itself; the OK button
				// below has no such fallback, so without a right listener it leaves the dialog
				// open.
				if (mOnBtnLeftClickL != null) {
					mOnBtnLeftClickL.onBtnClick();
				} else {
					dismiss();
				}
			}
		});

		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnBtnRightClickL != null) {
					mOnBtnRightClickL.onBtnClick();
				}
			}
		});

		// The corner radius is converted from dp to pixels, and the rounded drawable with mBgColor
		// replaces the container's background.
		float mRadius = dp2px(mCornerRadius);
		mLlContainer.setBackgroundDrawable(CornerUtils.cornerDrawable(mBgColor, mRadius));
	}

	public int getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	/**
	 * Returns the live text once the field exists, otherwise the last value passed to setContent.
	 */
	public String getContent() {
		if (editText != null) {
			return editText.getText().toString();
		}
		return mContent;
	}

	public EditTextDialog setContent(String content) {
		this.mContent = content;
		if(editText != null){
			editText.setText(mContent);
		}
		return this;
	}
	
	public EditTextDialog setHint(String hint){
		this.mHint = hint;
		return this;
	}
}
