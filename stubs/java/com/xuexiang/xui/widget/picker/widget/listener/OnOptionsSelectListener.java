// Stand-in for XUI's OnOptionsSelectListener (no registry serves XUI): gets the three chosen indices.
package com.xuexiang.xui.widget.picker.widget.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
