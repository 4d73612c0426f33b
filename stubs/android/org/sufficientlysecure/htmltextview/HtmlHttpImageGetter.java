/*
 * Stand-in for html-textview's HtmlHttpImageGetter (stubs/: that library is not served): loads an
 * <img> source over HTTP on a worker thread, then redraws the text with it.
 */
package org.sufficientlysecure.htmltextview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

public class HtmlHttpImageGetter implements Html.ImageGetter {

    private final TextView container;

    public HtmlHttpImageGetter(TextView textView) {
        this.container = textView;
    }

    @Override
    public Drawable getDrawable(final String source) {
        final UrlDrawable urlDrawable = new UrlDrawable();
        new Thread() {
            @Override
            public void run() {
                try (InputStream in = new URL(source).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap == null) {
                        return;
                    }
                    container.post(new Runnable() {
                        @Override
                        public void run() {
                            Drawable drawable = new BitmapDrawable(container.getResources(), bitmap);
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            urlDrawable.setBounds(drawable.getBounds());
                            urlDrawable.drawable = drawable;
                            // Setting the same text again lays it out with the image's size.
                            container.setText(container.getText());
                        }
                    });
                } catch (Exception e) {
                    Log.d("HtmlHttpImageGetter", "Could not load " + source, e);
                }
            }
        }.start();
        return urlDrawable;
    }

    /** Draws nothing until the image has arrived. */
    static class UrlDrawable extends BitmapDrawable {
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
