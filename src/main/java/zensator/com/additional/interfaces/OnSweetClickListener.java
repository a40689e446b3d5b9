/*
 * Describes one MyAlertDialog button: its label and the action run with that dialog.
 */
package zensator.com.additional.interfaces;

import zensator.com.additional.dialogs.MyAlertDialog;

public interface OnSweetClickListener {
    String displayTitle();

    void onClick(MyAlertDialog myAlertDialog);
}
