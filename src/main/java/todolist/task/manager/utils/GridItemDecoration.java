/*
 * Spaces the items of a two-column grid so the gaps at the outer edges and between the columns
 * come out equal, with full padding below every item.
 */
package todolist.task.manager.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private int mPadding;


    public GridItemDecoration(int padding) {
        super();
        mPadding = padding;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // With padding 16, position 0 gets left 16 and right 8, and position 1 gets left 8 and
        // right 16. The middle gap is then 8+8=16. NO_POSITION (-1) gives -1 % 2 == -1, so it
        // takes the else branch.
        if(parent.getChildAdapterPosition(view)%2==0) {
            outRect.left = mPadding;
            outRect.right = mPadding/2;
            outRect.bottom = mPadding;
        } else {
            outRect.left = mPadding/2;
            outRect.right = mPadding;
            outRect.bottom = mPadding;
        }

    }

}
