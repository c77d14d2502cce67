package ru.selnedor.ktotut;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Shows the list the caller passes in and edits that same list in place.
 */
public class HistoryList extends RecyclerView.Adapter<HistoryList.ViewHolder> {

    private final List<String> mData;



    private ItemClickListener mClickListener;

    private final LayoutInflater mInflater;

    // data is passed into the constructor
    HistoryList(Context context, List<String> data) {
        mInflater = LayoutInflater.from(context);
        this.mData = data;
    }




    // inflates the cell layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recyclerview_row, parent, false);

        return new ViewHolder(view);
    }

    // binds the data to the TextView in each cell
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.myTextView.setText(mData.get(position));


    }






    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener {
        TextView myTextView;
        public ConstraintLayout viewBackground, viewForeground;

        ViewHolder(View itemView) {
            super(itemView);
            myTextView =  itemView.findViewById(R.id.tvAnimalName);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

            viewBackground = itemView.findViewById(R.id.view_background);

            viewForeground = itemView.findViewById(R.id.view_foreground);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition() can be RecyclerView.NO_POSITION (-1) while a row is being
            // removed. It is passed on unchanged.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());

        }


        public boolean onLongClick(View view) {
            if (mClickListener != null) mClickListener.onItemLongClick(view, getAdapterPosition());
            // Returning true consumes the long press, so no click follows it.
            return true;
        }



    }

    public List<String> getItems() {
        return mData;
    }

    // allows clicks events to be caught
    void setOnItemClickListener(ItemClickListener l){
        // setClickListener writes the same field, so the later call wins.
        mClickListener = l;
    }





    // convenience method for getting data at click position
    String getItem(int id) {
        return mData.get(id);
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

//======================На удаление===================================
    public void removeItem(int position) {
        // notifyItemRemoved keeps the remove animation. Every later item moves up one position.
        mData.remove(position);
        // notify the item removed by position
        // to perform recycler view delete animations
        // NOTE: don't call notifyDataSetChanged()
        notifyItemRemoved(position);
    }

    public void restoreItem(String item, int position) {
        // position must be in 0..size. It restores the removed spot only if the list has not
        // changed since removeItem.
        mData.add(position, item);
        // notify item added by position
        notifyItemInserted(position);
    }

}
