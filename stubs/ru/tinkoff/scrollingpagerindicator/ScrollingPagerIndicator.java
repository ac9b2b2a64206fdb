// Stand-in for ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator (an AAR not on the registries here): a view
// that draws one dot per page of the ViewPager it is attached to, the current page's dot in the selected colour. It
// reads the page count and current page from the pager whenever the window is about to draw.
package ru.tinkoff.scrollingpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.viewpager.widget.ViewPager;

public class ScrollingPagerIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int dotSize;
    private final int spacing;
    private int dotColor = Color.LTGRAY;
    private int selectedDotColor = Color.DKGRAY;
    private ViewPager pager;
    private int drawnCount = -1;
    private int drawnPosition = -1;
    private final ViewTreeObserver.OnPreDrawListener pagerWatcher = () -> {
        if (getDotCount() != drawnCount || getCurrentPosition() != drawnPosition) {
            invalidate();
        }
        return true;
    };

    public ScrollingPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Ignores any styling attributes in attrs, so dot colours come only from the setters and dots
     * are a fixed 6dp with 8dp gaps; the library reads its own attributes from the layout.
     */
    public ScrollingPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        dotSize = Math.round(6 * density);
        spacing = Math.round(8 * density);
    }

    public void setDotColor(int color) {
        dotColor = color;
        invalidate();
    }

    public void setSelectedDotColor(int color) {
        selectedDotColor = color;
        invalidate();
    }

    public void attachToPager(ViewPager pager) {
        detachFromPager();
        this.pager = pager;
        pager.getViewTreeObserver().addOnPreDrawListener(pagerWatcher);
        requestLayout();
        invalidate();
    }

    public void detachFromPager() {
        if (pager != null) {
            pager.getViewTreeObserver().removeOnPreDrawListener(pagerWatcher);
            pager = null;
        }
    }

    /** The number of pages of the attached pager's adapter, 0 when none. */
    public int getDotCount() {
        return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    public int getCurrentPosition() {
        return pager == null ? -1 : pager.getCurrentItem();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getDotCount();
        int width = count == 0 ? 0 : count * dotSize + (count - 1) * spacing;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(dotSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    /**
     * Draws every page's dot at one size, centred; the library instead shows a limited window of
     * dots that scrolls with the current page.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawnCount = getDotCount();
        drawnPosition = getCurrentPosition();
        float radius = dotSize / 2f;
        float width = drawnCount * dotSize + Math.max(0, drawnCount - 1) * spacing;
        float x = (getWidth() - width) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < drawnCount; i++) {
            paint.setColor(i == drawnPosition ? selectedDotColor : dotColor);
            canvas.drawCircle(x, y, radius, paint);
            x += dotSize + spacing;
        }
    }
}
