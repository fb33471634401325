// Stand-in for loopeer CardStackView (com.loopeer.cardstack.CardStackView), not served here: the cards are plain
// children in a column, without the stacking and its animations; a click on a card expands it (or collapses it
// again) at once.
package com.loopeer.cardstack;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Each card toggles at once on click; the ViewHolder animation callbacks are all that is left of
 * the library's animated expansion.
 */
public class CardStackView extends LinearLayout {

    public static final int ANIMATION_STATE_START = 0;
    public static final int ANIMATION_STATE_END = 1;
    static final int DEFAULT_SELECT_POSITION = -1;

    private StackAdapter mStackAdapter;
    private final List<ViewHolder> mViewHolders = new ArrayList<>();
    private int mSelectPosition = DEFAULT_SELECT_POSITION;

    public CardStackView(Context context) {
        this(context, null);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(StackAdapter stackAdapter) {
        mStackAdapter = stackAdapter;
        mStackAdapter.attach(this);
        refreshView();
    }

    void refreshView() {
        removeAllViews();
        mViewHolders.clear();
        mSelectPosition = DEFAULT_SELECT_POSITION;
        for (int i = 0; i < mStackAdapter.getItemCount(); i++) {
            final ViewHolder holder = mStackAdapter.createView(this, mStackAdapter.getItemViewType(i));
            holder.position = i;
            mViewHolders.add(holder);
            holder.onItemExpand(false);
            addView(holder.itemView);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performItemClick(holder);
                }
            });
            mStackAdapter.bindViewHolder(holder, i);
        }
    }

    public void performItemClick(ViewHolder viewHolder) {
        boolean willBeSelected = mSelectPosition != viewHolder.position;
        if (willBeSelected && mSelectPosition != DEFAULT_SELECT_POSITION) {
            mViewHolders.get(mSelectPosition).onItemExpand(false);
        }
        // START and END arrive back to back, with no animation frames between them as in the
        // library.
        viewHolder.onAnimationStateChange(ANIMATION_STATE_START, willBeSelected);
        viewHolder.onItemExpand(willBeSelected);
        mSelectPosition = willBeSelected ? viewHolder.position : DEFAULT_SELECT_POSITION;
        viewHolder.onAnimationStateChange(ANIMATION_STATE_END, willBeSelected);
    }

    public static abstract class ViewHolder {

        public View itemView;
        int position;

        public ViewHolder(View view) {
            itemView = view;
        }

        public Context getContext() {
            return itemView.getContext();
        }

        public abstract void onItemExpand(boolean b);

        protected void onAnimationStateChange(int state, boolean willBeSelected) {
        }
    }
}
