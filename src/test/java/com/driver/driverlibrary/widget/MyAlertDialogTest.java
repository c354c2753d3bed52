/*
 * Builds MyAlertDialog and MaterialDialog on a Robolectric activity, shows each one, and checks
 * its views by id: the texts, which parts are VISIBLE, and what a tap adds to the shared clicks
 * list. The builder and setter calls come before show(), and getDialog() is read after it. All
 * three dialogs run in one test and share clicks, so later assertions include the earlier entries.
 */
package com.driver.driverlibrary.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import com.huang.pyy.mododriverlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyAlertDialogTest {

    private static TextView text(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    /**
     * True only for VISIBLE; both INVISIBLE and GONE count as not shown.
     */
    private static boolean shown(Dialog dialog, int id) {
        return dialog.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void dialogsShowTitleMessageAndButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> clicks = new java.util.ArrayList<>();

        MyAlertDialog alert = new MyAlertDialog(activity).builder();
        alert.setTitle("Update").setMsg("A new version is ready");
        // An empty negative label falls back to the default Cancel text, as the assertions below
        // expect.
        alert.setNegativeButton("", v -> clicks.add("neg")).setPositiveButton("Install", v -> clicks.add("pos"));
        alert.show();
        Dialog dialog = alert.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Update", text(dialog, R.id.txt_title).getText().toString());
        assertEquals("A new version is ready", text(dialog, R.id.txt_msg).getText().toString());
        assertEquals("Cancel", text(dialog, R.id.btn_neg).getText().toString());
        assertEquals("Install", text(dialog, R.id.btn_pos).getText().toString());
        // With both buttons set, the divider img_line is shown as well, while the input field
        // stays hidden.
        assertTrue(shown(dialog, R.id.btn_neg) && shown(dialog, R.id.btn_pos) && shown(dialog, R.id.img_line));
        assertFalse(shown(dialog, R.id.edt_input));
        dialog.findViewById(R.id.btn_pos).performClick();
        assertEquals("[pos]", clicks.toString());
        // A positive click both runs its listener and closes the dialog.
        assertFalse(dialog.isShowing());

        // nothing set: the tip as title and one OK button that closes the dialog
        MyAlertDialog bare = new MyAlertDialog(activity).builder();
        bare.show();
        dialog = bare.getDialog();
        assertEquals("Tip", text(dialog, R.id.txt_title).getText().toString());
        // With no message and no negative button set, neither view is VISIBLE.
        assertFalse(shown(dialog, R.id.txt_msg) || shown(dialog, R.id.btn_neg));
        assertEquals("OK", text(dialog, R.id.btn_pos).getText().toString());
        dialog.findViewById(R.id.btn_pos).performClick();
        assertFalse(dialog.isShowing());

        // the material dialog: a customer-service button with its icon, its whole row forwarding taps
        MaterialDialog material = new MaterialDialog(activity);
        material.builder();
        material.setTitle("Notice").setMsg("Error 102");
        material.setNegativeButton("OK", v -> clicks.add("ok"));
        // The positive label is the service string resource, read from the activity.
        material.setPositiveButton(activity.getString(R.string.service), v -> clicks.add("service"));
        material.show();
        dialog = material.getDialog();
        assertEquals("Customer service", text(dialog, R.id.btn_pos).getText().toString());
        // This dialog shows iv_customs with the positive row and hides the img_line divider.
        assertTrue(shown(dialog, R.id.iv_customs) && shown(dialog, R.id.fl_pos_btn_layout) && shown(dialog, R.id.btn_neg));
        assertFalse(shown(dialog, R.id.img_line));
        // Tapping the row layout rather than the button still reaches the service listener.
        dialog.findViewById(R.id.fl_pos_btn_layout).performClick();
        // "pos" from the first dialog is still in the list, and the OK listener was never called.
        assertEquals("[pos, service]", clicks.toString());
    }
}
