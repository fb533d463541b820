/*
 * Checks the consent dialog that MainActivity shows when the intro is skipped and agree_deal is
 * not yet stored. It covers the dialog's two agreement links, the stored agreement after
 * accepting, and the exit after declining.
 */
package com.zenvorio.xbb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.zenvorio.xbb.activity.MainActivity;
import com.zenvorio.xbb.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.security.Permission;

public class ConsentTest extends AppTest {

    private AlertDialog launch() {
        SpUtils.putBoolean(app, "first_open", false);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Robolectric keeps the last dialog shown, so this is the dialog this launch opened, if it
        // opened one.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void linksOpenTheAgreementsAndAgreeingIsRemembered() {
        AlertDialog dialog = launch();
        assertTrue(dialog.isShowing());
        assertEquals("服务协议和隐私政策", shadowOf(dialog).getTitle());
        TextView text = dialog.findViewById(R.id.tv_dialog);
        Spanned content = (Spanned) text.getText();
        ClickableSpan[] links = content.getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals("《服务协议》", content.subSequence(content.getSpanStart(links[0]), content.getSpanEnd(links[0])).toString());
        // Link i must open a page whose url ends with pages[i], so the order of the links is
        // checked as well.
        String[] pages = {"aid=21", "aid=22"};
        for (int i = 0; i < links.length; i++) {
            links[i].onClick(text);
            assertTrue(shadowOf(app).getNextStartedActivity().getStringExtra("url").endsWith(pages[i]));
        }

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitMain(() -> !dialog.isShowing());
        assertTrue(SpUtils.getBoolean(app, "agree_deal", false));
        // A second launch returns the same dialog object, which shows that no new dialog opened
        // once agreement was stored.
        assertSame(dialog, launch());
    }

    @Test
    public void notNowStoresNoAgreementAndExits() {
        AlertDialog dialog = launch();
        // Turns System.exit into a SecurityException that carries the status. checkPermission
        // allows everything else, including removing this manager in the finally block.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission permission) {
            }
        });
        try {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // The condition is never true, so this runs the main looper until the posted exit
            // throws or the wait times out.
            awaitMain(() -> false);
            fail("the app did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // With a default of true, this passes only if agree_deal was stored as false.
        assertFalse(SpUtils.getBoolean(app, "agree_deal", true));
    }
}
