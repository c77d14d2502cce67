/*
 * Shows the image from the intent's URL, loaded with a referer header, and lets the user pan and
 * zoom it by editing one Matrix applied to the ImageView. The scale detector sees every touch
 * first. One-finger moves made outside a scale gesture translate the image by the distance from
 * the previous event. Pinches scale around the gesture's focus point, with the total scale kept
 * between 1 and 5.
 */
package ru.selnedor.ktotut;

import android.graphics.Matrix;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

/**
 * Full-screen photo from the "img" extra (a URL), zoomed with two fingers and moved with one.
 */
public class ZoomInZoomOut extends AppCompatActivity {
    private final Matrix matrix = new Matrix();
    private float scale = 1f;
    private float lastX;
    private float lastY;
    private ImageView image;
    private ScaleGestureDetector scaleDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom);
        image = findViewById(R.id.image);
        setTitle(getIntent().getStringExtra("from"));
        Glide.with(this)
                .load(new GlideUrl(getIntent().getStringExtra("img"), new LazyHeaders.Builder().addHeader("referer", "https://chat-service.example:443/").build()))
                .error(R.drawable.nophoto)
                .into(image);
        scaleDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Turns the requested step into the step that keeps the total within 1 to 5: at
                // scale 4 with a detector factor of 1.5, the product 6 is clamped to 5, so factor
                // is 1.25 and scale becomes 5.
                float factor = Math.max(1f, Math.min(5f, scale * detector.getScaleFactor())) / scale;
                scale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                image.setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            image.setImageMatrix(matrix);
        }
        // The position is recorded on every event, including down and pointer changes, so the
        // first move after a touch pans from where the finger landed rather than from an older
        // point.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
