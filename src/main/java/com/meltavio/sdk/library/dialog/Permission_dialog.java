/*
 * Builder collects a title, a message and up to two button texts with listeners, and touches
 * nothing until create(). create() builds a title-less, non-cancelable Dialog whose content is a
 * vertical LinearLayout of an optional title, an optional message and a row of buttons, all made
 * in code without layout resources. Sizes go through dp(), so they scale with screen density.
 */
package com.meltavio.sdk.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Two-button hint dialog shown before a permission request. Its views are built in code.
 */
public class Permission_dialog extends Dialog {

    public Permission_dialog(Context context) {
        super(context);
    }

    /**
     * Collects the texts and listeners; only create() touches the context.
     */
    public static class Builder {

        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Permission_dialog create() {
            final Permission_dialog dialog = new Permission_dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable, so neither back nor a touch outside closes it; only a button can.
            dialog.setCancelable(false);

            // Padding is density-independent: with a display density of 2.0, dp(20) is 40 pixels,
            // so the bottom padding pad / 2 is 20 pixels.
            int pad = dp(20);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            root.setPadding(pad, pad, pad, pad / 2);
            root.setMinimumWidth(dp(280));

            // Title and message views are added only when their text is neither null nor empty, so
            // the layout has no blank rows for them.
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextColor(Color.BLACK);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                titleView.setGravity(Gravity.CENTER);
                root.addView(titleView);
            }
            if (!TextUtils.isEmpty(message)) {
                TextView messageView = new TextView(context);
                messageView.setText(message);
                messageView.setTextColor(Color.DKGRAY);
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                messageView.setPadding(0, pad / 2, 0, 0);
                root.addView(messageView);
            }

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            buttons.setPadding(0, pad / 2, 0, 0);
            // A button is added only when its text is non-null, though an empty text still adds an
            // empty button; negative is added first, so it sits to the left of positive.
            if (negativeText != null) {
                buttons.addView(button(dialog, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE));
            }
            if (positiveText != null) {
                buttons.addView(button(dialog, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE));
            }
            root.addView(buttons);

            dialog.setContentView(root);
            // The window background is made transparent, so the white root layout is what shows.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            return dialog;
        }

        /**
         * Each button gets width 0 and weight 1, so the buttons share the row equally. With a
         * listener, a click goes to it with the dialog and BUTTON_NEGATIVE or BUTTON_POSITIVE, and
         * the listener must dismiss the dialog itself; without one, the click only dismisses it.
         */
        private Button button(final Permission_dialog dialog, String text,
                              final DialogInterface.OnClickListener listener, final int which) {
            Button button = new Button(context);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            return button;
        }

        /**
         * Converts dp to pixels for the current display and truncates, e.g. density 1.5 gives
         * dp(280) = 420, and density 1.33 gives dp(20) = 26.
         */
        private int dp(float dp) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                    context.getResources().getDisplayMetrics());
        }
    }
}
