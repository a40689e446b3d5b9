/*
 * Builds an AlertDialog from an icon tinted with a color, a title and optional message taken from
 * a text list, and up to three buttons, each described by an OnSweetClickListener.
 */
package zensator.com.additional.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.List;

import zensator.com.additional.interfaces.OnSweetClickListener;

public class MyAlertDialog extends AlertDialog {

    private static final int[] BUTTONS = {BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL};

    public MyAlertDialog(Context context, int color, int icon, List<String> texts, OnSweetClickListener... buttons) {
        super(context);
        // mutate gives this dialog its own drawable state, so the tint does not recolor other
        // users of the same icon.
        Drawable drawable = context.getDrawable(icon).mutate();
        drawable.setTint(color);
        setIcon(drawable);
        // The list needs at least one text, or get(0) throws.
        setTitle(texts.get(0));
        if (texts.size() > 1) setMessage(texts.get(1));
        // Listeners fill the positive, negative and neutral buttons in that order, and any past
        // the third are ignored.
        for (int i = 0; i < buttons.length && i < BUTTONS.length; i++) {
            OnSweetClickListener button = buttons[i];
            setButton(BUTTONS[i], button.displayTitle(), (dialog, which) -> button.onClick(this));
        }
    }
}
