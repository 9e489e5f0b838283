/*
 * Shows a puzzle's words as numbered rows. A word flagged as hinted is shown in full, while any
 * other word shows each block's letter if that block is hinted and an underscore if not. Every
 * bind also registers on MainActivity a CallShowResult that rebinds one given row, so the game can
 * redraw a word after its hint state changes.
 */
package com.milenix.wordchallenge.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milenix.wordchallenge.Interface.CallShowResult;
import com.milenix.wordchallenge.MainActivity;
import com.milenix.wordchallenge.R;
import com.milenix.wordchallenge.model.BlockModel;
import com.milenix.wordchallenge.model.WordModel;

import java.util.List;

public class AdapterRecycleVertical extends RecyclerView.Adapter<AdapterRecycleVertical.VerticalViewHolder> {
    private List<WordModel> lisWord;
    private List<BlockModel> listBlock;
    private CallShowResult callShowResult;

    private MainActivity mainActivity;

    public AdapterRecycleVertical(List<WordModel> lisWord, List<BlockModel> listBlock, MainActivity mainActivity) {

        this.lisWord = lisWord;
        this.listBlock = listBlock;
        this.mainActivity = mainActivity;
    }

    /**
     * Holds the last row index passed to the registered callback.
     */
    private int temp = -1;


    @Override
    public VerticalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycle_vertical_result, parent, false);
        return new VerticalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VerticalViewHolder holder, final int position) {

        WordModel word = lisWord.get(position);
        if (word.isHint()) {
            holder.tvWordIndex.setText((position + 1) + ": " + word.getWord());
        } else {
            // Starts with a space, and each block adds either its letter or " _". For example, at
            // position 1 with blocks C (hinted), A and T, the row reads "2: C _ _", which lines up
            // with a hinted row "2: CAT".
            String s = " ";
            for (int i = 0; i < word.getListBlockIndex().size(); i++) {

                if (word.getListBlockIndex().get(i).isHintChar()) {
                    s += word.getListBlockIndex().get(i).getTextChar();
                } else {
                    s += " _";
                }
            }

            holder.tvWordIndex.setText((position + 1) + ":" + s);
        }

        // A new callback is built on every bind and replaces the one MainActivity held, so the
        // latest bind's instance is the one in use. Every instance rebinds rows of this same
        // adapter.
        callShowResult = new CallShowResult() {
            @Override
            public void ResultIndexWord(int index) {
                temp = index;
                // Rebinding re-reads the WordModel at that index, so any letters hinted since the
                // last bind appear.
                notifyItemChanged(temp);
            }
        };

        mainActivity.setCallShowResult(callShowResult);

    }

    @Override
    public int getItemCount() {
        return lisWord.size();
    }

    public class VerticalViewHolder extends RecyclerView.ViewHolder {
        private TextView tvWordIndex;


        public VerticalViewHolder(View itemView) {
            super(itemView);
            tvWordIndex = itemView.findViewById(R.id.tvWordIndex);
        }
    }
}
