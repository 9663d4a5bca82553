/*
 * Callback pair for a yes/no dialog, with one method per answer.
 */
package app.ui;

/**
 * Answer of a ConfirmDialog: the yes area calls onConfirm, the no area onCancel.
 */
public interface ConfirmListener {
    void onConfirm();

    void onCancel();
}
