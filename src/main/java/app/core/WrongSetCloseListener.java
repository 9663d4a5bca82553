/*
 * Click handler that finishes the WrongSetShowList activity given at construction.
 */
package app.core;

import android.view.View;

import ug.smart.shopurluq.WrongSetShowList;

public final class WrongSetCloseListener implements View.OnClickListener {
    public final WrongSetShowList list;

    public WrongSetCloseListener(WrongSetShowList list) {
        this.list = list;
    }

    @Override
    public final void onClick(View v) {
        list.finish();
    }
}
