// Stand-in for XUI's DialogAction (no registry serves XUI): which button of a dialog was pressed.
package com.xuexiang.xui.widget.dialog.materialdialog;

public enum DialogAction {
    POSITIVE, NEGATIVE
}
