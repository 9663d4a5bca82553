package ug.smart.shopurluq;

import android.app.Dialog;
import android.view.View;

/**
 * Hides the dialog rather than dismissing it, so it can be shown again.
 */
public final class DialogDismissListener implements View.OnClickListener
{
	public final Dialog dialog;
	public DialogDismissListener(Dialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		dialog.hide();
	}
}
