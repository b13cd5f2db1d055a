/*
 * Builds a custom dialog with a transparent window from values given to the constructor; all
 * layout work happens in onCreate, when the dialog is first shown. Parts whose value is null are
 * hidden. If both an action listener and action text are given, the dialog offers cancel and
 * action buttons; otherwise it offers only a close button. The TNP flag is checked last and
 * overrides the title and texts with a fixed title and image.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import cl.calbemex.beneficiarios.common.R;

public class IxdebexDialog extends Dialog {
    private final String title;
    private final String text1;
    private final String text2;
    private final View.OnClickListener listener;
    private final String actionText;
    private final Drawable icon;
    /**
     * When true, onCreate swaps the given texts for the fixed tnp title and image.
     */
    private final boolean isTNP;

    public IxdebexDialog(@NonNull Context context, String title, String text1, String text2, String actionText, View.OnClickListener listener, Drawable icon, boolean isTNP) {
        super(context);
        this.title = title;
        this.text1 = text1;
        this.text2 = text2;
        this.listener = listener;
        this.actionText = actionText;
        this.icon = icon;
        this.isTNP = isTNP;
    }

    private void close() {
        this.dismiss();
    }

    /**
     * Reads only the final fields, so the content is fixed at construction and cannot be changed
     * before the dialog is shown.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (this.getWindow() != null) {
            // Clears the default window background so that only the layout's own drawing shows
            // around the content.
            this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        this.setContentView(R.layout.ixdebex_dialog);
        ImageButton closeBtn = this.findViewById(R.id.dialog_closeBtn);
        Button cancelBtn = this.findViewById(R.id.dialog_cancelBtn);
        Button actionBtn = this.findViewById(R.id.dialog_actionBtn);
        TextView titleTv = this.findViewById(R.id.dialog_titleTv);
        TextView textTv1 = this.findViewById(R.id.dialog_text1tv);
        TextView textTv2 = this.findViewById(R.id.dialog_text2Tv);
        ImageView iconIv = this.findViewById(R.id.dialog_iconIv);
        ImageView tnpIv = this.findViewById(R.id.dialog_tnp);
        ConstraintLayout cardLayout = this.findViewById(R.id.dialog_cardLayout);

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

        // text1 is always set; the null checks that apply to the title and text2 do not apply
        // here.
        textTv1.setText(text1);
        if (text2 == null){
            textTv2.setVisibility(View.GONE);
        } else {
            textTv2.setVisibility(View.VISIBLE);
            textTv2.setText(text2);
        }

        // Both values are needed. A listener without text, or text without a listener, falls
        // through to the close-only layout.
        if (listener != null && actionText != null){
            cancelBtn.setVisibility(View.VISIBLE);
            actionBtn.setVisibility(View.VISIBLE);
            closeBtn.setVisibility(View.GONE);
            cancelBtn.setOnClickListener(c -> {
                close();
            });
            actionBtn.setText(actionText);
            // The caller's listener replaces any dismissal on this button, so the dialog stays
            // open after the action unless the listener closes it.
            actionBtn.setOnClickListener(listener);
            tnpIv.setVisibility(View.GONE);
        } else {
            cancelBtn.setVisibility(View.GONE);
            actionBtn.setVisibility(View.GONE);
            closeBtn.setVisibility(View.VISIBLE);
            closeBtn.setOnClickListener(c -> {
                close();
            });
        }

        // Runs after the text setup, so in TNP mode the title shows R.string.tnp even when title
        // was null, and both texts are hidden whatever was passed.
        if (isTNP){
            cardLayout.setVisibility(View.GONE);
            titleTv.setText(R.string.tnp);
            titleTv.setVisibility(View.VISIBLE);
            textTv1.setVisibility(View.GONE);
            textTv2.setVisibility(View.GONE);
            tnpIv.setVisibility(View.VISIBLE);
        } else {
            // The card layout is hidden in both branches, so it is never visible.
            cardLayout.setVisibility(View.GONE);
            tnpIv.setVisibility(View.GONE);
        }
    }
}
