// Stand-in for loopeer CardStackView (com.loopeer.cardstack.StackAdapter), not served here: holds the items and
// creates and binds one card per item for its CardStackView.
package com.loopeer.cardstack;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class StackAdapter<T> {

    private final LayoutInflater mInflater;
    private final List<T> mData = new ArrayList<>();
    private CardStackView mCardStackView;

    public StackAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    void attach(CardStackView cardStackView) {
        mCardStackView = cardStackView;
    }

    public void updateData(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        if (mCardStackView != null) {
            mCardStackView.refreshView();
        }
    }

    public LayoutInflater getLayoutInflater() {
        return mInflater;
    }

    CardStackView.ViewHolder createView(ViewGroup parent, int viewType) {
        return onCreateView(parent, viewType);
    }

    void bindViewHolder(CardStackView.ViewHolder holder, int position) {
        bindView(getItem(position), position, holder);
    }

    protected abstract CardStackView.ViewHolder onCreateView(ViewGroup parent, int viewType);

    public abstract void bindView(T data, int position, CardStackView.ViewHolder holder);

    public int getItemViewType(int position) {
        return 0;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public int getItemCount() {
        return mData.size();
    }
}
