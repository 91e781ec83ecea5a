/*
 * Draws its own text instead of the default TextView drawing and uses the framework Layout only
 * for line breaks. Each line except the last is justified by spreading the leftover width between
 * characters; the last line and lines ending in a newline are drawn unchanged from x 0. onDraw
 * moves the shared baselineY field down one line height per line. drawJustifiedLine reads that
 * field and measuredWidth, so it only works when called from within onDraw.
 */
package com.raldevan.base.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class JustifyTextView extends AppCompatTextView {
    public int measuredWidth;
    public int baselineY;

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas canvas) {
        TextPaint paint = this.getPaint();
        paint.setColor(this.getCurrentTextColor());
        paint.drawableState = this.getDrawableState();
        measuredWidth = this.getMeasuredWidth();
        String text = this.getText().toString();
        baselineY = 0;
        // The first baseline is approximated by the text size, measured from the view's top.
        baselineY = (int) (baselineY + this.getTextSize());
        Layout layout = this.getLayout();
        if (layout == null) {
            return;
        }
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Line height is the rounded-up font height scaled by the spacing multiplier, plus the
        // extra spacing. For ascent -30.2, descent 8.1, multiplier 1.0 and add 0 this gives 39 px,
        // which is then truncated to an int.
        float realLineHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent) * layout.getSpacingMultiplier() + layout.getSpacingAdd();
        int textHeightLine = (int) realLineHeight;
        int lineCount = layout.getLineCount();
        for (int i = 0; i < lineCount; i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            float width = Layout.getDesiredWidth(text, lineStart, lineEnd, this.getPaint());
            String line = text.substring(lineStart, lineEnd);
            if (i < layout.getLineCount() - 1) {
                if (needsJustify(line)) {
                    // 绘制两端对齐的行
                    drawJustifiedLine(canvas, lineStart, line, width);
                } else {
                    // 绘制普通行
                    canvas.drawText(line, 0.0f, baselineY, paint);
                }
            } else {
                // 绘制普通行
                canvas.drawText(line, 0.0f, baselineY, paint);
            }
            baselineY += textHeightLine;
        }
    }

    public final void drawJustifiedLine(Canvas canvas, int lineStart, String line, float lineWidth) {
        float x = 0;
        if (isIndented(lineStart, line)) {
            canvas.drawText("  ", 0, baselineY, this.getPaint());
            float desiredWidth = Layout.getDesiredWidth("  ", this.getPaint());
            x = x + desiredWidth;
            line = line.substring(2);
        }
        // The gap count is the remaining length minus one, taken after any ASCII indent has been
        // stripped.
        int lineCount = line.length() - 1;
        int i = 0;
        // 行首两个全角空格单独绘制
        if (line.length() > 2 && line.charAt(0) == 12288 && line.charAt(1) == 12288) {
            i = 2;
            String adjustLine = line.substring(0, 2);
            float adjustWidth = Layout.getDesiredWidth(adjustLine, this.getPaint());
            canvas.drawText(adjustLine, x, baselineY, this.getPaint());
            x = x + adjustWidth;
        }
        // 计算字符间的额外间距
        float charWidth = (float) (measuredWidth - lineWidth) / lineCount;
        for (; i < line.length(); i++) {
            String s = String.valueOf(line.charAt(i));
            float cw = Layout.getDesiredWidth(s, this.getPaint());
            canvas.drawText(s, x, baselineY, this.getPaint());
            x += cw + charWidth;
        }
    }

    public final boolean isIndented(int lineStart, String lineText) {
        // 检查行首是否有缩进
        return lineText.length() > 3 && lineText.charAt(0) == ' ' && lineText.charAt(1) == ' ';
    }

    /**
     * Only nonempty lines that don't end in a newline are stretched, so lines that end a paragraph
     * stay ragged.
     */
    public final boolean needsJustify(String lineText) {
        return lineText != null && lineText.length() != 0 && lineText.charAt(lineText.length() - 1) != '\n';
    }
}
