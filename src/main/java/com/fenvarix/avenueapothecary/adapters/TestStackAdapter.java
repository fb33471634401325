/*
 * Supplies the card views of a CardStackView from Wallet items. getItemViewType gives
 * list_card_item for every position, so onCreateView takes its default branch and builds a
 * ColorItemViewHolder. That holder's onBind paints the card with the wallet's own color and fills
 * in value, code, type and description. bindView hands each item to the onBind of whichever holder
 * class matches its instanceof checks. The two header holders instead share getRandomColor, which
 * tints their card from the TEST_DATAS palette rather than from the wallet data.
 */
package com.fenvarix.avenueapothecary.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopeer.cardstack.CardStackView;
import com.loopeer.cardstack.StackAdapter;
import com.fenvarix.avenueapothecary.R;
import com.fenvarix.utilslib.Utils;
import com.fenvarix.wacclientlib.pojos.Wallet;

import java.util.Random;

public class TestStackAdapter extends StackAdapter<Wallet> {

    /**
     * Palette of 26 color resource ids; getRandomColor picks one of them at random each time a
     * header-style card is bound.
     */
    public static Integer[] TEST_DATAS = new Integer[]{
            R.color.color_1,
            R.color.color_2,
            R.color.color_3,
            R.color.color_4,
            R.color.color_5,
            R.color.color_6,
            R.color.color_7,
            R.color.color_8,
            R.color.color_9,
            R.color.color_10,
            R.color.color_11,
            R.color.color_12,
            R.color.color_13,
            R.color.color_14,
            R.color.color_15,
            R.color.color_16,
            R.color.color_17,
            R.color.color_18,
            R.color.color_19,
            R.color.color_20,
            R.color.color_21,
            R.color.color_22,
            R.color.color_23,
            R.color.color_24,
            R.color.color_25,
            R.color.color_26
    };

    public TestStackAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindView(Wallet data, int position, CardStackView.ViewHolder holder) {

        if (holder instanceof ColorItemLargeHeaderViewHolder) {
            ((ColorItemLargeHeaderViewHolder) holder).onBind(data, position);
        }

        if (holder instanceof ColorItemWithNoHeaderViewHolder) {
            ((ColorItemWithNoHeaderViewHolder) holder).onBind(data, position);
        }

        if (holder instanceof ColorItemViewHolder) {
            ((ColorItemViewHolder) holder).onBind(data, position);
        }
    }

    @Override
    protected CardStackView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        switch (viewType) {
            case R.layout.list_card_item_larger_header:
                View view = getLayoutInflater().inflate(R.layout.list_card_item_larger_header, parent, false);
                ColorItemLargeHeaderViewHolder largeHeaderViewHolder = new ColorItemLargeHeaderViewHolder(view);
                return largeHeaderViewHolder;
            case R.layout.list_card_item_with_no_header:
                View viewWithNoHeader = getLayoutInflater().inflate(R.layout.list_card_item_with_no_header, parent, false);
                ColorItemWithNoHeaderViewHolder withNoHeaderViewHolder = new ColorItemWithNoHeaderViewHolder(viewWithNoHeader);
                return withNoHeaderViewHolder;
            default:
                View color = getLayoutInflater().inflate(R.layout.list_card_item, parent, false);
                ColorItemViewHolder colorItemViewHolder = new ColorItemViewHolder(color);
                return colorItemViewHolder;
        }
    }

    /**
     * nextInt(TEST_DATAS.length) yields 0 to 25 for the 26 entries, so the index is always in
     * range; the result is a resource id, which callers still resolve through
     * ContextCompat.getColor.
     */
    private static int getRandomColor() {
        int n = new Random().nextInt(TEST_DATAS.length);
        Utils.log(null, "n : " + n);
        return TEST_DATAS[n];
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.list_card_item;
    }

    /**
     * Card with a title and a content area that onItemExpand shows or hides.
     */
    static class ColorItemLargeHeaderViewHolder extends CardStackView.ViewHolder {
        View mLayout;
        View mContainerContent;
        TextView mTextTitle;

        public ColorItemLargeHeaderViewHolder(View view) {
            super(view);
            mLayout = view.findViewById(R.id.frame_list_card_item);
            mContainerContent = view.findViewById(R.id.container_list_content);
            mTextTitle = (TextView) view.findViewById(R.id.text_list_card_title);
        }

        @Override
        public void onItemExpand(boolean b) {
            mContainerContent.setVisibility(b ? View.VISIBLE : View.GONE);
        }

        @Override
        protected void onAnimationStateChange(int state, boolean willBeSelected) {
            super.onAnimationStateChange(state, willBeSelected);
            // 0: animation started, 1: animation ended
            if (state == 0 && willBeSelected) {
                onItemExpand(true);
            }
            if (state == 1 && !willBeSelected) {
                onItemExpand(false);
            }
        }

        /**
         * SRC_IN keeps the background's shape and replaces its colors with the random palette
         * color. The title shows the position, e.g. "3" for the fourth card. A click on text_view
         * selects this card through the parent view, which must be the CardStackView or the cast
         * throws.
         */
        public void onBind(Wallet data, int position) {
            mLayout.getBackground().setColorFilter(ContextCompat.getColor(getContext(), getRandomColor()), PorterDuff.Mode.SRC_IN);
            mTextTitle.setText(String.valueOf(position));
            itemView.findViewById(R.id.text_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((CardStackView) (itemView.getParent())).performItemClick(ColorItemLargeHeaderViewHolder.this);
                }
            });
        }

    }

    /**
     * Card without a header; its onItemExpand is empty, so selecting it changes no visibility.
     */
    static class ColorItemWithNoHeaderViewHolder extends CardStackView.ViewHolder {
        View mLayout;
        TextView mTextTitle;

        public ColorItemWithNoHeaderViewHolder(View view) {
            super(view);
            mLayout = view.findViewById(R.id.frame_list_card_item);
            mTextTitle = (TextView) view.findViewById(R.id.text_list_card_title);
        }

        @Override
        public void onItemExpand(boolean b) {

        }

        public void onBind(Wallet data, int position) {
            mLayout.getBackground().setColorFilter(ContextCompat.getColor(getContext(), getRandomColor()), PorterDuff.Mode.SRC_IN);
            mTextTitle.setText(String.valueOf(position));
        }
    }

    /**
     * Card bound from the Wallet itself; its content area is shown or hidden through onItemExpand.
     */
    static class ColorItemViewHolder extends CardStackView.ViewHolder {
        View mLayout;
        View mContainerContent;
        TextView mTextTitle;
        private final TextView tvCode;
        private final TextView tvType;
        private final TextView tvDescription;

        public ColorItemViewHolder(View view) {
            super(view);
            mLayout = view.findViewById(R.id.frame_list_card_item);
            mContainerContent = view.findViewById(R.id.container_list_content);
            mTextTitle = (TextView) view.findViewById(R.id.text_list_card_title);
            tvCode = (TextView) view.findViewById(R.id.tv_code);
            tvType = (TextView) view.findViewById(R.id.tv_type);
            tvDescription = (TextView) view.findViewById(R.id.tv_description);

        }

        @Override
        public void onItemExpand(boolean b) {
            mContainerContent.setVisibility(b ? View.VISIBLE : View.GONE);
        }

        /**
         * The background must be a GradientDrawable for the cast to succeed. The color code is
         * stored without the hash, so "FF5722" becomes "#FF5722"; Color.parseColor accepts #RRGGBB
         * or #AARRGGBB and throws IllegalArgumentException on other input. The title prefixes the
         * value, e.g. 25 shows as "$ 25".
         */
        public void onBind(Wallet data, int position) {
            GradientDrawable bgShape = (GradientDrawable) mLayout.getBackground();
            bgShape.setColor(Color.parseColor("#" + data.getColorCode()));

            mTextTitle.setText("$ " + data.getWalletValue());
            tvCode.setText("CODE #: " + data.getUniqueCode());
            tvType.setText(data.getWalletType());
            tvDescription.setText(data.getWalletDescription());

        }
    }
}
