/*
 * Shows a list of result words as numbered rows. Tapping a row opens a DetaiWordDialog for that
 * word through the MainActivity's fragment manager.
 */
package com.milenix.wordchallenge.Adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milenix.wordchallenge.Dialog.DetaiWordDialog;
import com.milenix.wordchallenge.MainActivity;
import com.milenix.wordchallenge.R;
import com.milenix.wordchallenge.model.WordModel;

import java.util.List;

public class AdapterDialogResult extends RecyclerView.Adapter<AdapterDialogResult.ViewHolder>{
    private List<WordModel> listWordModel;
    private MainActivity mainActivity;
    public AdapterDialogResult(List<WordModel> listWordModel, MainActivity mainActivity) {
        this.listWordModel = listWordModel;
        this.mainActivity = mainActivity;
        Log.e("TAG", "listWordModel: "+listWordModel.size() );
    }

    @Override
    public AdapterDialogResult.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach false gives the row its layout params, while RecyclerView
        // does the attaching itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rc_dialog_result,parent,false);
        return  new AdapterDialogResult.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterDialogResult.ViewHolder holder, final int position) {
        // Numbering is 1-based, so the word at position 0, for example "CAT", shows as "1. CAT".
        holder.tvDialogRcResultWord.setText((position+1)+". "+listWordModel.get(position).getWord());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time and reads the list on click, so the
                // dialog gets whatever word the list holds there when tapped.
                DetaiWordDialog detaiWordDialog = new DetaiWordDialog(listWordModel.get(position));
                // The fragment manager tracks the shown dialog under the tag "DetailDialog".
                detaiWordDialog.show(mainActivity.getSupportFragmentManager(),"DetailDialog");
            }
        });
    }

    @Override
    public int getItemCount() {
        return listWordModel.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tvDialogRcResultWord;
        public ViewHolder(View itemView) {
            super(itemView);
            tvDialogRcResultWord = itemView.findViewById(R.id.tvDialogRcResultWord) ;
        }
    }
}
