/*
 * Builds a custom dialog with a transparent window and a single action button from values given to
 * the constructor; all layout work happens in onCreate. Null icon, title or second text hides that
 * part. The action button appears only when both a listener and its text are given; otherwise a
 * close button appears instead. The close click goes through BackClickListener and the static
 * onCloseClick.
 */
package cl.calbemex.beneficiarios.common.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cl.com.ixdebex.ticketjunaeb.delegates.BackClickListener;
import cl.calbemex.beneficiarios.common.R;

/**
 * Like IxdebexDialog but with a single action button and no TNP mode.
 */
public class SimpleIxdebexDialog extends Dialog {
    /**
     * All content is fixed at construction; onCreate only reads these values.
     */
    private final String title;
    private final String text1;
    private final String text2;
    private final View.OnClickListener listener;
    private final String actionText;
    private final Drawable icon;


    public SimpleIxdebexDialog(@NonNull Context context, String title, String text1, String text2, String actionText, View.OnClickListener listener, Drawable icon) {
        super(context);
        this.title = title;
        this.text1 = text1;
        this.text2 = text2;
        this.listener = listener;
        this.actionText = actionText;
        this.icon = icon;
    }

    private void close() {
        this.dismiss();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested after content
        // is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (this.getWindow() != null) {
            // Clears the window's default background so that only the layout's own shape is
            // visible.
            this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        this.setContentView(R.layout.simple_ixdebex_dialog);
        ImageButton closeBtn = this.findViewById(R.id.dialog_closeBtn);
        Button actionBtn = this.findViewById(R.id.dialog_actionBtn);
        TextView titleTv = this.findViewById(R.id.dialog_titleTv);
        TextView textTv1 = this.findViewById(R.id.dialog_text1tv);
        TextView textTv2 = this.findViewById(R.id.dialog_text2Tv);
        ImageView iconIv = this.findViewById(R.id.dialog_iconIv);

        if (icon != null){
            iconIv.setImageDrawable(icon);
        } else {
            iconIv.setVisibility(View.GONE);
        }

        if (title != null){
            titleTv.setText(title);
        } else {
            titleTv.setVisibility(View.GONE);
        }

        // text1 is set without a null check, unlike the title and text2.
        textTv1.setText(text1);
        if (text2 == null){
            textTv2.setVisibility(View.GONE);
        } else {
            textTv2.setVisibility(View.VISIBLE);
            textTv2.setText(text2);
        }

        // A listener without text, or text without a listener, falls back to the close-button
        // layout.
        if (listener != null && actionText != null){
            actionBtn.setVisibility(View.VISIBLE);
            closeBtn.setVisibility(View.GONE);
            actionBtn.setText(actionText);
            // No dismissal is wired to this button, so the dialog stays open unless the given
            // listener closes it.
            actionBtn.setOnClickListener(listener);
        } else {
            actionBtn.setVisibility(View.GONE);
            closeBtn.setVisibility(View.VISIBLE);
            // Close is routed through BackClickListener with id 4; onCloseClick below is the
            // static entry that delegates to close().
            closeBtn.setOnClickListener(new BackClickListener(this,4));
        }
    }

    /**
     * Static hook used by BackClickListener; it just dismisses the dialog.
     */
    public static void onCloseClick(SimpleIxdebexDialog dialog, View view) {
        // Goes through the instance method, because handleCloseClick and close are private and can
        // only be reached from inside this class.
        dialog.handleCloseClick(view);
    }

    /**
     * The view argument is ignored; every close click simply dismisses the dialog.
     */
    private void handleCloseClick(View ignoredView) {
        close();
    }
}
