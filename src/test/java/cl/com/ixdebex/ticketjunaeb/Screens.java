/*
 * Walks an Activity's decor view tree with the same coordinate rule in two passes. texts() gathers
 * what each visible TextView shows, and screenshot() paints an approximation into an AWT image and
 * writes it as PNG. Both recurse from the root: each view's left (and top) is added to its
 * parent's position, and the parent's scroll is subtracted. screenshot() stores the root width in
 * screenWidth before drawing, and draw() reads it to keep text inside the screen.
 */
package cl.com.ixdebex.ticketjunaeb;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The texts a screen shows, and a PNG picture of it. The host has no graphics engine (Robolectric's
 * legacy graphics), so the picture is drawn from the laid-out views: their colour backgrounds,
 * buttons, image placeholders, icons above texts and texts.
 */
public final class Screens {

    /**
     * Root width of the screenshot being drawn; screenshot sets it before draw reads it.
     */
    private static int screenWidth;

    private Screens() {
    }

    /** The visible texts of the screen, top to bottom as laid out in the tree. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        View root = activity.getWindow().getDecorView();
        // The root width is the visible range. Views that start at or past it, or end at or before
        // 0, are skipped along with their children.
        collect(root, 0, root.getWidth(), texts);
        return texts;
    }

    private static void collect(View view, int parentX, int width, List<String> texts) {
        // x is in screen coordinates because the parent passes its own x minus its horizontal
        // scroll.
        int x = parentX + view.getLeft();
        // Views out of the screen, such as a pager's next page, are left out.
        if (view.getVisibility() != View.VISIBLE || x >= width || x + view.getWidth() <= 0) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint, so an empty field still lists its hint.
            // Nothing is added when both are empty or null.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) texts.add(shown.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Subtracting scrollX shifts the children of a scrolled group left, e.g. a pager
            // scrolled by 360 puts its second page at 0 and its first at -360, which is then left
            // out.
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), x - view.getScrollX(), width, texts);
        }
    }

    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Math.max keeps both sizes at least 1, since BufferedImage rejects a zero width or
        // height, as with a root not yet laid out.
        BufferedImage image = new BufferedImage(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        // The white fill comes first because views without a colour background paint nothing.
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        screenWidth = root.getWidth();
        draw(g, root, 0, 0);
        g.dispose();
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
    }

    private static void draw(Graphics2D g, View view, int parentX, int parentY) {
        // An invisible or gone view skips its children too. Unlike collect, off-screen views are
        // still drawn, and the image simply clips them.
        if (view.getVisibility() != View.VISIBLE) return;
        int x = parentX + view.getLeft();
        int y = parentY + view.getTop();
        int w = view.getWidth(), h = view.getHeight();
        Drawable background = view.getBackground();
        ColorStateList tint = view.getBackgroundTintList();
        // Only a colour background is painted exactly, and a bitmap background is reduced to its
        // centre pixel's colour. A Button with neither gets its tint, or light grey, inset 2 px at
        // the sides and 4 px at top and bottom.
        if (background instanceof ColorDrawable) {
            fill(g, ((ColorDrawable) background).getColor(), x, y, w, h);
        } else if (background instanceof BitmapDrawable && ((BitmapDrawable) background).getBitmap() != null) {
            Bitmap bitmap = ((BitmapDrawable) background).getBitmap();
            fill(g, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2), x, y, w, h);
        } else if (view instanceof Button) {
            fill(g, tint != null ? tint.getDefaultColor() : 0xFFD6D6D6, x + 2, y + 4, w - 4, h - 8);
        }
        // An image with content is shown as a grey outline 2 px in from its edges, not by its
        // pixels.
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            g.setColor(new Color(0x90A4AE));
            g.setStroke(new BasicStroke(2));
            g.drawRect(x + 2, y + 2, w - 4, h - 4);
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An icon above the text (a solid placeholder) is drawn in its colour, the text under it.
            Drawable icon = text.getCompoundDrawables()[1];
            // Index 1 of getCompoundDrawables is the top drawable. It is centred across the view's
            // width, e.g. a 48 px icon in a 200 px view starts at x + 76.
            if (icon instanceof BitmapDrawable && ((BitmapDrawable) icon).getBitmap() != null) {
                Bitmap bitmap = ((BitmapDrawable) icon).getBitmap();
                int size = icon.getBounds().width();
                fill(g, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2), x + (w - size) / 2, y + text.getPaddingTop(), size, icon.getBounds().height());
            }
            boolean hint = text.getText().length() == 0;
            CharSequence shown = hint ? text.getHint() : text.getText();
            if (shown != null && shown.length() > 0) {
                // Color(int, true) keeps the alpha of Android's ARGB value, so a translucent hint
                // colour stays translucent.
                g.setColor(new Color(hint ? text.getCurrentHintTextColor() : text.getCurrentTextColor(), true));
                g.setFont(new Font(Font.SANS_SERIF, text.getTypeface() != null && text.getTypeface().isBold() ? Font.BOLD : Font.PLAIN,
                        Math.round(text.getTextSize())));
                // The low three bits of gravity hold the horizontal part, and 0x01 there is
                // centre_horizontal. Such texts and all Buttons are centred line by line.
                boolean centered = view instanceof Button || (text.getGravity() & 0x07) == 0x01;
                // The host measures text roughly, so lines are broken again with the real font.
                int left = x + text.getPaddingLeft(), width = Math.min(w, screenWidth - x) - text.getPaddingLeft() - text.getPaddingRight();
                // The host may measure a wrap_content text too narrow for its words. Wrapping
                // therefore uses the parent's inner width, starting at the parent's left padding.
                if (view.getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT && view.getParent() instanceof View) {
                    // A wrap_content text may use its parent's width.
                    View parent = (View) view.getParent();
                    left = parentX + parent.getPaddingLeft();
                    width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
                }
                int lineY = y + text.getCompoundPaddingTop() + Math.round(text.getTextSize());
                for (String line : lines(g, shown.toString(), width)) {
                    int lineWidth = g.getFontMetrics().stringWidth(line);
                    int lineX = centered ? left + (width - lineWidth) / 2 : left;
                    // Math.max keeps a centred line that is wider than its box from starting left
                    // of the image.
                    g.drawString(line, Math.max(lineX, 0), lineY);
                    lineY += Math.round(text.getTextSize() * 1.3f);
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children get the parent's position minus its scroll on both axes, matching
                // collect.
                draw(g, group.getChildAt(i), x - view.getScrollX(), y - view.getScrollY());
            }
        }
    }

    /** Words wrapped to the width with the font set on g. */
    private static List<String> lines(Graphics2D g, String text, int width) {
        List<String> lines = new ArrayList<>();
        // Splits on newlines first, then on single spaces. A word starts a new line only when the
        // current line already has a word, so one word wider than width stays whole on its own
        // line. E.g. "ab cd" at a width that fits only "ab" gives "ab" and "cd", and an empty
        // paragraph gives an empty line.
        for (String paragraph : text.split("\n")) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                String candidate = line.length() == 0 ? word : line + " " + word;
                if (line.length() > 0 && g.getFontMetrics().stringWidth(candidate) > width) {
                    lines.add(line.toString());
                    line = new StringBuilder(word);
                } else {
                    line = new StringBuilder(candidate);
                }
            }
            lines.add(line.toString());
        }
        return lines;
    }

    private static void fill(Graphics2D g, int argb, int x, int y, int w, int h) {
        // The alpha of the ARGB value is kept, so translucent backgrounds blend with what is
        // already drawn.
        g.setColor(new Color(argb, true));
        g.fillRect(x, y, w, h);
    }
}
