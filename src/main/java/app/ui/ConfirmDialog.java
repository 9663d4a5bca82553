/*
 * A yes/no dialog whose message, button labels and title pass through ArabicShaper before display.
 * Its two button areas report to a ConfirmListener and then dismiss the dialog.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ug.smart.shopurluq.R;

public final class ConfirmDialog extends Dialog implements View.OnClickListener {

	public ConfirmListener callback;

	public RelativeLayout yesLayout = null;
	public RelativeLayout noLayout = null;

	public TextView  title = null;
	public TextView  contentTxt = null;
	public TextView  noTxt = null;
	public TextView yesTxt = null;


	public ConfirmDialog(Context context, ConfirmListener callback) {
		super(context, R.style.readerDialog);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_confrim);

		this.callback = callback;

		// A missing view or a failed cast is swallowed here, leaving later fields null; the
		// setters below then fail silently inside their own catch blocks.
		try {
			title = (TextView)this.findViewById(R.id.txt_confrim_title);
			contentTxt = (TextView)this.findViewById(R.id.txt_confrim_content);
			noTxt = (TextView)this.findViewById(R.id.txt_confrim_no);
			yesTxt = (TextView)this.findViewById(R.id.txt_confrim_yes);
			yesLayout = (RelativeLayout)this.findViewById(R.id.rellayout_confirm_yes);
			noLayout = (RelativeLayout)this.findViewById(R.id.rellayout_confirm_no);
			noLayout.setOnClickListener(this);
			yesLayout.setOnClickListener(this);
		}
		catch(Exception exp) {
		}
	}

	public final void setMessage(String msg) {

		if (msg != null && msg.length() > 0) {
			try {
				contentTxt.setText(ArabicShaper.shapeArabic(msg));
			}
			catch (Exception exp) {

			}
		}
	}

	public final void setButtons(String yesmsg, String nomsg) {

		try {
			// There is no null check here, so a null label is shown as the empty string that
			// shapeArabic returns for it.
			yesTxt.setText(ArabicShaper.shapeArabic(yesmsg));
			noTxt.setText(ArabicShaper.shapeArabic(nomsg));
		}
		catch (Exception exp) {

		}
	}

	@Override
	public final void onClick(View v) {

		// With a listener, each button area calls its callback before dismissing; without one,
		// either area simply dismisses.
		if (callback != null) {
			if (v == yesLayout) {
				callback.onConfirm();
				this.dismiss();
			}
			else if (v == noLayout) {
				callback.onCancel();
				this.dismiss();
			}
		}
		else {
			this.dismiss();
		}

	}

	public final void setDefaultTitle() {
		try {
			title.setText(ArabicShaper.shapeArabic("\u0626\u06d5\u0633\u0643\u06d5\u0631\u062a\u0649\u0634"));
		}
		catch (Exception exp) {

		}
	}
}
