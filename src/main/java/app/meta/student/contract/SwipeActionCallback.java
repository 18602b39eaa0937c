/*
 * Draws swipe-to-delete feedback for RecyclerView rows. Rows can only be swiped left and never
 * dragged, and while a row moves, a red background and a trash icon are painted in the gap it
 * leaves. Subclasses decide what a finished swipe does. The icon, the color and the clearing paint
 * are loaded once in the constructor and reused on every frame.
 */
package app.meta.student.contract;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.R;

public abstract class SwipeActionCallback extends ItemTouchHelper.SimpleCallback {
    private Drawable trashIcon;
    private ColorDrawable background;

    private Paint clearPaint;

    private int backgroundColor;
    private int iconHeight, iconWidth;

    public SwipeActionCallback(Context context) {
        // Zero drag directions, and LEFT as the only swipe direction.
        super(0, ItemTouchHelper.LEFT);

        trashIcon = ContextCompat.getDrawable(context, R.drawable.ic_trash_thread);
        iconHeight = trashIcon.getIntrinsicHeight();
        iconWidth = trashIcon.getIntrinsicWidth();

        background = new ColorDrawable();
        backgroundColor = ContextCompat.getColor(context, R.color.meta_red);
        clearPaint = new Paint();
        // CLEAR mode paints transparent pixels, wiping whatever was drawn there before.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    private void clearRect(Canvas canvas, float left, float top, float right, float bottom) {
        canvas.drawRect(left, top, right, bottom, clearPaint);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Reordering is not supported, so every move is rejected.
        return false;
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View itemView = viewHolder.itemView;
        int itemHeight = itemView.getBottom() - itemView.getTop();
        // A dX back at 0 with no touch active means the swipe was released and the row returned to
        // place.
        boolean isCanceled = dX == 0 && !isCurrentlyActive;

        int right = itemView.getRight();
        int top = itemView.getTop();
        int bottom = itemView.getBottom();

        if (isCanceled) {
            // Erases the strip behind the row instead of painting it red, so no background is left
            // behind.
            clearRect(canvas, right + dX, top, right, bottom);
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            return;
        }

        // Red background behind the swiped part of the item.
        background.setColor(backgroundColor);
        // A left swipe gives a negative dX, so the bounds run from right + dX to the row's right
        // edge.
        background.setBounds(right + (int) dX, top, right, bottom);
        background.draw(canvas);

        // Trash icon centered vertically near the right edge.
        top = top + (itemHeight - iconHeight) / 2;
        // Example: for a row 120 high and an icon 48 high, the icon's top sits 36 below the row's
        // top and its right edge sits 18 in from the row's right.
        right = right - (itemHeight - iconHeight) / 4;
        int iconLeft = right - iconWidth;
        int iconRight = right;
        int iconBottom = top + iconHeight;

        trashIcon.setBounds(iconLeft, top, iconRight, iconBottom);
        trashIcon.draw(canvas);

        // The default drawing runs after the background and icon, so the moved row is drawn on top
        // of them.
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
